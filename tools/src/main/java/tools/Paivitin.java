package tools;

import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Paivitin
    extends Thread
{
    private String      url                 =   "";
    private Calendar    viimeTarkastus      =   null;
    private int         tarkastusVali       =   3;
    private String      latausUrlINIssa     =   "lataa";
    private String      jasenINIssa         =   "ohjelmaver";
    private String      nykyinenVersio      =   "1.0";
    private String      urlPaivitystiedostoon = "http://updates.example/";
    private String[]    tekstit             =   {
      "New update",
      "A new update is available",
      "No updates",
      "Your program is up-to-date",
      "Download",
      "Ignore",
      "OK"
    };
    private boolean     naytetaankoEiPaiv   =   false;
    private JFrame      frame               =   null;

    @Override
    public void run()
    {
      boolean           paivitys = etsiPaivitys();
      if (paivitys == true)
      {
        if (frame == null)
        {
          System.out.println(tekstit[1] + ": " + urlPaivitystiedostoon);
        }
          else
        {
                Object[]    options = { tekstit[4], tekstit[5]};
                int n = JOptionPane.showOptionDialog(frame,
                tekstit[1],
                tekstit[0],
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,     //do not use a custom Icon
                options,  //the titles of buttons
                options[0]); //default button title
                        
                        if (n == 0) {
                                FileObject avain    =   new FileObject();
                                avain.avaaWebSelaimes(urlPaivitystiedostoon);
                        }
        }
      }
        else if (naytetaankoEiPaiv == true)
      {
        if (frame == null)
        {
          System.out.println(tekstit[3]);
        }
          else
        {
          Object[]    options = {tekstit[6]};
          JOptionPane.showOptionDialog(frame, tekstit[3], tekstit[2], JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
        }
      }
    }

    /**
     * Asettaa frame tehtäväksi sovellukselle.
     * 
     * Jos ei aseta frame, niin ohjelma tulostaa konsoliin tiedot
     * 
     * @param raami 
     */
    public void asetaFrame(JFrame raami)
    {
      frame = raami;
    }

    /**
     * Asettaa ohjelmalle käännökset tehtäväksi.
     * 
     * @param tekstis 
     */
    public void asetaKaannokset(String[] tekstis)
    {
      tekstit = tekstis;
    }

    /**
     * Asettaa viimeisimmän tarkasteluajan
     * 
     * ohjelma ei tarkasta päivityksiä, jos nykyinen tarkastus väli ei täyty.
     * 
     * @param viimeT 
     */
    public void asetaVimmeTarkastus(Calendar viimeT)
    {
        viimeTarkastus  =   viimeT;
    }

    /*
    Jos ohjelma ei löydä uusia päivityksiä näytetäänkö asiasta ikkuna?
    */
    public void naytaJosEiPaivitysta(boolean nayta)
    {
      naytetaankoEiPaiv = nayta;
    }

    public Paivitin(String url, //päivitystiedoston url
                                                                            Calendar viimeTarkastus,    //viimeisin tarkastusaika
                                                                            int     tarkastusVali, //montako päivän välein tehdään tarkistus
                                                                            String  latausUrlINIssa, //mistä jäsenestä löytyy tieto päivityksen latauksesta
                                                                            String  jasenINIssa, //mistä jäsenestä löytyy tieto ohjelman versionumerosta
                                                                            String  nykyinenVersio //mistä versionumerosta käyttäjä tulee päivittämään
    )
    {

        this.url = url;
        this.viimeTarkastus =   viimeTarkastus;
        this.tarkastusVali  =   tarkastusVali;
        this.latausUrlINIssa =   latausUrlINIssa;
        this.jasenINIssa =   jasenINIssa;
        this.nykyinenVersio = nykyinenVersio;
    }

    private boolean etsiPaivitys()
    {
        boolean loytykoPaiv =   false;
        
  //tarkastetaan onko aika tarkastaa päivitystä
        Calendar    seuraavaTark    =   viimeTarkastus;
        seuraavaTark.add(Calendar.DAY_OF_MONTH, tarkastusVali);
                
        Calendar    nyt             =   Calendar.getInstance();
        if (nyt.compareTo(seuraavaTark) >=  0) { //voidaan tehdä tarkastus. Voidaan tarkastaa,jos nykyinen aika on sama, tai suurempi kuin seuraava tarkistusaika.
            String  paivitysTiedosto    =   lataaTiedosto(url);
            if (paivitysTiedosto.equals("") == false) {//onnistui hakemaan tiedoston.
                IniRW   iniKas  =   new IniRW();
                iniKas.asetaIninSisalto(paivitysTiedosto);
                //katotaan löytyykö vastaava versionumero
                String  uusVersio   =   iniKas.lataaArvo("update", jasenINIssa, "0.0.0");
                if (onkoUudempi(uusVersio, nykyinenVersio)) {
                    urlPaivitystiedostoon   =   iniKas.lataaArvo("update", latausUrlINIssa, "http://updates.example/");
                    loytykoPaiv             =   true;
                }
            }
        }
        return loytykoPaiv;
    }

    /*
    Lataa teksti tiedoston, ja palauttaa sen Stringin muodossa.
    Jos lataus epäonnistuu paluarvo on tyhjä ("")
    */
    private String lataaTiedosto(String url)
    {
        String vastaus = "";

        try
        {
            URL                 urli    =   new URL(url);
            Scanner             s       =   new Scanner(urli.openStream());
            while (s.hasNextLine())
            {
                vastaus += s.nextLine()+"\n";
            }
            s.close();
        }
        catch (Exception ex)
        {
            vastaus = "";
        }
        return vastaus;
    }

    /*
    Tutkii onko sen hetkinen nykyversio uudempi, vai vanhempi kuin mikä löytyy verkosta(palvelimelta).
    */
    private boolean onkoUudempi(String  uusiVersio, //versionumero verkosta
                                                                                        String  vanhaVersio //nykyinen versionro
    )
    {
        boolean onkoUudempi =   false;
        //Lisätään versiolle pisteet
        uusiVersio  =   lisaaPisteet(uusiVersio);
        vanhaVersio =   lisaaPisteet(vanhaVersio);
        
        String[]    uus     =   uusiVersio.split("\\.");
        String[]    vanha   =   vanhaVersio.split("\\.");
        
// tarkastetaan onko versionumero numeerinen
        try {
            if (Integer.parseInt(uus[0]) > Integer.parseInt(vanha[0])) {
                onkoUudempi =   true;
            }
            else if (Integer.parseInt(uus[0]) == Integer.parseInt(vanha[0]) && aliversioNumeroksi(uus[1]) > aliversioNumeroksi(vanha[1])) {
                onkoUudempi =   true;
            }
            else if (Integer.parseInt(uus[0]) == Integer.parseInt(vanha[0]) && aliversioNumeroksi(uus[1]) == aliversioNumeroksi(vanha[1]) && aliversioNumeroksi(uus[2]) > aliversioNumeroksi(vanha[2])) {
                onkoUudempi =   true;
            }

        } catch (Exception e) {
            onkoUudempi =   false;
        }
        return onkoUudempi;
    }
    
    /**
     * Lisää versionumeroon pisteet.
     * 
     * Jos pisteitä puuttuu, loppuun lisätään ".0".
     * 
     * Esim: 0 => 0.0.0
     * 
     * Esim: 0.12 => 0.12.0
     * 
     * @param versioNumero
     * @return 
     */
    private String lisaaPisteet(String versioNumero) {
       int pistemaara   =  versioNumero.replaceAll("[^.]", "").length();//lasketaan montako pistettä esiintyy merkkijonossa
       while (pistemaara < 2) {
           versioNumero =   versioNumero + ".0";
           pistemaara++;
       }
        return versioNumero;
    }
    
    /**
     * Muutttaa aliversion kolmemerkkiseksi luvuksi esim: 0 -> 0, 12 -> 120, ja 1234 -> 123
     * 
     * 
     * @param versio
     * @return 
     */
    private int aliversioNumeroksi(String versio) {
        try {
            if (versio.length() > 3) {//jos aliversio on liian pitkä, lyhennetään se maksimii pituuteen
            versio  =   versio.substring(0, 3);//otetaan 3 kirjainta
            }
            else if (versio.length() < 3) {//jos aliversio on lyhyempi kuin 3 merkkiä
                while (versio.length() < 3) {
                    versio  =   versio + "0";
                }
            }
            
            while (versio.charAt(0) == '0') {//poistetaan nollia etu osasta kunhan niitä on.
                versio  =   versio.substring(1);
            }
            
            return Integer.parseInt(versio);
        } catch (Exception e) {
            return 0;
        }
        
    }
}

/*
 * Keeps an INI-style file as an in-memory list of raw lines and reads or edits values by scanning
 * that list: a group starts at a line equal to "[name]" and runs until the next line beginning
 * with "[" or the end of the list. Content comes from a file through lataaIni or from text through
 * asetaIninSisalto, and changes reach disk only through tallennaIni or tallennaNimella, using the
 * stored path and merkkikoodaus. Values are stored escaped so that each stays on one line:
 * asetaArvo encodes line breaks and lataaArvo decodes them. Table models are packed into a single
 * value with separators of their own. Failures are not thrown but kept in viimeVirhe for onkoVirhe
 * to report.
 */
package tools;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Scanner;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class IniRW {
    /**
     * Merkistön koodaus, jota käytetään ini-tiedoston lukemisessa ja tallentamisessa.
     */
    public  String          merkkikoodaus   =   "UTF-8";
    /**
     * Path used by saving and reloading; set to "" when a load fails, which is what
     * tiedostoLadattu checks.
     */
    private String          tiedosto        =   "";
    /**
     * Last caught exception; a successful load or asetaIninSisalto clears it, but a successful
     * save leaves it as it was.
     */
    public  Exception       viimeVirhe;
    /**
     * One entry per line in file order; headers, members and any other lines are all kept
     * unchanged.
     */
    private ArrayList<String> ininSisalto   =   new ArrayList<String>();
    
    
    public IniRW(String  iniTiedosto,
                 boolean ladataanko) {
        alustaLuokka(iniTiedosto, ladataanko);
  }
    
     public IniRW(String    iniTiedosto,
                 boolean    ladataanko,
                 String     merkkikoodaus) {
         // Set before alustaLuokka so that the initial load already uses the given encoding.
         this.merkkikoodaus =   merkkikoodaus;
         alustaLuokka(iniTiedosto, ladataanko);

  }
               
    public IniRW(String iniTiedosto) {
        alustaLuokka(iniTiedosto, true);

    }
    
        /**
         * Sets a path but loads nothing, so the content stays empty until lataaIni or
         * asetaIninSisalto; saving then writes default.ini relative to the working directory.
         */
        public IniRW() {
            tiedosto = "default.ini";
    }
    
    /**
     * Jos ladataanko on tosi, ini-tiedosto ladataan; muuten aloitetaan tyhjästä sisällöstä.
     * 
     * @param iniTiedosto
     * @param ladataanko 
     */
    private void alustaLuokka(String iniTiedosto, boolean ladataanko) {
        if (ladataanko == true) {
            tiedosto = iniTiedosto;
            lataaIni(iniTiedosto);
        }
        else{
            tiedosto = iniTiedosto;
            ininSisalto.clear();
        }
    }
    
    public void lataaIni(String iniTiedosto) {
        try {
            ininSisalto.clear();//tyhjennetään kaikki vanhat tiedot
            // Reads the whole file line by line with the chosen encoding; line terminators are
            // dropped here and added back by tallennaIni.
            Scanner lataa   =   new Scanner(new File(iniTiedosto),merkkikoodaus);
            while (lataa.hasNextLine()) {
                ininSisalto.add(lataa.nextLine());
            }
            lataa.close();
            tiedosto    =   iniTiedosto;
            viimeVirhe  =   null;
        }
        catch (Exception e) {
            // Clearing the path marks the object as not loaded, and because the list was emptied
            // first, a failed load leaves no old content.
            tiedosto    =   "";
            viimeVirhe  =   e;
        }
    }
    
    public void asetaIninSisalto(String ininTeksti) {
        try {
            ininSisalto.clear();//tyhjennetään kaikki vanhat tiedot
            // Parses text already in memory, for example a downloaded file; tiedosto is not
            // changed on success, so a later save still targets the earlier path.
            Scanner lataa   =   new Scanner(ininTeksti);
            while (lataa.hasNextLine()) {
                ininSisalto.add(lataa.nextLine());
            }
            viimeVirhe  =   null;
        }
        catch (Exception e) {
            tiedosto    =   "";
            viimeVirhe  =   e;
        }
    }
    
    public void lataaUudelleen() {
        lataaIni(tiedosto);
    }
    
    public boolean onkoVirhe() {
        if (viimeVirhe == null) {
            return false;
        }
        return true;
    }
    
    public void tyhjennaVirhe() {
        viimeVirhe = null;
    }
    
    public void tallennaIni() {
        // The target path is printed to standard output before every save.
        System.out.println(tiedosto);
        try {
            // PrintWriter creates or truncates the file, and println ends each line with the
            // platform line separator.
            PrintWriter tallenna    =   new PrintWriter(new File(tiedosto),merkkikoodaus);
            for (int i = 0;i < ininSisalto.size();i++) {
                tallenna.println(ininSisalto.get(i));
            }
            tallenna.close();
        }
        catch (Exception e) {
            viimeVirhe  =   e;
        }

    }
    
    /**
     * Kun tallennetaan uudella nimellä se korvaa vanhan ja jatkossa käytetään uutta tiedostonimeä.
     * 
     * @param ininPolku 
     */
    public void tallennaNimella(String ininPolku) {
        tiedosto = ininPolku;
        tallennaIni();
    }
    
    /**
     * Lataa annetun ryhmän ja jäsenen arvon
     * 
     * @param ryhma
     * @param jasen
     * @param oletusarvo
     * @return 
     */
    public String lataaArvo(String  ryhma,
                            String  jasen, 
                            String  oletusarvo) {
        // indexOf needs a line exactly equal to "[ryhma]", so surrounding spaces prevent a match;
        // if a header appears twice, the first one is used.
        int kohta       =   ininSisalto.indexOf("[" + ryhma + "]");
        String vastaus  =   oletusarvo;
        
        String  teksti;
        if (kohta != -1) {
            String  haku    = jasen + "=";
            do {
                // Stops at the last line instead of reading past the list; the do-while also ends
                // on the first line beginning with "[", which is the next group.
                if (kohta < ininSisalto.size()-1) {
                    kohta++;
                    teksti = ininSisalto.get(kohta);
                    if (teksti.startsWith(haku + "\"")) { //jos alkaa tunnisteen mukaisesti
                        // A quoted value drops the quote after = and the last character: with haku
                        // "nimi=", the line nimi="abc" gives abc. A line that is only nimi=" makes
                        // substring throw, and the value becomes a single quote character.
                        try {
                            vastaus =   teksti.substring(haku.length()+1, teksti.length() - 1); //luetaan kaikki mitä jäsenen jälkeen onkaan, lopusta poistetaal viimeinen merkki -> "
                            break;
                        }
                        catch (Exception e) {
                            vastaus = "\"";
                            break;
                        }

                    }
                    else if (teksti.startsWith(haku)) {
                        vastaus =   teksti.substring(haku.length(), teksti.length()); //luetaan kaikki mitä jäsenen jälkeen onkaan
                        break;
                    }

                }
                else {
                    break;
                }

            }
            while (teksti.startsWith("[") == false);// ikuinen silmukka kunnes ryhmä loppuu, tai seuraava ryhmä alkaa.
            
        }
        else {
            vastaus = oletusarvo;
        }
        // Decodes the escapes written by asetaArvo, and also applies them to oletusarvo when
        // nothing was found. LINE$ is not a substring of LINE_R$ or LINE_RN$, so this order does
        // not mix them up.
        vastaus    =       vastaus.replace("LINE$","\n");
        vastaus    =       vastaus.replace("LINE_R$","\r");
        vastaus    =       vastaus.replace("LINE_RN$","\r\n");
        return vastaus;
    }
    
            /**
     * Lataa annetun ryhmän ja jäsenen arvon
     * 
     * @param ryhma
     * @param jasen
     * @param kaytettavaMalli
     * @return 
     */
    public TableModel lataaArvo(String  ryhma,
                                String  jasen, 
                                TableModel kaytettavaMalli) {
        // The given model is emptied and refilled in place and then returned; it must be a
        // DefaultTableModel, because rows are removed and added through that class.
        TableModel palautus =   kaytettavaMalli;
        int riveja  =   palautus.getRowCount();
          // Removing row 0 once for each original row empties the model without index shifting.
          for (int i = 0;i < riveja;i++) {
                    ((DefaultTableModel)palautus).removeRow(0);
                }
        String tauluTeksti  =   lataaArvo(ryhma, jasen, "ERROR!!");//ei saavuta tätä teksttiä.
        // A value counts as a table only if it contains the row separator ||; otherwise, or when
        // the member is missing, the model is returned empty.
        if ((tauluTeksti.equals("ERROR!!") == false) && (tauluTeksti.contains("||"))) {//onko taulukkoa
            tauluTeksti =   tauluTeksti.replace("||", "\t");//rivien erotin
            // Each pass cuts the text up to the next tab off as one row. The stored value
            // a|b||c|$NULL$|| becomes a|b<tab>c|$NULL$<tab>, which gives the rows [a, b] and [c,
            // ""].
            while (tauluTeksti.contains("\t")) {//kunnes merkit loppuu
                String  rivi    =   tauluTeksti.substring(0,tauluTeksti.indexOf("\t"));//otetaan uusi rivi kerrallaan
               try {
                   tauluTeksti  =   tauluTeksti.substring(tauluTeksti.indexOf("\t") + 1 , tauluTeksti.length());        
                } catch (Exception e) {
                   tauluTeksti  =   "";
               }
               // $TAB$ turns back into a tab only after the row has been cut out, so a tab inside
               // a cell is never taken for a row separator.
               rivi =   rivi.replace("$TAB$", "\t");
                String[]    riv  =   rivi.split("\\|");//otetaan uusi rivi kerrallaan
                    for (int in = 0;in  < riv.length;in++) {
                        String  aseta   =   riv[in].replace("$VERT\n", "|");//lataaArvo on jo muuttanut $VERTLINE$:n LINE$-osan rivinvaihdoksi
                        riv[in] =   aseta.replace("$NULL$", "");
                    }
                    ((DefaultTableModel)palautus).addRow(riv);
            }
            return palautus;
        }
        
        return palautus;
        
    }
    
    /**
     * Palauttaa korjar tilessa olevan ini tiedoston ryhmien määrän
     * 
     * @return 
     */
    public int montaRyhmaa() {
        int ryhmii  =   0;
        for (int i = 0;i < ininSisalto.size();i++) {
            if (ininSisalto.get(i).startsWith("[")) {
                ryhmii++;
            }
        }
        return ryhmii;
    }
    
    /**
     * Palauttaa ryhmän indeksistä esim: montaRyhmaa()-1 palauttaa viimeisen ryhmän nimen
     * 
     * @param indeksi
     * @return ryhmän nimi, tai tyhjä jos ryhmää ei löydy
     */
    public String ryhmaIndeksilla(int indeksi) {
        int ryhmii  =   -1;
        String vastaus  =   "";
        for (int i = 0;i < ininSisalto.size();i++) {
            if (ininSisalto.get(i).startsWith("[")) {
                ryhmii++;
                if (ryhmii == indeksi) {
                    vastaus =   ininSisalto.get(i).substring(1,ininSisalto.get(i).length()-1);
                    break;
                }
            }
        }
        return vastaus;
    }
    /**
     * 
     * @param ryhma
     * @return ryhmän sijainti
     */
    private int ryhmanLinja(String ryhma) {
        // Uses the same exact-match rule as lataaArvo and returns the index of the first matching
        // header, or -1.
        String  eti =   "[" + ryhma + "]";
        int vastaus =   -1;
        for (int i = 0;i < ininSisalto.size();i++) {
            if (ininSisalto.get(i).equals(eti)) {
                vastaus = i;
                break;
            }
        }
        return vastaus;
    }
    
    /**
     * Scans from the line after the header up to the next group and returns the first line
     * starting with jasen=, or -1; the scan stops at the last index of the list.
     */
    private int jasenenLinja(int    ryhmaLinja,
                             String jasen) {
        String  haku    =   jasen + "=";
        int vastaus     =   -1;
        while (ryhmaLinja < (ininSisalto.size()-1)) {
            ryhmaLinja++;
            String  teksti  =   ininSisalto.get(ryhmaLinja);
            if (teksti.startsWith(haku)) {
                vastaus = ryhmaLinja;
                break;
            }
            else if (teksti.startsWith("[")) {//löydetään seuraava ryhmä
                break;
            }
        }
        return vastaus;
    }
    
    public void asetaArvo(String    ryhma, //alkuryhmän esim: [setting]
                                  String    jasen,
                                  String    arvo) {
        // Line breaks are escaped so that the value stays on one line; CRLF is replaced first,
        // otherwise it would turn into LINE_R$LINE$.
        arvo       =   arvo.replace("\r\n", "LINE_RN$");
        arvo       =   arvo.replace("\n","LINE$");
        arvo       =   arvo.replace("\r","LINE_R$");
        int ryhmal  =   ryhmanLinja(ryhma);
        if (ryhmal == -1) { //ryhmää ei ole olemassa
            // A new group is appended to the end of the list together with its first member.
            ininSisalto.add("[" + ryhma + "]");
            ininSisalto.add(jasen + "=" + arvo);
        }
        else {
            int jasenl  =   jasenenLinja(ryhmal, jasen);
            if (jasenl != -1) {//jäsen on olemassa
                ininSisalto.set(jasenl,jasen + "=" + arvo);
            }
            else {//lisätään jäsen ryhme
               // A new member goes directly under the header, so it comes before the group's
               // existing members.
               ininSisalto.add(ryhmal + 1,jasen + "=" + arvo);
            }
        }
    }
    
    public void asetaArvo(String    ryhma, //alkuryhmän esim: [setting]
                                  String    jasen,
                                  TableModel taulu) {
       // Packs the table into one value: each cell is followed by |, and each row is closed by one
       // more |, so a row ends in ||. Literal | becomes $VERTLINE$ and tabs become $TAB$. Empty
       // cells become $NULL$ so that an empty cell cannot form || inside a row.
       String  tallennus  =   "";
       int palkkeja   =   taulu.getColumnCount();
       int riveja     =   taulu.getRowCount();
       for (int i = 0;i  <riveja;i++) {
           for (int in = 0;in < palkkeja;in++) {
               String  tal    =   Objects.toString(taulu.getValueAt(i, in), "").replace("|", "$VERTLINE$");//tyhjä (null) solu tallennetaan kuten ""
               if (tal.equals("")) {
                   tal  =   "$NULL$";
               }
               tallennus +=   tal.replace("\t", "$TAB$") + "|";
           }
           tallennus   +=   "|";
       }
       asetaArvo(ryhma, jasen, tallennus);
    }
    
    public boolean tiedostoLadattu() {
        if (tiedosto.equals("")) {
            return false;
        }
        return true;
    }
    
    /**
     * Palauttaa ini-tiedoston sen hetkiset tiedot
     * 
     * @return 
     */
    @Override
    public String toString() {
        // Puts a newline after every line, including the last.
        String  tuloste   =   "";
        for (int i = 0;i < ininSisalto.size();i++) {
            tuloste    +=   ininSisalto.get(i) + "\n";
        }
        return tuloste;
    }
    
    /**
     * Palauttaa sen hetkisen katelmän jäsenten määrän määrän
     * 
     * @param ryhma
     * @return 
     */
    public int montakoJasenta(String ryhma) {
        int ryhmanSij =   ryhmanLinja(ryhma);
        if (ryhmanSij == -1) { //Jos ryhmää ei ole esiintynyt vielä ominaisuuksissa
            return 0;
        }
        else {
            int jasenMaara  =   0;
            // Counts every line between the header and the next group, so blank or other lines
            // inside the group count as members too.
            for (int i = (ryhmanSij + 1);i < ininSisalto.size();i++) {
                if (ininSisalto.get(i).startsWith("[")) {//On edetty liian pitkälle seuraava ryhmä alkaa
                    break;
                }
                else {
                    jasenMaara++;
                }
            }
            
            return jasenMaara;
        }
    }
    
    /**
     * Palauttaa annetun ryhmän jäsenen indeksistä 
     * 
     * montakoJasenta(ryhma)-1 palauttaa viimeisen jäsen nimen 
     *
     * indeksi pienin voi olla 0, ja suurempi montakoJasenta()-1
     *
     * @param ryhma
     * @param indeksi
     * @param oletusarvo
     * @return 
     */
    public String jasenIndeksilla(String ryhma, int indeksi, String oletusarvo) {
        int jasenMaara  =   montakoJasenta(ryhma);
        // Indices at or beyond the member count return oletusarvo.
        if ((jasenMaara - 1) < indeksi) {
            return oletusarvo;
        }
        else { //mennään sallitulla alueella
            //haetaan ryhmä
            int ryhmanSij   =   ryhmanLinja(ryhma);
            // Members are found by position from the header: index 0 is the line right after it.
            int arvonSij    =   ryhmanSij + (indeksi +1);
            try {
                String  jasen   =   ininSisalto.get(arvonSij);
                // The name is the text before the first =; a line without = makes substring throw,
                // and oletusarvo is returned.
                int onKohta   =   jasen.indexOf("=");
                jasen   =   jasen.substring(0,onKohta);
                return jasen;
            } catch (Exception e) {
                return oletusarvo;
            }

        }
    }
    
    public String lataaArvoIndeksilla(String      ryhma,
                               int      indeksi,
                               String   oletusarvo) {
        // An empty name, from an index out of range or a line starting with =, makes the lookup
        // return oletusarvo directly.
        String  jasen   =   jasenIndeksilla(ryhma, indeksi, "");
        if (jasen.equals("")) {
            return oletusarvo;
        }
        return lataaArvo(ryhma, jasen, oletusarvo);
    }

    
    
    
}

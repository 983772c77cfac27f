/*
 * Loads translations from language files in one folder: annaKielet lists the .lang file names,
 * valitseKieli reads one of them with IniRW into a list of Kaannos pairs, and annaKaannos looks a
 * key up in that list. Until valitseKieli has run, annaKaannos can only return the given default.
 */
package tools;

import java.io.File;
import java.util.ArrayList;

public class Kieli {
    private String  kieliPolku          =   "";
    private String  kieli               =   "";
    private ArrayList<Kaannos> kaannosLista = new ArrayList<Kaannos>();
    
    public Kieli(String kieliPolku) {
        this.kieliPolku =   kieliPolku;
    }
    
           
    public ArrayList<String> annaKielet() {
        ArrayList<String>   kielet  =   new ArrayList<String>();
        try
        {
            File kansio     =   new File(kieliPolku);
            // A missing or unreadable folder makes listFiles return null; the exception that
            // follows is caught and the empty list is returned.
            File[]  tiedost =   kansio.listFiles();
            for (int i = 0;i < tiedost.length;i++) {
               String   tied    =   tiedost[i].getName();
                if (tied.endsWith(".lang")) {
                    kielet.add(tied);
                }
            }
        }
        catch (Exception e)
        {
                    
        }
        return kielet;
    }
    
    public void valitseKieli(String     kielenNimi) {
        kieli           =   kielenNimi;
        kaannosLista    =   new ArrayList<Kaannos>();
        // The path is a plain concatenation, so kieliPolku needs a trailing separator; members of
        // the translation group are read by index in file order.
        IniRW   ini     =   new IniRW(kieliPolku + kieli, true);
        String  ryhma   =   "translation";
        int     kaannosMaara    =   ini.montakoJasenta(ryhma);
        for (int i = 0;i < kaannosMaara;i++) {
            String  jasen  =   ini.jasenIndeksilla(ryhma, i, "");
            String  vastaus    =   ini.lataaArvo(ryhma, jasen, "");
            Kaannos teksti  =   new Kaannos(jasen, vastaus);
            kaannosLista.add(teksti);
        }
    }
    
    public String annaKaannos(String    id,
                              String    oletus) {
        for (int i = 0;i < kaannosLista.size();i++) {
            // The first entry with a matching key wins.
            if (kaannosLista.get(i).ID().equals(id)) {
                return kaannosLista.get(i).KAANNOS();
            }
        }
        return oletus;
    }
}

/*
 * Tests IniRW's INI handling: reading plain and quoted values and escaped line breaks, falling
 * back to defaults, writing and saving in order, walking groups and members by index, storing a
 * whole table model in one value, and the error flag. File tests use a @TempDir; others skip the
 * file and feed text through asetaIninSisalto.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniRWTest {
    @TempDir
    Path kansio;

    @Test
    void lukeeArvotRivinvaihdotJaUudelleen() throws Exception {
        Path polku = kansio.resolve("luku.ini");
        // Line breaks are stored escaped: LINE$ stands for \n, LINE_R$ for \r and LINE_RN$ for
        // \r\n, so this value decodes to the string checked below. Quotes around a value are
        // removed, keeping the spaces and the equals sign of "a = b".
        Files.writeString(polku, "[ryhma]\ntavallinen=arvo\nlainattu=\"a = b\"\n"
                + "rivit=yksiLINE$kaksiLINE_R$kolmeLINE_RN$nelja\n[toinen]\ntavallinen=muu\n");
        IniRW ini = new IniRW(polku.toString());
        assertEquals("arvo", ini.lataaArvo("ryhma", "tavallinen", "-"));
        assertEquals("a = b", ini.lataaArvo("ryhma", "lainattu", "-"));
        assertEquals("yksi\nkaksi\rkolme\r\nnelja", ini.lataaArvo("ryhma", "rivit", "-"));
        // The same member name in another group is kept apart.
        assertEquals("muu", ini.lataaArvo("toinen", "tavallinen", "-"));

        Files.writeString(polku, "[ryhma]\ntavallinen=uusi\n");
        // Rereading takes the file from the constructor's path and replaces the earlier content.
        ini.lataaUudelleen();
        assertEquals("uusi", ini.lataaArvo("ryhma", "tavallinen", "-"));
    }

    @Test
    void puuttuvaRyhmaTaiJasenAntaaOletuksen() {
        IniRW ini = new IniRW();
        ini.asetaIninSisalto("[a]\nx=1\n[b]\ny=2\n");
        // The default comes back when the group is missing, or when the member exists only in
        // another group.
        assertEquals("oletus", ini.lataaArvo("c", "x", "oletus"));
        assertEquals("oletus", ini.lataaArvo("a", "y", "oletus"));
        assertEquals("oletus", ini.lataaArvo("b", "x", "oletus"));
    }

    @Test
    void kirjoittaaJaTallentaa() throws Exception {
        Path polku = kansio.resolve("kirjoitus.ini");
        // With false the file is not read at construction; the third argument names the charset
        // used for the ä below.
        IniRW ini = new IniRW(polku.toString(), false, "UTF-8");
        ini.asetaArvo("a", "x", "1");
        ini.asetaArvo("a", "y", "ä");
        // Setting x again moves it after y, as the expected text shows, and its newline is written
        // as LINE$.
        ini.asetaArvo("a", "x", "rivi\nkaksi");
        ini.asetaArvo("b", "z", "3");
        String teksti = "[a]\ny=ä\nx=riviLINE$kaksi\n[b]\nz=3\n";
        assertEquals(teksti, ini.toString());

        ini.tallennaIni();
        assertEquals("rivi\nkaksi", new IniRW(polku.toString(), true).lataaArvo("a", "x", "-"));
        Path toinen = kansio.resolve("toinen.ini");
        // Saving under a new name also switches the target: the next tallennaIni writes z=4 to
        // toinen.ini and leaves the first file at z=3.
        ini.tallennaNimella(toinen.toString());
        ini.asetaArvo("b", "z", "4");
        ini.tallennaIni();
        assertEquals(teksti, Files.readString(polku));
        assertEquals("4", new IniRW(toinen.toString()).lataaArvo("b", "z", "-"));

        IniRW asetettu = new IniRW();
        // Text set directly serialises back unchanged.
        asetettu.asetaIninSisalto(teksti);
        assertEquals(teksti, asetettu.toString());
    }

    @Test
    void kulkeeRyhmatJaJasenet() {
        IniRW ini = new IniRW();
        ini.asetaIninSisalto("[a]\nx=1\ny=2\n[b]\nz=3\n");
        assertEquals(2, ini.montaRyhmaa());
        assertEquals("b", ini.ryhmaIndeksilla(1));
        // An out-of-range group index gives an empty string, and an out-of-range member index
        // gives the default.
        assertEquals("", ini.ryhmaIndeksilla(2));
        assertEquals(2, ini.montakoJasenta("a"));
        assertEquals(0, ini.montakoJasenta("puuttuu"));
        assertEquals("y", ini.jasenIndeksilla("a", 1, "-"));
        assertEquals("-", ini.jasenIndeksilla("a", 2, "-"));
        assertEquals("3", ini.lataaArvoIndeksilla("b", 0, "-"));
        assertEquals("-", ini.lataaArvoIndeksilla("b", 1, "-"));
    }

    @Test
    void taulukkoPalaaSellaisenaan() {
        Path polku = kansio.resolve("taulu.ini");
        // Cells hold a tab, a pipe and a null, so the stored value must keep these apart.
        DefaultTableModel taulu = new DefaultTableModel(new Object[][] {{"a", ""}, {"t\tb", "b|c"}, {null, "d"}}, new Object[] {"1", "2"});
        IniRW ini = new IniRW(polku.toString(), false);
        ini.asetaArvo("taulut", "taulu", taulu);
        ini.tallennaIni();

        DefaultTableModel ladattu = new DefaultTableModel(new Object[][] {{"vanha", "rivi"}}, new Object[] {"1", "2"});
        // Loading into an existing model replaces its old row.
        new IniRW(polku.toString()).lataaArvo("taulut", "taulu", ladattu);
        // The null cell comes back as an empty string, so the expected model is adjusted before
        // comparing.
        taulu.setValueAt("", 2, 0);
        assertEquals(taulu.getDataVector(), ladattu.getDataVector());
    }

    @Test
    void virheetAsettuvatJaTyhjenevat() {
        // Loading a missing file at construction sets the error flag, which tyhjennaVirhe clears.
        IniRW puuttuva = new IniRW(kansio.resolve("puuttuu.ini").toString());
        assertTrue(puuttuva.onkoVirhe());
        assertFalse(puuttuva.tiedostoLadattu());
        puuttuva.tyhjennaVirhe();
        assertFalse(puuttuva.onkoVirhe());

        // Without loading, a path in a folder that does not exist still counts as loaded, and the
        // failure appears only when saving.
        IniRW ini = new IniRW(kansio.resolve("ei/kansiota.ini").toString(), false);
        assertTrue(ini.tiedostoLadattu());
        ini.asetaArvo("a", "x", "1");
        ini.tallennaIni();
        assertTrue(ini.onkoVirhe());
    }
}

/*
 * Tests how Kieli lists and applies language files: only .lang files in the given folder are
 * listed, the chosen file's [translation] group supplies texts, and the fallback text comes back
 * when a key or the whole folder is missing.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KieliTest {
    @TempDir
    Path kansio;

    @Test
    void listaaKieletJaAntaaKaannokset() throws Exception {
        Files.writeString(kansio.resolve("suomi.lang"), "[translation]\ntervehdys=Hei\nlopetus=Hei hei\n");
        Files.writeString(kansio.resolve("muu.txt"), "[translation]\ntervehdys=Moi\n");
        Kieli kieli = new Kieli(kansio.toString() + "/");
        // muu.txt has the same group but is not listed, so the listing filters by extension.
        assertEquals(List.of("suomi.lang"), kieli.annaKielet());

        kieli.valitseKieli("suomi.lang");
        assertEquals("Hei", kieli.annaKaannos("tervehdys", "Hello"));
        assertEquals("Hei hei", kieli.annaKaannos("lopetus", "Bye"));
        assertEquals("Thanks", kieli.annaKaannos("kiitos", "Thanks"));
    }

    @Test
    void puuttuvaKansioAntaaTyhjanListan() {
        Kieli kieli = new Kieli(kansio.resolve("puuttuu").toString() + "/");
        assertTrue(kieli.annaKielet().isEmpty());
        // Choosing a language from a missing folder does not throw; every lookup then returns the
        // fallback.
        kieli.valitseKieli("suomi.lang");
        assertEquals("Hello", kieli.annaKaannos("tervehdys", "Hello"));
    }
}

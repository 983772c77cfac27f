/*
 * Tests Sanasto, the vocabulary: adding and removing words and types, inverting and shuffling,
 * quiz settings, transliteration pairs, and saving to and loading from INI through IniRW.
 * esimerkki builds a known vocabulary and onEsimerkinAsetukset checks its settings, so a
 * save-then-load round trip can be compared. The tests also pin down how the public voikoMuokata
 * flag blocks saving and how loading changes it.
 */
package welberel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tools.IniRW;

class SanastoTest {
    @TempDir
    Path kansio;

    /** Sanasto, jossa on yksi tyyppi, kaksi sanaa, asetukset ja kaksi translitterointiparia. */
    private static Sanasto esimerkki() {
        Sanasto sanasto = new Sanasto();
        sanasto.lisaaTyyppi("verbi");
        sanasto.lisaaSana("juosta", "run", "verbi");
        // "null" is the type name for a word with no type.
        sanasto.lisaaSana("talo", "house", "null");
        // Sets way 2 and count 5; an out-of-range way and a zero count are clamped, as tested
        // further down.
        sanasto.asetaKysymysTapa(2, 5);
        sanasto.asetaOikVas(true);
        sanasto.asetaKirjainkokoErottelu(true);
        sanasto.asetaTranslTapa(3);
        sanasto.asetaOhitettavatKirjaimet(".,");
        TranslitterointiLista trans = new TranslitterointiLista();
        trans.lisaaListaan("ä", "a");
        trans.lisaaListaan("ö", "o");
        sanasto.asetaTransLista(trans);
        return sanasto;
    }

    /** Tarkistaa, että sanastolla on esimerkki()-sanaston asetukset ja translitterointiparit. */
    private static void onEsimerkinAsetukset(Sanasto sanasto) {
        assertEquals(2, sanasto.annaKysymysTapa());
        assertEquals(5, sanasto.annaKysymysMaara());
        assertTrue(sanasto.annaOikVas() && sanasto.erotellaankoKirjainkoko());
        assertEquals(3, sanasto.annaTranslTapa());
        assertEquals(".,", sanasto.annaOhitettavatKirjaimet());
        TranslitterointiLista trans = sanasto.annaTransLista();
        assertEquals(2, trans.listanKoko());
        assertTrue(trans.sisaltaako("ä", "a") && trans.sisaltaako("ö", "o"));
    }

    private static List<String> sanat(Sanasto sanasto) {
        List<String> sanat = new ArrayList<String>();
        for (int i = 0; i < sanasto.sanaMaara(); i++) {
            // Each word becomes "first=second:type" so whole vocabularies compare as lists.
            sanat.add(sanasto.sana1Indeksilla(i) + "=" + sanasto.sana2Indeksilla(i) + ":" + sanasto.sananTyyppi(i));
        }
        return sanat;
    }

    @Test
    void lisaaPoistaaJaKaantaaSanoja() {
        Sanasto sanasto = new Sanasto();
        sanasto.lisaaTyyppi("verbi");
        // A leading # or [ is removed from the words, as the expected "juosta=run" shows.
        sanasto.lisaaSana("#juosta", "[run", "verbi");
        // An unknown type is stored as "null".
        sanasto.lisaaSana("talo", "house", "tuntematon");
        // A word with an empty first side is not added, so index 3 is out of range and yields "".
        sanasto.lisaaSana("", "tyhjä", "verbi");
        // A Sana added this way has no type and reads back as "null".
        sanasto.lisaaSanaKyselys(new Sana("kissa", "cat"));
        assertEquals(List.of("juosta=run:verbi", "talo=house:null", "kissa=cat:null"), sanat(sanasto));
        assertEquals("cat", sanasto.sanaIndeksilla(2).annaSana2());
        assertEquals("", sanasto.sana1Indeksilla(3));

        // After removing kissa at index 2, inverting swaps both sides of each word and keeps its
        // type.
        sanasto.poistaSana(2);
        sanasto.invertoi();
        assertEquals(List.of("run=juosta:verbi", "house=talo:null"), sanat(sanasto));
        sanasto.sekoitaSanat();
        // Order after shuffling is random, so only the set of words is compared.
        assertEquals(Set.of("run=juosta:verbi", "house=talo:null"), Set.copyOf(sanat(sanasto)));
    }

    @Test
    void muuttaaJaPoistaaTyyppeja() {
        Sanasto sanasto = new Sanasto();
        sanasto.lisaaTyyppi("a");
        sanasto.lisaaTyyppi("b");
        // "c;" is stored as "c" and "null" is not added as a type, leaving three types.
        sanasto.lisaaTyyppi("c;");
        sanasto.lisaaTyyppi("null");
        sanasto.lisaaSana("x", "1", "a");
        sanasto.lisaaSana("y", "2", "b");
        sanasto.muutaTyyppi("a", "uusi");
        assertEquals(List.of("uusi", "b", "c"), sanasto.annaTyyppiLista());
        // Renaming onto an existing type merges them: uusi disappears and both words become b.
        sanasto.muutaTyyppi("uusi", "b");
        assertEquals(List.of("x=1:b", "y=2:b"), sanat(sanasto));
        // This array starts with an empty slot for "no type" before the real types.
        assertArrayEquals(new String[] {"", "b", "c"}, sanasto.annaTyyppiListaNullilla());

        // Removing a type by name resets its words to "null".
        sanasto.poistaTyyppi("b");
        assertEquals(List.of("x=1:null", "y=2:null"), sanat(sanasto));
        // After b is removed the list holds only c, so index 0 removes c and the array becomes
        // empty.
        sanasto.poistaTyyppi(0);
        assertArrayEquals(new String[0], sanasto.annaTyyppiArray());
        sanasto.asetaTyyppiLista(new ArrayList<String>(List.of("d")));
        assertArrayEquals(new String[] {"d"}, sanasto.annaTyyppiArray());
    }

    @Test
    void asetuksetJaTranslitterointi() {
        Sanasto sanasto = esimerkki();
        onEsimerkinAsetukset(sanasto);
        TranslitterointiLista trans = sanasto.annaTransLista();
        assertEquals("ö", trans.annaAlkup(1));
        assertEquals("o", trans.annaKorvaus(1));
        assertFalse(trans.sisaltaako("ä", "o"));

        // Way 3 falls back to 0 and count 0 is raised to 1.
        sanasto.asetaKysymysTapa(3, 0);
        assertEquals(0, sanasto.annaKysymysTapa());
        assertEquals(1, sanasto.annaKysymysMaara());
    }

    @Test
    void tallentaaSanaston() throws Exception {
        Sanasto sanasto = esimerkki();
        Path polku = kansio.resolve("sanasto.ini");
        assertTrue(sanasto.tallennaSanasto(polku.toString()));
        // The file holds exactly luoINI's text; each word is a group whose vastaus member holds
        // the second side.
        assertEquals(sanasto.luoINI(), Files.readString(polku));
        assertEquals("run", new IniRW(polku.toString()).lataaArvo("juosta", "vastaus", "-"));
        // A folder that does not exist makes the save return false.
        assertFalse(sanasto.tallennaSanasto(kansio.resolve("ei/kansiota.ini").toString()));
    }

    @Test
    void kopiosuojattuEiTallennu() {
        Sanasto sanasto = esimerkki();
        // With editing off, saving returns false and creates no file.
        sanasto.voikoMuokata = false;
        Path polku = kansio.resolve("sanasto.ini");
        assertFalse(sanasto.tallennaSanasto(polku.toString()));
        assertFalse(Files.exists(polku));
    }

    @Test
    void lataaSanastonTakaisin() {
        Sanasto alkuperainen = esimerkki();
        Path polku = kansio.resolve("sanasto.ini");
        alkuperainen.tallennaSanasto(polku.toString());

        Sanasto sanasto = new Sanasto();
        // The old word is gone after loading, so loading replaces the words instead of appending.
        sanasto.lisaaSana("vanha", "old", "null");
        sanasto.lataaSanasto(polku.toString());
        assertEquals(sanat(alkuperainen), sanat(sanasto));
        assertEquals(List.of("verbi"), sanasto.annaTyyppiLista());
        onEsimerkinAsetukset(sanasto);
        // A file without copy protection leaves editing allowed.
        assertTrue(sanasto.voikoMuokata);
    }

    @Test
    void kopiosuojausLataaMuokkauksenPois() {
        IniRW suojattu = new IniRW();
        // kopiosuojaus=true in the [#asetukset] group turns editing off; the word group has no
        // type member and loads as "null".
        suojattu.asetaIninSisalto("[talo]\nvastaus=house\n[#asetukset]\nkopiosuojaus=true\n");
        Sanasto sanasto = new Sanasto();
        sanasto.lataaSanasto(suojattu);
        assertEquals(List.of("talo=house:null"), sanat(sanasto));
        assertFalse(sanasto.voikoMuokata);

        IniRW vapaa = new IniRW();
        vapaa.asetaIninSisalto(esimerkki().luoINI());
        // Once editing is off, loading an unprotected file does not turn it back on.
        sanasto.lataaSanasto(vapaa);
        assertFalse(sanasto.voikoMuokata);
    }
}

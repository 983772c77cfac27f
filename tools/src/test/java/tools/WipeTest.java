/*
 * Tests Wipe on real files: each pass overwrites a file in place and keeps its length, the default
 * standard writing zero bytes, standard 1 writing 0xFF and standard 2 writing other content, after
 * which the file is deleted. The folder pass overwrites files in subfolders but leaves a folder
 * reached through a symbolic link untouched.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WipeTest {
    @TempDir
    Path kansio;

    private static byte[] tavuja(int tavu) {
        // A fixed 2500-byte content lets the length after each pass be compared exactly.
        byte[] tavut = new byte[2500];
        Arrays.fill(tavut, (byte) tavu);
        return tavut;
    }

    @Test
    void ylikirjoittaaJaPoistaa() throws Exception {
        Path tiedosto = kansio.resolve("salainen.txt");
        Files.write(tiedosto, tavuja('s'));
        Wipe wipe = new Wipe(tiedosto.toString());

        assertTrue(wipe.ylikirjoitaTiedosto());
        assertArrayEquals(tavuja(0x00), Files.readAllBytes(tiedosto));
        wipe.asetaStandardi(1);
        assertTrue(wipe.ylikirjoitaTiedosto());
        assertArrayEquals(tavuja(0xFF), Files.readAllBytes(tiedosto));
        wipe.asetaStandardi(2);
        assertTrue(wipe.ylikirjoitaTiedosto());
        byte[] satunnainen = Files.readAllBytes(tiedosto);
        // The random pass is checked only for length and for differing from the previous 0xFF
        // content.
        assertTrue(satunnainen.length == 2500 && !Arrays.equals(tavuja(0xFF), satunnainen));

        assertTrue(wipe.poistaTiedosto());
        assertFalse(Files.exists(tiedosto));
    }

    @Test
    void ylikirjoittaaKansionPuun(@TempDir Path ulko) throws Exception {
        Path ala = Files.createDirectories(kansio.resolve("ala"));
        Files.write(kansio.resolve("a.txt"), tavuja('a'));
        Files.write(ala.resolve("b.txt"), tavuja('b'));
        Files.write(ulko.resolve("c.txt"), tavuja('c'));
        // The link leads out of the tree, and c.txt must keep its 'c' bytes.
        Files.createSymbolicLink(kansio.resolve("linkki"), ulko);
        Wipe wipe = new Wipe(kansio.toString());
        wipe.asetaStandardi(1);
        assertTrue(wipe.ylikirjoitaKansio());
        assertArrayEquals(tavuja(0xFF), Files.readAllBytes(kansio.resolve("a.txt")));
        assertArrayEquals(tavuja(0xFF), Files.readAllBytes(ala.resolve("b.txt")));
        assertArrayEquals(tavuja('c'), Files.readAllBytes(ulko.resolve("c.txt")));
        // A missing folder still returns true.
        assertTrue(wipe.ylikirjoitaKansio(kansio.resolve("puuttuu").toString()));
    }
}

/*
 * Exercises FileObject on real files inside a JUnit temporary directory: hiding and showing by
 * renaming, read-only toggling, creating nested folders, copying, recursive listing, deleting a
 * tree and platform queries. Each test gets a fresh @TempDir, so paths never collide between
 * tests. The tests read POSIX permissions, create symbolic links and assert onkoOSLinux, so they
 * pass only on a Linux host. Most tests pass explicit paths to a shared no-argument instance; one
 * uses the constructor that binds a path.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileObjectTest {
    @TempDir
    Path kansio;

    private final FileObject tiedostot = new FileObject();

    @Test
    void piilottaaJaNayttaa() throws Exception {
        Path nakyva = Files.writeString(kansio.resolve("nakyva.txt"), "x");
        // Hiding renames the file to a dot-prefixed name in the same folder. Hiding an already
        // hidden file returns false, and showing it again restores the original name, which the
        // next lines check in that order.
        assertTrue(tiedostot.asetaNakyvyys(nakyva.toString(), false));
        assertTrue(Files.exists(kansio.resolve(".nakyva.txt")));
        assertFalse(tiedostot.asetaNakyvyys(kansio.resolve(".nakyva.txt").toString(), false));
        assertTrue(tiedostot.asetaNakyvyys(kansio.resolve(".nakyva.txt").toString(), true));
        assertTrue(Files.exists(nakyva));
    }

    @Test
    void asettaaVainLuku() throws Exception {
        Path tiedosto = Files.writeString(kansio.resolve("luku.txt"), "x");
        // The result is checked through the POSIX OWNER_WRITE bit, so this needs a file system
        // with POSIX attributes.
        assertTrue(tiedostot.asetaVainLuku(tiedosto.toString(), true));
        assertFalse(Files.getPosixFilePermissions(tiedosto).contains(PosixFilePermission.OWNER_WRITE));
        assertTrue(tiedostot.asetaVainLuku(tiedosto.toString(), false));
        assertTrue(Files.getPosixFilePermissions(tiedosto).contains(PosixFilePermission.OWNER_WRITE));
        assertFalse(tiedostot.onkoVainLuku(tiedosto.toString()));
    }

    @Test
    void luoKopioiListaaJaPoistaa(@TempDir Path ulko) throws Exception {
        Path ala = kansio.resolve("puu/ala");
        // Both missing levels, puu and ala, are created by one call.
        assertTrue(tiedostot.luoPolku(ala.toString()));
        Path lahde = Files.writeString(kansio.resolve("puu/a.txt"), "sisältö");
        assertTrue(tiedostot.kopsaaTiedosto(lahde.toString(), ala.resolve("b.txt").toString()));
        assertArrayEquals(Files.readAllBytes(lahde), Files.readAllBytes(ala.resolve("b.txt")));
        // A missing source makes the copy return false instead of throwing.
        assertFalse(tiedostot.kopsaaTiedosto(kansio.resolve("puuttuu").toString(), ala.resolve("c.txt").toString()));

        // Listing descends into subfolders: b.txt sits in puu/ala yet appears, while the folder
        // ala itself is not in the expected set {a.txt, b.txt}.
        Set<String> nimet = tiedostot.listaaTiedostot(kansio.resolve("puu").toString()).stream()
                .map(File::getName).collect(Collectors.toSet());
        assertEquals(Set.of("a.txt", "b.txt"), nimet);
        // A missing folder gives an empty list rather than null.
        assertTrue(tiedostot.listaaTiedostot(kansio.resolve("puuttuu").toString()).isEmpty());

        assertTrue(tiedostot.poista(lahde.toString()));
        Path muu = Files.writeString(ulko.resolve("muu.txt"), "x");
        // The link inside the tree points to a folder outside it; deleting the tree must remove
        // the link without following it, so muu.txt must survive.
        Files.createSymbolicLink(ala.resolve("linkki"), ulko);
        assertTrue(tiedostot.poista(kansio.resolve("puu").toString()));
        assertFalse(Files.exists(kansio.resolve("puu")));
        assertTrue(Files.exists(muu));
    }

    @Test
    void toimiiOmallaTiedostollaan() {
        // The path given here is used by the no-argument luoPolku and poista; poista removes only
        // the last level ala.
        FileObject oma = new FileObject(kansio.resolve("oma/ala").toString());
        assertTrue(oma.luoPolku());
        assertTrue(Files.isDirectory(kansio.resolve("oma/ala")));
        assertTrue(oma.poista());
        assertFalse(Files.exists(kansio.resolve("oma/ala")));
    }

    @Test
    void kertooJarjestelmanJaPolut() {
        assertTrue(tiedostot.onkoOSLinux());
        assertFalse(tiedostot.onkoOSWindows() || tiedostot.onkoOSX());
        assertTrue(Arrays.asList(tiedostot.listaaAsemat()).contains("/"));
        // The program path is expected to equal the JVM's working directory.
        assertEquals(System.getProperty("user.dir"), tiedostot.ohjelmanTodellinePolku());
    }
}

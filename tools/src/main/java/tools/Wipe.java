package tools;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

/**
 * Korvaa tiedoston sisällön {0x00, 0xFF, random} ja poistaa sen.
 */
public class Wipe {
    private String polku = "";
    private int tapa = 0;
    private int bufferinKoko = 1000;

    /**
     * Muodostaja. Alustaa polun.
     * @param polku Tiedoston polku
     */
    public Wipe(String polku) {
        this.polku = polku;
    }

    /**
     * Asettaa koodin {0 = 0x00, 1 = 0xFF, @default random}
     * @param tapa koodin
     */
    public void asetaStandardi(int tapa) {
        this.tapa = tapa;
    }

    /**
     * Palauttaa asetetun koodin.
     * @return koodi
     */
    public int annaStandardi() {
        return tapa;
    }

    /**
     * Ylikirjoittaa tiedoston sen polussa
     * @return true jos onnistuu, muuten false
     */
    public boolean ylikirjoitaTiedosto() {
        return ylikirjoitaTiedosto(polku);
    }

    /**
     * Ylikirjoittaa tiedoston
     * @param polku Tiedoston polku
     * @return true jos onnistuu, muuten false
     */
    public boolean ylikirjoitaTiedosto(String polku) {
        File tiedosto = new File(polku);
        try {
            // Lets a read-only file be opened for writing. The result of this call is not checked.
            tiedosto.setWritable(true);
            long pituus = tiedosto.length();

            // Opened without truncating, so the bytes are written over the file's own content.
            RandomAccessFile ulos = new RandomAccessFile(tiedosto, "rw");

            try {
                int tavuja;
                // Writes exactly pituus bytes: full buffers only while a whole one still fits before
                // the end, then single bytes. With pituus 2500 and bufferinKoko 1000, that is two
                // 1000-byte writes, then 500 one-byte writes.
                for (long i = 0; i < pituus; i += tavuja) {
                    tavuja = 1;
                    if (i + bufferinKoko < pituus) tavuja = bufferinKoko;
                    byte[] bytes = annaTavuArray(tavuja);
                    ulos.write(bytes);
                }
                // Forced to the disk before the file can be deleted.
                ulos.getFD().sync();
            } finally {
                ulos.close();
            }
        } catch (Exception e) {
            System.out.println(e);
            return false;
        }
        return true;
    }

    /**
     * Poistaa tiedoston sen polussa.
     * @return true jos onnistuu, muuten false
     */
    public boolean poistaTiedosto() {
        return poistaTiedosto(polku);
    }

    /**
     * Poistaa tiedoston
     * @param polku Tiedoston polku
     * @return true jos onnistuu, muuten false
     */
    public boolean poistaTiedosto(String polku) {
        // Deletion happens only after a successful overwrite, so a failed overwrite leaves the
        // file in place and returns false.
        boolean onnasko = ylikirjoitaTiedosto(polku);
        if (onnasko) {
            File file = new File(polku);
            onnasko = file.delete();
        }
        return onnasko;
    }

    /**
     * Muodostaa tavutaulun annetussa koossa
     * @param monta Koko
     * @return tavutaulu
     */
    private byte[] annaTavuArray(int monta) {
        byte[] bytes = new byte[monta];
        for (int i = 0; i < monta; i++) {
            bytes[i] = annaKorvausTavu();
        }
        return bytes;
    }

    /**
     * Valitsee ja tuottaa tavun
     * @return tavu
     */
    private byte annaKorvausTavu() {
        byte tavu;

        // Any tapa other than 0 or 1 selects random bytes.
        if (tapa == 0) {
            tavu = 0x00;
        } else if (tapa == 1) {
            tavu = (byte) 0xFF;
        } else {
            byte[] bytes = new byte[1];
            new Random().nextBytes(bytes);
            tavu = bytes[0];
        }

        return tavu;
    }

    /**
     * Listaa kaikki tiedostot tietystä hakemiston polusta
     * @param polku Hakemiston polku
     * @return Lista tiedostoista
     */
    private ArrayList<File> listaaTiedostot(String polku) {
        ArrayList<File> lista = new ArrayList<File>();

        File kansio = new File(polku);
        File[] tiedostot = kansio.listFiles();
        // A path that can't be listed (missing, a plain file, unreadable or a broken link) adds
        // nothing.
        if (tiedostot == null) return lista;

        for (int i = 0; i < tiedostot.length; i++) {
            // A link is skipped, so that nothing outside the folder is overwritten.
            if (Files.isSymbolicLink(tiedostot[i].toPath())) continue;
            // Anything that is not a regular file is treated as a directory and listed
            // recursively.
            if (tiedostot[i].isFile()) {
                lista.add(tiedostot[i]);
            } else {
                // Jos kansio, käydään se läpi rekursiivisesti
                ArrayList<File> alikansio = listaaTiedostot(tiedostot[i].getAbsolutePath());
                lista.addAll(alikansio);
            }
        }

        return lista;
    }

    /**
     * Ylikirjoittaa asetetun hakemiston
     * @return true jos onnistuu
     */
    public boolean ylikirjoitaKansio(){
        return ylikirjoitaKansio(polku);
    }

    /**
     * Ylikirjoittaa annetun hakemiston
     * @param polku Hakemiston polku
     * @return true jos onnistuu
     */
    public boolean ylikirjoitaKansio(String polku){
        // An empty directory, or one that can't be listed, gives true. The loop stops at the first
        // file that fails, leaving the rest untouched.
        boolean onnasko = true;
        ArrayList<File> tiedostot = listaaTiedostot(polku);

        for (File tiedosto : tiedostot) {
            onnasko = ylikirjoitaTiedosto(tiedosto.getAbsolutePath());
            if (!onnasko) break;
        }

        return onnasko;
    }
}

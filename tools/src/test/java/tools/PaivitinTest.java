/*
 * Tests the Paivitin update-check thread against a local HttpServer that serves an INI whose
 * [update] group holds a version and a download link. The server starts on a free port before each
 * test and stops after it. aja runs the thread while standard output is captured, and with
 * naytaJosEiPaivitysta(true) every case is expected to print a message. The tests cover version
 * comparison, skipping a check before the interval and an address that cannot be read.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class PaivitinTest {
    private HttpServer palvelin;
    private String palvelimenVersio;
    /**
     * Counts served requests so a test can prove that no check reached the network.
     */
    private final AtomicInteger pyyntoja = new AtomicInteger();

    @BeforeEach
    void kaynnista() throws Exception {
        // Port 0 lets the system pick a free port; it is read back when building the URL.
        palvelin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        palvelin.createContext("/paivitys.ini", vaihto -> {
            pyyntoja.incrementAndGet();
            // palvelimenVersio is read per request, so a test can change it just before each run.
            byte[] ini = ("[update]\nversio=" + palvelimenVersio + "\nlataa=http://127.0.0.1/lataa\n")
                    .getBytes(StandardCharsets.UTF_8);
            vaihto.sendResponseHeaders(200, ini.length);
            vaihto.getResponseBody().write(ini);
            vaihto.close();
        });
        palvelin.start();
    }

    @AfterEach
    void pysayta() {
        palvelin.stop(0);
    }

    private Paivitin paivitin(String tiedosto, int paiviaSitten, String nykyinen) {
        Calendar viime = Calendar.getInstance();
        // The last check is set this many days back; with the interval 3 given below, 10 days
        // leads to a request and 1 day to none.
        viime.add(Calendar.DAY_OF_MONTH, -paiviaSitten);
        String url = "http://127.0.0.1:" + palvelin.getAddress().getPort() + "/" + tiedosto;
        Paivitin paivitin = new Paivitin(url, viime, 3, "lataa", "versio", nykyinen);
        paivitin.naytaJosEiPaivitysta(true);
        return paivitin;
    }

    /** Ajaa säikeen ilman framea ja palauttaa sen tulosteen. */
    private String aja(Paivitin paivitin) throws Exception {
        PrintStream vanha = System.out;
        ByteArrayOutputStream tuloste = new ByteArrayOutputStream();
        // Autoflush and UTF-8 make the captured text complete and decodable when it contains ä.
        System.setOut(new PrintStream(tuloste, true, StandardCharsets.UTF_8));
        try {
            paivitin.start();
            // The wait is capped at ten seconds; the finally block restores System.out even if
            // start or join fails.
            paivitin.join(10000);
        } finally {
            System.setOut(vanha);
        }
        return tuloste.toString(StandardCharsets.UTF_8).trim();
    }

    @Test
    void ilmoittaaUudemmastaVersiosta() throws Exception {
        palvelimenVersio = "2.0";
        assertEquals("A new update is available: http://127.0.0.1/lataa", aja(paivitin("paivitys.ini", 10, "1.5")));

        Paivitin kaannetty = paivitin("paivitys.ini", 10, "1.5");
        // The second entry replaces the "A new update is available" prefix; the link is still
        // appended after a colon.
        kaannetty.asetaKaannokset(new String[] {"", "Uusi päivitys", "", "", "", "", ""});
        assertEquals("Uusi päivitys: http://127.0.0.1/lataa", aja(kaannetty));
    }

    @Test
    void vanhempiVersioEiOlePaivitys() throws Exception {
        palvelimenVersio = "1.5";
        assertEquals("Your program is up-to-date", aja(paivitin("paivitys.ini", 10, "2.0")));
        // Versions compare part by part as numbers: 1.0.5 is older than 1.1.0 because 0 < 1 in the
        // second part, and 1.3 is newer than 1.2.9 because 3 > 2, even with fewer parts.
        palvelimenVersio = "1.0.5";
        assertEquals("Your program is up-to-date", aja(paivitin("paivitys.ini", 10, "1.1.0")));
        palvelimenVersio = "1.3";
        assertEquals("A new update is available: http://127.0.0.1/lataa", aja(paivitin("paivitys.ini", 10, "1.2.9")));
    }

    @Test
    void eiTarkastaEnnenVaria() throws Exception {
        palvelimenVersio = "2.0";
        assertEquals("Your program is up-to-date", aja(paivitin("paivitys.ini", 1, "1.5")));
        // The server was never asked, so the up-to-date message came from the interval check
        // alone.
        assertEquals(0, pyyntoja.get());
    }

    @Test
    void lukematonOsoiteEiOlePaivitys() throws Exception {
        palvelimenVersio = "2.0";
        // No context is registered for this path, so the server answers 404; that is reported as
        // up-to-date rather than as an error.
        assertEquals("Your program is up-to-date", aja(paivitin("puuttuu.ini", 10, "1.5")));
    }
}

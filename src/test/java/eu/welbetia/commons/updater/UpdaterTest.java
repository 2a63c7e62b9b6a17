/*
 * Runs Updater against a local update service behind basic authentication. A current version needs
 * no update, while an older one downloads the offered jar into plugins under the given name.
 * delete removes that jar once and reports false the second time.
 */
package eu.welbetia.commons.updater;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UpdaterTest {

    /** The update stand-in's description offers version 1.10.0. */
    static final String CHECK = "http://127.0.0.1:8099/updates/versions.json";

    @Test
    void downloadsANewerVersionBehindBasicAuthAndDeletesIt() throws Exception {
        // The credentials are set before the first request, so every request can authenticate.
        CustomAuthenicator.setPasswordAuthentication("updater", "update-secret");
        // nanoTime keeps the jar name unique across runs.
        String name = "UpdaterTest-" + System.nanoTime();
        // 1.10 counts as equal to the offered 1.10.0, so no update; 1.9.5 is older, since 9 < 10
        // as numbers.
        assertFalse(new Updater(CHECK, name, "1.10").needsUpdate());
        Updater updater = new Updater(CHECK, name, "1.9.5");
        assertTrue(updater.needsUpdate());
        assertTrue(updater.download());
        File jar = new File("plugins", name + ".jar");
        assertTrue(Files.readString(jar.toPath()).startsWith("TestPlugin 1.10.0"));
        assertTrue(updater.delete());
        assertFalse(jar.exists());
        assertFalse(updater.delete());
    }
}

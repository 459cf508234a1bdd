package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class InstallTest {

    private Path home;
    private Process site;

    @AfterEach
    void stop() throws Exception {
        Ui.stopServer(home);
        Ui.stopSite(site);
    }

    @Test
    void startInstallDownloadsUnpacksCreatesTheDbAndStartsTheServer() throws Exception {
        int port = Ui.freePort();
        home = Ui.newHome();
        site = Ui.site(Ui.serverFolder(port), 0);

        JFrame frame = Ui.install(home);

        assertTrue(Ui.healthy(port));
        String status = Ui.status(home);
        for (String step : new String[] {"java", "prerequisites", "download", "unzip", "createdb"}) {
            assertTrue(status.contains("install." + step + "=COMPLETED"), step + " in " + status);
        }
        assertTrue(status.contains("install.port=" + port), status);
        assertTrue(Ui.history(home).contains("Norlevex started successfully"));
        Ui.waitUntil("the UPGRADE button", 10, () -> Ui.showing(frame, "UPGRADE"));
        assertEquals("UPGRADE", Ui.button(frame, "UPGRADE").getText());
    }
}

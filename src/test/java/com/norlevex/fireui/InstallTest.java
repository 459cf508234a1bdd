/*
 * Runs a full install through the window and checks the result: the server answers on its port,
 * every step from java to createdb is COMPLETED in the status file, install.port is recorded, the
 * server start is the last line, and the history holds exactly one start.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class InstallTest extends StandInTest {

    @Test
    void startInstallDownloadsUnpacksCreatesTheDbAndStartsTheServer() throws Exception {
        serve(0);

        JFrame frame = Ui.install(home);

        assertTrue(Ui.healthy(port));
        String status = Ui.status(home);
        for (String step : new String[] {"java", "prerequisites", "download", "unzip", "createdb"}) {
            assertTrue(status.contains("install." + step + "=COMPLETED"), step + " in " + status);
        }
        assertTrue(status.contains("install.port=" + port), status);
        assertTrue(status.endsWith("install.startserver=COMPLETED\n"), status);
        assertEquals(1, Ui.historyCount(home, "Norlevex started successfully"));
        // Counted with Ui.all rather than found with Ui.button, which returns only the first
        // match, so a duplicated dashboard would fail here.
        assertEquals(1, Ui.all(frame, AbstractButton.class, b -> b.isShowing() && "OPEN IN BROWSER".equals(b.getText())).size());
        // The UPGRADE button may show only after the other checks, so it is waited for.
        Ui.waitUntil("the UPGRADE button", 10, () -> Ui.showing(frame, "UPGRADE"));
        assertEquals("UPGRADE", Ui.button(frame, "UPGRADE").getText());
    }
}

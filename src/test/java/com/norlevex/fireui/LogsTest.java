/*
 * Checks the three log viewers: server logs and fire logs from the LOGS screen, and installation
 * logs from the UPGRADE screen. Each button opens its own JFrame with its own title; the window
 * helper searches all windows for that title and reads the text once the loading placeholder is
 * gone. An extra fire log with an early date in its name is written before the window starts, and
 * its text must not appear.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class LogsTest extends StandInTest {

    /** The text of the log window with that title, once it shows some. */
    private static String window(String title) throws InterruptedException {
        // Captured inside the wait, so the returned text is the same snapshot that passed the
        // loading check.
        AtomicReference<String> text = new AtomicReference<>();
        Ui.waitUntil(title, 30, () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JFrame && window.isShowing() && title.equals(((JFrame) window).getTitle())
                        && !Ui.text((JFrame) window).contains("Loading installation logs...")) {
                    text.set(Ui.text((JFrame) window));
                    return true;
                }
            }
            return false;
        });
        return text.get();
    }

    @Test
    void logButtonsShowTheServerTheNewestFireAndTheInstallationLogs() throws Exception {
        serve(0);
        Ui.install(home);
        // A log file with an early date in its name beside the one the server writes; only the
        // server's current lines may be shown.
        Files.writeString(Ui.serverDir(home).resolve("log/fire_2020-01-01.log"), "an old fire log\n");
        JFrame frame = Ui.start();

        Ui.press(Ui.menu(frame, "LOGS"));
        Ui.waitUntil("VIEW SERVER LOGS", 10, () -> Ui.showing(frame, "VIEW SERVER LOGS"));
        Ui.click(Ui.button(frame, "VIEW SERVER LOGS"));
        assertTrue(window("FIRE SERVER LOGS").contains("Norlevex server started on port " + port));

        Ui.click(Ui.button(frame, "VIEW FIRE LOGS"));
        String fireLog = window("FIRE LOGS");
        assertTrue(fireLog.contains("INFO Norlevex server started on port " + port), fireLog);
        assertFalse(fireLog.contains("an old fire log"));

        Ui.press(Ui.menu(frame, "UPGRADE"));
        Ui.waitUntil("VIEW INSTALLATION LOGS", 10, () -> Ui.showing(frame, "VIEW INSTALLATION LOGS"));
        Ui.click(Ui.button(frame, "VIEW INSTALLATION LOGS"));
        String installationLogs = window("INSTALLATION LOGS");
        // Both headers must appear, along with lines under each, so the window shows the
        // installation log and the error log together.
        assertTrue(installationLogs.contains("========== INSTALLATION LOG =========="));
        assertTrue(installationLogs.contains("Started prerequisites check"));
        assertTrue(installationLogs.contains("Started Norlevex on port " + port));
        assertTrue(installationLogs.contains("========== INSTALLATION ERROR LOG =========="));
        assertTrue(installationLogs.contains("Norlevex server starting on port " + port), installationLogs);
    }
}

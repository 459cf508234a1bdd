/*
 * Drives the window's UPGRADE action end to end, using the fixtures StandInTest provides (serve,
 * home, port). The installScreen helper installs into home, starts the window again and opens the
 * install screen. Each test then clicks UPGRADE and answers the dialogs in the order they appear.
 * The first test checks the state between the move and the reinstall, then checks that the server
 * is healthy again. The second makes the move fail and checks that the old install stays and that
 * no dialog follows the error.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class UpgradeTest extends StandInTest {

    /** Installs, starts the window again and opens its install screen, where UPGRADE shows. */
    private JFrame installScreen() throws Exception {
        serve(0);
        Ui.install(home);
        JFrame frame = Ui.start();
        Ui.press(Ui.menu(frame, "UPGRADE"));
        // Waiting for a label that only the install screen shows keeps the tests' UPGRADE button
        // lookup from running before that screen is there.
        Ui.waitUntil("the install screen", 10, () -> Ui.showing(frame, "VIEW INSTALLATION LOGS"));
        return frame;
    }

    @Test
    void upgradeStopsTheServerBacksUpTheInstallAndInstallsAgain() throws Exception {
        JFrame frame = installScreen();

        Ui.click(Ui.button(frame, "UPGRADE"));
        assertTrue(Ui.answer("INFO", "OK", 30).contains("Are you sure you want to upgrade?"));
        // The move report is read, not answered, so the checks below run while it is still open,
        // before the install carries on; it is closed further down.
        String moved = Ui.text(Ui.dialog("INFO", 60));

        assertTrue(moved.contains("Moved existing install directory to " + Ui.fireDir(home) + File.separator + "BAK-"), moved);
        assertFalse(Ui.healthy(port));
        assertTrue(Ui.history(home).contains("Norlevex stopped successfully"));
        assertEquals("", Ui.status(home));
        assertEquals("", Ui.read(Ui.fireDir(home).resolve("fireinstallererror.log")));
        // Exactly one BAK- folder must exist in the fire folder, so the upgrade made a single
        // backup.
        File[] backups = Ui.fireDir(home).toFile().listFiles(f -> f.getName().startsWith("BAK-"));
        assertEquals(1, backups.length);
        assertTrue(new File(backups[0], Ui.MAIN_DIR + ".tgz").isFile());
        assertTrue(new File(backups[0], Ui.MAIN_DIR + "/run-fire-server.sh").isFile());
        assertFalse(Files.exists(Ui.serverDir(home)));

        // Closes the move report, then answers the install prompt with CONTINUE so the reinstall
        // runs.
        Ui.answer("INFO", "OK", 5);
        Ui.answer("INFO", "CONTINUE", 60);
        Ui.waitUntil("the server started again", 90, () -> Ui.status(home).contains("install.startserver=COMPLETED"));
        assertTrue(Ui.healthy(port));
        assertTrue(Files.exists(Ui.serverDir(home).resolve("run-fire-server.sh")));
    }

    @Test
    void anUpgradeThatCannotMoveTheInstallSaysSoAndInstallsNothingOverIt() throws Exception {
        JFrame frame = installScreen();
        // Backups of the coming two minutes already hold a non-empty folder of the server's name,
        // so moving the server folder into the new backup fails.
        long now = System.currentTimeMillis();
        // For example, a start at 10:00:00 creates BAK-…-10-00-00 through BAK-…-10-01-59, one name
        // per second.
        for (int second = 0; second < 120; second++) {
            String backup = "BAK-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(now + second * 1000L));
            Files.createDirectories(Ui.fireDir(home).resolve(backup).resolve(Ui.MAIN_DIR).resolve("kept"));
        }

        Ui.click(Ui.button(frame, "UPGRADE"));
        Ui.answer("INFO", "OK", 30);
        String error = Ui.answer("EXCEPTION", "OK", 60);

        assertTrue(error.contains(Ui.MAIN_DIR), error);
        // After the pause no dialog may still be showing, so the error ended the upgrade without a
        // further prompt; a failure prints the open dialog's text.
        Thread.sleep(3000);
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof JDialog && window.isShowing(), () -> Ui.text(window));
        }
        assertTrue(Files.exists(Ui.serverDir(home).resolve("run-fire-server.sh")));
    }
}

/*
 * End-to-end tests of the CHANGE PORT action on the UPGRADE screen, run through the Ui helpers
 * against a server installed in a fresh home. A valid port must stop the server, rewrite http.port
 * in the server's application.properties and install.port in the status file, then start the
 * server on the new port. An invalid entry must leave both files unchanged and start the server
 * again on its old port. Progress is measured by counting history-file lines before and after each
 * action.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class ChangePortTest extends StandInTest {

    /**
     * Installs with no download throttle, opens a new window and moves to the UPGRADE screen;
     * waiting for CHANGE PORT to show keeps the tests' first click from finding no button.
     */
    private JFrame installScreen() throws Exception {
        serve(0);
        Ui.install(home);
        JFrame frame = Ui.start();
        Ui.press(Ui.menu(frame, "UPGRADE"));
        Ui.waitUntil("CHANGE PORT", 10, () -> Ui.showing(frame, "CHANGE PORT"));
        return frame;
    }

    private String conf() {
        return Ui.read(Ui.serverDir(home).resolve("conf/application.properties"));
    }

    @Test
    void changePortStopsTheServerRewritesThePortAndStartsItThere() throws Exception {
        int newPort = Ui.freePort();
        JFrame frame = installScreen();
        // Baseline count of start lines, so the later comparison measures only the start that the
        // port change causes.
        long starts = Ui.historyCount(home, "Norlevex started successfully");

        Ui.click(Ui.button(frame, "CHANGE PORT"));
        // The confirmation must name the old port before anything is typed.
        assertTrue(Ui.answer("INFO", "CHANGE PORT NUMBER", 30).contains("It will stop the fire server running on port : " + port));
        Ui.type("Change Port", String.valueOf(newPort));
        // Up to 60 seconds for stop, rewrite and start; health on the new port shows the change
        // took effect.
        Ui.waitUntil("the server on the new port", 60, () -> Ui.healthy(newPort));

        assertFalse(Ui.healthy(port));
        // The line separator in the expected text pins the value to a whole line, so a port that
        // only begins with newPort's digits would fail.
        assertTrue(conf().contains("http.port=" + newPort + System.lineSeparator()));
        assertTrue(Ui.status(home).contains("install.port=" + newPort + System.lineSeparator()));
        // The old value must be gone entirely, not just followed by a newer line.
        assertFalse(Ui.status(home).contains("install.port=" + port));
        Ui.waitUntil("the start in the history", 10, () -> Ui.historyCount(home, "Norlevex started successfully") > starts);
        Ui.waitUntil("the menu enabled again", 10, () -> Ui.menu(frame, "UPGRADE").isEnabled());
        // Exactly one stop line in the whole history, so the change stopped the server once.
        assertEquals(1, Ui.historyCount(home, "Norlevex stopped successfully"));
        assertEquals(starts + 1, Ui.historyCount(home, "Norlevex started successfully"));
    }

    @Test
    void changePortRefusesAPortThatIsNoNumberOrOutOfRangeOrEmptyAndStartsTheServerAgain() throws Exception {
        JFrame frame = installScreen();
        String conf = conf();
        // Each case pairs an entry with the message it must draw: letters and the empty string
        // fail integer parsing, while 70000 parses but lies above 65535.
        String[][] refusals = {
            {"abc", "Please enter a valid integer for the port number."},
            {"70000", "Please enter a valid port number between 1 and 65535."},
            {"", "Please enter a valid integer for the port number."},
        };

        for (String[] refusal : refusals) {
            // Counted per case, since each refusal restarts the server and adds a start line.
            long starts = Ui.historyCount(home, "Norlevex started successfully");
            Ui.click(Ui.button(frame, "CHANGE PORT"));
            assertTrue(Ui.answer("INFO", "CHANGE PORT NUMBER", 30).contains("It will stop the fire server running on port : " + port));
            Ui.type("Change Port", refusal[0]);
            assertTrue(Ui.answer("Invalid Port Number", "OK", 30).contains(refusal[1]), refusal[0]);
            // Both a new start line and health on the old port are required, because health alone
            // could still hold from before the stop.
            Ui.waitUntil("the server started again on its port", 60,
                    () -> Ui.historyCount(home, "Norlevex started successfully") > starts && Ui.healthy(port));
            Ui.waitUntil("the menu enabled again", 10, () -> Ui.menu(frame, "UPGRADE").isEnabled());
            // The properties file read before the loop must be exactly the same after every
            // refusal.
            assertEquals(conf, conf());
            assertTrue(Ui.status(home).contains("install.port=" + port + System.lineSeparator()), refusal[0]);
        }
    }
}

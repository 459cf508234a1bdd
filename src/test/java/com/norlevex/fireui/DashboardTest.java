/*
 * Tests the dashboard's text and buttons for an installed server that is running and one that is
 * stopped, and the stop, start and restart actions on it. Each test installs through the window
 * into a fresh home, then opens a new window with Ui.start so the dashboard is built from the
 * current state. Server state is checked three ways: the /health answer on the port, the buttons
 * shown, and lines in the history and status files.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class DashboardTest extends StandInTest {

    @Test
    void dashboardShowsTheRunningInstallThenOnlyStartWhenTheServerIsDown() throws Exception {
        serve(0);
        Ui.install(home);

        JFrame frame = Ui.start();
        String text = Ui.text(frame);
        // Ui.text gathers every label, text area and table cell, so one string holds the whole
        // dashboard and also serves as the failure message.
        assertTrue(text.contains("Norlevex is currently installed in folder: " + home.resolve("fire")), text);
        assertTrue(text.contains("http://localhost:" + port + "/userLogin"), text);
        assertTrue(text.contains("Norlevex is running on port " + port), text);
        assertTrue(text.contains("H2 DB Location: " + home.resolve("firedb.mv.db")), text);
        assertTrue(Ui.showing(frame, "OPEN IN BROWSER"));
        assertTrue(Ui.showing(frame, "RESTART NORLEVEX"));
        assertTrue(Ui.showing(frame, "STOP NORLEVEX"));

        // The server is stopped from outside the window, and a new window is opened so its
        // dashboard is built for the stopped state.
        Ui.stopServer(home);
        JFrame stopped = Ui.start();
        assertTrue(Ui.showing(stopped, "START NORLEVEX"));
        assertFalse(Ui.showing(stopped, "STOP NORLEVEX"));
        assertFalse(Ui.showing(stopped, "OPEN IN BROWSER"));
        assertFalse(Ui.showing(stopped, "INSTALL NORLEVEX"));
    }

    @Test
    void stopNorlevexStopsTheServerAlsoWhenItsScriptsTakeLong() throws Exception {
        serve(0);
        Ui.install(home);
        // Replaces run-fire.sh with a script that only sleeps six seconds, so the stop must still
        // finish with that slow script inside the 30 seconds waited for below.
        Files.writeString(Ui.serverDir(home).resolve("run-fire.sh"), "#!/bin/sh\nsleep 6\n");
        JFrame frame = Ui.start();

        Ui.click(Ui.button(frame, "STOP NORLEVEX"));

        Ui.waitUntil("START NORLEVEX", 30, () -> Ui.showing(frame, "START NORLEVEX"));
        assertFalse(Ui.healthy(port));
        // Polled rather than asserted, because the history line may be written after the buttons
        // switch.
        Ui.waitUntil("the stop in the history", 10, () -> Ui.history(home).contains("Norlevex stopped successfully"));
        assertFalse(Ui.showing(frame, "STOP NORLEVEX"));
    }

    @Test
    void startNorlevexStartsTheStoppedServerAndRestartRestartsIt() throws Exception {
        serve(0);
        Ui.install(home);
        Ui.stopServer(home);
        JFrame frame = Ui.start();

        Ui.click(Ui.button(frame, "START NORLEVEX"));
        // The start first shows an INFO dialog, which is answered with CONTINUE.
        Ui.answer("INFO", "CONTINUE", 30);
        Ui.waitUntil("RESTART NORLEVEX", 60, () -> Ui.showing(frame, "RESTART NORLEVEX"));
        assertTrue(Ui.healthy(port));
        assertTrue(Ui.showing(frame, "STOP NORLEVEX"));
        // endsWith checks that the completed start is the status file's last line, which is the
        // line that wins when keys repeat.
        Ui.waitUntil("the start in the status file", 10, () -> Ui.status(home).endsWith("install.startserver=COMPLETED\n"));

        // Read before the restart so that the new process can be told apart from the old one.
        String pid = Ui.read(Ui.serverDir(home).resolve("fire-server.pid"));
        Ui.click(Ui.button(frame, "RESTART NORLEVEX"));
        assertTrue(Ui.answer("INFO", "KILL", 30).contains("Multiple instances of norlevex are running."));
        Ui.waitUntil("the restart in the history", 60, () -> Ui.history(home).contains("Norlevex restarted successfully"));
        assertTrue(Ui.healthy(port));
        assertNotEquals(pid, Ui.read(Ui.serverDir(home).resolve("fire-server.pid")));
        // Two start lines, from the install and from the START click; the restart's own line
        // begins differently, so the prefix match in historyCount keeps it out of this count.
        assertEquals(2, Ui.historyCount(home, "Norlevex started successfully"));
        assertEquals(1, Ui.historyCount(home, "Norlevex restarted successfully"));
    }

    @Test
    void startWithoutFiredbCreatesItThenStartsTheServer() throws Exception {
        serve(0);
        Ui.install(home);
        Ui.stopServer(home);
        // Deleting the H2 file makes the start take its create-database path first.
        Files.delete(home.resolve("firedb.mv.db"));
        JFrame frame = Ui.start();

        Ui.click(Ui.button(frame, "START NORLEVEX"));

        // Two INFO dialogs come in turn, one before and one after the database is created, each
        // answered with OK; the file is checked right after the second.
        assertTrue(Ui.answer("INFO", "OK", 30).contains("firedb does not exist, creating it..."));
        assertTrue(Ui.answer("INFO", "OK", 30).contains("Successfully created firedb..Starting Server"));
        assertTrue(Files.exists(home.resolve("firedb.mv.db")));
        Ui.answer("INFO", "CONTINUE", 30);
        Ui.waitUntil("the server", 60, () -> Ui.healthy(port));
        Ui.waitUntil("RESTART NORLEVEX", 30, () -> Ui.showing(frame, "RESTART NORLEVEX"));
    }
}

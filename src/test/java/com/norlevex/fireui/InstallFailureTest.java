/*
 * Tests how the install reports a failing database-creation script and a server that fails to
 * start or never answers. Each test copies the server folder, overwrites one of its shell scripts,
 * serves the copy from the download site with no throttle and presses START INSTALL. The checks
 * cover the error dialog's text, the FAILED value written for the step in the status file, and the
 * RETRY button shown afterwards.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** A failing database script or server start: the error lines the installer picks out and shows. */
class InstallFailureTest extends StandInTest {

    /** Serves a server folder whose script is replaced, then presses START INSTALL. */
    private JFrame installWith(String script, String content) throws Exception {
        // A new home is made here rather than through serve, because the server folder must be
        // edited before the download site starts serving it.
        home = Ui.newHome();
        Path folder = Ui.serverFolder(port);
        // The shebang line is added here so each content string holds only the script body.
        Files.writeString(folder.resolve(script), "#!/bin/sh\n" + content);
        site = Ui.site(folder, 0);
        return Ui.startInstall();
    }

    @Test
    void aFailedDatabaseScriptShowsItsFirstErrorLine() throws Exception {
        // The script prints a plain line, an exception line and a stack frame, then exits 1; only
        // the exception line may reach the dialog.
        JFrame frame = installWith("create-h2-db.sh", "echo 'Creating the H2 database'\n"
                + "echo 'Exception in thread \"main\" org.h2.jdbc.JdbcSQLException: broken'\n"
                + "echo '    at org.h2.Driver.connect(Driver.java:59)'\nexit 1\n");

        String error = Ui.answer("ERROR", "OK", 60);

        assertTrue(error.contains("Exception in thread \"main\" org.h2.jdbc.JdbcSQLException: broken"), error);
        assertFalse(error.contains("Creating the H2 database"));
        assertFalse(error.contains("Driver.connect"));
        Ui.waitUntil("the failure in the status file", 10, () -> Ui.status(home).contains("install.createdb=FAILED"));
        assertTrue(Ui.showing(frame, "RETRY"));
    }

    @Test
    void aServerThatDoesNotStartShowsItsLogErrorLines() throws Exception {
        // Of the three ERROR lines, two follow server log formats, one with a full date and one
        // with a time and |-ERROR; the third has no timestamp and must be left out.
        JFrame frame = installWith("run-fire-server.sh", "echo 'Norlevex server starting'\n"
                + "echo '2026-01-01 10:00:00,123 \"main\" ERROR Port already in use'\n"
                + "echo 'an ERROR line in no server log format'\n"
                + "echo '10:00:00,124 |-ERROR Could not start'\nexit 1\n");
        // CONTINUE answers the dialog shown before the server start; the error may then take up to
        // 120 seconds.
        Ui.answer("INFO", "CONTINUE", 60);

        String error = Ui.answer("ERROR", "OK", 120);

        assertTrue(error.contains("2026-01-01 10:00:00,123 \"main\" ERROR Port already in use"), error);
        assertTrue(error.contains("10:00:00,124 |-ERROR Could not start"), error);
        assertFalse(error.contains("an ERROR line in no server log format"));
        Ui.waitUntil("the failure in the status file", 10, () -> Ui.status(home).contains("install.startserver=FAILED"));
        // FAILED must be the last line, so no later line marks the start as completed.
        assertTrue(Ui.status(home).endsWith("install.startserver=FAILED\n"), Ui.status(home));
        assertTrue(Ui.showing(frame, "RETRY"));
    }

    @Test
    void aDatabaseScriptThatFailsWithoutAnErrorLineIsStillReported() throws Exception {
        // With no error line printed, the dialog must still report the exit code, here 3.
        JFrame frame = installWith("create-h2-db.sh", "echo 'Creating the H2 database'\nexit 3\n");

        assertTrue(Ui.answer("ERROR", "OK", 60).contains("Failed to create H2 DB. The script exited with code 3"));
        Ui.waitUntil("the failure in the status file", 10, () -> Ui.status(home).contains("install.createdb=FAILED"));
        assertTrue(Ui.showing(frame, "RETRY"));
    }

    @Test
    void aServerThatNeverAnswersIsReportedAsNotStarted() throws Exception {
        // Unless called with stop, the script keeps running for 90 seconds and never serves
        // /health; the stop call made after each test still returns at once.
        JFrame frame = installWith("run-fire-server.sh", "echo 'Norlevex server starting'\n[ \"$1\" = stop ] || exec sleep 90\n");
        Ui.answer("INFO", "CONTINUE", 60);

        // The timeout error must name the port the server was given.
        assertTrue(Ui.answer("ERROR", "OK", 120).contains("Norlevex did not answer on port " + port));
        Ui.waitUntil("the failure in the status file", 10, () -> Ui.status(home).contains("install.startserver=FAILED"));
        assertTrue(Ui.showing(frame, "RETRY"));
    }
}

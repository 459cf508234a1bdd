/*
 * Checks the HISTORY screen: it lists the history file's key=timestamp lines newest first, as
 * timestamp and event columns, and keeps repeated events. It also checks that a second press of
 * HISTORY builds a new table and that moving to LOGS leaves no table showing. No server or
 * download site is needed, so the class does not extend the shared base test.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class HistoryTest {

    @Test
    void historyListsTheEventsNewestFirstWithRepeatsKept() throws Exception {
        Path home = Ui.newHome();
        // Only the history file is written; the test creates no status file.
        Files.createDirectories(Ui.fireDir(home));
        // Keys repeat on purpose, so a reader that kept only one value per key would show fewer
        // than five rows.
        Files.writeString(Ui.fireDir(home).resolve("firehistory_status.txt"),
                "Norlevex started successfully=2026-01-01 10:00:00\n"
                + "Norlevex stopped successfully=2026-01-01 11:00:00\n"
                + "Norlevex started successfully=2026-01-01 12:00:00\n"
                + "Norlevex stopped successfully=2026-01-01 13:00:00\n"
                + "Norlevex started successfully=2026-01-01 14:00:00\n");
        JFrame frame = Ui.start();

        Ui.press(Ui.menu(frame, "HISTORY"));
        // Only showing tables count, since Ui.all also finds components of screens that are built
        // but hidden.
        Ui.waitUntil("the history table", 10, () -> !Ui.all(frame, JTable.class, t -> t.isShowing()).isEmpty());

        JTable table = Ui.all(frame, JTable.class, t -> t.isShowing()).get(0);
        assertEquals(5, table.getRowCount());
        String[][] expected = {
            {"2026-01-01 14:00:00", "Norlevex started successfully"},
            {"2026-01-01 13:00:00", "Norlevex stopped successfully"},
            {"2026-01-01 12:00:00", "Norlevex started successfully"},
            {"2026-01-01 11:00:00", "Norlevex stopped successfully"},
            {"2026-01-01 10:00:00", "Norlevex started successfully"},
        };
        for (int row = 0; row < expected.length; row++) {
            assertEquals(expected[row][0], table.getValueAt(row, 0));
            assertEquals(expected[row][1], table.getValueAt(row, 1));
        }

        Ui.press(Ui.menu(frame, "HISTORY"));
        // t != table requires a different table object, so the second press must rebuild the
        // screen instead of reusing the old one.
        Ui.waitUntil("a new history table", 10, () -> !Ui.all(frame, JTable.class, t -> t.isShowing() && t != table).isEmpty());
        Ui.press(Ui.menu(frame, "LOGS"));
        Ui.waitUntil("the logs screen", 10, () -> Ui.showing(frame, "VIEW SERVER LOGS"));
        // No table may still be showing once the LOGS screen replaces the history screen.
        assertEquals(0, Ui.all(frame, JTable.class, t -> t.isShowing()).size());
    }
}

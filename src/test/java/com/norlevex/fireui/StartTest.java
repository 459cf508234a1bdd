/*
 * Starts the window in an empty home: the dashboard reports no install, offers the install button,
 * and the status file exists under fire afterwards.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void firstStartShowsTheDashboardOfAnUninstalledSystem() throws Exception {
        Path home = Ui.newHome();

        JFrame frame = Ui.start();

        assertTrue(Ui.text(frame).contains("Norlevex is currently not Installed on your system"));
        assertTrue(Ui.showing(frame, "INSTALL NORLEVEX"));
        assertTrue(Files.isRegularFile(home.resolve("fire/fireinstaller_status.txt")));
    }
}

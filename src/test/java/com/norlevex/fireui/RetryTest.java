package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class RetryTest extends StandInTest {

    @Test
    void aFailedDownloadOffersRetryWhichCompletesTheInstall() throws Exception {
        home = Ui.newHome();
        JFrame frame = Ui.start();
        Ui.press(Ui.menu(frame, "INSTALL"));
        Ui.waitUntil("START INSTALL", 10, () -> Ui.showing(frame, "START INSTALL"));

        Ui.click(Ui.button(frame, "START INSTALL"));
        assertTrue(Ui.answer("EXCEPTION", "OK", 30).contains("Connection refused"));
        Ui.waitUntil("RETRY", 10, () -> Ui.showing(frame, "RETRY"));
        assertFalse(Ui.status(home).contains("install.download=COMPLETED"));

        site = Ui.site(Ui.serverFolder(port), 0);
        Ui.click(Ui.button(frame, "RETRY"));
        Ui.answer("INFO", "CONTINUE", 60);
        Ui.waitUntil("the server started", 90, () -> Ui.status(home).contains("install.startserver=COMPLETED"));
        assertTrue(Ui.status(home).contains("install.download=COMPLETED"));
        assertTrue(Ui.healthy(port));
    }
}

/*
 * Tests the RETRY path after a failed download: once with no download site running, and once with
 * the site stopped partway through a throttled download. In both cases a site is then started on
 * the same port, and RETRY must finish the install. The second test also checks that the retry
 * resumes with a Range request from the size reached before the cut.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class RetryTest extends StandInTest {

    @Test
    void aFailedDownloadOffersRetryWhichCompletesTheInstall() throws Exception {
        // No site is started, so the first request finds nothing listening on SITE_PORT.
        home = Ui.newHome();
        JFrame frame = Ui.startInstall();

        assertTrue(Ui.answer("EXCEPTION", "OK", 30).contains("Connection refused"));
        Ui.waitUntil("RETRY", 10, () -> Ui.showing(frame, "RETRY"));
        assertFalse(Ui.status(home).contains("install.download=COMPLETED"));

        // A site is started on the same SITE_PORT, which the download URL property set at class
        // load points to.
        site = Ui.site(Ui.serverFolder(port), 0);
        Ui.click(Ui.button(frame, "RETRY"));
        Ui.answer("INFO", "CONTINUE", 60);
        Ui.waitUntil("the server started", 90, () -> Ui.status(home).contains("install.startserver=COMPLETED"));
        assertTrue(Ui.status(home).contains("install.download=COMPLETED"));
        assertTrue(Ui.healthy(port));
    }

    @Test
    void aDownloadCutOffMidwayIsReportedAndRetryResumesIt() throws Exception {
        home = Ui.newHome();
        Path folder = Ui.serverFolder(port);
        site = Ui.site(folder, 4000);
        JFrame frame = Ui.startInstall();
        Path archive = Ui.fireDir(home).resolve(Ui.MAIN_DIR + ".tgz");
        Ui.waitUntil("part of the archive", 30, () -> archive.toFile().length() > 0);

        Ui.stopSite(site);
        assertTrue(Ui.answer("ERROR", "OK", 30).contains("Download failed. Please try again."));
        Ui.waitUntil("RETRY", 10, () -> Ui.showing(frame, "RETRY"));
        // Read once RETRY shows, as the size the resumed request must start from.
        long cut = archive.toFile().length();

        site = Ui.site(folder, 0);
        Ui.click(Ui.button(frame, "RETRY"));
        Ui.answer("INFO", "CONTINUE", 60);
        Ui.waitUntil("the server started", 90, () -> Ui.status(home).contains("install.startserver=COMPLETED"));
        // The resumed request must start at exactly the size left by the cut.
        assertTrue(Ui.read(Ui.siteLog).contains("Range: bytes=" + cut + "-"), Ui.read(Ui.siteLog));
        assertTrue(Ui.healthy(port));
    }
}

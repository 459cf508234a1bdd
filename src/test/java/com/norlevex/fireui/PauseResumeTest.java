/*
 * Tests pausing and resuming the download. The first test throttles the download site, pauses from
 * the progress icon, checks the file stops growing, resumes, and reads the site's request log for
 * a Range request from the paused size. The second test calls Downloader directly into an empty
 * folder, with a listener that records its start, completion and failure callbacks.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class PauseResumeTest extends StandInTest {

    /**
     * The pause and play controls are labels told apart only by their tooltip; get(0) throws when
     * no label carries it.
     */
    private static JLabel icon(JFrame frame, String tip) {
        return Ui.all(frame, JLabel.class, l -> tip.equals(l.getToolTipText())).get(0);
    }

    @Test
    void aPausedDownloadResumesWithARangeRequestAndTheInstallGoesOn() throws Exception {
        // 4000 ms per kilobyte keeps the download slow enough to pause it before it ends.
        serve(4000);
        JFrame frame = Ui.startInstall();
        Path archive = Ui.fireDir(home).resolve(Ui.MAIN_DIR + ".tgz");
        Ui.waitUntil("part of the archive", 30, () -> archive.toFile().length() > 0);

        Ui.click(icon(frame, "Pause Download"));
        Ui.waitUntil("the play icon", 10, () -> icon(frame, "Start Download").isShowing());
        // Two readings one second apart after the icon switches: a write still in progress may
        // land before the first reading, but the file must not grow between them.
        Thread.sleep(1000);
        long paused = archive.toFile().length();
        Thread.sleep(1000);
        assertTrue(paused == archive.toFile().length(), "the download goes on after the pause");
        Ui.click(icon(frame, "Start Download"));

        Ui.answer("INFO", "CONTINUE", 60);
        Ui.waitUntil("the server started", 90, () -> Ui.status(home).contains("install.startserver=COMPLETED"));
        String log = Ui.read(Ui.siteLog);
        // The resumed request must start at exactly the paused length, and the log must also name
        // the archive's final size.
        assertTrue(log.contains("Range: bytes=" + paused + "-"), log);
        assertTrue(log.contains("(" + Files.size(archive) + " bytes)"), log);
        // Exactly two GET lines, the first download and the resume, so nothing restarted the
        // download from zero.
        assertEquals(2, log.lines().filter(line -> line.startsWith("GET ")).count(), log);
        assertTrue(paused < Files.size(archive));
        assertTrue(Ui.healthy(port));
    }

    @Test
    void aFirstDownloadIntoAnEmptyFolderReportsItsSizeAndCompletes() throws Exception {
        serve(0);
        Path folder = Files.createTempDirectory("empty-save-dir");
        List<String> calls = new ArrayList<>();
        Downloader downloader = Downloader.getInstance();
        downloader.setListener(new Downloader.DownloadListener() {
            public void onStart(long totalLength) {
                calls.add("start " + totalLength);
            }

            public void onProgress(long currentBytes, long totalBytes) {
            }

            public int onCompleted(String status, String savePath) {
                calls.add(status + " " + savePath);
                return 0;
            }

            public int onStop(String status) {
                return 0;
            }

            public void onDownloadFailed(String message) {
                calls.add(message);
            }

            public void onZipExtractionStart() {
            }
        });
        downloader.setSkipDownload(true);

        downloader.downloadFile(folder.toString());

        Path archive = folder.resolve(Ui.MAIN_DIR + ".tgz");
        // onStart must report the final size of the saved archive and onCompleted must come once
        // with status completed and that path; any failure message would add a third entry.
        assertEquals(List.of("start " + Files.size(archive), "completed " + archive), calls);
    }
}

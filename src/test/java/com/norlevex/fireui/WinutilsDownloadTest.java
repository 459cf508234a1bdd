/*
 * Runs WinutilsDownload's main in a separate JVM twice. The first run happens while a download
 * site serves winutils.exe, and the test checks the reported path and the saved bytes. The second
 * run happens after that site has been stopped, and the test checks that the refused connection is
 * reported.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class WinutilsDownloadTest {

    /** Runs WinutilsDownload.main as the command line does, with HOMEDRIVE in the folder. */
    private static String run(Path drive) throws Exception {
        Path out = Files.createTempFile("winutils", ".out");
        // The child JVM reuses the test classpath and gets the download URL this test run was
        // given. Stderr is merged into the same output file, so the error text of a failed
        // download is read too.
        ProcessBuilder command = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dwinutils.download.url=" + System.getProperty("winutils.download.url"),
                WinutilsDownload.class.getName()).redirectErrorStream(true).redirectOutput(out.toFile());
        command.environment().put("HOMEDRIVE", drive.toString());
        command.start().waitFor();
        return Files.readString(out);
    }

    @Test
    void winutilsIsSavedUnderHadoopBinAndAFailureIsReported() throws Exception {
        Path drive = Files.createTempDirectory("drive").resolve("C");
        Path saved = Paths.get(drive + "\\hadoop\\bin", "winutils.exe");
        Process site = Ui.site(Ui.serverFolder(Ui.freePort()), 0);
        String output;
        try {
            output = run(drive);
        } finally {
            // Stopping the site here leaves nothing listening, which the second run relies on to
            // get "Connection refused".
            Ui.stopSite(site);
        }
        assertTrue(output.contains("Downloaded winutils successfully in path " + saved), output);
        assertEquals("winutils.exe placeholder from the download-site stand-in\n", Files.readString(saved));

        // A fresh drive D keeps the file saved by the first run from counting.
        String failed = run(Files.createTempDirectory("drive").resolve("D"));
        assertTrue(failed.contains("Connection refused"), failed);
    }
}

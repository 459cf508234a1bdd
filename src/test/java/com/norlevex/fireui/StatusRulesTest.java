/*
 * Checks the rules the screens take from the status file, and the H2 size display, each in a fresh
 * home whose status file is written by hand. Repeated keys resolve to their last line, empty
 * values are ignored, and on start the file is cut back to just before the step whose download
 * archive or unpacked folder is missing. The last two tests cover size formatting in KB, MB and GB
 * and the whole-megabyte conversion.
 */
package com.norlevex.fireui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import com.norlevex.fireui.utils.DataTypeConverter;

/** The rules the screens rest on: reading the status file, cutting it back, and the sizes shown. */
class StatusRulesTest {

    /**
     * Writes the status text exactly as given, so each test controls its line endings.
     */
    private static Path home(String status) throws Exception {
        Path home = Ui.newHome();
        Files.createDirectories(Ui.fireDir(home));
        Files.writeString(Ui.fireDir(home).resolve("fireinstaller_status.txt"), status);
        return home;
    }

    private static String lines(String... lines) {
        // Uses the platform separator, because the rewritten status file is compared as a whole
        // string with it.
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }

    @Test
    void theLastLineOfAKeyWinsAndEmptyValuesAreSkipped() throws Exception {
        // 2222 follows 1111 and COMPLETED follows FAILED, so the last-line rule shows neither
        // failure; createdb is empty and must not count as failed.
        home("install.port=1111\ninstall.createdb=\ninstall.startserver=FAILED\ninstall.port=2222\ninstall.startserver=COMPLETED\n");

        JFrame frame = Ui.start();
        Ui.press(Ui.menu(frame, "UPGRADE"));
        Ui.waitUntil("the install screen", 10, () -> Ui.showing(frame, "VIEW INSTALLATION LOGS"));

        String text = Ui.text(frame);
        assertTrue(text.contains("Started Norlevex on port 2222"), text);
        assertFalse(text.contains("Failed to start server"));
        assertFalse(text.contains("Failed to create db"));
    }

    @Test
    void theStatusFileIsCutBackToTheStepWhoseArchiveOrFolderIsMissing() throws Exception {
        Path noArchive = home(lines("install.java=COMPLETED", "install.prerequisites=COMPLETED", "install.folder=/f",
                "install.date=01 January 2026", "install.download=FAILED", "install.download=COMPLETED",
                "install.unzip=COMPLETED"));
        JFrame frame = Ui.start();
        assertEquals(lines("install.java=COMPLETED", "install.prerequisites=COMPLETED", "install.folder=/f",
                "install.date=01 January 2026"), Ui.status(noArchive));
        // With the download lines cut away, the INSTALL screen offers RETRY.
        Ui.press(Ui.menu(frame, "INSTALL"));
        Ui.waitUntil("RETRY", 10, () -> Ui.showing(frame, "RETRY"));

        Path noFolder = home(lines("install.java=COMPLETED", "install.prerequisites=COMPLETED",
                "install.download=COMPLETED", "install.unzip=FAILED", "install.unzip=COMPLETED", "install.createdb=COMPLETED"));
        // An empty archive file satisfies the archive check, so here the missing folder cuts the
        // file back before unzip, removing unzip and createdb.
        Files.createFile(Ui.fireDir(noFolder).resolve(Ui.MAIN_DIR + ".tgz"));
        Ui.start();
        assertEquals(lines("install.java=COMPLETED", "install.prerequisites=COMPLETED", "install.download=COMPLETED"),
                Ui.status(noFolder));
    }

    @Test
    void theH2SizeIsShownInKilobytesMegabytesAndGigabytes() throws Exception {
        // 1536 bytes is 1.5 KB, and 5 MiB and 1 GiB give the MB and GB lines, all shown with two
        // decimals.
        long[] sizes = {1536, 5 * 1024 * 1024, 1024L * 1024 * 1024};
        String[] shown = {"H2 DB Size: 1.50 KB", "H2 DB Size: 5.00 MB", "H2 DB Size: 1.00 GB"};
        for (int i = 0; i < sizes.length; i++) {
            Path home = home("install.createdb=COMPLETED\n");
            try (RandomAccessFile db = new RandomAccessFile(home.resolve("firedb.mv.db").toFile(), "rw")) {
                db.setLength(sizes[i]);
            }
            String text = Ui.text(Ui.start());
            assertTrue(text.contains(shown[i]), text);
        }
    }

    @Test
    void bytesAreCountedInWholeMegabytes() {
        // 1048575 is one byte short of 1 MiB and gives 0, while 1572864 is 1.5 MiB and gives 1, so
        // fractions are dropped.
        assertEquals(0, DataTypeConverter.fromBytesToMB(0));
        assertEquals(0, DataTypeConverter.fromBytesToMB(1048575));
        assertEquals(1, DataTypeConverter.fromBytesToMB(1572864));
        assertEquals(300, DataTypeConverter.fromBytesToMB(300L * 1024 * 1024));
    }
}

package com.norlevex.fireui;
import com.kitfox.svg.app.beans.SVGIcon;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {

    /**
     * Style 0 is Font.PLAIN and style 1 is Font.BOLD, so finished steps look bold and pending ones
     * look plain.
     */
    private static Font infoFont = new Font("Roboto", 0, 12);
    private static Font installChangeFont = new Font("Roboto", 1, 13);
    private JButton dashboardMenuBtn;
    private JButton installMenuButton;
    private JButton installStartSparkBtn;
    private JButton retryStartSparkBtn;
    private JTextArea upperTextArea;
    private JLabel checkingPreIconLbl;
    private JLabel checkingPreLbl2;
    private JLabel javaManualLabel;
    private JLabel checkJavaEmptyLabel;
    private JLabel downloadIconLbl;
    private JLabel downloadLbl2;
    private JLabel downloadPlayIconLbl;
    private JLabel downloadPauseIconLbl;
    private JSeparator seperator1;
    private JSeparator seperator2;
    private JSeparator seperator3;
    private JSeparator seperator4 ;
    private JLabel unzipIconLbl;
    private JLabel unzipLbl2;
    private JLabel createDbIconLbl;
    private JLabel createDbLbl2;
    private JLabel startNorlevexIconLbl;
    private JLabel startNorlevexLbl2;
    private JLabel startPreRequesitesLbl;
    private JLabel installationJavaVersionLbl;
    private JLabel availableJavaVersionsLbl;
    private JLabel donePreRequesitesLbl;
    private JLabel downloadStartLbl;
    private JLabel downloadFinishLbl;
    private JLabel unzipStartLbl;
    private JLabel unzipFinishedLbl;
    private JLabel createDbStartLbl;
    private JLabel createDbFinishedLbl;
    private JLabel startingNorlevexLbl;
    private JLabel startedNorlevexLbl;
    private JProgressBar progressBar;
    private JButton openBrowseBbtn;
    private JLabel changePortLbl1;
    private JLabel changePortLbl2;
    private JLabel changePortLbl3;
    private JButton changePortBtn;
    private JButton logsMenuButton;
    private JButton historyMenuButton;

    private Installer installer = Installer.getInstance();
    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
    /**
     * Insertion order matters: checkStatus walks these entries in order, so "install.port" must
     * come before "install.startserver" for the start labels to show that port.
     */
    private Map<String, String> statusFileInfo = new LinkedHashMap< String, String>();
    private FileWriter fw = null;

    private Color lightBlueColor = new Color(1, 0, 80);
    private Color darkBlueColor = new Color(20, 77, 138);
    private Dimension buttonSm = new Dimension(145, 27);
    /**
     * These step flags are not reset at the start of checkStatus, so a step with no entry in the
     * status file keeps its value from an earlier call.
     */
    private boolean isPrerequisitesChecked = false;
    private boolean isJavaInstalled = false;
    private boolean isWinutilsInstalled = false;
    private boolean isDownloaded = false;
    private boolean isUnziped = false;
    private boolean isCreatedDb = false;
    private boolean isStartedNorlevex = false;

    private boolean hasZipFile = false;
    private boolean hasDownloadedFile = false;
    private boolean hasFolderNameAndDate =false;

    private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);
    private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20, 20);
    private SVGIcon installIcon = loadSvgIcon("/images/installSoftware.svg", 20, 20 );
    private Thread installThread;
    /**
     * Stays "8080" until an "install.port" entry is read, and keeps the last value read across
     * calls.
     */
    private String port = "8080";

    /**
     * This function reads the status file from the install folder and updates the Installer panel
     */
    public void checkStatus() {

        upgradeChanges();

        // Start from the install wording; a completed "install.createdb" or "install.startserver"
        // entry switches both buttons to UPGRADE below.
        installMenuButton.setText("  INSTALL     ");
        installStartSparkBtn.setText("START INSTALL");

        // Nothing else in this method sets these, so only checkInstalledDirFileList can set them
        // to true before the status entries are read.
        hasZipFile = false;
        hasDownloadedFile = false;
        hasFolderNameAndDate =false;
        // These stay null when the file has no Java or winutils entry, and then neither branch of
        // the check after the loop runs.
        String hasJavaInstalled = null, hasWinutilsInstalled = null;

        checkInstalledDirFileList();

        File statusFile = checkerInstance.getFireInstallerStatusFile();

        getStatusFileData(statusFile);

        String upperTextData = "";
        // set once a step entry is found while trimming the status file; stops the scan
        String shouldBreak = "";

        for (Map.Entry<String, String> entry : statusFileInfo.entrySet()) {
            String k = entry.getKey(); String v = entry.getValue();
            if(k.equals("install.folder")) {
                hasFolderNameAndDate = true;
                // The folder line starts the text, and the date is appended to it. The text area
                // only changes when "install.date" is read, so a folder with no date entry is
                // never shown.
                upperTextData = " Installation Folder : " + v;
            }else if(k.equals("install.date")) {
                hasFolderNameAndDate = true;
                upperTextData += " \n Installation Date : " + v;
                upperTextArea.setBorder(new LineBorder(lightBlueColor, 2));
                upperTextArea.setText(upperTextData);
            } else if(k.equals("install.prerequisites")) {
                checkingPreLbl2.setForeground(darkBlueColor); checkingPreLbl2.setFont(installChangeFont);
                startPreRequesitesLbl.setFont(installChangeFont);
                // Hides both buttons for now. Later entries, and the checks after the loop, can
                // make them visible again.
                if(v.equals("COMPLETED")) {
                    isPrerequisitesChecked = true;
                    installStartSparkBtn.setVisible(false);
                    retryStartSparkBtn.setVisible(false);
                    donePreRequesitesLbl.setFont(installChangeFont);
                    checkingPreIconLbl.setIcon(finishImage); checkingPreIconLbl.setVisible(true);
                    seperator1.setVisible(true);
                }else {
                    isPrerequisitesChecked = false;
                    retryStartSparkBtn.setVisible(true);
                    donePreRequesitesLbl.setText("Prerequisites check failed");
                    donePreRequesitesLbl.setForeground(Color.RED);
                    checkingPreIconLbl.setIcon(errorImage);
                    checkingPreIconLbl.setVisible(true);
                }
            } else if(k.equals("install.java")) {
                if(v.equals("COMPLETED")) {
                    hasJavaInstalled = "true";
                    isJavaInstalled = true;
                    availableJavaVersionsLbl.setText("Available Java Versions : " + checkerInstance.getAvailableJavaVersions());
                    availableJavaVersionsLbl.setForeground(Color.DARK_GRAY);
                    availableJavaVersionsLbl.setFont(installChangeFont);
                    startPreRequesitesLbl.setText("Checking Java 17 : Check passed");
                    startPreRequesitesLbl.setForeground(Color.DARK_GRAY);
                    startPreRequesitesLbl.setFont(installChangeFont);
                    checkJavaEmptyLabel.setVisible(false);
                    javaManualLabel.setVisible(false);
                    installationJavaVersionLbl.setText("Using Java Version : " + checkerInstance.getJavaHomeDir());
                    installationJavaVersionLbl.setForeground(Color.DARK_GRAY);
                    installationJavaVersionLbl.setFont(installChangeFont);
                    seperator1.setVisible(true);
                } else {
                    hasJavaInstalled = "false";
                    isJavaInstalled = false;
                    startPreRequesitesLbl.setText("Checking Java 17 : Check failed Install Java 17");
                    startPreRequesitesLbl.setFont(infoFont);
                    startPreRequesitesLbl.setForeground(Color.RED);
                    checkJavaEmptyLabel.setVisible(true);
                    javaManualLabel.setVisible(true);
                }
            } else if(k.equals("install.winutils")) {
                if(v.equals("COMPLETED")) {
                    hasWinutilsInstalled = "true";
                    isWinutilsInstalled = true;
                    donePreRequesitesLbl.setText("Checking Winutils : Downloaded winutils.exe in " + checkerInstance.getWinutilsPath());
                    donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
                    donePreRequesitesLbl.setFont(installChangeFont);
                    seperator1.setVisible(true);
                } else {
                    hasWinutilsInstalled = "false";
                    isWinutilsInstalled = false;
                    donePreRequesitesLbl.setText("Checking Winutils : Failed to install");
                    donePreRequesitesLbl.setForeground(Color.RED);
                    donePreRequesitesLbl.setFont(infoFont);
                }
            } else if(k.equals("install.download")) {
                // The status file says a download happened, but the downloaded file is not
                // present. In that case the file is cut back to before that step, and the retry
                // button is shown.
                if(hasDownloadedFile) {
                    downloadLbl2.setForeground(darkBlueColor); downloadLbl2.setFont(installChangeFont);
                    downloadStartLbl.setFont(installChangeFont);
                    downloadFinishLbl.setVisible(true);
                    progressBar.setVisible(false);
                    downloadPlayIconLbl.setVisible(false);
                    downloadPauseIconLbl.setVisible(false);

                    if(v.equals("COMPLETED")) {
                        isDownloaded = true;
                        downloadFinishLbl.setFont(installChangeFont);
                        downloadIconLbl.setIcon(finishImage); downloadIconLbl.setVisible(true);
                        downloadStartLbl.setText("Downloading Norlevex in " + checkerInstance.getInstallDirectory().getPath());
                        downloadStartLbl.setForeground(Color.DARK_GRAY);
                        downloadStartLbl.setFont(installChangeFont);
                        downloadFinishLbl.setText("Finished downloading Norlevex");
                        downloadFinishLbl.setForeground(Color.DARK_GRAY);
                        downloadFinishLbl.setFont(installChangeFont);
                        seperator2.setVisible(true);
                    } else {
                        isDownloaded = false;
                        retryStartSparkBtn.setVisible(true);
                        downloadFinishLbl.setText("Failed to download");
                        downloadFinishLbl.setForeground(Color.RED);
                        downloadIconLbl.setIcon(errorImage); downloadIconLbl.setVisible(true);
                    }
                }
                else {
                    // Handles a missing download. Every line containing "FAILED" is dropped, and
                    // so is everything from the first line containing "install.download" onward.
                    // For example, folder, date, prerequisites and a line "install.download ...
                    // COMPLETED" are rewritten as just folder, date and prerequisites.
                    retryStartSparkBtn.setVisible(true);
                    isDownloaded = false;
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new FileReader(statusFile));
                        String line = br.readLine();
                        String newContent = "";
                        while (line != null) {
                            if (line.contains("FAILED")) {
                                line = br.readLine();
                                continue;
                            }
                            // shouldBreak is only set when such a line is found. If none is found,
                            // the whole file is written back without its FAILED lines, and the
                            // scan goes on.
                            if (line.contains("install.download")) {
                                shouldBreak = "break";
                                break;
                            }

                            String newLine = line + System.lineSeparator();
                            newContent += newLine;

                            line = br.readLine();
                        }

                        fw = new FileWriter(statusFile);
                        fw.write(newContent);
                        fw.close();
                        //Delete Fire_Home Directory
                        installer.delete(new File(checkerInstance.getFireHomeDirectory()));
                        unzipLbl2.setForeground(lightBlueColor); unzipLbl2.setFont(infoFont);
                        unzipStartLbl.setFont(infoFont);
                        isUnziped = false;
                        unzipFinishedLbl.setText("Finished unzipping tgz file");
                        unzipFinishedLbl.setForeground(Color.DARK_GRAY);
                        unzipFinishedLbl.setFont(infoFont);
                        unzipIconLbl.setVisible(false);
                    } catch (FileNotFoundException e) {
                        System.out.println("Exception occurred : " + e.getMessage());
                        openExceptionDialog("Exception occurred : " + e.getMessage());
                    } catch (IOException e) {
                        System.out.println("Exception occurred : " + e.getMessage());
                        openExceptionDialog("Exception occurred : " + e.getMessage());
                    } finally {
                        try {
                            if (br != null) {
                                br.close();
                            }
                        } catch (IOException e) {
                            System.out.println("Exception occurred : " + e.getMessage());
                            openExceptionDialog("Exception occurred : " + e.getMessage());
                        }
                    }
                    // Stops reading entries once the file has been cut back, so later steps are
                    // not drawn from a state that no longer exists. The map itself is left
                    // unchanged.
                    if (!shouldBreak.equals("")) break;
                }
            } else if(k.equals("install.unzip")) {
                // The unzip step is only shown as done or failed when the zip file is present.
                if(hasZipFile) {
                    unzipLbl2.setForeground(darkBlueColor); unzipLbl2.setFont(installChangeFont);
                    unzipStartLbl.setFont(installChangeFont);
                    if(v.equals("COMPLETED")) {
                        isUnziped = true;
                        unzipFinishedLbl.setFont(installChangeFont);
                        unzipIconLbl.setIcon(finishImage); unzipIconLbl.setVisible(true);
                        unzipStartLbl.setText("Unzipping Norlevex tgz file");
                        unzipStartLbl.setForeground(Color.DARK_GRAY);
                        unzipStartLbl.setFont(installChangeFont);
                        unzipFinishedLbl.setText("Finished unzipping tgz file");
                        unzipFinishedLbl.setForeground(Color.DARK_GRAY);
                        unzipFinishedLbl.setFont(installChangeFont);
                        seperator3.setVisible(true);
                    } else {
                        isUnziped = false;
                        retryStartSparkBtn.setVisible(true);
                        unzipFinishedLbl.setText("Failed to unzip");
                        unzipFinishedLbl.setForeground(Color.RED);
                        unzipIconLbl.setIcon(errorImage); unzipIconLbl.setVisible(true);
                    }
                } else if(hasDownloadedFile) {
                    retryStartSparkBtn.setVisible(true);
                    isUnziped = false;
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new FileReader(statusFile));
                        String line = br.readLine();
                        String newContent = "";
                        while (line != null) {
                            if (line.contains("FAILED")) {
                                line = br.readLine();
                                continue;
                            }
                            // Same trimming as for the download, but it cuts from the first line
                            // containing "install.unzip".
                            if (line.contains("install.unzip")) {
                                shouldBreak = "break";
                                break;
                            }

                            String newLine = line + System.lineSeparator();
                            newContent += newLine;

                            line = br.readLine();
                        }

                        fw = new FileWriter(statusFile);
                        fw.write(newContent);
                        fw.close();
                    } catch (FileNotFoundException e) {
                        System.out.println("Exception occurred : " + e.getMessage());
                        openExceptionDialog("Exception occurred : " + e.getMessage());
                    } catch (IOException e) {
                        System.out.println("Exception occurred : " + e.getMessage());
                        openExceptionDialog("Exception occurred : " + e.getMessage());
                    } finally {
                        try {
                            if (br != null) {
                                br.close();
                            }
                        } catch (IOException e) {
                            System.out.println("Exception occurred : " + e.getMessage());
                            openExceptionDialog("Exception occurred : " + e.getMessage());
                        }
                    }
                    if (!shouldBreak.equals("")) break;
                }
            } else if(k.equals("install.createdb")) {
                createDbLbl2.setForeground(darkBlueColor); createDbLbl2.setFont(installChangeFont);
                createDbStartLbl.setFont(installChangeFont);
                if(v.equals("COMPLETED")) {
                    isCreatedDb = true;
                    createDbFinishedLbl.setFont(installChangeFont);
                    createDbIconLbl.setIcon(finishImage); createDbIconLbl.setVisible(true);

                    // A created DB means a later run upgrades the install rather than installing
                    // it again.
                    installMenuButton.setText("  UPGRADE   ");
                    installStartSparkBtn.setVisible(true);
                    installStartSparkBtn.setText("UPGRADE");
                    installMenuButton.setIcon(installIcon);
                    installStartSparkBtn.setPreferredSize(buttonSm);

                    createDbStartLbl.setText("Creating H2 DB");
                    createDbStartLbl.setForeground(Color.DARK_GRAY);
                    createDbStartLbl.setFont(installChangeFont);
                    createDbFinishedLbl.setText("Finished creating H2 DB");
                    createDbFinishedLbl.setForeground(Color.DARK_GRAY);
                    createDbFinishedLbl.setFont(installChangeFont);
                    seperator4 .setVisible(true);
                } else {
                    isCreatedDb = false;
                    retryStartSparkBtn.setVisible(true);
                    createDbFinishedLbl.setText("Failed to create db");
                    createDbFinishedLbl.setForeground(Color.RED);
                    createDbIconLbl.setIcon(errorImage); createDbIconLbl.setVisible(true);
                }
            } else if(k.equals("install.port")) {
                port = v;
            } else if(k.equals("install.startserver")) {
                startNorlevexLbl2.setForeground(darkBlueColor); startNorlevexLbl2.setFont(installChangeFont);
                // Uses whatever port was last read. This is 8080 if the "install.port" entry comes
                // after this one or is missing.
                startingNorlevexLbl.setText("Starting Norlevex on port " + port);
                startingNorlevexLbl.setFont(installChangeFont);
                if(v.equals("COMPLETED")) {
                    isStartedNorlevex = true;
                    startedNorlevexLbl.setFont(installChangeFont);
                    startedNorlevexLbl.setText("Started Norlevex on port "+ port);
                    startNorlevexIconLbl.setVisible(true); startNorlevexIconLbl.setIcon(finishImage);
                    openBrowseBbtn.setVisible(true);
                    changePortBtn.setVisible(true);
                    changePortLbl1.setVisible(false); changePortLbl2.setVisible(false); changePortLbl3.setVisible(false);
                    installMenuButton.setText("  UPGRADE");
                    installStartSparkBtn.setVisible(true);
                    installStartSparkBtn.setText("UPGRADE");
                    installStartSparkBtn.setPreferredSize(buttonSm);
                } else {
                    installStartSparkBtn.setVisible(false);
                    isStartedNorlevex = false;
                    retryStartSparkBtn.setVisible(true);
                    startedNorlevexLbl.setText("Failed to start server");
                    startedNorlevexLbl.setForeground(Color.RED);
                    startNorlevexIconLbl.setIcon(errorImage); startNorlevexIconLbl.setVisible(true);
                }
            }
        }

        // The == comparison works only because both variables are set from these same string
        // literals. Values read from elsewhere would need equals().
        if(hasWinutilsInstalled == "true" && hasJavaInstalled == "true") {
            checkingPreLbl2.setForeground(darkBlueColor); checkingPreLbl2.setFont(installChangeFont);
            checkingPreIconLbl.setIcon(finishImage); checkingPreIconLbl.setVisible(true);

            // The install button survives only as an UPGRADE button that an earlier entry made
            // visible. Otherwise the prerequisites passing alone hides it.
            if(installStartSparkBtn.isVisible() && installStartSparkBtn.getText().equals("UPGRADE")) {
                installStartSparkBtn.setVisible(true);
                retryStartSparkBtn.setVisible(false);
            } else {
                installStartSparkBtn.setVisible(false);
            }
        } else if(hasWinutilsInstalled == "false" || hasJavaInstalled == "false") {
            checkingPreLbl2.setForeground(darkBlueColor); checkingPreLbl2.setFont(installChangeFont);
            checkingPreIconLbl.setIcon(errorImage); checkingPreIconLbl.setVisible(true);
            retryStartSparkBtn.setVisible(true);
            installStartSparkBtn.setVisible(false);
        }

        // Checks the entry count. A Windows run expects 9 entries and any other OS expects 8, one
        // fewer. A partial file gets the retry button. Entries with FAILED values still count
        // toward the total, and an empty map leaves the button as it is.
        if(statusFileInfo.size() < 9 && statusFileInfo.size() > 0 && System.getProperty("os.name").toLowerCase().contains("windows")) {
            retryStartSparkBtn.setVisible(true);
        } else if(statusFileInfo.size() < 8 && statusFileInfo.size() > 0 && !System.getProperty("os.name").toLowerCase().contains("windows")) {
            retryStartSparkBtn.setVisible(true);
        }
    }

    /**
     * Disables the menu buttons while the install thread is running and enables them otherwise.
     */
    public void checkThreadIsAlive() {
        // installThread must already be set before this is called. Otherwise isAlive() throws a
        // NullPointerException.
        if(installThread.isAlive()) {
            // This changes the look-and-feel default for all buttons, not only these four. It
            // stays in effect after the thread ends, because the else branch does not restore it.
            UIManager.put("Button.disabledText", new Color(101, 196, 255));
            dashboardMenuBtn.setEnabled(false); logsMenuButton.setEnabled(false);
            installMenuButton.setEnabled(false); historyMenuButton.setEnabled(false);
        } else {
            dashboardMenuBtn.setEnabled(true); logsMenuButton.setEnabled(true);
            installMenuButton.setEnabled(true); historyMenuButton.setEnabled(true);
        }
    }

}

package com.norlevex.fireui;
import com.kitfox.svg.app.beans.SVGIcon;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * Receives download and install callbacks and mirrors each step on the install panel, the
 * dashboard and three append-only files: the installer log, the key=STATUS status file and the
 * history file of event=time lines.
 */
public class Main1 implements Downloader.DownloadListener , Installer.InstallingListener {

    /**
     * A Font whose family is not installed falls back to the default logical font instead of
     * failing.
     */
    private static Font installChangeFont = new Font("Roboto", Font.BOLD, 13);
    private JButton dashboardMenuBtn,dashboardOpenBrowseBtn,dashboardStopSparkBtn,dashboardRestartSparkBtn;
    private JPanel dashboardPanel5;
    private JTable statusTable;
    private DefaultTableModel tableModel;
    private JButton installMenuButton,installStartSparkBtn,retryStartSparkBtn ;

    private JPanel installPanel5, upgradeStopPanel;
    private JLabel upgradeStopLabel,upgradeStopIconLabel;
    private JSeparator seperator3, seperator4;
    private JLabel unzipIconLbl, unzipLbl2, createDbIconLbl, createDbLbl2, startNorlevexIconLbl, startNorlevexLbl2,
            unzipStartLbl, unzipFinishedLbl, createDbStartLbl, createDbFinishedLbl, startingNorlevexLbl,
            startedNorlevexLbl;
    private JButton openBrowseBbtn;
    private JButton changePortBtn;
    private JLabel dashboardStopLblIcon, dashboardStartLblIcon;
    private JButton logsMenuButton;


    private JLabel norlevexServerRightLabel,norlevexServerURLRightLabel,norlevexServerURLLeftLabel;

    private JTextArea h2TextArea;

    private Installer installer = Installer.getInstance();
    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
    private FileWriter fw = null;
    private FileWriter hsw = null;
    private FileWriter logFileWriter = null;
    /**
     * RGB (1, 0, 80) is the button background set before every popup.
     */
    private Color lightBlueColor = new Color(1, 0, 80);
    private Color darkBlueColor = new Color(20, 77, 138);
    private Dimension buttonSm = new Dimension(145, 27);
    /**
     * A missing resource makes getResource return null, and ImageIcon then throws, so construction
     * of this class fails.
     */
    private ImageIcon loadingImage = new ImageIcon(getClass().getResource("/images/loading.gif"));
    private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);
    private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20, 20);
    private ImageIcon dashboardLoadingImage = new ImageIcon(getClass().getResource("/images/horizontalLoading.gif"));
    private ImageIcon dialogSuccessImage = new ImageIcon(getClass().getResource("/images/dialogSuccessImage.png"));
    private ImageIcon dialogErrorImage = new ImageIcon(getClass().getResource("/images/dialogErrorImage.png"));
    private SVGIcon norlevexUrlImage = loadSvgIcon("/images/norlevexUrl.svg", 16, 16);
    private Thread installThread;
    /**
     * The default port. It is used in every log message, label and URL built here.
     */
    private String port = "8080";
    private boolean stopServerFailOnUpgrade = false;
    private boolean stopServerFailOnChangePort = false;

    @Override
    public int onStop(String status) {
        System.out.println("Download onStop : "+status);
        File installationDir = checkerInstance.getInstallDirectory();

        if (!installationDir.exists()) {
            System.out.println("Directory does not exist.");
            System.exit(0);
        } else {
            try {
                installer.delete(installationDir);
            } catch (IOException e) {
                System.out.println("Exception occurred : "+e.getMessage());
                openExceptionDialog("Exception occurred : "+e.getMessage());
            }
        }
        return 0;
    }

    //Function that runs when Zip Extraction starts
    @Override
    public void onZipExtractionStart() {

        try{

            seperator3.setVisible(true);
            unzipStartLbl.setText("Unzipping Norlevex tgz file");

            // Each write opens the file in append mode and closes it at once, so entries add up
            // across runs and no handle stays open.
            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Started unzipping tgz file. \n");
            logFileWriter.close();

            unzipIconLbl.setIcon(loadingImage);
            unzipIconLbl.setVisible(true);
            unzipLbl2.setForeground(darkBlueColor);
            unzipLbl2.setFont(installChangeFont);
            unzipStartLbl.setFont(installChangeFont);

            checkThreadIsAlive();

        }catch (IOException e){
            System.out.println("Exception occurred : "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }
    }


    //Function that is executed when zip extraction is completed
    @Override
    public void onZipExtractionCompleted(){

        seperator3.setVisible(true);
        unzipFinishedLbl.setText("Finished unzipping tgz file");
        unzipFinishedLbl.setForeground(Color.DARK_GRAY);
        unzipFinishedLbl.setFont(installChangeFont);
        unzipIconLbl.setIcon(finishImage);
        unzipIconLbl.setVisible(true);

        // If any status, history or log write below throws, the catch skips initalizeDatabase, so
        // database creation never starts and the install flow stops after unzipping.
        try{
            //set unzip completed status in the status and history files and log message
            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Finished unzipping tgz file. \n");
            logFileWriter.close();

            fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
            hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
            fw.write("install.unzip=COMPLETED");
            fw.write("\n");
            fw.close();
            // The history file holds one event=time entry per line, with the time from
            // getCurrentFormattedTime.
            hsw.write("Norlevex installed in folder="+getCurrentFormattedTime());
            hsw.write("\n");
            hsw.close();

            propertiesFileData();

            //create database
            installer.initalizeDatabase(port);

        }catch (IOException e){
            System.out.println("Exception occurred : "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }
    }


    //Function that is executed when database creation starts
    @Override
    public void onDatabaseCreationStart(){

        try {
            seperator4.setVisible(true);
            createDbStartLbl.setText("Creating H2 DB");

            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Creating H2 DB \n");
            logFileWriter.close();

            // The log line is written on every call, but the loading icon appears only during the
            // install-thread flow.
            if(createDbLbl2!=null && installThread!=null && installThread.isAlive()) {

                createDbIconLbl.setIcon(loadingImage);
                createDbIconLbl.setVisible(true);
                createDbLbl2.setForeground(darkBlueColor);
                createDbLbl2.setFont(installChangeFont);
                createDbStartLbl.setFont(installChangeFont);

                checkThreadIsAlive();
            }

        }catch (IOException e){
            System.out.println("Exception occurred : "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }
    }

    //Function that is executed when database creation is completed successfully
    @Override
    public void onDatabaseCreationCompleted() {
        seperator4.setVisible(true);
        // A live installThread marks the first-install flow, which updates the step labels and
        // hands on to the port dialog. A finished or null thread, or null labels, means a
        // dashboard-driven start, which gets a popup and then starts the server directly.
        if(createDbFinishedLbl!=null && installThread!=null) {
            if(installThread.isAlive()){
                createDbFinishedLbl.setText("Finished creating H2 DB");
                createDbFinishedLbl.setForeground(Color.DARK_GRAY);
                createDbFinishedLbl.setFont(installChangeFont);
                createDbIconLbl.setIcon(finishImage);
                createDbIconLbl.setVisible(true);

                try {
                    //write the creating H2 db status in the status and history files and log message
                    logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
                    logFileWriter.write("Finished creating H2 DB \n");
                    logFileWriter.close();

                    hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
                    fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                    fw.write("install.createdb=COMPLETED");
                    fw.write("\n");
                    fw.close();
                    hsw.write("H2 DB Created=" + getCurrentFormattedTime());
                    hsw.write("\n");
                    hsw.close();
                } catch (IOException e) {
                    System.out.println("Exception occurred : " + e.getMessage());
                    openExceptionDialog("Exception occurred : " + e.getMessage());
                }

                // A successful install ends here by asking for a port instead of starting the
                // server directly.
                changePortDailog("dashboardInstallType");
            }
            else{

                // UIManager defaults apply to components created afterwards, so they are set right
                // before each JOptionPane to style that dialog's buttons.
                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                JOptionPane.showMessageDialog(null, "Successfully created firedb..Starting Server", "INFO", JOptionPane.PLAIN_MESSAGE, dialogSuccessImage);

                // "START NORLEVEX" is set by onServerStop, so after a stop the user picks a port
                // again. Otherwise the server is restarted on the current port.
                if (dashboardRestartSparkBtn.getText().equals("START NORLEVEX")) {
                    changePortDailog("dashboardInstallType");
                } else {
                    try {
                        installer.startServer(port);
                        // The panel is filled only once the server answers on the port. If it is
                        // not up, nothing is shown here and no error is raised.
                        if (installer.isServerUp(port)) {
                            dashboardPanel5.setVisible(true);
                            norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
                            norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
                            norlevexServerRightLabel.setIcon(finishImage);
                            norlevexServerRightLabel.setText("Norlevex is running on port " + port);
                            norlevexServerURLRightLabel.setText("<html><u>" + "http://localhost:" + port + "/userLogin" + "</u></html>");
                            createInstallationInfoPanel();
                            SwingUtilities.invokeLater(() -> {
                                // Row 1, columns 0 and 1, of the status table are refreshed on the
                                // event thread after createInstallationInfoPanel has run.
                                tableModel.fireTableCellUpdated(1, 0);
                                tableModel.fireTableCellUpdated(1, 1);
                                statusTable.revalidate();
                                statusTable.repaint();
                            });
                        }
                    } catch (IOException e) {
                        System.out.println("Exception occurred : " + e.getMessage());
                        openExceptionDialog("Exception occurred : " + e.getMessage());
                    }
                }
            }
        }
        else{

            UIManager.put("Button.background", lightBlueColor);
            UIManager.put("Button.foreground", Color.WHITE);
            JOptionPane.showMessageDialog(null, "Successfully created firedb..Starting Server", "INFO", JOptionPane.PLAIN_MESSAGE, dialogSuccessImage);

            if (dashboardRestartSparkBtn.getText().equals("START NORLEVEX")) {
                changePortDailog("dashboardInstallType");
            } else {
                try {
                    installer.startServer(port);
                    if (installer.isServerUp(port)) {
                        dashboardPanel5.setVisible(true);
                        norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
                        norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
                        norlevexServerRightLabel.setIcon(finishImage);
                        norlevexServerRightLabel.setText("Norlevex is running on port " + port);
                        norlevexServerURLRightLabel.setText("<html><u>" + "http://localhost:" + port + "/userLogin" + "</u></html>");
                        createInstallationInfoPanel();
                        SwingUtilities.invokeLater(() -> {
                            tableModel.fireTableCellUpdated(1, 0);
                            tableModel.fireTableCellUpdated(1, 1);
                            statusTable.revalidate();
                            statusTable.repaint();
                        });
                    }
                } catch (IOException e) {
                    System.out.println("Exception occurred : " + e.getMessage());
                    openExceptionDialog("Exception occurred : " + e.getMessage());
                }
            }
        }
        // This runs on every branch, including when the server did not come up. A key missing from
        // the map is concatenated as the text "null".
        Map<String, String> h2Data = getH2DbDetails();
        String h2Path = h2Data.get("path");
        String h2Size = h2Data.get("size");
        h2TextArea.setLineWrap(true);
        h2TextArea.setWrapStyleWord(true);
        h2TextArea.setText("H2 DB is created\nH2 DB Location: "+ h2Path + "\nH2 DB Size: " + h2Size);
    }


    @Override
    public void onServerStart(){
        startingNorlevexLbl.setText("Starting Norlevex on port " + port);
        try{
            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Starting Norlevex on port "+ port +"\n");
            logFileWriter.close();

            // When there is no live install thread, only the dashboard loading icon is shown.
            if(startNorlevexLbl2!=null && installThread!=null) {

                if(installThread.isAlive()){

                    startNorlevexIconLbl.setIcon(loadingImage);
                    startNorlevexIconLbl.setVisible(true);
                    startNorlevexLbl2.setForeground(darkBlueColor);
                    startNorlevexLbl2.setFont(installChangeFont);
                    startingNorlevexLbl.setFont(installChangeFont);

                    checkThreadIsAlive();
                }
                else{

                    dashboardStartLblIcon.setIcon(dashboardLoadingImage);
                    dashboardStartLblIcon.setVisible(true);
                }
            }
            else{

                dashboardStartLblIcon.setIcon(dashboardLoadingImage);
                dashboardStartLblIcon.setVisible(true);

            }

        }catch (IOException e){
            System.out.println("Exception occurred : "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }

    }

    @Override
    public void onServerLaunchSuccess() {

        startingNorlevexLbl.setText("Started Norlevex on port " + port);

        try {
            hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
            // The button text is read before the dashboard branch below changes it to "RESTART
            // NORLEVEX", so the history entry names the action just done. If the text is neither
            // value, only a bare newline is appended.
            if (dashboardRestartSparkBtn.getText().equals("START NORLEVEX")) {
                hsw.write("Norlevex started successfully=" + getCurrentFormattedTime());
            } else if (dashboardRestartSparkBtn.getText().equals("RESTART NORLEVEX")) {
                hsw.write("Norlevex restarted successfully=" + getCurrentFormattedTime());
            }
            hsw.write("\n");
            hsw.close();
        } catch (IOException ex) {
            System.out.println("Exception occurred : " + ex.getMessage());
            openExceptionDialog("Exception occurred : " + ex.getMessage());
        }

        if(startedNorlevexLbl!=null && installThread!=null) {

            // Only the install flow writes install.startserver=COMPLETED and turns the install
            // button into UPGRADE. The dashboard flow instead shows the stop and restart controls.
            if(installThread.isAlive()) {
                startedNorlevexLbl.setText("Started Norlevex on port " + port);
                startedNorlevexLbl.setForeground(Color.DARK_GRAY); //set the text color
                startedNorlevexLbl.setFont(installChangeFont);
                startNorlevexIconLbl.setIcon(finishImage);
                startNorlevexIconLbl.setVisible(true);
                retryStartSparkBtn.setVisible(false);
                openBrowseBbtn.setVisible(true);

                changePortBtn.setVisible(true);

                installMenuButton.setText("  UPGRADE");
                installStartSparkBtn.setVisible(true);
                installStartSparkBtn.setText("UPGRADE");
                installStartSparkBtn.setPreferredSize(buttonSm);

                try{

                    logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
                    logFileWriter.write("Started Norlevex on port "+ port +"\n");
                    logFileWriter.close();

                    fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                    fw.write("install.startserver=COMPLETED");
                    fw.close();
                }catch (IOException e){
                    System.out.println("Exception occurred : "+e.getMessage());
                    openExceptionDialog("Exception occurred : "+e.getMessage());
                }

            }
            else{

                dashboardStartLblIcon.setVisible(false);
                dashboardOpenBrowseBtn.setVisible(true);
                installPanel5.setVisible(true);
                dashboardStopSparkBtn.setVisible(true);
                dashboardRestartSparkBtn.setVisible(true);
                dashboardRestartSparkBtn.setText("RESTART NORLEVEX");
            }
        }
        else{
            dashboardStartLblIcon.setVisible(false);
            dashboardOpenBrowseBtn.setVisible(true);
            installPanel5.setVisible(true);
            dashboardStopSparkBtn.setVisible(true);
            dashboardRestartSparkBtn.setVisible(true);
            dashboardRestartSparkBtn.setText("RESTART NORLEVEX");
        }

        // The menus are re-enabled and the browser is opened on both branches, whichever flow
        // launched the server.
        dashboardMenuBtn.setEnabled(true);
        logsMenuButton.setEnabled(true);

        //Open browser
        openBrowser();
    }

    public void openBrowser(){

        // Nothing happens where the platform cannot browse. When it can, disableMenuBtnChecker
        // gets true again after browse, even when browse failed, because both exceptions are
        // caught.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            disableMenuBtnChecker(false);
            try {
                // This opens the server root, while the dashboard label shows the /userLogin page.
                Desktop.getDesktop().browse(new URI("http://localhost:"+port));
            } catch (IOException e) {
                System.out.println("Exception occurred while browsing url : "+e.getMessage());
                openExceptionDialog("Exception occurred while browsing url : "+e.getMessage());
            } catch (URISyntaxException e) {
                System.out.println("Exception occurred while browsing url: "+e.getMessage());
                openExceptionDialog("Exception occurred while browsing url : "+e.getMessage());
            }
            disableMenuBtnChecker(true);
        }
    }

    @Override
    public void onServerStop() {
        try{
            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Stopped Norlevex server successfully. \n");
            logFileWriter.close();

            // If the log write above throws, the catch skips all of this reset, and the dashboard
            // keeps its running-state buttons.
            dashboardStopLblIcon.setVisible(false);
            upgradeStopPanel.setVisible(false);
            upgradeStopLabel.setVisible(false);
            upgradeStopIconLabel.setVisible(false);

            // The success popup appears only while the dashboard menu is enabled, so stops made
            // with the menu disabled stay silent.
            if(dashboardMenuBtn.isEnabled()){
                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                JOptionPane.showMessageDialog(null, "  STOPPED SERVER SUCCESSFULLY.", "INFO", JOptionPane.PLAIN_MESSAGE, dialogSuccessImage);
            }

            dashboardStopSparkBtn.setVisible(false);
            dashboardOpenBrowseBtn.setVisible(false);
            installPanel5.setVisible(false);
            dashboardRestartSparkBtn.setVisible(true);
            // This text sends the next database-completed callback to the port dialog and makes
            // the next launch be logged as "started".
            dashboardRestartSparkBtn.setText("START NORLEVEX");
        }catch (IOException e){
            System.out.println("Exception occurred : "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }

    }

    @Override
    public void onFailed(String message, String type){

        // Only "database", "server start", "unzip" and "server stop" have handling. Any other type
        // only re-enables the menus at the end.
        if(type.equals("database")){

            // Failures in the install-thread flow are marked on the step labels, get a retry
            // button and are recorded as FAILED in the status file. Otherwise only the dashboard
            // loading icon is hidden and an error dialog opens.
            if(startedNorlevexLbl!=null && installThread!=null) {

                if(installThread.isAlive()) {
                    openErrorDialog(message);
                    createDbFinishedLbl.setForeground(Color.RED); //set the text color
                    createDbFinishedLbl.setText("Failed to create db");
                    createDbIconLbl.setIcon(errorImage);
                    createDbIconLbl.setVisible(true);
                    retryStartSparkBtn.setVisible(true);
                    try{

                        fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                        fw.write("install.createdb=FAILED");
                        fw.write("\n");
                        fw.close();

                        logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
                        logFileWriter.write("Failed to create H2 DB. "+message+"\n");
                        logFileWriter.close();

                    }catch (IOException e){
                        System.out.println("Exception occurred while writing in status file: "+e.getMessage());
                        openExceptionDialog("Exception occurred : "+e.getMessage());
                    }
                }
                else{
                    dashboardStartLblIcon.setVisible(false);
                    openErrorDialog(message);
                }
            }
            else{
                dashboardStartLblIcon.setVisible(false);
                openErrorDialog(message);
            }

        }

        else if(type.equals("server start")){

            if(startedNorlevexLbl!=null && installThread!=null) {

                if(installThread.isAlive()) {
                    openErrorDialog(message);
                    startedNorlevexLbl.setForeground(Color.RED);
                    startedNorlevexLbl.setText("Failed to start server");
                    startNorlevexIconLbl.setIcon(errorImage);
                    startNorlevexIconLbl.setVisible(true);
                    retryStartSparkBtn.setVisible(true);

                    try{
                        fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                        fw.write("install.startserver=FAILED");
                        fw.close();

                        logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
                        logFileWriter.write("Failed to Start Server. "+message+"\n");
                        logFileWriter.close();
                    }catch (IOException e){
                        System.out.println("Exception occurred while writing in status file: "+e.getMessage());
                        openExceptionDialog("Exception occurred : "+e.getMessage());
                    }
                }
                else{
                    dashboardStartLblIcon.setVisible(false);
                    openErrorDialog(message);
                }
            }
            else{
                dashboardStartLblIcon.setVisible(false);
                openErrorDialog(message);
            }

        }

        else if(type.equals("unzip")){

            // Unzip failures have no thread check; the install-panel labels are always changed.
            openErrorDialog(message);
            unzipFinishedLbl.setForeground(Color.RED);
            unzipFinishedLbl.setText("Failed to unzip");
            unzipIconLbl.setIcon(errorImage);
            unzipIconLbl.setVisible(true);
            retryStartSparkBtn.setVisible(true);

            try{
                fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                fw.write("install.unzip=FAILED");
                fw.write("\n");
                fw.close();
                logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
                logFileWriter.write("Failed to unzip. "+message+"\n");
                logFileWriter.close();

            }catch (IOException e){
                System.out.println("Exception occurred while writing in status file: "+e.getMessage());
                openExceptionDialog("Exception occurred : "+e.getMessage());
            }

        }

        else if(type.equals("server stop")){

            try{

                logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
                logFileWriter.write("Failed to stop server. "+message+"\n");
                logFileWriter.close();

                // Both flags are set together here, and nothing in this class clears them.
                stopServerFailOnUpgrade = true;
                stopServerFailOnChangePort = true;

                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                JOptionPane.showMessageDialog(null, " FAILED TO STOP SERVER", "ERROR", JOptionPane.PLAIN_MESSAGE, dialogErrorImage);
                dashboardStopLblIcon.setVisible(false);

            }catch (IOException e){
                System.out.println("Exception occurred : "+e.getMessage());
                openExceptionDialog("Exception occurred : "+e.getMessage());
            }
        }
        // This runs for every failure type, so menus are usable again after any error.
        dashboardMenuBtn.setEnabled(true);
        logsMenuButton.setEnabled(true);

    }


}

package com.norlevex.fireui;

import com.kitfox.svg.app.beans.SVGIcon;
import com.norlevex.fireui.constants.Constants;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class Main1 implements Downloader.DownloadListener,   Installer.InstallingListener {

    private JFrame jframe;

    private JButton dashboardMenuBtn;

    private JButton retryStartSparkBtn;


    private JLabel downloadIconLbl;

    private JLabel downloadFinishLbl;

    private JLabel dashboardStartLblIcon;

    private JButton logsMenuButton;

    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();

    private Map<String, String> statusFileInfo = new LinkedHashMap<>();
    private Map<String, String> historyStatusFileInfo = new LinkedHashMap<>();
    private FileWriter fw = null;
    private FileWriter logFileWriter = null;



    private Color lightBlueColor = new Color(1,0,80);

    private boolean hasZipFile = false;

    private boolean hasDownloadedFile = false;

    private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20, 20);
    private ImageIcon dialogErrorImage  = new ImageIcon(getClass().getResource("/images/dialogErrorImage.png"));

    private ImageIcon exceptionIconImage  = new ImageIcon(getClass().getResource("/images/exceptionIcon.png"));

    @Override
    public void onDownloadFailed(String message) {
        // Show the error, record the failure and let the user retry
        openErrorDialog(message);
        // This runs only after the modal error dialog is closed.
        downloadFinishLbl.setForeground(Color.RED);
        downloadFinishLbl.setText("Failed to download");
        downloadIconLbl.setIcon(errorImage);
        downloadIconLbl.setVisible(true);

        try {
            // The file is opened in append mode, so earlier status lines stay. When the file is
            // read back by key, this FAILED record overrides any earlier install.download value.
            fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(),true);
            fw.write("install.download=FAILED");
            fw.write("\n");
            fw.close();

            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Failed to download fire. "+message+"\n");
            logFileWriter.close();
        } catch (IOException e) {
            System.out.println("Exception occurred while writing in status file: "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }

        retryStartSparkBtn.setVisible(true);

        dashboardMenuBtn.setEnabled(true);
        logsMenuButton.setEnabled(true);
    }

    public void openErrorDialog(String message) {
        // These are application-wide defaults and also affect buttons in dialogs created later.
        UIManager.put("Button.background", lightBlueColor);
        UIManager.put("Button.foreground", Color.WHITE);

        JTextArea textArea = new JTextArea(message);
        JScrollPane scrollPane = new JScrollPane(textArea);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        scrollPane.setPreferredSize(new Dimension(250, 150));

        JOptionPane.showMessageDialog(jframe, scrollPane, "ERROR", JOptionPane.PLAIN_MESSAGE, dialogErrorImage);
    }

    @Override
    public void openExceptionDialog(String message) {
        UIManager.put("Button.background", lightBlueColor);
        UIManager.put("Button.foreground", Color.WHITE);

        JTextArea textArea = new JTextArea(message +". Please Retry");
        JScrollPane scrollPane = new JScrollPane(textArea);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        scrollPane.setPreferredSize(new Dimension(250, 150));

        JOptionPane.showMessageDialog(jframe, scrollPane, "EXCEPTION", JOptionPane.PLAIN_MESSAGE, exceptionIconImage);
        // This runs only after the user closes the modal dialog.
        checkStatus();
    }

    @Override
    public void disabledDashboardLoadingImage() {
        disableMenuBtnChecker(false);
        dashboardStartLblIcon.setVisible(false);
        disableMenuBtnChecker(true);
    }

    public void getStatusFileData(File statusFile) {
        // Each call starts from an empty map, so if reading fails the map stays empty.
        statusFileInfo = new LinkedHashMap<>();
        try (BufferedReader br = new BufferedReader(new FileReader(statusFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Only the text between the first and second '=' is kept as the value, so "a=b=c"
                // stores "b". Lines with no '=' or an empty value ("key=") split into one element
                // and are skipped.
                String[] keyValue = line.split("=");
                if (keyValue.length>1) {
                    // A key that appears again later in the file overwrites the earlier value, so
                    // the last line wins.
                    statusFileInfo.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (IOException e) {
            System.out.println("Exception occurred while reading status file: "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }
    }

    public void checkInstalledDirFileList(){
            // The flags are only ever set to true here and never reset. Entries are matched by the
            // ending of their absolute path.
            for (File f : checkerInstance.getInstallDirectory().listFiles()){
                if (f.getAbsolutePath().endsWith(Constants.SPARKFLOW_MAIN_DIR)){
                    hasZipFile = true;
                } else if (f.getAbsolutePath().endsWith(Constants.SPARKFLOW_TGZ_FILENAME)) {
                    hasDownloadedFile = true;
                }
            }
    }

    public void getHistoryStatusFileData(File historyStatusFile) {
        statusFileInfo = new LinkedHashMap<>();
        historyStatusFileInfo = new LinkedHashMap<>();
        try (BufferedReader br = new BufferedReader(new FileReader(historyStatusFile))) {
            String line;
            int index = 0;
            while ((line = br.readLine()) != null) {
                String[] keyValue = line.split("=");
                if (keyValue.length>1) {
                    // Repeated keys get a running index suffix so earlier entries are kept
                    if (historyStatusFileInfo.containsKey(keyValue[0])) {
                        // The index is shared by all repeated keys and only grows. For example,
                        // lines a, b, a, b, a give the keys a, b, a&0, b&1, a&2.
                        historyStatusFileInfo.put(keyValue[0]+"&"+index, keyValue[1]);
                        index++;
                    }else {
                        historyStatusFileInfo.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Exception occurred while reading status file: "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }
    }
}

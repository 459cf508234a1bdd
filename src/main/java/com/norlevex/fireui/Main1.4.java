package com.norlevex.fireui;

import com.kitfox.svg.app.beans.SVGIcon;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * Swing front end for the installer: it builds the dashboard panel and also acts as download and
 * install listener for Downloader and Installer.
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener{

    private static Font boldInfoFont = new Font("Roboto", Font.BOLD, 12);
    private static Font dashboardFont = new Font("Roboto", Font.BOLD, 16);
    private JFrame jframe;
    private JButton dashboardMenuBtn;
    private JLabel dashboardUpperTxtLbl;
    private JButton dashboardInstallBtn;
    private JButton dashboardOpenBrowseBtn;
    private JButton dashboardStopSparkBtn;
    private JButton dashboardRestartSparkBtn;
    private JPanel dashboardPanel5;
    private JTable statusTable;
    private DefaultTableModel tableModel;
    private JButton installMenuButton;
    private JPanel installDataPanel;
    private JPanel dashboardPanel3;
    private JPanel dashboardPanel4;
    private JLabel dashboardStopLblIcon;
    private JLabel dashboardStartLblIcon;
    private JButton logsMenuButton;
    private JLabel norlevexServerRightLabel;
    private JLabel norlevexServerURLRightLabel;
    private JLabel norlevexServerURLLeftLabel;
    private JPanel dashboardPanel1;
    private Installer installer = Installer.getInstance();
    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
    /**
     * These writers are reassigned and closed after every write rather than kept open.
     */
    private FileWriter fw = null;
    private FileWriter hsw = null;
    private FileWriter logFileWriter = null;
    private Color lightBlueColor = new Color(1, 0, 80);
    private Color darkBlueColor = new Color(20, 77, 138);
    private Color orangeColor  = new Color(255,170, 133);
    private Color darkOrangeColor = new Color(255, 115,55);
    private Dimension buttonSize = new Dimension(212, 27);
    private Dimension buttonMd = new Dimension(170, 27);
    private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20, 20);
    private ImageIcon dashboardLoadingImage = new ImageIcon(getClass().getResource("/images/horizontalLoading.gif"));
    private SVGIcon norlevexUrlImage = loadSvgIcon("/images/norlevexUrl.svg", 16, 16);
    /**
     * Kept as a string because it is passed to isServerUp, startServer and built into the URL
     * text.
     */
    private String port = "8080";

    /**
     * Fills dashboardDataPanel, whose layout takes "column, row, halign, valign" strings. Row 2
     * holds the status text, 4 the install/open buttons, 6 start/restart, 8 stop, and 10 the
     * status grid. Every button starts hidden, so some other code must show them.
     */
    public void dashboardAction(Container dashboardDataPanel) {
        dashboardPanel1 = new JPanel();
        dashboardPanel1.setOpaque(false);
        dashboardDataPanel.add(dashboardPanel1, "1, 2, center, center");
        dashboardPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        dashboardUpperTxtLbl = new JLabel("Norlevex is currently not Installed on your system");
        dashboardPanel1.add(dashboardUpperTxtLbl);
        dashboardUpperTxtLbl.setFont(dashboardFont);
        dashboardUpperTxtLbl.setForeground(Color.WHITE);
        dashboardUpperTxtLbl.setHorizontalAlignment(SwingConstants.CENTER);
        
        JPanel dashboardPanel2 = new JPanel();
        dashboardPanel2.setOpaque(false);
        dashboardDataPanel.add(dashboardPanel2, "1, 4, center, fill");

        dashboardInstallBtn = new JButton("INSTALL NORLEVEX");
        dashboardPanel2.add(dashboardInstallBtn);
        dashboardInstallBtn.setForeground(Color.WHITE);
        dashboardInstallBtn.setBackground(lightBlueColor);
        dashboardInstallBtn.setFont(boldInfoFont);
        dashboardInstallBtn.setOpaque(true);
        dashboardInstallBtn.setBorderPainted(false);
        dashboardInstallBtn.setPreferredSize(buttonSize);
        dashboardInstallBtn.setVisible(false);
        dashboardInstallBtn.setFocusable(false);
        dashboardInstallBtn.setUI(new StyledButtonUI(38));
        dashboardInstallBtn.addMouseListener(new MouseAdapter() {
          // The color captured here is overwritten on every enter, so exit restores whatever
          // background the button had at that moment, not its initial one.
          Color color = dashboardInstallBtn.getBackground();
          public void mouseEntered(MouseEvent me) {
            color = dashboardInstallBtn.getBackground();
            dashboardInstallBtn.setBackground(darkBlueColor); 
          }
          public void mouseExited(MouseEvent me) {
            dashboardInstallBtn.setBackground(color);
          }
        });
        
        // Switches to the install view: highlights the install menu, hides this panel, shows the
        // install panel and runs checkStatus before placing it.
        dashboardInstallBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
            	installMenuButton.setBackground(darkBlueColor);
                logsMenuButton.setBackground(lightBlueColor);
                dashboardMenuBtn.setBackground(lightBlueColor);
                dashboardDataPanel.setVisible(false);
                installDataPanel.setVisible(true);
                checkStatus();
                // BorderLayout.CENTER holds one component, so this replaces whatever the frame had
                // in its center.
                jframe.add(installDataPanel, BorderLayout.CENTER);
            }
        });

        dashboardOpenBrowseBtn = new JButton("OPEN IN BROWSER");
        dashboardOpenBrowseBtn.setHorizontalAlignment(SwingConstants.CENTER);
        dashboardPanel2.add(dashboardOpenBrowseBtn);
        dashboardOpenBrowseBtn.setForeground(Color.WHITE);
        dashboardOpenBrowseBtn.setBackground(orangeColor);
        dashboardOpenBrowseBtn.setPreferredSize(buttonSize);
        dashboardOpenBrowseBtn.setOpaque(true);
        dashboardOpenBrowseBtn.setBorderPainted(false);
        dashboardOpenBrowseBtn.setFont(boldInfoFont);
        dashboardOpenBrowseBtn.setVisible(false);
        dashboardOpenBrowseBtn.setFocusable(false);
        dashboardOpenBrowseBtn.setUI(new StyledButtonUI(50));
        dashboardOpenBrowseBtn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				openBrowser();
			}

		});
        
        // Hover colouring is a second listener, separate from the click listener above.
        dashboardOpenBrowseBtn.addMouseListener(new MouseAdapter() {
            Color color = dashboardOpenBrowseBtn.getBackground();
            public void mouseEntered(MouseEvent me) {
              color = dashboardOpenBrowseBtn.getBackground();
              dashboardOpenBrowseBtn.setBackground(darkOrangeColor); 
            }
            public void mouseExited(MouseEvent me) {
              dashboardOpenBrowseBtn.setBackground(color);
            }
          });
        
        dashboardPanel3 = new JPanel();
        dashboardPanel3.setOpaque(false);
        dashboardDataPanel.add(dashboardPanel3, "1, 8, center, fill");
        dashboardPanel3.setLayout(new GridLayout(0, 1, 0, 0));

        dashboardStopSparkBtn = new JButton("STOP NORLEVEX");
        dashboardStopSparkBtn.setFont(boldInfoFont);
        dashboardStopSparkBtn.setForeground(Color.WHITE);
        dashboardPanel3.add(dashboardStopSparkBtn);
        dashboardStopSparkBtn.setBackground(lightBlueColor);
        dashboardStopSparkBtn.setPreferredSize(buttonMd);
        dashboardStopSparkBtn.setOpaque(true);
        dashboardStopSparkBtn.setBorderPainted(false);
        dashboardStopSparkBtn.setVisible(false);
        dashboardStopSparkBtn.setUI(new StyledButtonUI(46));
        dashboardStopSparkBtn.setFocusable(false);
        dashboardStopSparkBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The stop work runs on a new thread so stopServer does not block the event
                // dispatch thread. Each click starts another thread.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try{
                            dashboardStopLblIcon.setIcon(dashboardLoadingImage);
                            dashboardStopLblIcon.setVisible(true);
                            // Menu buttons stay disabled while the server stops and the info panel
                            // is rebuilt.
                            disableMenuBtnChecker(false);
                            installer.stopServer();
                            createInstallationInfoPanel();
                            disableMenuBtnChecker(true);
                            // Append mode: each successful stop adds one "Norlevex stopped
                            // successfully=<time>" line to the history file.
                            hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
                            hsw.write("Norlevex stopped successfully=" + getCurrentFormattedTime());
                            hsw.write("\n");
                            hsw.close();
                            norlevexServerRightLabel.setText("Norlevex Server is currently stopped");
                            norlevexServerRightLabel.setIcon(errorImage);
                            norlevexServerURLLeftLabel.setText("");
                            norlevexServerURLLeftLabel.setIcon(null);
                            norlevexServerURLRightLabel.setText("");
                            // Change notifications for row 1, columns 0 and 1, are posted to the
                            // event dispatch thread so the table repaints with the new state.
                            SwingUtilities.invokeLater(() -> {
                                tableModel.fireTableCellUpdated(1, 0);
                                tableModel.fireTableCellUpdated(1, 1);
                                statusTable.revalidate();
                                statusTable.repaint();
                            });
                        }catch(IOException e){
                            System.out.println("Exception occurred while stopping saprkflows : "+e.getMessage());
                            openExceptionDialog("Exception occurred : " + e.getMessage());
                        }
                    }
                }).start();
            }
        });
        
        dashboardStopSparkBtn.addMouseListener(new MouseAdapter() {
          Color color = dashboardStopSparkBtn.getBackground();
          public void mouseEntered(MouseEvent me) {
            color = dashboardStopSparkBtn.getBackground();
            dashboardStopSparkBtn.setBackground(darkBlueColor); 
          }
          public void mouseExited(MouseEvent me) {
            dashboardStopSparkBtn.setBackground(color);
          }
        });
        
        dashboardStopLblIcon = new JLabel();
        // Loading gif shown while the server is being stopped
        dashboardStopLblIcon.setIcon(dashboardLoadingImage);
        dashboardStopLblIcon.setVisible(false);
        dashboardStopLblIcon.setHorizontalAlignment(SwingConstants.CENTER);
        dashboardPanel3.add(dashboardStopLblIcon);

        dashboardPanel4 = new JPanel();
        dashboardPanel4.setOpaque(false);
        dashboardDataPanel.add(dashboardPanel4, "1, 6, center, fill");
        dashboardPanel4.setLayout(new GridLayout(0, 1, 0, 0));

        dashboardRestartSparkBtn = new JButton();
        dashboardRestartSparkBtn.setForeground(Color.WHITE);
        dashboardRestartSparkBtn.setFont(boldInfoFont);
        dashboardRestartSparkBtn.setBackground(lightBlueColor);
        dashboardRestartSparkBtn.setOpaque(true);
        dashboardRestartSparkBtn.setBorderPainted(false);
        dashboardPanel4.add(dashboardRestartSparkBtn);
        dashboardRestartSparkBtn.setVisible(false);
        dashboardRestartSparkBtn.setPreferredSize(buttonSize);
        dashboardRestartSparkBtn.setUI(new StyledButtonUI(38));
        dashboardRestartSparkBtn.setFocusable(false);
        
        dashboardRestartSparkBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                new Thread(new Runnable(){
                    public void run() {
                        try {
                            // Runs before the firedb check and before port is used below.
                            propertiesFileData();
                            boolean hasFiredb = false;
                            File homeDir = new File(checkerInstance.getUserHomeDirectory());
                            File[] homeDirInnerFileList = homeDir.listFiles();
                            // Only direct entries of the user home directory are scanned. Any
                            // regular file whose absolute path contains "firedb.mv" counts, and
                            // the first match ends the loop.
                            for (File file : homeDirInnerFileList) {
                                if(file.isFile() && file.getAbsolutePath().contains("firedb.mv")){
                                    hasFiredb = true;
                                    break;
                                }
                            }

                            // Without an existing firedb file the server is not started; the
                            // database is initialized instead.
                            if(hasFiredb){
                                // The button text doubles as state. "START NORLEVEX" goes
                                // through changePortDailog, and any other text starts the server
                                // directly on the current port.
                                if(dashboardRestartSparkBtn.getText().equals("START NORLEVEX")){
                                    changePortDailog("dashboardInstallType");
                                    // The log and status files are written only if the server
                                    // answers on the port after the dialog.
                                    if (installer.isServerUp(port)) {
                                        try{
						logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
                                            logFileWriter.write("Started Norlevex on port " + port + "\n");
                                            logFileWriter.close();
                                            fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                                            // No newline is written, so repeated appends run
                                            // together on one line.
                                            fw.write("install.startserver=COMPLETED");
                                            fw.close();
                                        }catch(IOException e1){
                                            System.out.println("Exception occurred : "+e1.getMessage());
                                            openExceptionDialog("Exception occurred : " + e1.getMessage());
                                        }
                                    }
                                }else{

                                    // Menu buttons stay disabled for the whole start attempt and
                                    // are re-enabled whether or not the server comes up.
                                    disableMenuBtnChecker(false);
                                    installer.startServer(port);
                                    if (installer.isServerUp(port)){
                                        dashboardPanel5.setVisible(true);
                                        norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
                                        norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
                                        norlevexServerRightLabel.setText("Norlevex is running on port " + port);
                                        norlevexServerURLRightLabel.setText("<html><u>http://localhost:"+port+"/userLogin</u></html>");
                                        createInstallationInfoPanel();
                                        SwingUtilities.invokeLater(() -> {
                                            tableModel.fireTableCellUpdated(1, 0);
                                            tableModel.fireTableCellUpdated(1, 1);
                                            statusTable.revalidate();
                                            statusTable.repaint();
                                        });
                                    }
                                    disableMenuBtnChecker(true);
                                }
                            }else{
                            	// These UIManager keys are global defaults and style every button
                            	// created afterwards, including the option pane's own button.
                            	UIManager.put("Button.background",lightBlueColor); 
                            	UIManager.put("Button.foreground",Color.WHITE);
                                // The dialog is modal and blocks this worker thread, so database
                                // initialization begins only after it is dismissed.
                                JOptionPane.showMessageDialog(null, "firedb does not exist, " + "creating it...", "INFO", JOptionPane.PLAIN_MESSAGE);
                                dashboardStartLblIcon.setIcon(dashboardLoadingImage);
                                dashboardStartLblIcon.setVisible(true);
                                // Nothing in this method hides the start icon again after
                                // initialization returns.
                                installer.initalizeDatabase(port);
                            }
                        } catch (IOException e1) {
                            System.out.println("Exception occurred : "+e1.getMessage());
                            openExceptionDialog("Exception occurred : " + e1.getMessage());
                        }
                    }
                }).start();
            }
        });
        
        dashboardStartLblIcon = new JLabel();
        // Loading gif shown while the server is being started
        dashboardStartLblIcon.setIcon(dashboardLoadingImage);
        dashboardStartLblIcon.setHorizontalAlignment(SwingConstants.CENTER);
        dashboardStartLblIcon.setVisible(false);
        dashboardPanel4.add(dashboardStartLblIcon);

        dashboardPanel5 = new JPanel();
        dashboardPanel5.setBackground(Color.WHITE);
        dashboardDataPanel.add(dashboardPanel5, "1, 10, fill, fill");
        // Six rows of two columns.
        dashboardPanel5.setLayout(new GridLayout(6, 2, 0, 0));
        
        // Whether the server already answers on the default port decides the grid's initial
        // visibility.
        if(installer.isServerUp(port)){
        	dashboardPanel5.setVisible(true);
        }
        else{
        	dashboardPanel5.setVisible(false);
        	dashboardPanel5 = createStatusDashboardPanel(false);
        }
        // Both branches end with the field pointing at the panel returned here. The panel added to
        // row 10 above is no longer referenced by dashboardPanel5, so later setVisible calls act
        // on this returned panel.
        dashboardPanel5 = createStatusDashboardPanel(true);
    }

}

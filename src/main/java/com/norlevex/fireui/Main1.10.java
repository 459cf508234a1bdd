package com.norlevex.fireui;
import com.kitfox.svg.app.beans.SVGIcon;
import com.norlevex.fireui.constants.Constants;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
 * Java Swing based frontend class to install, upgrade and start / stop
 * Norlevex.
 *
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {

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
	private JPanel installPanel5;
	private JLabel changePortLbl1;
	private JLabel changePortLbl2;
	private JLabel changePortLbl3;
	private JButton logsMenuButton;
	private JLabel logLabel2;
	private JLabel norlevexServerRightLabel;
	private JLabel norlevexServerURLRightLabel;
	private JLabel norlevexServerURLLeftLabel;
	private JPanel dashboardPanel1;
	private JButton historyMenuButton;
	private Installer installer = Installer.getInstance();
	private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
	/**
	 * Insertion order keeps status file entries in file order. getStatusFileData refreshes this
	 * map before each read here.
	 */
	private Map<String, String> statusFileInfo = new LinkedHashMap<>();
	/**
	 * These writers are shared fields, reopened and closed for each write.
	 */
	private FileWriter fw = null;
	private FileWriter hsw = null;
	private Color lightBlueColor = new Color(1, 0, 80);
	private Color darkBlueColor = new Color(20, 77, 138);
	private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);
	private ImageIcon upgradeQuestionImage = new ImageIcon(getClass().getResource("/images/upgradeQuestionIcon.png"));
	private SVGIcon usernameIcon = loadSvgIcon("/images/username.svg", 16, 15);
	private SVGIcon passwordIcon = loadSvgIcon("/images/password.svg", 16, 17);
	private SVGIcon norlevexUrlImage = loadSvgIcon("/images/norlevexUrl.svg", 16, 16);
	/**
	 * The default port is 8080. It is replaced by the status file, application.properties, or user
	 * input.
	 */
	private String port = "8080";
	private boolean stopServerFailOnChangePort = false;
	/**
	 * Function to update dashboard panel buttons according to spark flows
	 * installation and start / stop status
	 * 
	 */

	public void updateDashboardButton() {
		boolean isFireDownloaded = false;
		boolean isUnzipped = false;
		File installationDir = checkerInstance.getInstallDirectory();
		// The install directory must exist and be listable. listFiles returns null otherwise, and
		// the loop below cannot run over null.
		File[] innerFileListArray = installationDir.listFiles();
		File statusFile = checkerInstance.getFireInstallerStatusFile();
		getStatusFileData(statusFile);
		// The status file entry overrides the default 8080, so the server check below probes the
		// recorded port.
		if (statusFileInfo.containsKey("install" + "." + "port")) {
			port = statusFileInfo.get("install" + "." + "port");
		}

		// A stage counts only when its entry exists in the install directory and the status file
		// also holds the matching key. Unzip is accepted here on the key alone; propertiesFileData
		// also requires the value COMPLETED.
		for (File f : innerFileListArray) {
			if (f.getAbsolutePath().equals(installationDir + File.separator + Constants.SPARKFLOW_TGZ_FILENAME)
					&& statusFileInfo.containsKey("install" + "." + "download")) {
				isFireDownloaded = true;
			} else if (f.getAbsolutePath().equals(installationDir + File.separator + Constants.SPARKFLOW_MAIN_DIR)
					&& statusFileInfo.containsKey("install" + "." + "unzip")) {
				isUnzipped = true;
			}
		}
		// There are three states. If nothing is downloaded, only install is offered. If the
		// archive is downloaded but not unzipped, install is shown with a prompt. If it is
		// unzipped, the server check decides between the restart and start layouts.
		if (isFireDownloaded) {
			if (isUnzipped) {
				createInstallationInfoPanel();
				dashboardInstallBtn.setVisible(false);
				if (installer.isServerUp(port)) {
					createInstallationInfoPanel();
					dashboardOpenBrowseBtn.setVisible(true);
					installPanel5.setVisible(true);
					dashboardStopSparkBtn.setVisible(true);
					dashboardRestartSparkBtn.setVisible(true);
					dashboardRestartSparkBtn.setText("RESTART NORLEVEX");
					// Hovering switches to dark blue, and leaving always restores light blue.
					dashboardRestartSparkBtn.addMouseListener(new MouseAdapter() {
						Color color = dashboardRestartSparkBtn.getBackground();

						@Override
						public void mouseEntered(MouseEvent me) {
							color = dashboardRestartSparkBtn.getBackground();
							dashboardRestartSparkBtn.setBackground(darkBlueColor);
						}

						@Override
						public void mouseExited(MouseEvent me) {
							dashboardRestartSparkBtn.setBackground(lightBlueColor);
						}
					});
				} else {
					dashboardStopSparkBtn.setVisible(false);
					dashboardOpenBrowseBtn.setVisible(false);
					installPanel5.setVisible(false);
					dashboardRestartSparkBtn.setVisible(true);
					dashboardRestartSparkBtn.setText("START NORLEVEX");
					dashboardRestartSparkBtn.addMouseListener(new MouseAdapter() {
						Color color = dashboardRestartSparkBtn.getBackground();

						@Override
						public void mouseEntered(MouseEvent me) {
							color = dashboardRestartSparkBtn.getBackground();
							dashboardRestartSparkBtn.setBackground(darkBlueColor);
						}

						@Override
						public void mouseExited(MouseEvent me) {
							dashboardRestartSparkBtn.setBackground(lightBlueColor);
						}
					});
				}
			} else {
				dashboardUpperTxtLbl.setText(
						"Norlevex is downloaded... Move further steps to start or stop norlevex");
				dashboardInstallBtn.setVisible(true);
			}
		} else {
			dashboardInstallBtn.setVisible(true);
			dashboardOpenBrowseBtn.setVisible(false);
			installPanel5.setVisible(false);
			dashboardStopSparkBtn.setVisible(false);
			dashboardRestartSparkBtn.setVisible(false);
		}

	}
	
	/**
	 * Function to update logs changes according to spark flows installation
	 * 
	 */
	public void updateLogChanges()
	{
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				if (installer.isServerUp(port)) {
					logLabel2.setText("Norlevex is running on port: " +port);
				} else {
					logLabel2.setText(" ");
				}
				return null;
			}

			// done() runs on the event thread after the server check. The port re-read here is
			// used by the next call, not the current one.
			@Override
			protected void done() {
				File statusFile = checkerInstance.getFireInstallerStatusFile();
				getStatusFileData(statusFile);
				if (statusFileInfo.containsKey("install" + "." + "port")) {
					port = statusFileInfo.get("install" + "." + "port");
				}
			}
		};

		worker.execute();

	}
	/**
	 * Function to update port value according to application.properties file
	 * 
	 */

	public void propertiesFileData() {
		boolean hasUnzipFile = false;
		File installationDir = checkerInstance.getInstallDirectory();
		File[] innerFileListArray = installationDir.listFiles();
		File statusFile = checkerInstance.getFireInstallerStatusFile();
		getStatusFileData(statusFile);
		for (File f : innerFileListArray) {
			if(f.getAbsolutePath().equals(installationDir+ File.separator + Constants.SPARKFLOW_MAIN_DIR)){
				if(statusFileInfo.containsKey("install" + "." + "unzip")){
					// Only a COMPLETED unzip means application.properties can be read from the
					// fire home directory.
					if(statusFileInfo.get("install" + "." + "unzip").equals("COMPLETED")){
						hasUnzipFile = true;
					}
				}
			}
		}
		if (hasUnzipFile) {
		File fireConfFile = new File(
				checkerInstance.getFireHomeDirectory() + File.separator + "conf" + File.separator + "application.properties");
		// This reader is declared outside the try-with-resources so the finally block can close
		// it.
		BufferedReader statusFileContent = null;
		try (BufferedReader br = new BufferedReader(new FileReader(fireConfFile))) {
			String line = br.readLine();
			while (line != null) {
				// Matching is by substring, and the last matching line wins. For "http.port=9090",
				// split gives ["http.port", "9090"] and the port becomes "9090". For "http.port=",
				// split gives one element, so the port is kept.
				if (line.contains("http.port=")) {
					String[] keyValue = line.split("=");
					if(keyValue.length > 1){
						port=keyValue[1];
					} 
				}
	
				line = br.readLine();
			}
	
			if (statusFileInfo.containsKey("install" + "." + "port")) {
				statusFileContent = new BufferedReader(new FileReader(statusFile));
				String statusFileline = statusFileContent.readLine();
				String statusFileNewContent = "";
				while (statusFileline != null) {
					if (!statusFileline.contains("install" + "." + "port")) {
						statusFileNewContent = statusFileNewContent + statusFileline + System.lineSeparator();
					} else {
						statusFileNewContent = statusFileNewContent + "install" + "." + "port=" + port
								+ System.lineSeparator();
					}
					statusFileline = statusFileContent.readLine();
				}
				fw = new FileWriter(statusFile);
				fw.write(statusFileNewContent);
				fw.close();
	
			} else {
				fw = new FileWriter(statusFile.getAbsoluteFile(), true);
				fw.write("install" + "." + "port=" + port);
				fw.write("\n");
				fw.close();
			}
		} catch (IOException e1) {
			System.out.println("Exception occurred : " + e1.getMessage());
			openExceptionDialog("Exception occurred : " + e1.getMessage());
		} finally {
			try {
				if (statusFileContent != null) {
					statusFileContent.close();
				}
			} catch (IOException e) {
				System.out.println("Exception occurred : " + e.getMessage());
				openExceptionDialog("Exception occurred : " + e.getMessage());
			}
		}
	}
	}

	/**
	 * Function to show the change port dialog and start the server on the
	 * chosen port
	 *
	 */
	public void changePortDailog(String type) {
		// These UIManager colours are set before the option pane is created so its buttons pick
		// them up. The foreground is white on Windows and black elsewhere.
		UIManager.put("Button.background", lightBlueColor);
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			UIManager.put("Button.foreground", Color.WHITE);
		} else {
			UIManager.put("Button.foreground", Color.BLACK);
		}

		String message = "";
		// type is either "changePortBtnType", which stops and restarts a running server, or
		// "dashboardInstallType", which only starts it.
		if (type.equals("changePortBtnType")) {
			if (installer.isServerUp(port)) {
				message = "Are you sure you want to change port number?  It will stop the fire server running on port : "
						+ port;
			} else {
				message = "Are you sure you want to change port number?  Current port is : " + port;
			}
		} else {
			if (port.equals("8080")) {
				message = "Norlevex by default runs on port " + port + ". Do you want to change it?";
			} else {
				message = "Norlevex by default runs on 8080. Current port is " + port + ". Do you want to change it?";
			}
		}
		String[] options = { "CHANGE PORT NUMBER", "CONTINUE" };
		int choice = JOptionPane.showOptionDialog(jframe, message, "INFO",
				JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, upgradeQuestionImage, options, options[0]);
		// Option 0, "CHANGE PORT NUMBER", maps to YES_OPTION. CONTINUE and closing the window both
		// fall to the else branch.
		if (choice == JOptionPane.YES_OPTION) {
			disableMenuBtnChecker(false);
			if (type.equals("changePortBtnType")) {
				// The server is stopped only if it answers on the old port. The history file gets
				// one appended "Norlevex stopped successfully=<time>" line.
				if (installer.isServerUp(port)) {
					changePortLbl1.setVisible(true);
					changePortLbl2.setText("Stopping Server");
					changePortLbl2.setVisible(true);
					changePortLbl3.setVisible(true);
					
					try {
						installer.stopServer();
						createInstallationInfoPanel();
						hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
						hsw.write("Norlevex stopped successfully=" + getCurrentFormattedTime());
						hsw.write("\n");
						hsw.close();
						norlevexServerURLLeftLabel.setText("");
						norlevexServerURLLeftLabel.setIcon(null);
						norlevexServerURLRightLabel.setText("");
						// This is queued on the event thread so row 1 of the status table repaints
						// after the labels above change.
						SwingUtilities.invokeLater(() -> {
							tableModel.fireTableCellUpdated(1, 0);
							tableModel.fireTableCellUpdated(1, 1);
							statusTable.revalidate();
							statusTable.repaint();
						});
					} catch (IOException e) {
						System.out.println("Exception occurred : " + e.getMessage());
						openExceptionDialog("Exception occurred : " + e.getMessage());
					}
				}
			}
			changePortLbl1.setVisible(false);
			changePortLbl2.setVisible(false);
			changePortLbl3.setVisible(false);
			if (!stopServerFailOnChangePort) {
				// The port field is overwritten by the raw input before it is checked. Every early
				// return below calls propertiesFileData to reload the port from
				// application.properties, and that includes Cancel, which returns null.
				port = JOptionPane.showInputDialog(jframe, "Enter new port number for Norlevex", "Change Port",
						JOptionPane.PLAIN_MESSAGE);
				if(port == null){
					propertiesFileData();
					disableMenuBtnChecker(true);
					return;
				}
				try {
					if(port != null && port.trim() != "" && !port.isEmpty()) {
						// The port must be an integer from 1 to 65535. Input such as "80a" is
						// handled by the NumberFormatException branch, which also reloads the port
						// and re-enables the menus.
						if (Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) {
							JOptionPane.showMessageDialog(jframe, "Please enter a valid port number between 1 and 65535.",
									"Invalid Port Number", JOptionPane.ERROR_MESSAGE);
							propertiesFileData();
							disableMenuBtnChecker(true);
							return;
						}
					}
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(jframe, "Please enter a valid integer for the port number.",
							"Invalid Port Number", JOptionPane.ERROR_MESSAGE);
					propertiesFileData();
					disableMenuBtnChecker(true);
					return;
				}

				changePortLbl1.setVisible(true);
				changePortLbl2.setVisible(true);
				changePortLbl2.setText("Updating properties file");
				changePortLbl3.setVisible(true);
				File fireConfFile = new File(
						checkerInstance.getFireHomeDirectory() + File.separator + "conf" + File.separator + "application.properties");
				try (BufferedReader br = new BufferedReader(new FileReader(fireConfFile))) {
					String line = br.readLine();
					String newContent = "";
					while (line != null) {
						// Every line containing http.port= is replaced. If no such line exists,
						// the file is written back unchanged, and the new port reaches only the
						// status file below.
						if (!line.contains("http.port=")) {
							newContent = newContent + line + System.lineSeparator();
						} else {
							newContent = newContent + "http.port=" + port + System.lineSeparator();
						}
						line = br.readLine();
					}
					fw = new FileWriter(fireConfFile);
					fw.write(newContent);
					fw.close();
				} catch (IOException e1) {
					System.out.println("Exception occurred : " + e1.getMessage());
					openExceptionDialog("Exception occurred : " + e1.getMessage());
				}
				changePortLbl1.setVisible(false);
				changePortLbl2.setVisible(false);
				changePortLbl3.setVisible(false);
			}
		} else {
			disableMenuBtnChecker(false);
			propertiesFileData();
		}
		// Both answers to the dialog end here, so install.port in the status file always matches
		// the port field. Existing lines are replaced; otherwise one line is appended.
		File statusFile = checkerInstance.getFireInstallerStatusFile();
		getStatusFileData(statusFile);
		if (statusFileInfo.containsKey("install" + "." + "port")) {
			try (BufferedReader brStatusReader = new BufferedReader(new FileReader(statusFile.getAbsoluteFile()))) {
				String statusline = brStatusReader.readLine();
				String statusNewContent = "";
				while (statusline != null) {
					if (!statusline.contains("install" + "." + "port")) {
						statusNewContent = statusNewContent + statusline + System.lineSeparator();
					} else {
						statusNewContent = statusNewContent + "install" + "." + "port=" + port + System.lineSeparator();
					}
					statusline = brStatusReader.readLine();
				}
				fw = new FileWriter(statusFile.getAbsoluteFile());
				fw.write(statusNewContent);
				fw.close();
			} catch (IOException e1) {
				System.out.println("Exception occurred : " + e1.getMessage());
				openExceptionDialog("Exception occurred : " + e1.getMessage());
			}
		} else {
			try {
				fw = new FileWriter(statusFile.getAbsoluteFile(), true);
				fw.write("install" + "." + "port=" + port);
				fw.write("\n");
				fw.close();
			} catch (IOException e) {
				System.out.println("Exception occurred : " + e.getMessage());
				openExceptionDialog("Exception occurred : " + e.getMessage());
			}
		}
		if (type.equals("changePortBtnType")) {
			// Only closing the first dialog skips the start. Choosing CONTINUE still starts the
			// server, on the port reloaded from application.properties.
			if (choice != JOptionPane.CLOSED_OPTION) {
				changePortLbl1.setVisible(true);
				changePortLbl2.setVisible(true);
				changePortLbl2.setText("Starting Server");
				changePortLbl3.setVisible(true);
				try {
					// Menu buttons stay disabled while the server starts. They are re-enabled at
					// the end of this method, and each early return re-enables them itself.
					disableMenuBtnChecker(false);
					installer.startServer(port);
					
					// The history line and URL labels are written only if the server answers on
					// the new port after startServer returns.
					if (installer.isServerUp(port)) {
						hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
						hsw.write("Norlevex started successfully=" + getCurrentFormattedTime());
						hsw.write("\n");
						hsw.close();
						dashboardPanel5.setVisible(true);
						norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
						norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
						norlevexServerRightLabel.setText("Norlevex is running on port " + port);
						norlevexServerURLRightLabel.setText("<html><u>http://localhost:" + port + "/userLogin</u></html>");
						norlevexServerRightLabel.setIcon(finishImage);
						createInstallationInfoPanel();
						SwingUtilities.invokeLater(() -> {
							tableModel.fireTableCellUpdated(1, 0);
							tableModel.fireTableCellUpdated(1, 1);
							statusTable.revalidate();
							statusTable.repaint();
						});
					} 
					changePortLbl1.setVisible(false);
					changePortLbl2.setVisible(false);
					changePortLbl3.setVisible(false);
				} catch (IOException e) {
					System.out.println("Exception occurred : " + e.getMessage());
				}
			}
		}
		if (type.equals("dashboardInstallType")) {
			if (choice != JOptionPane.CLOSED_OPTION) {
				try {
					installer.startServer(port);
					if (installer.isServerUp(port)) {
						hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
						hsw.write("Norlevex started successfully=" + getCurrentFormattedTime());
						hsw.write("\n");
						hsw.close();
						dashboardPanel5.setVisible(true);
						norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
						norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
						norlevexServerRightLabel.setText("Norlevex is running on port " + port);
						norlevexServerURLRightLabel.setText("<html><u>http://localhost:" + port + "/userLogin</u></html>");
						norlevexServerRightLabel.setIcon(finishImage);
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
				}
			}
		}
		disableMenuBtnChecker(true);
	}

	/**
	 * false disables the four menu buttons and first sets a light blue disabled text colour; true
	 * re-enables them. A null argument cannot be unboxed by the test below.
	 */
	public void disableMenuBtnChecker(Boolean val) {
		if(!val){
			UIManager.put("Button.disabledText", new Color(101, 196, 255));
			UIManager.put("Button.disabledForeground", new Color(101, 196, 255));
		}
		installMenuButton.setEnabled(val);
		dashboardMenuBtn.setEnabled(val);
		logsMenuButton.setEnabled(val);
		historyMenuButton.setEnabled(val);
	}

	public Map<String, String> getH2DbDetails() {
		Map<String, String> details = new HashMap<>();
		// The H2 database file is looked up as firedb.mv.db in the user's home directory.
		Path filePath = Paths.get(System.getProperty("user.home"), "firedb.mv.db");

		// Path of the file
		details.put("path", filePath.toString());
		try {
			// File size in various formats
			long bytes = Files.size(filePath);
			String fileSize;
			// Units are powers of 1024. For example, 1536 bytes gives "1.50 KB" and 5242880 gives
			// "5.00 MB". String.format uses the default locale, so the decimal separator may be a
			// comma.
			if (bytes < 1024) {
				fileSize = bytes + " Bytes";
			} else if (bytes < 1048576) { // 1024 * 1024
				double kb = bytes / 1024.0;
				fileSize = String.format("%.2f KB", kb);
			} else if (bytes < 1073741824) { // 1024 * 1024 * 1024
				double mb = bytes / (1024.0 * 1024);
				fileSize = String.format("%.2f MB", mb);
			} else {
				double gb = bytes / (1024.0 * 1024 * 1024);
				fileSize = String.format("%.2f GB", gb);
			}
			details.put("size", fileSize);
		} catch (IOException e) {
			details.put("size", "N/A");
		}
		return details;
	}

	public String getCurrentFormattedTime() {
		// Get the current time
		LocalDateTime currentTime = LocalDateTime.now();

		// Define the desired format
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

		// Format the current time
		String formattedTime = currentTime.format(formatter);

		String finalTime = formattedTime.replace('T', ' ');

		return finalTime;
	}
	private void createInstallationInfoPanel() {
		
		// The panel is emptied on every call, so the install label and credentials row are rebuilt
		// from scratch each time.
		dashboardPanel1.removeAll();
	
		dashboardPanel1.setLayout(new BoxLayout(dashboardPanel1, BoxLayout.Y_AXIS));
		dashboardPanel1.setOpaque(false);
	
		// Label text
		JLabel installLbl = new JLabel(
				"Norlevex is currently installed in folder: " + checkerInstance.getInstallDirectory());
		installLbl.setFont(dashboardFont);
		installLbl.setForeground(Color.WHITE);
		installLbl.setAlignmentX(Component.CENTER_ALIGNMENT);
		dashboardPanel1.add(installLbl);
		dashboardPanel1.add(Box.createVerticalStrut(8));
	
		// Credentials row panel
		JPanel credsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
		credsPanel.setOpaque(false);
	
		JLabel userLbl = new JLabel("Username: admin", usernameIcon, SwingConstants.LEFT);
		userLbl.setFont(boldInfoFont);
		userLbl.setForeground(Color.WHITE);
	
		JLabel passLbl = new JLabel("Password: admin", passwordIcon, SwingConstants.LEFT);
		passLbl.setFont(boldInfoFont);
		passLbl.setForeground(Color.WHITE);
	
		credsPanel.add(userLbl);
		credsPanel.add(passLbl);
		credsPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
	
		// The credentials row is shown only while the server answers on the current port.
		if(installer.isServerUp(port)){
			if (!Arrays.asList(dashboardPanel1.getComponents()).contains(credsPanel)) {
				dashboardPanel1.add(credsPanel);
			}
		}
		else{
			dashboardPanel1.remove(credsPanel);
		}
	
		dashboardPanel1.revalidate();
		dashboardPanel1.repaint();
	}
	/**
	 * Registering the bundled variable fonts makes the "Roboto" family available to fonts created
	 * by name. On any failure the stack trace is printed and startup carries on.
	 */
	private static void registerRoboto() {
		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			Font roboto = Font.createFont(java.awt.Font.TRUETYPE_FONT,
					Main1.class.getResourceAsStream("/fonts/Roboto-VariableFont_wdth,wght.ttf"));
			ge.registerFont(roboto);
			Font robotoItalic = Font.createFont(java.awt.Font.TRUETYPE_FONT,
					Main1.class.getResourceAsStream("/fonts/Roboto-Italic-VariableFont_wdth,wght.ttf"));
			ge.registerFont(robotoItalic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

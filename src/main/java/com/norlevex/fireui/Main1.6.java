package com.norlevex.fireui;
import com.kitfox.svg.app.beans.SVGIcon;
import com.norlevex.fireui.exception.JavaVersionException;
import com.norlevex.fireui.utils.DataTypeConverter;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Drives the install screen: checks prerequisites, then reacts to download callbacks and hands the
 * downloaded archive to the installer.
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {

	private static Font infoFont = new Font("Roboto", Font.PLAIN, 12);
	private static Font installChangeFont = new Font("Roboto", Font.BOLD, 13);

	private javax.swing.JButton dashboardMenuBtn;
	private javax.swing.JButton installStartSparkBtn;
	private javax.swing.JButton retryStartSparkBtn;
	private javax.swing.JTextArea upperTextArea;

	private javax.swing.JLabel checkingPreIconLbl;
	private javax.swing.JLabel checkingPreLbl2;
	private javax.swing.JLabel javaManualLabel;
	private javax.swing.JLabel checkJavaEmptyLabel;
	private javax.swing.JLabel downloadIconLbl;
	private javax.swing.JLabel downloadLbl2;
	private javax.swing.JLabel downloadPlayIconLbl;
	private javax.swing.JLabel downloadPauseIconLbl;
	private javax.swing.JSeparator seperator1;
	private javax.swing.JSeparator seperator2;
	private javax.swing.JLabel unzipIconLbl;
	private javax.swing.JLabel unzipLbl2;
	private javax.swing.JLabel createDbIconLbl;
	private javax.swing.JLabel createDbLbl2;
	private javax.swing.JLabel startNorlevexIconLbl;
	private javax.swing.JLabel startNorlevexLbl2;
	private javax.swing.JLabel startPreRequesitesLbl;
	private javax.swing.JLabel installationJavaVersionLbl;
	private javax.swing.JLabel donePreRequesitesLbl;
	private javax.swing.JLabel downloadStartLbl;
	private javax.swing.JLabel downloadFinishLbl;
	private javax.swing.JLabel unzipStartLbl;
	private javax.swing.JLabel unzipFinishedLbl;
	private javax.swing.JLabel createDbStartLbl;
	private javax.swing.JLabel createDbFinishedLbl;
	private javax.swing.JLabel startingNorlevexLbl;
	private javax.swing.JLabel startedNorlevexLbl;
	private javax.swing.JProgressBar progressBar;
    private javax.swing.JButton openBrowseBbtn;
	private javax.swing.JLabel changePortLbl1;
	private javax.swing.JLabel changePortLbl2;
	private javax.swing.JLabel changePortLbl3;
	private javax.swing.JButton changePortBtn;
	private javax.swing.JButton logsMenuButton;
	private javax.swing.JPanel historyDataPanel;

	private Downloader downloader = Downloader.getInstance();
	private Installer installer = Installer.getInstance();
	private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
	private FileWriter fw = null;
	private FileWriter hsw = null;
	private FileWriter logFileWriter = null;
	private Color lightBlueColor = new Color(1, 0, 80);
	private Color darkBlueColor = new Color(20, 77, 138);
	private boolean isPrerequisitesChecked = false;
	private boolean isJavaInstalled = false;
	private boolean isDownloaded = false;
	private boolean isUnziped = false;
	private boolean isCreatedDb = false;
	private boolean isStartedNorlevex = false;
	private boolean hasFolderNameAndDate = false;
	private ImageIcon loadingImage = new ImageIcon(getClass().getResource("/images/loading.gif"));
	private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);
	private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20, 20);
	private ImageIcon dialogErrorImage = new ImageIcon(getClass().getResource("/images/dialogErrorImage.png"));

	/**
	 * Starts an install run: loads properties, shows the running state, logs the start, then runs
	 * the platform prerequisite check. When that passes, it starts the download, whose callbacks
	 * continue the flow.
	 */
	public void installUpgradeChanges() {
		try {
			propertiesFileData();
			checkThreadIsAlive();
			installStartSparkBtn.setVisible(false);
			seperator1.setVisible(true);
			upperTextArea.setText(
					" Installing Norlevex in " + checkerInstance.getInstallDirectory().getAbsolutePath());
			// The status file is opened in append mode, so each run adds key=value lines after the
			// earlier ones rather than replacing them.
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			checkingPreLbl2.setForeground(darkBlueColor);
			checkingPreLbl2.setFont(installChangeFont);
			checkingPreIconLbl.setIcon(loadingImage);
			checkingPreIconLbl.setVisible(true);
			// The log writer is reopened in append mode and closed after each message, so every
			// line is on disk before the next step runs.
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			logFileWriter.write("Started prerequisites check \n");
			logFileWriter.close();
			startPreRequesitesLbl.setFont(installChangeFont);
			// Only an os.name containing "windows" takes the winutils path; every other OS uses
			// the Mac flow, which checks Java only.
			if (System.getProperty("os.name").toLowerCase().contains("windows")) {
				prerequisiteWindowsOperation();
			} else {
				prerequisiteMacOperation();
			}
		} catch (IOException e) {
			System.out.println("Exception occurred : " + e.getMessage());
			openExceptionDialog("Exception occurred : " + e.getMessage());
		}
	}

	public void prerequisiteWindowsOperation() {
		boolean javaInstalled = false;
		boolean winutilsInstalled = false;
		try {
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			String prerequisisteJava = checkerInstance.checkJavaPrerequisite();
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
			// A non-null result is treated as a failed Java check; null means Java passed.
			if (prerequisisteJava != null) {
				logFileWriter.write("Prerequisites Java check failed. Please Install Java 17\n");
				logFileWriter.close();
				javaInstalled = false;
				startPreRequesitesLbl.setText("Checking Java 17 : Check failed Install Java 17");
				startPreRequesitesLbl.setFont(infoFont);
				startPreRequesitesLbl.setForeground(Color.RED);
				checkJavaEmptyLabel.setVisible(true);
				javaManualLabel.setVisible(true);
				fw.write("install.java=FAILED");
				fw.write("\n");
				fw.close();
				historyDataPanel.setEnabled(false);
			} else {
				logFileWriter.write("Prerequisites Java check passed. Java 17 is installed\n");
				logFileWriter.close();
				javaInstalled = true;
				startPreRequesitesLbl.setText("Checking Java 17 : Check passed");
				installationJavaVersionLbl.setText("Using Java Version : " + checkerInstance.getJavaHomeDir());
				startPreRequesitesLbl.setForeground(Color.DARK_GRAY);
				startPreRequesitesLbl.setFont(installChangeFont);
				checkJavaEmptyLabel.setVisible(false);
				javaManualLabel.setVisible(false);
				fw.write("install.java=COMPLETED");
				fw.write("\n");
				fw.close();
				// The history file gets a JDK line only when the Java check passed.
				hsw.write("JDK Installed=" + getCurrentFormattedTime());
				hsw.write("\n");
				hsw.close();
				historyDataPanel.setEnabled(true);
			}
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);

			String path = checkerInstance.getWinutilsPath();
			File stausFile = new File(path + File.separator + "winutils.exe");
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			if (stausFile.exists()) {
				logFileWriter.write(
						"Prerequisites Winutils check passed. winutils.exe is present in : " + path + "\n");
				logFileWriter.close();
				winutilsInstalled = true;
				donePreRequesitesLbl.setText("Checking Winutils : winutils.exe is present in :" + path);
				donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
				donePreRequesitesLbl.setFont(installChangeFont);
				fw.write("install.winutils=COMPLETED");
				fw.write("\n");
				fw.close();
				// Environment variables are set only once winutils.exe is known to be present or
				// was just downloaded.
				setEnviornmentVariable();
			} else {
				logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
				donePreRequesitesLbl.setText("Checking Winutils : winutils.exe not found. Downloading and installing...");
				// Download winutils.exe
				String winutilsCheck = checkerInstance.checkWinutilsPrePrerequisite();
				// The result is read from substrings of the returned message. If it contains
				// neither "successfully" nor "failed", no status line is written,
				// winutilsInstalled stays false and the error branch below runs.
				if (winutilsCheck.contains("successfully")) {
					logFileWriter.write(
							"Prerequisites Winutils check passed. Downloaded winutils.exe in " + path + "\n");
					logFileWriter.close();
					winutilsInstalled = true;
					donePreRequesitesLbl.setText("Checking Winutils : Downloaded winutils.exe in " + path);
					donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
					donePreRequesitesLbl.setFont(installChangeFont);
					fw.write("install.winutils=COMPLETED");
					fw.write("\n");
					fw.close();
					setEnviornmentVariable();
				} else if (winutilsCheck.contains("failed")) {
					logFileWriter.write("Prerequisites Winutils check failed. " + winutilsCheck + "\n");
					logFileWriter.close();
					winutilsInstalled = false;
					donePreRequesitesLbl.setText("Checking Winutils : Failed to install");
					donePreRequesitesLbl.setForeground(Color.RED);
					donePreRequesitesLbl.setFont(infoFont);
					fw.write("install.winutils=FAILED");
					fw.write("\n");
					fw.close();
				}
			}
			// The download starts only when both Java and winutils passed. Otherwise the error
			// icon, the dashboard and logs menus and the retry button are shown so the user can
			// try again.
			if (winutilsInstalled && javaInstalled) {
				checkingPreIconLbl.setIcon(finishImage);
				checkingPreIconLbl.setVisible(true);
				downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
			} else {
				checkingPreIconLbl.setIcon(errorImage);
				checkingPreIconLbl.setVisible(true);
				dashboardMenuBtn.setEnabled(true);
				logsMenuButton.setEnabled(true);
				retryStartSparkBtn.setVisible(true);
			}
		} catch (IOException e) {
			System.out.println("Exception occurred : " + e.getMessage());
			openExceptionDialog("Exception occurred : " + e.getMessage());
		} catch (JavaVersionException e) {
			System.out.println("Java Version Exception occurred : " + e.getMessage());
			openExceptionDialog("Exception occurred : " + e.getMessage());
		}

	}

	private void prerequisiteMacOperation() {
		try {
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
			String preReqJava = checkerInstance.checkJavaPrerequisite();
			if (preReqJava != null) {
				logFileWriter.write("Prerequisites Java check failed. Please install Java 17\n");
				logFileWriter.close();
				startPreRequesitesLbl.setText("Checking Java 17 : Check failed Install Java 17");
				startPreRequesitesLbl.setFont(infoFont);
				startPreRequesitesLbl.setForeground(Color.RED);
				checkJavaEmptyLabel.setVisible(true);
				javaManualLabel.setVisible(true);
				// Unlike the Windows flow, this also records an overall install.prerequisites
				// result in the status file.
				fw.write("install.java=FAILED\n");
				fw.write("install.prerequisites=FAILED\n");
				fw.close();
				historyDataPanel.setEnabled(false);
				checkingPreIconLbl.setIcon(errorImage);
				checkingPreIconLbl.setVisible(true);
				dashboardMenuBtn.setEnabled(true);
				logsMenuButton.setEnabled(true);
				retryStartSparkBtn.setVisible(true);
			} else {
				logFileWriter.write("Prerequisites Java check passed. Java 17 is installed\n");
				logFileWriter.close();
				startPreRequesitesLbl.setText("Checking Java 17 : Check passed");
				installationJavaVersionLbl.setText("Using Java Version : " + checkerInstance.getJavaHomeDir());
				startPreRequesitesLbl.setForeground(Color.DARK_GRAY);
				startPreRequesitesLbl.setFont(installChangeFont);
				checkJavaEmptyLabel.setVisible(false);
				javaManualLabel.setVisible(false);
				fw.write("install.java=COMPLETED\n");
				fw.write("install.prerequisites=COMPLETED\n");
				fw.close();
				hsw.write("JDK Installed=" + getCurrentFormattedTime() + "\n");
				hsw.close();
				historyDataPanel.setEnabled(true);
				checkingPreIconLbl.setIcon(finishImage);
				checkingPreIconLbl.setVisible(true);
				downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
			}
		} catch (IOException | JavaVersionException e) {
			System.out.println("Exception during Mac prereq: " + e.getMessage());
			openExceptionDialog("Exception occurred: " + e.getMessage());
		}
	}

	public void setEnviornmentVariable() {
		try {

			// Both commands change user-scope variables only when they are absent, so running them
			// again leaves HADOOP_HOME and the path unchanged.
			String command1 = "powershell.exe -Command  IF ([Environment]::GetEnvironmentVariable('HADOOP_HOME', 'User')) { echo 'HADOOP_HOME environment already set' } ELSE {[Environment]::SetEnvironmentVariable('HADOOP_HOME','C:\\hadoop','User');(echo 'Adding HADOOP_HOME environment variable')} ";
			String command2 = "powershell.exe -Command  IF ([Environment]::GetEnvironmentVariable('path', 'User').contains('C:\\hadoop\\bin')) { echo 'Path variable already updated with HADOOP_HOME path' } ELSE {$old_path = [Environment]::GetEnvironmentVariable('path', 'User');$new_path_entry = 'C:\\hadoop\\bin';$new_path = $old_path + $new_path_entry; [Environment]::SetEnvironmentVariable('path', $new_path,'User'); (echo 'Adding HADOOP_HOME path in path environment variable')}";

			Process powerShellProcess = Runtime.getRuntime().exec(command1);
			BufferedReader stdout = new BufferedReader(new InputStreamReader(powerShellProcess.getInputStream()));

			String outputLine1;
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			// Reading stdout until it closes waits for the first command's output before the
			// second command is launched.
			while ((outputLine1 = stdout.readLine()) != null) {
				logFileWriter.write(outputLine1 + "\n");
			}
			logFileWriter.close();
			stdout.close();

			Process p = Runtime.getRuntime().exec(command2);
			BufferedReader stdout2 = new BufferedReader(new InputStreamReader(p.getInputStream()));

			String outputLine2;
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			while ((outputLine2 = stdout2.readLine()) != null) {
				logFileWriter.write(outputLine2 + "\n");
			}
			logFileWriter.close();
			stdout2.close();

		} catch (IOException e) {
			System.out.println("Exception occurred : " + e.getMessage());
			openExceptionDialog("Exception occurred while setting environment variable : " + e.getMessage());
		}

	}

	public void prerequisiteErrorDailog(String message) {
		String linkText = "https://www.oracle.com/java/technologies/downloads/#java17";
		JLabel hyperlink = new JLabel("https://www.oracle.com/java/technologies/downloads/#java17");
		hyperlink.setForeground(Color.BLUE.darker());
		hyperlink.setCursor(new Cursor(Cursor.HAND_CURSOR));
		hyperlink.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					Desktop.getDesktop().browse(new URI(linkText));
				} catch (IOException | URISyntaxException e1) {
					System.out.println("Exception occurred while opening link : " + e1.getMessage());
					openExceptionDialog("Exception occurred : " + e1.getMessage());
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				hyperlink.setText(linkText);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				// While the pointer is over the label it is shown as an underlined HTML link;
				// mouseExited restores the plain text.
				hyperlink.setText("<html><a href=''>" + linkText + "</a></html>");
			}
		});

		// The dialog lists the caller's message, an instruction line and the clickable link label,
		// in that order.
		Object[] objarr = { message,
				" Please go to below link to download and install Java 17 on your system", hyperlink };
		// UIManager.put is global, so these button colours also apply to every option pane shown
		// afterwards.
		UIManager.put("Button.background", lightBlueColor);
		UIManager.put("Button.foreground", Color.WHITE);
		JOptionPane.showMessageDialog(null, objarr, "ERROR", JOptionPane.PLAIN_MESSAGE, dialogErrorImage);
	}

	/**
	 * Returns every step label, icon, button and progress flag to the not-started state so a new
	 * install run begins clean.
	 */
	public void upgradeChanges() {
		propertiesFileData();
		upperTextArea.setBorder(null);
		upperTextArea.setText("");
		checkingPreIconLbl.setIcon(null);
		checkingPreLbl2.setForeground(lightBlueColor);
		// Set font for all relevant labels
		checkingPreLbl2.setFont(infoFont);
		downloadIconLbl.setIcon(null);
		downloadLbl2.setForeground(lightBlueColor);
		downloadLbl2.setFont(infoFont);
		unzipIconLbl.setIcon(null);
		unzipLbl2.setForeground(lightBlueColor);
		unzipLbl2.setFont(infoFont);
		createDbIconLbl.setIcon(null);
		createDbLbl2.setForeground(lightBlueColor);
		createDbLbl2.setFont(infoFont);
		startNorlevexIconLbl.setIcon(null);
		startNorlevexLbl2.setForeground(lightBlueColor);
		startNorlevexLbl2.setFont(infoFont);
		// Reset these labels to infoFont
		startPreRequesitesLbl.setFont(infoFont);
		donePreRequesitesLbl.setFont(infoFont);
		downloadStartLbl.setFont(infoFont);
		downloadFinishLbl.setFont(infoFont);
		unzipStartLbl.setFont(infoFont);
		unzipFinishedLbl.setFont(infoFont);
		createDbStartLbl.setFont(infoFont);
		createDbFinishedLbl.setFont(infoFont);
		startingNorlevexLbl.setFont(infoFont);
		startedNorlevexLbl.setFont(infoFont);
		openBrowseBbtn.setVisible(false);
		changePortLbl1.setVisible(false);
		changePortLbl2.setVisible(false);
		changePortLbl3.setVisible(false);
		changePortBtn.setVisible(false);
		downloadPlayIconLbl.setVisible(false);
		downloadPauseIconLbl.setVisible(false);
		progressBar.setVisible(false);
		isPrerequisitesChecked = false;
		isJavaInstalled = false;
		isDownloaded = false;
		isUnziped = false;
		isStartedNorlevex = false;
		isCreatedDb = false;
		startPreRequesitesLbl.setText(" ");
		downloadFinishLbl.setText("");
		unzipFinishedLbl.setText("");
		createDbFinishedLbl.setText("");
		startedNorlevexLbl.setText(" ");
		hasFolderNameAndDate = false;
	}

	@Override
	public void onStart(long contentLength) {
		checkThreadIsAlive();
		try {
			seperator2.setVisible(true);
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			logFileWriter.write(" Started Downloading and it's size is : " + DataTypeConverter.fromBytesToMB(contentLength) + " MB \n");
			logFileWriter.close();
			System.out.println(" Started Downloading and it's size is : " + DataTypeConverter.fromBytesToMB(contentLength) + " MB \n");
			downloadStartLbl.setText("Downloading Norlevex in " + checkerInstance.getInstallDirectory().getPath());
			downloadIconLbl.setIcon(loadingImage);
			downloadIconLbl.setVisible(true);
			downloadLbl2.setForeground(darkBlueColor);
			downloadLbl2.setFont(installChangeFont);
			downloadStartLbl.setFont(installChangeFont);
			progressBar.setValue(0);
			downloadFinishLbl.setText("  0%");
			progressBar.setMinimum(0);
			progressBar.setMaximum(100);
			progressBar.setVisible(true);
			downloadIconLbl.setIcon(loadingImage);
			downloadPlayIconLbl.setVisible(false);
			downloadPauseIconLbl.setVisible(true);
		} catch (IOException e) {
			System.out.println("Exception occurred : " + e.getMessage());
			openExceptionDialog("Exception occurred : " + e.getMessage());
		}
	}

	@Override
	public void onProgress(long downloadedSize, long contentLength) {
		seperator2.setVisible(true);
		downloadStartLbl.setText("Downloading Norlevex in " + checkerInstance.getInstallDirectory().getPath());
		int percent = 0;
		if (contentLength > 0) {
			// Multiplying by 100 in long before dividing keeps the fraction from truncating to 0,
			// e.g. 52,428,800 of 209,715,200 bytes gives 5,242,880,000 / 209,715,200 = 25. A
			// contentLength of 0 or less (length not known) leaves the bar at 0.
			percent = (int) ((downloadedSize * 100L) / contentLength);
		}
		// Clamps to the bar's maximum of 100 when more bytes arrive than the reported content
		// length.
		if (percent > 100) {
			percent = 100;
		}
		progressBar.setValue(percent);
		checkThreadIsAlive();
	}

	@Override
	public int onCompleted(String status, String downloadedFilePath) {
		downloadPlayIconLbl.setVisible(false);
		downloadPauseIconLbl.setVisible(false);
		System.out.println("Download completed..");
		progressBar.setVisible(false);
		downloadFinishLbl.setVisible(true);
		downloadFinishLbl.setText("Finished downloading Norlevex");
		downloadFinishLbl.setForeground(Color.DARK_GRAY);
		downloadFinishLbl.setFont(installChangeFont);
		downloadIconLbl.setIcon(finishImage);
		downloadIconLbl.setVisible(true);
		try {
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			logFileWriter.write("Finished downloading Norlevex \n");
			logFileWriter.close();
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
			File installationDir = checkerInstance.getInstallDirectory();
			// The install directory's creation time is shown and stored as the installation date,
			// formatted as day, full month name and four-digit year.
			BasicFileAttributes attrs = Files.readAttributes(installationDir.toPath(), BasicFileAttributes.class);
			FileTime time = attrs.creationTime();
			upperTextArea.setBorder(new LineBorder(lightBlueColor, 2));
			upperTextArea.setText(" Installation Folder : " + installationDir.getAbsolutePath() + " \n Installation Date : "
					+ sdf.format(new Date(time.toMillis())));
			// Folder and date lines are appended only while hasFolderNameAndDate is false.
			// upgradeChanges resets it to false, so each new install run can append them again.
			if (!hasFolderNameAndDate) {
				fw.write("install.folder=" + installationDir.getAbsolutePath());
				fw.write("\n");
				fw.write("install.date=" + sdf.format(new Date(time.toMillis())));
				fw.write("\n");
			}
			fw.write("install.download=COMPLETED");
			fw.write("\n");
			fw.close();
			hsw.write("Norlevex Binary Downloaded=" + getCurrentFormattedTime() );
			hsw.write("\n");
			hsw.close();
		} catch (IOException e) {
			System.out.println("Exception occurred while writing to status file: " + e.getMessage());
			openExceptionDialog("Exception occurred while writing to status file : " + e.getMessage());
		}
		// Extraction runs after the try block, so it starts even when writing the status or
		// history file failed.
		String installDir = checkerInstance.getInstallDirectory().getAbsolutePath();
		installer.extractTgz(downloadedFilePath, installDir);
		return 0;
	}
}

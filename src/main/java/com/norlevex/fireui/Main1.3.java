package com.norlevex.fireui;
import com.kitfox.svg.app.beans.SVGIcon;
import com.norlevex.fireui.constants.Constants;
import com.norlevex.fireui.exception.JavaVersionException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicProgressBarUI;
import javax.swing.table.DefaultTableModel;

/**
 * Install screen of the installer UI. It implements the download and install listener interfaces
 * so that it can receive the callbacks of the Downloader and Installer singletons it drives.
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener{

	/**
	 * If "Roboto" is not installed, Java falls back to its default logical font, so sizes stay the
	 * same but the face may differ.
	 */
	private static Font infoFont = new Font("Roboto", Font.PLAIN, 12);
	private static Font boldInfoFont = new Font("Roboto", Font.BOLD, 12);
	private static Font installChangeFont = new Font("Roboto", Font.BOLD, 13);
	private JFrame jframe;
	private JButton dashboardMenuBtn;
	private JPanel dashboardPanel5;
	private JTable statusTable;
	private DefaultTableModel tableModel;
	private JButton installStartSparkBtn;
	private JButton retryStartSparkBtn;
	private JPanel installPanel2;
	private JPanel installPanel3;
	private JPanel installPanel4;
	private JPanel installPanel5;
	private JPanel installUpperTextPanel;
	private JTextArea upperTextArea;
	private JPanel upgradeStopPanel;
	private JLabel upgradeStopLabel;
	private JLabel upgradeStopIconLabel;
	private JButton installLogBtn;
	private JPanel checkPrePanel;
	private JLabel checkingPreIconLbl;
	private JLabel checkingPreLbl2;
	private JLabel javaManualLabel;
	private JLabel checkJavaEmptyLabel ;
	private JPanel prerequisiteAndUserManualPanel;
	private JPanel prerequisiteJavaVersionPanel;
	private JPanel prerequisiteAvailableJavaVersionsPanel;
	private JPanel downloadPanel;
	private JLabel downloadIconLbl;
	private JLabel downloadLbl1;
	private JLabel downloadLbl2;
	private JLabel downloadPlayIconLbl;
	private JLabel downloadPauseIconLbl;
	private JSeparator seperator1;
	private JSeparator seperator2;
	private JSeparator seperator3;
	private JSeparator seperator4;
	private JPanel unzipPanel;
	private JLabel unzipIconLbl;
	private JLabel unzipLbl2;
	private JPanel createDbPanel;
	private JLabel createDbIconLbl;
	private JLabel createDbLbl2;
	private JPanel startNorlevexPanel;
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
	private JPanel installPanel6;
	private JLabel changePortLbl1;
	private JLabel changePortLbl2;
	private JLabel changePortLbl3;
	private JButton changePortBtn;
	private JButton logsMenuButton;
	private JLabel norlevexServerRightLabel;
	private JLabel norlevexServerURLRightLabel;
	private JLabel norlevexServerURLLeftLabel;	

	private Downloader downloader = Downloader.getInstance();
	private Installer installer = Installer.getInstance();
	private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
	/**
	 * LinkedHashMap keeps the keys in the order the status file lists them. The upgrade path reads
	 * the port from its "install.port" entry.
	 */
	private Map<String, String> statusFileInfo = new LinkedHashMap<String, String>();
	/**
	 * Shared writer fields. The retry, upgrade and prerequisite paths each reopen them on their
	 * own worker threads, so a writer only belongs to the path that opened it last.
	 */
	private FileWriter fw = null;
	private FileWriter hsw = null;
	private FileWriter logFileWriter = null;	
	private Color lightBlueColor = new Color(1, 0, 80);
	private Color darkBlueColor = new Color(20, 77, 138);
	private Color orangeColor = new Color(255,170,133);
	private Color darkOrangeColor = new Color(255,115,55);
	private Dimension buttonSize = new Dimension(212, 27);
	private Dimension buttonSm = new Dimension(145, 27);
	private Dimension buttonMd = new Dimension(170, 27);
	/**
	 * Step completion flags. Retry tests them in install order and starts only the first step that
	 * is still false.
	 */
	private boolean isPrerequisitesChecked = false;
	private boolean isJavaInstalled = false;
	private boolean isWinutilsInstalled = false;
	private boolean isDownloaded = false;
	private boolean isUnziped = false;
	private boolean isCreatedDb = false;
	private boolean isStartedNorlevex = false;
	private ImageIcon loadingImage = new ImageIcon(getClass().getResource("/images/loading.gif"));
	private ImageIcon loadingImageWhiteBg = new ImageIcon(getClass().getResource("/images/loadingWithWhiteBg.gif"));
	private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);
	private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20,20);
	private ImageIcon upgradeQuestionImage = new ImageIcon(getClass().getResource("/images/upgradeQuestionIcon.png"));
	private SVGIcon playImage = loadSvgIcon("/images/playIcon.svg", 19,18);
	private SVGIcon pauseImage = loadSvgIcon("/images/pauseIcon.svg", 20,20);
	private SVGIcon installDownloadImage = loadSvgIcon("/images/install_download.svg", 17,17);
	/**
	 * Builds the install screen inside the given container.
	 */
	public void	installAction(Container installDataPanel) {

		JPanel installPanel1 = new JPanel();
		installPanel1.setBackground(Color.WHITE);
		installDataPanel.add(installPanel1, "2, 2, center, top");

		// RETRY button 
		retryStartSparkBtn = new JButton("RETRY");
		retryStartSparkBtn.setForeground(Color.WHITE);
		retryStartSparkBtn.setFont(boldInfoFont);		
		retryStartSparkBtn.setBackground(lightBlueColor);
		retryStartSparkBtn.setVisible(false);	
		retryStartSparkBtn.setOpaque(true);
		retryStartSparkBtn.setBorderPainted(false);	
		retryStartSparkBtn.setPreferredSize(buttonSm);
		retryStartSparkBtn.setFocusable(false);
		installPanel1.add(retryStartSparkBtn);
		retryStartSparkBtn.setUI(new StyledButtonUI(50));

		// The colour is captured on every mouseEntered, not just once. This way mouseExited
		// restores whatever background was set most recently instead of the one from construction
		// time.
		retryStartSparkBtn.addMouseListener(new MouseAdapter() {
			Color color=retryStartSparkBtn.getBackground();
			public void mouseEntered(MouseEvent me) {
				color = retryStartSparkBtn.getBackground();
				retryStartSparkBtn.setBackground(darkBlueColor);
			}
			public void mouseExited(MouseEvent me) { 
				retryStartSparkBtn.setBackground(color);
			} 
		});

		// Retry runs on a new thread so that the file I/O and the prerequisite checks do not block
		// the Swing event thread.
		retryStartSparkBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				installThread = new Thread(new Runnable() {
					public void run(){

						seperator1.setVisible(true);
						// The is* flags tested below are the values in effect after this call.
						checkStatus();
						File statusFile  = checkerInstance.getFireInstallerStatusFile();
						retryStartSparkBtn.setVisible(false);
						installStartSparkBtn.setVisible(false);

						BufferedReader br = null;
						String newContent="";
						try {
							br = new BufferedReader(new FileReader(statusFile));
							String line = br.readLine();
							// Rewrites the status file without any line containing "FAILED".
							// Failed steps then read as not yet attempted, while COMPLETED lines
							// are kept.
							while (line != null) 
							{
								if (!line.contains("FAILED"))
									newContent += line + System.lineSeparator();
								line = br.readLine();
							}
							fw = new FileWriter(statusFile);
							fw.write(newContent);
							fw.close();

							// On Windows both Java and winutils must be present. This branch never
							// consults isPrerequisitesChecked, and a Windows host with both
							// present falls through to the download check.
							if((!isJavaInstalled || !isWinutilsInstalled) && System.getProperty("os.name").toLowerCase().contains("windows")){
								checkingPreIconLbl.setIcon(loadingImage);
								checkingPreIconLbl.setVisible(true);
								startPreRequesitesLbl.setFont(installChangeFont);
								// validating java and winutils
								if(!isJavaInstalled && !isWinutilsInstalled) {
									prerequisiteWindowsOperation();
								}else if(!isJavaInstalled) {
									String prerequisisteJava = checkerInstance.checkJavaPrerequisite();
									fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(),true);
									hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(),true);
									// A non-null result from checkJavaPrerequisite means the check
									// failed. Null means Java 17 was found.
									if(prerequisisteJava != null) {
										startPreRequesitesLbl.setText("Checking Java 17 : Check failed Install Java 17");
										startPreRequesitesLbl.setFont(infoFont);
										startPreRequesitesLbl.setForeground(Color.RED);
										// Status lines are "key=VALUE" pairs, appended one per
										// line.
										fw.write("install.java=FAILED");
										fw.write("\n");
										fw.close();
										checkingPreIconLbl.setIcon(errorImage);
										checkingPreIconLbl.setVisible(true);
										dashboardMenuBtn.setEnabled(true);
										logsMenuButton.setEnabled(true);
										retryStartSparkBtn.setVisible(true);
									}else {
										startPreRequesitesLbl.setText("Checking Java 17 : Check passed");
										installationJavaVersionLbl.setText("Using Java Version : "+checkerInstance.getJavaHomeDir());
										startPreRequesitesLbl.setForeground(Color.DARK_GRAY);
										startPreRequesitesLbl.setFont(installChangeFont);
										fw.write("install.java=COMPLETED");
										fw.write("\n");
										fw.close();
										// The history file records events as "event=timestamp"
										// lines.
										hsw.write("JDK Installed="+getCurrentFormattedTime());
										hsw.write("\n");
										hsw.close();
										checkingPreIconLbl.setIcon(finishImage);
										checkingPreIconLbl.setVisible(true); 
										downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
									}
								}else if(!isWinutilsInstalled) {
									String path = checkerInstance.getWinutilsPath()	;
									File stausFile = new File(path + File.separator + "winutils.exe");
									fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(),true);

									// An existing winutils.exe under the winutils path counts as
									// installed, and nothing is downloaded.
									if(stausFile.exists()) {
										donePreRequesitesLbl.setText("Checking Winutils : winutils.exe is present in :" + path);
										donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
										donePreRequesitesLbl.setFont(installChangeFont);
										fw.write("install.winutils=COMPLETED");
										fw.write("\n");
										fw.close();
										checkingPreIconLbl.setIcon(finishImage);
										checkingPreIconLbl.setVisible(true);
										setEnviornmentVariable();
										downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
									}else {
										donePreRequesitesLbl.setText("Checking Winutils : winutils.exe not found. Downloading and installing...");
										String winutilsCheck = checkerInstance.checkWinutilsPrePrerequisite();
										// The winutils result is matched on the words
										// "successfully" and "failed". If a message contains
										// neither, no status line is written and the retry button
										// stays hidden.
										if(winutilsCheck.contains("successfully")) {
											donePreRequesitesLbl.setText("Checking Winutils : Downloaded winutils.exe in "+ path);
											donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
											donePreRequesitesLbl.setFont(installChangeFont);
											fw.write("install.winutils=COMPLETED");
											fw.write("\n");
											fw.close();
											checkingPreIconLbl.setIcon(finishImage);
											checkingPreIconLbl.setVisible(true);
											setEnviornmentVariable();
											downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
										}else if(winutilsCheck.contains("failed")) {
											donePreRequesitesLbl.setText("Checking Winutils : Failed to install");
											donePreRequesitesLbl.setForeground(Color.RED);
											donePreRequesitesLbl.setFont(infoFont);
											fw.write("install.winutils=FAILED");
											fw.write("\n");
											fw.close();
											checkingPreIconLbl.setIcon(errorImage);
											checkingPreIconLbl.setVisible(true);
											dashboardMenuBtn.setEnabled(true);
											logsMenuButton.setEnabled(true);
											retryStartSparkBtn.setVisible(true);
										}
									}
								}
							}else if(!isPrerequisitesChecked && !System.getProperty("os.name").toLowerCase().contains("windows")) {
								checkThreadIsAlive();
								checkingPreIconLbl.setIcon(loadingImage);
								checkingPreIconLbl.setVisible(true);     
								fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(),true);
								prerequisiteMacOperation();
							}else if (!isDownloaded) {
								downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
							}else if (!isUnziped) {
								String installDir = checkerInstance.getInstallDirectory().getAbsolutePath();
								File f = new File(installDir);
								String downloadFilePath = "";
								// Picks the first file in the install directory whose path ends
								// with the archive name. If none matches, the path passed to
								// extractTgz stays empty.
								for(File file : f.listFiles())
								{
									if(file.getPath().endsWith(Constants.SPARKFLOW_TGZ_FILENAME))
									{
										downloadFilePath = file.getAbsolutePath();
										break;
									} 
								}   
								installer.extractTgz(downloadFilePath,installDir);
							}else if (!isCreatedDb) {
								// Properties are loaded before initalizeDatabase so that it
								// receives the current port.
								propertiesFileData();
								installer.initalizeDatabase(port);
							}else if (!isStartedNorlevex) {
								installer.startServer(port);
								// The server URL and the dashboard are shown only once isServerUp
								// confirms the port answers.
								boolean serverUp = installer.isServerUp(port);
								if(serverUp) {
									dashboardPanel5.setVisible(true);
									norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
									norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
									norlevexServerRightLabel.setText("Norlevex is running on port "+port);
									norlevexServerURLRightLabel.setText("<html><u>http://localhost:"+port+"/userLogin</u></html>");
                                    createInstallationInfoPanel();
									// The table model is updated on the event thread, as Swing
									// requires. Only row 1, columns 0 and 1, are marked changed.
									SwingUtilities.invokeLater(() -> {
										tableModel.fireTableCellUpdated(1, 0);
										tableModel.fireTableCellUpdated(1, 1);
										statusTable.revalidate();
										statusTable.repaint();
									});                                     		        			 
								}
							}
						} catch (IOException e1) {
							System.out.println("Exception occurred : "+e1.getMessage());
							openExceptionDialog("Exception occurred : "+e1.getMessage());
						}catch (JavaVersionException e1) {
							System.out.println("Java Version Exception occurred : "+e1.getMessage());	
							openExceptionDialog("Exception occurred : "+e1.getMessage());
						}finally
						{
							try
							{
								br.close();
								fw.close();
							} catch (IOException e2)
							{
								System.out.println("Exception occurred : "+e2.getMessage());
								openExceptionDialog("Exception occurred : "+e2.getMessage());
							}
						}
					}
				});
				installThread.start();
			}
		});

		// START INSTALL button 
		installStartSparkBtn = new JButton("START INSTALL");
		installStartSparkBtn.setForeground(Color.WHITE);
		installStartSparkBtn.setFont(boldInfoFont);
		installStartSparkBtn.setBackground(lightBlueColor);
		installStartSparkBtn.setOpaque(true);
		installStartSparkBtn.setBorderPainted(false);
		installStartSparkBtn.setPreferredSize(buttonMd);
		installStartSparkBtn.setFocusable(false);
		installPanel1.add(installStartSparkBtn);
		installStartSparkBtn.setUI(new StyledButtonUI(40));

		installStartSparkBtn.addMouseListener(new MouseAdapter() {

			Color color=installStartSparkBtn.getBackground();
			public void mouseEntered(MouseEvent me) {
				color = installStartSparkBtn.getBackground();
				installStartSparkBtn.setBackground(darkBlueColor);
			}
			public void mouseExited(MouseEvent me) { 
				installStartSparkBtn.setBackground(color);
			} 

			public void mouseClicked(MouseEvent e) {
				// The label text picks the mode. MouseEvent.toString() includes the source
				// button's parameter string, which contains "text=<label>". A button currently
				// labelled UPGRADE therefore runs the upgrade flow, and any other label runs a
				// plain install.
				boolean actionCommand = e.toString().contains("text=UPGRADE");
				installThread = new Thread(new Runnable() {
					public void run(){
						if(actionCommand) {
							// UIManager defaults apply to buttons created afterwards, so they
							// style the buttons of the dialog shown next. They also stay in effect
							// for later ones.
							UIManager.put("Button.background", lightBlueColor);
							if(System.getProperty("os.name").toLowerCase().contains("windows")) {
								UIManager.put("Button.foreground", Color.WHITE);
							}									
							int n = JOptionPane.showConfirmDialog(
									jframe, "Are you sure you want to upgrade? \n It will stop the running fire server during the upgrade process.",
									"INFO",JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, upgradeQuestionImage);
							// OK_CANCEL dialog returns 0 for OK and -1 when the window is closed.
							// Cancel (2) matches neither branch, so it also ends without changes.
							if(n == 0) {
								//Resetting the upgrade values 
								startPreRequesitesLbl.setText(" ");				
								installationJavaVersionLbl.setText(" ");
								donePreRequesitesLbl.setText(" ");
								downloadStartLbl.setText(" ");
								downloadFinishLbl.setText(" ");
								unzipStartLbl.setText(" ");
								unzipFinishedLbl.setText(" ");
								createDbStartLbl.setText(" ");
								createDbFinishedLbl.setText(" ");
								startingNorlevexLbl.setText(" ");
								startedNorlevexLbl.setText(" ");
								seperator1.setVisible(false);
								seperator2.setVisible(false);
								seperator3.setVisible(false);
								seperator4.setVisible(false);

								// Menu buttons are disabled for the duration of the upgrade. The
								// failure paths below re-enable them.
								disableMenuBtnChecker(false);
								upgradeChanges();

								File statusFile  = checkerInstance.getFireInstallerStatusFile();
								getStatusFileData(statusFile);		

								// The port comes from the status file, so it must be read after
								// getStatusFileData fills statusFileInfo.
								port = statusFileInfo.get("install.port");
								boolean portStatus= installer.isServerUp(port);					
								// The server is stopped only if something is answering on the
								// recorded port. Otherwise backup starts immediately.
								if(portStatus) {								
									try {
										logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(),true);
										logFileWriter.write("Started upgrading fire...");
										logFileWriter.close();
										upgradeStopPanel.setVisible(true);
										upgradeStopLabel.setVisible(true);
										upgradeStopIconLabel.setVisible(true);
										installer.stopServer();
										createInstallationInfoPanel();
										norlevexServerURLLeftLabel.setText("");
										norlevexServerURLLeftLabel.setIcon(null);
										norlevexServerURLRightLabel.setText("");
										SwingUtilities.invokeLater(() -> {
											tableModel.fireTableCellUpdated(1, 0);
											tableModel.fireTableCellUpdated(1, 1);
											statusTable.revalidate();
											statusTable.repaint();
										});
										hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(),true);
										hsw.write("Norlevex stopped successfully="+getCurrentFormattedTime());
										hsw.write("\n");
										hsw.close();
									} catch (IOException e1) {
										System.out.println("Exception occurred while stopping server: "+e1.getMessage());
										openExceptionDialog("Exception occurred : "+e1.getMessage());
										disableMenuBtnChecker(true);
									} 
								}

								// Backup runs only if stopping the server did not fail. On
								// failure, the stopping indicator is hidden and the install
								// directory is left as it is.
								if(!stopServerFailOnUpgrade) {
									File sourceDir = checkerInstance.getInstallDirectory();
									// Backup folder sits inside the install directory and is named
									// "BAK-" plus the time to the second. Two upgrades within the
									// same second share one folder, and REPLACE_EXISTING then
									// overwrites the earlier copies.
									File newDir  = new File(sourceDir.getAbsolutePath() + File.separator + "BAK-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
									if(!newDir.exists()) 
										newDir.mkdirs();

									// The filter skips every earlier "BAK-" folder and the one
									// just created, so a backup never moves into itself.
									File[] files = sourceDir.listFiles(pathname -> !pathname.getName().startsWith("BAK-"));
									for (File f : files) {
										Path sourcePath = Paths.get(sourceDir.getAbsolutePath() + File.separator + f.getName());
										Path destinationPath = Paths.get(newDir.getAbsolutePath() + File.separator + f.getName());
										try {
											String  sourceFileName= sourcePath.getFileName().toString();
											// The status file and the error log are truncated in
											// place rather than moved. The new install therefore
											// starts with no recorded steps and an empty error
											// log.
											if(sourceFileName.equals("fireinstaller_status.txt") || sourceFileName.equals("fireinstallererror.log")) {
												fw = new FileWriter(sourcePath.toString());
												fw.write("");
												fw.close();
											}else {
												// Only the archive and the main Norlevex directory
												// are moved. Every other entry stays in the install
												// directory.
												if(sourceFileName.equals(Constants.SPARKFLOW_TGZ_FILENAME) || sourceFileName.equals(Constants.SPARKFLOW_MAIN_DIR)) {
													int maxRetries = 3;
													int retryDelayMillis = 1000;

													// Entries that are not writable are skipped without
													// a message.
													if (Files.isWritable(sourcePath)) {
														// Up to 3 attempts, each 1000 ms apart, so roughly 3
														// s at most. If all attempts fail, the entry stays
														// in place and nothing is reported.
														for (int i = 0; i < maxRetries; i++) {
															try {														  														   																
																Files.move(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING);
																break;
															} catch (IOException e) {																
																try {
																	Thread.sleep(retryDelayMillis);
																} catch (InterruptedException ex) {																	
																	// Restoring the interrupt flag makes any later sleep
																	// throw at once. The remaining attempts then run
																	// back to back without delay.
																	Thread.currentThread().interrupt();
																}
															}
														}
													}  									
												}											
											}
										} catch (IOException e) {
											System.out.println("Exception occurred : "+e.getMessage());
											openExceptionDialog("Exception occurred : "+e.getMessage());
											disableMenuBtnChecker(true);
										} 
									}

									// This holds whenever mkdirs succeeded, so the notice and the
									// fresh install follow even if some entries could not be
									// moved.
									if(newDir.exists()) {
										UIManager.put("Button.background", lightBlueColor);
										UIManager.put("Button.foreground", Color.WHITE);

										JOptionPane.showMessageDialog(null, "Moved existing install directory to "+ newDir, "INFO", JOptionPane.PLAIN_MESSAGE);
										installUpgradeChanges();
										try {
											logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(),true);
											logFileWriter.write("Moved existing install directory to "+newDir+"\n");
											logFileWriter.close();
										} catch (IOException e1) {
											System.out.println("Exception occurred : "+e1.getMessage());
											openExceptionDialog("Exception occurred : "+e1.getMessage());
										}
									}							
								}else {
									upgradeStopPanel.setVisible(false);
									upgradeStopLabel.setVisible(false);
									upgradeStopIconLabel.setVisible(false);
								}																		    			
							} else if (n ==-1) {
								return;
							}

						}else {
							// Without the UPGRADE label, the button starts a normal install.
							installUpgradeChanges();
						}

					}
				});
				installThread.start();
			}
		});

		installPanel2 = new JPanel();
		installPanel2.setBackground(Color.WHITE);
		installDataPanel.add(installPanel2, "4, 2, right, center");
		installPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		// VIEW INSTALLATION LOGS button 
		installLogBtn = new JButton("VIEW INSTALLATION LOGS");
		installLogBtn.setFont(boldInfoFont);
		installLogBtn.setFocusable(false);
		installLogBtn.setForeground(Color.WHITE);
		installLogBtn.setBackground(orangeColor);
		installLogBtn.setBorderPainted(false);
		// A line border with a null colour is drawn in the component's foreground colour.
		Border greyLine = BorderFactory.createLineBorder(null);
		installLogBtn.setBorder(greyLine);
		installLogBtn.setUI(new StyledButtonUI(30));
		installLogBtn.setPreferredSize(buttonSize);
		installLogBtn.setOpaque(false);
		installPanel2.add(installLogBtn);

		installLogBtn.addMouseListener(new MouseAdapter() {
			Color color=installLogBtn.getBackground();

			public void mouseEntered(MouseEvent me) {
				color = installLogBtn.getBackground();
				installLogBtn.setBackground(darkOrangeColor);

			}
			public void mouseExited(MouseEvent me) {  
				installLogBtn.setBackground(color);
			} 

			public void mouseClicked(MouseEvent e) {		
				JTextArea textArea = new JTextArea("Loading installation logs...");	   
				JScrollPane scrollPane = new JScrollPane(textArea); 
				textArea.setLineWrap(true);	   
				textArea.setWrapStyleWord(true); 
				textArea.setEditable(false);

				// The log window is positioned relative to the main frame and closes with
				// DISPOSE_ON_CLOSE, so closing it does not end the application.
				JFrame parentFrame = jframe;
				JFrame frame = new JFrame("INSTALLATION LOGS");
				frame.setIconImage(Main1.this.norlevexIOLogo.getImage());		   
				frame.setLayout(new BorderLayout());
				frame.add(scrollPane, BorderLayout.CENTER);

				frame.setSize(600, 600);		    
				frame.setResizable(true);

				frame.setLocationRelativeTo(parentFrame);
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

				frame.setVisible(true);

				// Reading the logs happens on a background worker. The window appears first with a
				// placeholder text.
				SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() {				  
						String installationLog = installer.viewInstallationLogs();
						textArea.setText(installationLog);
						// Caret moved to 0 so the view opens at the top of the log rather than the
						// end.
						textArea.setCaretPosition(0);
						return null;
					}
				};

				worker.execute();	
			}
		});

		//Upgrade status panel
		upgradeStopPanel = new JPanel();
		upgradeStopPanel.setBackground(Color.WHITE);
		installDataPanel.add(upgradeStopPanel, "2, 4, fill, fill");
		upgradeStopPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		upgradeStopPanel.setVisible(false);

		//Upgrade stop loading icon
		upgradeStopIconLabel = new JLabel("");		
		upgradeStopIconLabel.setIcon(loadingImage);
		upgradeStopPanel.add(upgradeStopIconLabel);
		upgradeStopIconLabel.setVisible(false);

		//Upgrade stop server
		upgradeStopLabel = new JLabel("  STOPPING FIRE SERVER ");
		upgradeStopLabel.setBackground(Color.WHITE);
		upgradeStopLabel.setForeground(darkBlueColor);
		upgradeStopLabel.setFont(installChangeFont);
		upgradeStopPanel.add(upgradeStopLabel);
		upgradeStopLabel.setVisible(false);


        // Upper text area
		installUpperTextPanel = new JPanel();
		installUpperTextPanel.setBackground(Color.WHITE);
		installDataPanel.add(installUpperTextPanel, "4, 4, left, fill");
		installUpperTextPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		upperTextArea = new JTextArea();
		upperTextArea.setFont(installChangeFont);
		upperTextArea.setEditable(false);
		upperTextArea.setForeground(Color.LIGHT_GRAY);
		installUpperTextPanel.add(upperTextArea);

		installPanel3 = new JPanel();
		installPanel3.setBackground(Color.WHITE);
		installPanel3.setLayout(new BoxLayout(installPanel3, BoxLayout.Y_AXIS));
		Dimension boxSize = new Dimension(400, 135);

		// The rounded background is painted by hand. setOpaque(false) below stops
		// super.paintComponent from filling the square corners over it.
		checkPrePanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				// A copy of the Graphics object is used, so the antialiasing hint does not leak
				// into later painting of children.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				// Arc 25 gives corners of about 12 px radius.
				g2.fillRoundRect(0, 0, getWidth(), getHeight(), 25, 25);
				g2.dispose();
				super.paintComponent(g);
			}
		};
		checkPrePanel.setBackground(new Color(0xF4F4F4));
		checkPrePanel.setPreferredSize(boxSize);
		checkPrePanel.setMaximumSize(boxSize);
		checkPrePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(0xFFFFFF), 1, true),
				BorderFactory.createEmptyBorder(20, 15, 10, 10)));
		checkPrePanel.setOpaque(false);
		installPanel3.add(checkPrePanel);
		checkPrePanel.setLayout(new BoxLayout(checkPrePanel, BoxLayout.X_AXIS));

		JLabel checkingPreLeftIconLbl = new JLabel(installPrerequisitesImage);
		checkPrePanel.add(checkingPreLeftIconLbl);
		// Fixed 8 px gap between the icon and the title. The glue added later pushes the status
		// icon to the right edge.
		checkPrePanel.add(Box.createHorizontalStrut(8)); // spacing

		checkingPreLbl2 = new JLabel("PREREQUISITES");
		checkingPreLbl2.setForeground(lightBlueColor);
		checkingPreLbl2.setFont(infoFont);
		checkingPreLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		checkPrePanel.add(checkingPreLbl2);

		checkPrePanel.add(Box.createHorizontalGlue()); 

		checkingPreIconLbl = new JLabel();
		checkPrePanel.add(checkingPreIconLbl);
		installPanel3.add(Box.createVerticalStrut(12));

		//download panels
		Dimension boxSize1 = new Dimension(400, 95);
		downloadPanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				g2.fillRoundRect(0, 0, getWidth(), getHeight(), 25, 25);
				g2.dispose();
				super.paintComponent(g);
			}
		};
		downloadPanel.setBackground(new Color(0xF4F4F4));
		downloadPanel.setPreferredSize(boxSize1);
		downloadPanel.setMaximumSize(boxSize1);
		downloadPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(0xFFFFFF), 1, true),
				BorderFactory.createEmptyBorder(20, 15, 15, 10)));
		downloadPanel.setOpaque(false);
		installPanel3.add(downloadPanel);
		downloadPanel.setLayout(new BoxLayout(downloadPanel, BoxLayout.X_AXIS));

		JLabel downloadInstallIconLbl = new JLabel(installDownloadImage);
		downloadInstallIconLbl.setAlignmentY(0.5f);
		downloadPanel.add(downloadInstallIconLbl);
		downloadLbl2 = new JLabel("   DOWNLOAD");
		downloadLbl2.setForeground(lightBlueColor);
		downloadLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		downloadLbl2.setFont(infoFont);
		downloadPanel.add(downloadLbl2);
		downloadPanel.add(Box.createHorizontalGlue()); 
		downloadLbl1 = new JLabel();
		downloadPanel.add(downloadLbl1);

		// Play and pause icons are both hidden at start. Pause hides itself and shows play, and
		// play does the reverse.
		downloadPlayIconLbl = new JLabel("");
		downloadPlayIconLbl.setIcon(playImage);		   
		downloadPlayIconLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
		downloadPlayIconLbl.setToolTipText("Start Download");

		downloadPlayIconLbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				downloadPlayIconLbl.setVisible(false);
				downloadPauseIconLbl.setVisible(true);
				downloadIconLbl.setIcon(loadingImage);
				downloadIconLbl.setVisible(true);
				// Resumed download runs off the event thread. Its IOExceptions are shown in a
				// dialog.
				installThread = new Thread(new Runnable() {
					public void run() {
						try {
							downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
						} catch (IOException e) {
							System.out.println("Exception occurred : "+e.getMessage());
							openExceptionDialog("Exception occurred : "+e.getMessage());
						}
					}
				});
				installThread.start();        
			}
		});

		downloadPlayIconLbl.setVisible(false);
		downloadPanel.add(downloadPlayIconLbl);
		downloadPauseIconLbl = new JLabel("  ");
		downloadPauseIconLbl.setIcon(pauseImage);		   
		downloadPauseIconLbl.setCursor(new Cursor(Cursor.HAND_CURSOR));
		downloadPauseIconLbl.setToolTipText("Pause Download");

		downloadPauseIconLbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {    		   
				// Pausing cancels the download in progress and resets the status icon.
				downloader.cancelDownload();
				installThread =new Thread();    		    	
				downloadIconLbl.setIcon(null);
				downloadPlayIconLbl.setVisible(true);
				downloadPauseIconLbl.setVisible(false);

			}

		});            
		downloadPauseIconLbl.setVisible(false);
		downloadPanel.add(downloadPauseIconLbl);

		downloadIconLbl = new JLabel();
		downloadPanel.add(downloadIconLbl);
		installPanel3.add(Box.createVerticalStrut(10));

		//unzip panels
		unzipPanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				g2.fillRoundRect(0, 0, getWidth(), getHeight(), 25, 25);
				g2.dispose();
				super.paintComponent(g);
			}
		};
		unzipPanel.setBackground(new Color(0xF4F4F4));
		unzipPanel.setPreferredSize(boxSize1);
		unzipPanel.setMaximumSize(boxSize1);
		unzipPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(0xFFFFFF), 1, true),
				BorderFactory.createEmptyBorder(10, 14, 10, 10)));
		unzipPanel.setOpaque(false);
		installPanel3.add(unzipPanel);
		unzipPanel.setLayout(new BoxLayout(unzipPanel, BoxLayout.X_AXIS));

		JLabel unzipLeftIconLbl = new JLabel(installUnzipImage);
		unzipPanel.add(unzipLeftIconLbl);
		unzipLbl2 = new JLabel("   UNZIP");
		unzipLbl2.setForeground(lightBlueColor);
		unzipLbl2.setFont(infoFont);
		unzipLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		unzipPanel.add(unzipLbl2);
		unzipPanel.add(Box.createHorizontalGlue()); 
		unzipIconLbl = new JLabel();
		unzipIconLbl.setAlignmentY(0.5f);
		unzipPanel.add(unzipIconLbl);
		installPanel3.add(Box.createVerticalStrut(9));

		//create db panels
		createDbPanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				g2.fillRoundRect(0, 0, getWidth(), getHeight(), 25, 25);
				g2.dispose();
				super.paintComponent(g);
			}
		};
		createDbPanel.setBackground(new Color(0xF4F4F4));
		createDbPanel.setPreferredSize(boxSize1);
		createDbPanel.setMaximumSize(boxSize1);
		createDbPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(0xFFFFFF), 1, true),
				BorderFactory.createEmptyBorder(20, 11, 15, 10)));
		createDbPanel.setOpaque(false);
		installPanel3.add(createDbPanel);
		createDbPanel.setLayout(new BoxLayout(createDbPanel, BoxLayout.X_AXIS));

		JLabel createDatabaseIconLbl = new JLabel(installCreateDbImage);
		createDbPanel.setAlignmentY(0.5f);
		createDbPanel.add(createDatabaseIconLbl);
		createDbLbl2 = new JLabel("  CREATE H2 DB");
		createDbLbl2.setForeground(lightBlueColor);
		createDbLbl2.setFont(infoFont);
		createDbLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		createDbLbl2.setAlignmentY(0.5f);
		createDbPanel.add(createDbLbl2);
		createDbPanel.add(Box.createHorizontalGlue()); 
		createDbIconLbl = new JLabel();
		createDbIconLbl.setAlignmentY(0.5f);
		createDbPanel.add(createDbIconLbl);
		installPanel3.add(Box.createVerticalStrut(11));

		//start sparkflow server panels
		startNorlevexPanel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				g2.fillRoundRect(0, 0, getWidth(), getHeight(), 25, 25);
				g2.dispose();
				super.paintComponent(g);
			}
		};
		startNorlevexPanel.setBackground(new Color(0xF4F4F4));
		startNorlevexPanel.setPreferredSize(boxSize1);
		startNorlevexPanel.setMaximumSize(boxSize1);
		startNorlevexPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(0xFFFFFF), 1, true),
				BorderFactory.createEmptyBorder(20, 11, 15, 10)));
		startNorlevexPanel.setOpaque(false);
		installPanel3.add(startNorlevexPanel);
		startNorlevexPanel.setLayout(new BoxLayout(startNorlevexPanel, BoxLayout.X_AXIS));

		JLabel startNorlevexServerIconLbl = new JLabel(installStartserverImage);
		startNorlevexPanel.setAlignmentY(0.5f);
		startNorlevexPanel.add(startNorlevexServerIconLbl);
		startNorlevexLbl2 = new JLabel("  START NORLEVEX");
		startNorlevexLbl2.setForeground(lightBlueColor);
		startNorlevexLbl2.setFont(infoFont);
		startNorlevexLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		startNorlevexLbl2.setAlignmentY(0.5f);
		startNorlevexPanel.add(startNorlevexLbl2);
		startNorlevexPanel.add(Box.createHorizontalGlue()); 
		startNorlevexIconLbl = new JLabel();
		startNorlevexIconLbl.setAlignmentY(0.5f);
		startNorlevexPanel.add(startNorlevexIconLbl);

		installDataPanel.add(installPanel3, "2, 6, center, fill");

		installPanel4 = new JPanel();
		installPanel4.setBackground(Color.WHITE);
		// GridLayout(0, 1) ignores constraint strings. Children are stacked in a single column in
		// the order they are added, so the add order below is the row order.
		installPanel4.setLayout(new GridLayout(0, 1, 0, 0));

		//Available java versions Panel
		prerequisiteAvailableJavaVersionsPanel = new JPanel();
		prerequisiteAvailableJavaVersionsPanel.setBackground(Color.WHITE);
		installPanel4.add(prerequisiteAvailableJavaVersionsPanel, "1, 1, fill, fill");
		// BoxLayout also ignores the constraint strings passed with add.
		prerequisiteAvailableJavaVersionsPanel.setLayout(new BoxLayout(prerequisiteAvailableJavaVersionsPanel, BoxLayout.X_AXIS));

		// Available versions are read once, while the screen is built.
		availableJavaVersionsLbl = new JLabel("Available Java Versions : "+checkerInstance.getAvailableJavaVersions());
		availableJavaVersionsLbl.setBackground(Color.WHITE);
		prerequisiteAvailableJavaVersionsPanel.add(availableJavaVersionsLbl, "1, 1, fill, fill");
		availableJavaVersionsLbl.setForeground(Color.DARK_GRAY);
		availableJavaVersionsLbl.setFont(installChangeFont);

		//Java prerequisite and Download manual  panels
		prerequisiteAndUserManualPanel = new JPanel();
		prerequisiteAndUserManualPanel.setBackground(Color.WHITE);
		installPanel4.add(prerequisiteAndUserManualPanel, "1, 1, fill, fill");
		prerequisiteAndUserManualPanel.setLayout(new BoxLayout(prerequisiteAndUserManualPanel, BoxLayout.X_AXIS));

		// Java Prerequisite
		startPreRequesitesLbl = new JLabel(" ");
		startPreRequesitesLbl.setHorizontalAlignment(SwingConstants.LEFT);
		prerequisiteAndUserManualPanel.add(startPreRequesitesLbl);
		startPreRequesitesLbl.setForeground(Color.DARK_GRAY);	
		startPreRequesitesLbl.setFont(infoFont);
		//java version panel
		prerequisiteJavaVersionPanel = new JPanel();
		prerequisiteJavaVersionPanel.setBackground(Color.WHITE);
		installPanel4.add(prerequisiteJavaVersionPanel, "1, 1, fill, fill");
		prerequisiteJavaVersionPanel.setLayout(new BoxLayout(prerequisiteJavaVersionPanel, BoxLayout.X_AXIS));
		// java version used for the installation
		installationJavaVersionLbl = new JLabel("");
		installationJavaVersionLbl.setBackground(Color.WHITE);
		prerequisiteJavaVersionPanel.add(installationJavaVersionLbl, "1, 1, fill, fill");
		installationJavaVersionLbl.setForeground(Color.DARK_GRAY);
		installationJavaVersionLbl.setFont(installChangeFont);

		// Java Download manual install
		checkJavaEmptyLabel = new JLabel("      ");
		checkJavaEmptyLabel.setVisible(false);
		prerequisiteAndUserManualPanel.add(checkJavaEmptyLabel);
		javaManualLabel = new JLabel("");
		javaManualLabel.setIcon(installDownloadImage);		  
		javaManualLabel.setHorizontalAlignment(SwingConstants.CENTER);
		javaManualLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		javaManualLabel.setVisible(false);
		javaManualLabel.setToolTipText("Install java");
		javaManualLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Browsing is attempted only where the desktop supports it. Elsewhere the click
				// does nothing.
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					try {
						Desktop.getDesktop().browse(new URI("https://www.oracle.com/java/technologies/downloads/#java17"));
					} catch (IOException e1) {
						System.out.println("Exception occurred while browsing url : "+e1.getMessage());
						openExceptionDialog("Exception occurred : "+e1.getMessage());
					} catch (URISyntaxException e1) {
						System.out.println("Exception occurred while browsing url: "+e1.getMessage());
						openExceptionDialog("Exception occurred : "+e1.getMessage());
					}
				}
			}
		});  	
		prerequisiteAndUserManualPanel.add(javaManualLabel);

		//Winutils prerequisite label
		donePreRequesitesLbl = new JLabel();
		donePreRequesitesLbl.setBackground(Color.WHITE);
		installPanel4.add(donePreRequesitesLbl, "1, 2, fill, fill");
		donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
		donePreRequesitesLbl.setFont(infoFont); 

		seperator1 = new JSeparator();
		seperator1.setOrientation(SwingConstants.HORIZONTAL);
		installPanel4.add(seperator1);
		seperator1.setVisible(false);

		// download panel
		downloadStartLbl = new JLabel(" ");
		installPanel4.add(downloadStartLbl, "1, 3, fill, fill");
		downloadStartLbl.setForeground(Color.DARK_GRAY);
		downloadStartLbl.setFont(infoFont); 
		// progress bar and downloaded label 
		JPanel progressAndLabelpanel = new JPanel();
		progressAndLabelpanel.setBackground(Color.WHITE);
		installPanel4.add(progressAndLabelpanel, "1, 4, fill, fill");
		progressAndLabelpanel.setLayout(new BoxLayout(progressAndLabelpanel, BoxLayout.X_AXIS));

		seperator2 = new JSeparator();
		seperator2.setOrientation(SwingConstants.HORIZONTAL);
		installPanel4.add(seperator2);
		seperator2.setVisible(false);

		downloadFinishLbl = new JLabel();
		downloadFinishLbl.setForeground(Color.DARK_GRAY);
		downloadFinishLbl.setFont(infoFont); 
		downloadFinishLbl.setVisible(true);
		progressAndLabelpanel.add(downloadFinishLbl);

		progressBar = new JProgressBar();
		progressBar.setToolTipText("download progress");
		progressBar.setStringPainted(false);
		progressBar.setVisible(false);
		progressBar.setForeground(new Color(0x77C8D0));     // fill color
		progressBar.setBackground(new Color(0xF4F4F4));     // track color
		progressBar.setBorder(BorderFactory.createEmptyBorder());
		progressBar.setOpaque(false);

		// Custom UI to make the progress bar fully rounded
		progressBar.setUI(new BasicProgressBarUI() {
			@Override
			protected void paintDeterminate(Graphics g, JComponent c) {
				Graphics2D g2 = (Graphics2D) g.create();
				int w = c.getWidth();
				int h = c.getHeight();

				// same pill arc used for background and fill
				int arc = h;

				// filled width, taking the insets into account
				int filled = getAmountFull(c.getInsets(), w, h);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// track ;always drawn, full width
				g2.setColor(progressBar.getBackground());
				g2.fillRoundRect(0, 0, w, h, arc, arc);

				// fill
				if (filled > 0) {
					g2.setColor(progressBar.getForeground());
					g2.fillRoundRect(0, 0, filled, h, arc, arc);
				}

				// progress text in center
				if (progressBar.isStringPainted()) {
					String text = progressBar.getString();
					FontMetrics fm = g2.getFontMetrics();
					int sw = fm.stringWidth(text);
					int sh = fm.getAscent();
					g2.setColor(Color.BLACK);
					// Text is centred on its baseline. For example, w = 200, text width 40, h = 20
					// and ascent 12 put it at x = 80, y = 14.
					g2.drawString(text, (w - sw) / 2, (h + sh) / 2 - 2);
				}

				g2.dispose();
			}

			@Override
			protected void paintIndeterminate(Graphics g, JComponent c) {
				// Indeterminate mode is drawn like determinate mode, so no moving animation
				// appears.
				paintDeterminate(g, c); // treat as determinate
			}
		});

		progressAndLabelpanel.add(progressBar);
		// Re-adding a component to the same container moves it to the end. The label therefore
		// ends up to the right of the bar.
		progressAndLabelpanel.add(downloadFinishLbl);
		downloadFinishLbl.setFont(infoFont);
		downloadFinishLbl.setForeground(Color.BLACK);

		// With the default 0–100 range the value is a percentage. For example, 42 shows as "
		// 42%".
		progressBar.addChangeListener(e -> {
			int pct = progressBar.getValue();
			downloadFinishLbl.setText(String.format("  %d%%", pct));
		});

		// unzip panel
		unzipStartLbl = new JLabel("");
		installPanel4.add(unzipStartLbl, "1, 5, fill, fill");
		unzipStartLbl.setForeground(Color.DARK_GRAY);
		unzipStartLbl.setFont(infoFont); 

		unzipFinishedLbl = new JLabel("");
		installPanel4.add(unzipFinishedLbl, "1, 6, fill, fill");
		unzipFinishedLbl.setForeground(Color.DARK_GRAY);
		unzipFinishedLbl.setFont(infoFont); 

		seperator3 = new JSeparator();
		seperator3.setOrientation(SwingConstants.HORIZONTAL);
		installPanel4.add(seperator3);
		seperator3.setVisible(false);

		//Create DB panel
		createDbStartLbl = new JLabel("");
		installPanel4.add(createDbStartLbl, "1, 7, fill, fill");
		createDbStartLbl.setForeground(Color.DARK_GRAY);
		createDbStartLbl.setFont(infoFont); 

		createDbFinishedLbl = new JLabel("");
		installPanel4.add(createDbFinishedLbl, "1, 8, fill, fill");
		createDbFinishedLbl.setForeground(Color.DARK_GRAY);
		createDbFinishedLbl.setFont(infoFont);

		seperator4 = new JSeparator();
		seperator4.setOrientation(SwingConstants.HORIZONTAL);
		installPanel4.add(seperator4);
		seperator4.setVisible(false);

		// start norlevex panel
		startingNorlevexLbl = new JLabel(" ");
		installPanel4.add(startingNorlevexLbl, "1, 9, fill, fill");
		startingNorlevexLbl.setForeground(Color.DARK_GRAY);
		startingNorlevexLbl.setFont(infoFont);

		startedNorlevexLbl = new JLabel(" ");          
		installPanel4.add(startedNorlevexLbl, "1, 10, fill, fill");
		startedNorlevexLbl.setForeground(Color.DARK_GRAY);
		startedNorlevexLbl.setFont(infoFont);

		installDataPanel.add(installPanel4, "4, 6, fill, fill");

		installPanel5 = new JPanel();
		installPanel5.setBackground(Color.WHITE);

		// OPEN IN BROWSER BUTTON
		openBrowseBbtn = new JButton("OPEN IN BROWSER");
		openBrowseBbtn.setFont(boldInfoFont);
		openBrowseBbtn.setForeground(Color.WHITE);
		openBrowseBbtn.setBackground(orangeColor);
		openBrowseBbtn.setOpaque(true);
		openBrowseBbtn.setBorderPainted(false);
		openBrowseBbtn.setPreferredSize(buttonMd);
		openBrowseBbtn.setFocusable(false);
		openBrowseBbtn.setUI(new StyledButtonUI(30));
		installPanel5.add(openBrowseBbtn);

		openBrowseBbtn.addMouseListener(new MouseAdapter() {
			Color color=openBrowseBbtn.getBackground();
			public void mouseEntered(MouseEvent me) {
				color = openBrowseBbtn.getBackground();
				openBrowseBbtn.setBackground(darkOrangeColor);
			}
			public void mouseExited(MouseEvent me) {
				openBrowseBbtn.setBackground(color);
			} 

			public void mouseClicked(MouseEvent e) {
				openBrowser();
			}
		});  
		openBrowseBbtn.setVisible(false);

		installDataPanel.add(installPanel5, "2, 8, 2, 1, center, fill");

		installPanel6 = new JPanel();
		installPanel6.setBackground(Color.WHITE);

		changePortLbl1 = new JLabel("  ");
		changePortLbl1.setIcon(loadingImageWhiteBg);
		changePortLbl1.setVisible(false);
		installPanel6.add(changePortLbl1);
		changePortLbl3 = new JLabel("  ");
		changePortLbl3.setVisible(false);
		installPanel6.add(changePortLbl3);

		changePortLbl2 = new JLabel("Stopping Server");
		changePortLbl2.setForeground(Color.DARK_GRAY);
		changePortLbl2.setFont(installChangeFont);
		installPanel6.add(changePortLbl2);
		changePortLbl3 = new JLabel("  ");
		changePortLbl3.setVisible(false);
		installPanel6.add(changePortLbl3);

		// CHANGE PORT button 
		changePortBtn = new JButton("CHANGE PORT");
		changePortBtn.setFont(boldInfoFont);
		changePortBtn.setForeground(Color.WHITE);
		changePortBtn.setBackground(lightBlueColor);
		changePortBtn.setOpaque(true);
		changePortBtn.setBorderPainted(false);
		changePortBtn.setPreferredSize(buttonMd);
		changePortBtn.setFocusable(false);
		changePortBtn.setUI(new StyledButtonUI(40));
		installPanel6.add(changePortBtn);

		changePortBtn.addMouseListener(new MouseAdapter() {
			Color color=changePortBtn.getBackground();
			public void mouseEntered(MouseEvent me) {
				color = changePortBtn.getBackground();
				changePortBtn.setBackground(darkBlueColor);
			}
			public void mouseExited(MouseEvent me) {
				changePortBtn.setBackground(color);
			} 

			public void mouseClicked(MouseEvent e) {		

				// Changing the port runs on its own thread, so the dialog flow does not block the
				// event thread.
				new Thread(new Runnable() {
					public void run(){
						changePortDailog("changePortBtnType");
					}
				}).start();			
			}
		});  
		changePortBtn.setVisible(false);
		changePortLbl1.setVisible(false);
		changePortLbl2.setVisible(false);
		installDataPanel.add(installPanel6, "4, 8, left, fill");
		// This runs only after every install-screen component above exists.
		checkStatus();

		// Bottom disclaimer panel
		JPanel bottomDisclaimerPanel = new JPanel(new BorderLayout());
		bottomDisclaimerPanel.setOpaque(false);
		bottomDisclaimerPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10)); // top padding

		String disclaimerText;
		// Every non-Windows host gets the Mac wording.
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			disclaimerText = "Note: On bare-metal Windows installations, PySpark and Polars engines are not supported, so features like AutoML, Prophet, ARIMA, Scikit-learn, "
					+ "Keras/TensorFlow, and some Python-native packages will be unavailable. For full functionality, use Docker on Windows or install Norlevex on Linux.";
		} else {
			disclaimerText = "Note: On Mac installations, PySpark and Polars engines are not supported, so features like AutoML, Prophet, ARIMA, Scikit-learn, "
					+ "Keras/TensorFlow, and some Python-native packages will be unavailable. For full functionality, use Docker on Mac or install Norlevex on Linux.";
		}
		JLabel absoluteBottomLabel = new JLabel(
				"<html><div style='text-align: center; color: #808080; font-style: italic; font-size: 6px;'>" +
						disclaimerText +
						"</div></html>"

				);
		absoluteBottomLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bottomDisclaimerPanel.add(absoluteBottomLabel, BorderLayout.CENTER);
		installDataPanel.add(bottomDisclaimerPanel, "2, 10, 3, 1, fill, fill");
	}
}

/*
 * Builds and runs a Swing installer window that checks prerequisites, downloads and unpacks a
 * server archive, creates its H2 database, starts, stops and re-ports the server, and upgrades an
 * install by moving it into a backup folder. Construction builds every screen up front, and the
 * four side-menu buttons only hide the other panels and put the chosen one in the frame's center.
 * Long steps run on background threads. The Downloader and Installer singletons report back
 * through the listener methods here, and the completion callbacks start the next step: download
 * leads to extraction, extraction to database creation, and that to the port choice and server
 * start. Progress is kept as key=VALUE lines in a status file, which checkStatus,
 * updateDashboardButton and the retry button reread to rebuild the screens, while a history file
 * and a log file record events. A callback updates the install screen or the dashboard depending
 * on whether installThread is still alive.
 */
package com.norlevex.fireui;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.kitfox.svg.app.beans.SVGIcon;
import com.norlevex.fireui.constants.Constants;
import com.norlevex.fireui.exception.JavaVersionException;
import com.norlevex.fireui.utils.DataTypeConverter;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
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
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicProgressBarUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Norlevex Installer
 *
 * Registers as both a download and an install listener. The four side-menu buttons and their
 * panels are built in menuAction.
 *
 * Install screen of the installer UI. It implements the download and install listener interfaces
 * so that it can receive the callbacks of the Downloader and Installer singletons it drives.
 *
 * Swing front end for the installer: it builds the dashboard panel and also acts as download and
 * install listener for Downloader and Installer.
 *
 * Drives the install screen: checks prerequisites, then reacts to download callbacks and hands the
 * downloaded archive to the installer.
 *
 * Receives download and install callbacks and mirrors each step on the install panel, the
 * dashboard and three append-only files: the installer log, the key=STATUS status file and the
 * history file of event=time lines.
 *
 * Java Swing based frontend class to install, upgrade and start / stop
 * Norlevex.
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {

    /**
     * Static fonts are created when the class is initialized and are shared by every Main1
     * instance.
     *
     * If "Roboto" is not installed, Java falls back to its default logical font, so sizes stay the
     * same but the face may differ.
     *
     * Style 0 is Font.PLAIN and style 1 is Font.BOLD, so finished steps look bold and pending ones
     * look plain.
     */
    private static Font infoFont = new Font("Roboto", Font.PLAIN, 12);
    private static Font boldInfoFont = new Font("Roboto", Font.BOLD, 12);
    private static Font installChangeFont = new Font("Roboto", Font.BOLD, 13);
    private static Font dashboardRightColFont = new Font("Roboto", Font.PLAIN, 13);
    private static Font menuBtnFont = new Font("Roboto", Font.BOLD, 15);
    private static Font mainMenuBtnFont = new Font("Roboto", Font.BOLD, 13);
    private static Font statusFont = new Font("Roboto", Font.BOLD, 21);
    private static Font dashboardFont = new Font("Roboto", Font.BOLD, 16);


    /**
     * Single top-level window. BorderLayout lays out only the latest component added at CENTER, so
     * each screen switch adds its panel there and also hides the other panels, which stay children
     * of the frame.
     */
    private JFrame jframe;

    private JButton dashboardMenuBtn;

    /**
     * Dashboard screen, shown first. dashboardAction fills its rows, and updateDashboardButton and
     * the server callbacks toggle its buttons.
     */
    private GradientPanel dashboardDataPanel;
    private JLabel dashboardUpperTxtLbl;
    private JButton dashboardInstallBtn;
    private JButton dashboardOpenBrowseBtn;
    private JButton dashboardStopSparkBtn;
    private JButton dashboardRestartSparkBtn;
    private JPanel dashboardPanel5;

    /**
     * Rebuilt by every createStatusDashboardPanel call. The cell values are JLabel and JTextArea
     * objects, so code changes a label's text and then fires fireTableCellUpdated on row 1 to make
     * the table repaint it.
     */
    private JTable statusTable;
    private DefaultTableModel tableModel;
    private JButton installMenuButton;
    
    
    /**
     * Install screen. menuAction sets its FormLayout grid and installAction places its contents.
     */
    private JPanel installDataPanel;
    private JButton installStartSparkBtn;
    /**
     * retryStartSparkBtn appears whenever a step fails or the status file looks unfinished.
     * installStartSparkBtn reads START INSTALL before an install and UPGRADE after one, and its
     * click handler branches on that text.
     */
    private JButton retryStartSparkBtn;
    private JPanel installPanel2;
    private JPanel installPanel3;
    private JPanel installPanel4;
    private JPanel installPanel5;
    /**
     * Shows the installation folder and date once the download completes, or when checkStatus
     * finds install.folder and install.date in the status file.
     */
    private JPanel installUpperTextPanel;
    private JTextArea upperTextArea;
    /**
     * Loading icon and label shown while an upgrade stops the running server. onServerStop hides
     * them again.
     */
    private JPanel upgradeStopPanel;
    private JLabel upgradeStopLabel;
    private JLabel upgradeStopIconLabel;
    private JButton installLogBtn;

    /**
     * Each of the five step boxes has a title label and, at its right end, an icon label that
     * shows the loading, finish or error image for that step.
     */
    private JPanel checkPrePanel;
    private JLabel checkingPreIconLbl;
    private JLabel checkingPreLbl2;
    private JLabel javaManualLabel;
    private JLabel checkJavaEmptyLabel;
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
    /**
     * Step text lines in the right-hand column of the install screen. The start labels describe a
     * step in progress and the finish labels give its result. createStatusDashboardPanel reads
     * startedNorlevexLbl to build the dashboard's server row.
     */
    private JLabel downloadStartLbl;
    private JLabel downloadFinishLbl;
    private JLabel unzipStartLbl;
    private JLabel unzipFinishedLbl;
    private JLabel createDbStartLbl;
    private JLabel createDbFinishedLbl;
    private JLabel startingNorlevexLbl;
    private JLabel startedNorlevexLbl;

    /**
     * Download progress in percent, 0 to 100. onProgress sets it, and it is visible only while a
     * download runs.
     */
    private JProgressBar progressBar;

    private JButton openBrowseBbtn;
    private JPanel installPanel6;

    /**
     * Loading icon and phase text shown beside the change-port button while changePortDailog stops
     * the server, edits the properties file and starts the server again.
     */
    private JLabel changePortLbl1;
    private JLabel changePortLbl2;
    private JLabel changePortLbl3;
    private JButton changePortBtn;

    /**
     * dashboardPanel4 holds the start/restart button and its loading icon, and dashboardPanel3
     * holds the stop button and its loading icon. Each icon label is shown while the matching
     * server call runs.
     */
    private JPanel dashboardPanel3;
    private JPanel dashboardPanel4;
    private JLabel dashboardStopLblIcon;
    private JLabel dashboardStartLblIcon;


    private JButton logsMenuButton;
    private JPanel logsDataPanel;

    private JPanel logPanel1;
    private JPanel logPanel2;
    private JPanel logPanel3;
    private JLabel logLabel1;
    private JLabel logLabel2;
    private JLabel logLabel3;
    /**
     * Open the server log and the application log in separate read-only windows.
     */
    private JButton logFireServerBtn;
    private JButton logFireBtn;
    /**
     * Cells of the dashboard status table. The server callbacks change their text, and
     * createStatusDashboardPanel reassigns them each time it rebuilds the table.
     */
    private JLabel norlevexServerRightLabel;
    private JLabel norlevexServerURLRightLabel;
    private JLabel norlevexServerURLLeftLabel;
    /**
     * Right-hand cell of the table's H2 row. onDatabaseCreationCompleted overwrites it with the
     * database file's path and size.
     */
    private JTextArea h2TextArea;
    private JPanel dashboardPanel1;

    private JButton historyMenuButton;
    /**
     * History screen. historyAction builds a fresh panel each time the history button is pressed,
     * and historyUpdateChanges adds the table to it.
     */
    private JPanel historyDataPanel;
    private JPanel historyDataPanel1;
    private JLabel historyDataLabel1;
    private JPanel historyDataPanel2;
    private JLabel historyDataLabel2;
    private JPanel historyDataPanel3;

    /**
     * Shared singletons. The download listener is registered in initialize and the install
     * listener in main, so callbacks from both arrive on this object.
     */
    private Downloader downloader = Downloader.getInstance();

    private Installer installer = Installer.getInstance();

    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();

    /**
     * LinkedHashMap keeps entries in insertion order.
     *
     * LinkedHashMap keeps the keys in the order the status file lists them. The upgrade path reads
     * the port from its "install.port" entry.
     *
     * Insertion order matters: checkStatus walks these entries in order, so "install.port" must
     * come before "install.startserver" for the start labels to show that port.
     *
     * Insertion order keeps status file entries in file order. getStatusFileData refreshes this
     * map before each read here.
     */
    private Map<String, String> statusFileInfo = new LinkedHashMap<>();
    /**
     * Events read from the history file, keyed by the event text with the time as the value. A
     * repeated event gets an "&n" suffix so that every occurrence is kept.
     */
    private Map<String, String> historyStatusFileInfo = new LinkedHashMap<>();

    /**
     * These writers stay null until they are opened elsewhere in the class. Check them for null
     * before writing or closing.
     *
     * Shared writer fields. The retry, upgrade and prerequisite paths each reopen them on their
     * own worker threads, so a writer only belongs to the path that opened it last.
     *
     * These writers are reassigned and closed after every write rather than kept open.
     *
     * These writers are shared fields, reopened and closed for each write.
     */
    private FileWriter fw = null;
    /**
     * hsw appends to the history file and logFileWriter appends to the installer log. fw writes
     * the status file, sometimes in append mode and sometimes as a full rewrite.
     */
    private FileWriter hsw = null;
    private FileWriter logFileWriter = null;

    /**
     * The names are used as they stand. This colour is the unselected and hover-off background,
     * and darkBlueColor marks the selected or hovered button.
     *
     * RGB (1, 0, 80) is the button background set before every popup.
     */
    private Color lightBlueColor = new Color(1, 0, 80);
    /**
     * darkBlueColor is the hover colour of the blue buttons and the colour of the selected menu
     * button. The orange pair gives the normal and hover colours of the browser and log buttons.
     */
    private Color darkBlueColor = new Color(20, 77, 138);
    private Color orangeColor = new Color(255, 170, 133);
    private Color darkOrangeColor = new Color(255, 115, 55);

    /**
     * Preferred sizes, in pixels, for the wide, small and medium action buttons.
     */
    private Dimension buttonSize = new Dimension(212, 27);
    private Dimension buttonSm = new Dimension(145, 27);
    private Dimension buttonMd = new Dimension(170, 27);

    /**
     * All progress flags start false and describe only the current run of the installer.
     *
     * Step completion flags. Retry tests them in install order and starts only the first step that
     * is still false.
     *
     * These step flags are not reset at the start of checkStatus, so a step with no entry in the
     * status file keeps its value from an earlier call.
     */
    private boolean isPrerequisitesChecked = false;

    /**
     * Set only from the install.java and install.winutils entries in checkStatus. On Windows the
     * retry handler reads them to decide which prerequisite to check again.
     */
    private boolean isJavaInstalled = false;
    private boolean isWinutilsInstalled = false;

    /**
     * Set true when checkStatus finds install.download=COMPLETED while the archive is still on
     * disk.
     */
    private boolean isDownloaded = false;

    /**
     * Set true when install.unzip=COMPLETED and the extracted directory exists.
     */
    private boolean isUnziped = false;

    /**
     * isCreatedDb also decides whether the dashboard's H2 row shows the file details or a failure
     * text.
     */
    private boolean isCreatedDb = false;
    private boolean isStartedNorlevex = false;
    /**
     * Filled by checkInstalledDirFileList. hasZipFile is true when an entry ends with the main
     * directory name, and hasDownloadedFile when one ends with the archive name. checkStatus
     * clears both first.
     */
    private boolean hasZipFile = false;
    private boolean hasDownloadedFile = false;
    /**
     * True once the status file holds install.folder or install.date. onCompleted then does not
     * write them again, and upgradeChanges clears the flag.
     */
    private boolean hasFolderNameAndDate = false;
    /**
     * Records which menu screen is current. Each button's mouseExited reads its flag so that the
     * current screen's button stays dark after a hover.
     */
    private boolean isLogsSelected = false;

    private boolean isdasboardSelected = false;

    private boolean isInstallSelected = false;

    private boolean isHistorySelected = false;

    /**
     * Field initializers run in declaration order before the constructor body. Every image must
     * therefore be on the classpath before any Main1 is created.
     *
     * A missing resource makes getResource return null, and ImageIcon then throws, so construction
     * of this class fails.
     */
    private ImageIcon loadingImage = new ImageIcon(getClass().getResource("/images/loading.gif"));
    private ImageIcon loadingImageWhiteBg = new ImageIcon(getClass().getResource("/images/loadingWithWhiteBg.gif"));

    /**
     * Step status icons: finishImage marks a finished step and errorImage a failed one, while
     * loadingImage marks an active one.
     */
    private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);
    private SVGIcon errorImage = loadSvgIcon("/images/errorIcon.svg", 20, 20);
    private ImageIcon dashboardLoadingImage = new ImageIcon(getClass().getResource("/images/horizontalLoading.gif"));
    private ImageIcon dialogSuccessImage = new ImageIcon(getClass().getResource("/images/dialogSuccessImage.png"));
    private ImageIcon dialogErrorImage = new ImageIcon(getClass().getResource("/images/dialogErrorImage.png"));
    private SVGIcon dashboardIcon = loadSvgIcon("/images/dashboardIcon.svg", 20, 20);

    private SVGIcon installIcon = loadSvgIcon("/images/installSoftware.svg", 20, 20);

    private SVGIcon logsIcon = loadSvgIcon("/images/logsIcon.svg", 24, 26);

    private SVGIcon historyDataImage = loadSvgIcon("/images/historyData.svg", 20, 20);

    private ImageIcon exceptionIconImage = new ImageIcon(getClass().getResource("/images/exceptionIcon.png"));
    private ImageIcon upgradeQuestionImage = new ImageIcon(getClass().getResource("/images/upgradeQuestionIcon.png"));
    private SVGIcon playImage = loadSvgIcon("/images/playIcon.svg", 19, 18);

    private SVGIcon pauseImage = loadSvgIcon("/images/pauseIcon.svg", 20, 20);

    private SVGIcon usernameIcon = loadSvgIcon("/images/username.svg", 16, 15);

    private SVGIcon passwordIcon = loadSvgIcon("/images/password.svg",16, 17);

    private SVGIcon installPrerequisitesImage = loadSvgIcon("/images/install_prerequisites.svg", 21, 22);

    private SVGIcon installDownloadImage = loadSvgIcon("/images/install_download.svg", 17, 17);

    private SVGIcon installUnzipImage = loadSvgIcon("/images/install_unzip.svg", 16, 16);

    private SVGIcon installCreateDbImage = loadSvgIcon("/images/install_createdb.svg", 20, 19);

    private SVGIcon installStartserverImage = loadSvgIcon("/images/install_startserver.svg", 18, 18);

    private ImageIcon norlevexIOLogo = new ImageIcon(getClass().getResource("/images/NorleVex.io_logo.png"));

    private SVGIcon winutilsImage = loadSvgIcon("/images/winutils.svg", 15, 18);

    private SVGIcon javaImage = loadSvgIcon("/images/java.svg",18, 24);

    private SVGIcon norlevexUrlImage = loadSvgIcon("/images/norlevexUrl.svg", 16, 16);


    /**
     * Thread of the last install action started from the install screen. Callbacks test isAlive()
     * on it. While it runs they update the install screen and the status file; otherwise they
     * treat the event as coming from a dashboard action.
     */
    private Thread installThread;

    /**
     * The port is kept as a String, with "8080" as the default.
     *
     * Kept as a string because it is passed to isServerUp, startServer and built into the URL
     * text.
     *
     * The port feeds the URL link, the running text, and the isServerUp check.
     *
     * The default port. It is used in every log message, label and URL built here.
     *
     * Stays "8080" until an "install.port" entry is read, and keeps the last value read across
     * calls.
     *
     * The default port is 8080. It is replaced by the status file, application.properties, or user
     * input.
     */
    private String port = "8080";
    /**
     * Set by onFailed when stopping the server fails. While stopServerFailOnUpgrade is true the
     * upgrade skips the backup move, and while stopServerFailOnChangePort is true the change-port
     * dialog skips asking for a new port.
     */
    private boolean stopServerFailOnUpgrade = false;
    private boolean stopServerFailOnChangePort = false;


    /**
     * Launch the application.
     */
    public static void main(String[] args) {

        // Fonts are registered before any window is made. Any failure is printed and the window
        // still opens.
        registerRoboto();

        // The window is built on the event thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // Construction builds every panel and shows the frame. initialize has already
                    // registered the downloader listener, and the installer listener is set just
                    // after.
                    Main1 window = new Main1();
                    window.downloader.setListener(window);
                    window.installer.setListener(window);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("Exception occurred : " + e.getMessage());
                }
            }
        });
    }

    /**
     * Create the application.
     */
    public Main1() {
        initialize();
    }

    /**
     * Initialize the contents of the frame.
     */
    public void initialize() {

        // Before any panel shows the port, this reads it from the extracted application.properties
        // when the status file shows a finished unzip.
        propertiesFileData();
        downloader.setListener(this);

        jframe = new JFrame("NORLEVEX INSTALLER");

        // Same image as norlevexIOLogo, loaded through the toolkit as the title-bar icon.
        URL url = Main1.class.getResource("/images/NorleVex.io_logo.png");
        Image icon = Toolkit.getDefaultToolkit().getImage(url);
        jframe.setIconImage(icon);

        jframe.setBackground(Color.WHITE);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Fixed 200-pixel-wide column on the left. BoxLayout Y_AXIS stacks the menu buttons, and
        // each stretches to the full width because its maximum width is Integer.MAX_VALUE.
        JPanel menuPanel = new JPanel();
        menuPanel.setPreferredSize(new Dimension(200, 0));
        menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.Y_AXIS));
        menuPanel.setBackground(lightBlueColor);

        // Builds the menu buttons and all four screens, and adds the dashboard to the frame's
        // center.
        menuAction(menuPanel);

        jframe.getContentPane().add(menuPanel, BorderLayout.WEST);

        // 1200×750 is both the starting size and the smallest size the user can shrink the window
        // to.
        jframe.setSize(1200, 750);
        jframe.setMinimumSize(new Dimension(1200, 750));
        jframe.setLocation(170, 20);
        jframe.setVisible(true);
    }

    /**
     * Creates an icon drawn from an SVG resource and scaled to fit width × height pixels with
     * bicubic interpolation. If the resource is missing, getResource returns null and toURI throws
     * a NullPointerException that is not caught here, so the Main1 field initializer fails.
     */
    private SVGIcon loadSvgIcon(String path, int width, int height) {
        SVGIcon icon = new SVGIcon();
        try {
            icon.setSvgURI(getClass().getResource(path).toURI());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        icon.setAntiAlias(true);
        icon.setInterpolation(SVGIcon.INTERP_BICUBIC);
        icon.setPreferredSize(new Dimension(width, height));
        icon.setScaleToFit(true);
        return icon;
    }

    /**
     * Builds the side menu buttons with their hover and click handling, and
     * creates the dashboard, install, logs and history data panels.
     */
    public void menuAction(Container menuPanel){

        // The dashboard is the first screen, so this button starts in the selected colour.
        dashboardMenuBtn = new JButton("  DASHBOARD");
        dashboardMenuBtn.setForeground(Color.WHITE);
        dashboardMenuBtn.setBackground(darkBlueColor);
        dashboardMenuBtn.setOpaque(true);
        dashboardMenuBtn.setBorderPainted(false);
        dashboardMenuBtn.setFocusable(false);
        dashboardMenuBtn.setIcon(dashboardIcon);
        dashboardMenuBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
        dashboardMenuBtn.setHorizontalAlignment(SwingConstants.LEFT);
        menuPanel.add(dashboardMenuBtn);
        dashboardMenuBtn.setFont(mainMenuBtnFont);
        // Hover paints the button dark. On exit it returns to the light colour unless the
        // dashboard is the current screen.
        dashboardMenuBtn.addMouseListener(new MouseAdapter() {
            Color color = dashboardMenuBtn.getBackground();

            @Override
            public void mouseEntered(MouseEvent me) {
                color = dashboardMenuBtn.getBackground();
                dashboardMenuBtn.setBackground(darkBlueColor);
            }

            @Override
            public void mouseExited(MouseEvent me) {
                if(!isdasboardSelected)
                    dashboardMenuBtn.setBackground(lightBlueColor);
                else
                    dashboardMenuBtn.setBackground(darkBlueColor);
            }
        });

        dashboardMenuBtn.addActionListener(new ActionListener() {



            @Override
            public void actionPerformed(ActionEvent e) {
                // doInBackground runs on a worker thread and pushes the panel swap to the event
                // thread with invokeAndWait. done then runs on the event thread and finds the
                // dashboard already in place.
                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() throws Exception {
                        // Swing components may only be changed on the event thread.
                        SwingUtilities.invokeAndWait(() -> {
                            dashboardMenuBtn.setBackground(darkBlueColor);
                            logsMenuButton.setBackground(lightBlueColor);
                            installMenuButton.setBackground(lightBlueColor);
                            historyMenuButton.setBackground(lightBlueColor);
                            logsDataPanel.setVisible(false);
                            installDataPanel.setVisible(false);
                            historyDataPanel.setVisible(false);

                            dashboardDataPanel.setVisible(true);
                            jframe.add(dashboardDataPanel,BorderLayout.CENTER);
                            jframe.revalidate();
                            jframe.repaint();
                        });


                        return null;
                    }

                    protected void done() {
                        // Update UI here after asynchronous operation
                        isdasboardSelected = true;
                        // Rereads the status file and the install directory, so the dashboard
                        // buttons reflect the current install and server state each time the
                        // screen is opened.
                        updateDashboardButton();





                    }
                };

                worker.execute();
                // These three flags are cleared at once on the event thread, while
                // isdasboardSelected is set only later, in done.
                isInstallSelected = false;
                isLogsSelected = false;
                isHistorySelected = false;
            }
        });






            // checkStatus or onServerLaunchSuccess renames this button to UPGRADE once an install
            // has created its database or started its server.
            installMenuButton = new JButton("INSTALL");
            installMenuButton.setForeground(Color.WHITE);
            installMenuButton.setFont(mainMenuBtnFont);
            installMenuButton.setBackground(lightBlueColor);
            installMenuButton.setOpaque(true);
            installMenuButton.setBorderPainted(false);
            installMenuButton.setFocusable(false);
            installMenuButton.setIcon(installIcon);
            installMenuButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
            installMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
            menuPanel.add(installMenuButton);

            // Adding MouseListener to installMenuButton
            installMenuButton.addMouseListener(new MouseAdapter() {
                Color color = installMenuButton.getBackground();

                @Override
                public void mouseEntered(MouseEvent me) {
                    color = installMenuButton.getBackground();
                    installMenuButton.setBackground(darkBlueColor);
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    if(!isInstallSelected)
                        installMenuButton.setBackground(lightBlueColor);                    
                    else
                    	installMenuButton.setBackground(darkBlueColor);                    
                }
            });

            // Adding ActionListener to installMenuButton
          
		        installMenuButton.addActionListener(new ActionListener() {

		            @Override

		            public void actionPerformed(ActionEvent e) {

		                // Same pattern as the dashboard button: the panel swap runs on the event
		                // thread inside invokeAndWait, then done rebuilds the install screen.
		                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

		                    @Override

		                    protected Void doInBackground() throws Exception {

		                        // Swing components may only be changed on the event thread.
		                        SwingUtilities.invokeAndWait(() -> {

		                            installMenuButton.setBackground(darkBlueColor);

		                            logsMenuButton.setBackground(lightBlueColor);

		                            dashboardMenuBtn.setBackground(lightBlueColor);

		                            historyMenuButton.setBackground(lightBlueColor);

		                            dashboardDataPanel.setVisible(false);

		                            logsDataPanel.setVisible(false);

		                            historyDataPanel.setVisible(false);

		                            installDataPanel.setVisible(true);

		                            // Adding at CENTER makes this the laid-out center component in
		                            // place of the previous screen.
		                            jframe.add(installDataPanel, BorderLayout.CENTER);

		                        });



		                        return null;

		                    }



		                    protected void done() {

		                        isInstallSelected = true;

		                        // Reapplies the status file to every step box and label, so the
		                        // screen matches the files on disk each time it is opened.
		                        checkStatus();                        

		                    }

		                };



		                worker.execute();

		                isLogsSelected = false;

		                isdasboardSelected = false;

		                isHistorySelected = false;

		            }

		        });




            // Unlike the other three menu buttons, the logs click handler below switches screens
            // directly on the event thread, without a SwingWorker.
            logsMenuButton = new JButton(" LOGS  ");
            logsMenuButton.setForeground(Color.WHITE);
            logsMenuButton.setBackground(lightBlueColor);
            logsMenuButton.setFont(mainMenuBtnFont);
            logsMenuButton.setOpaque(true);
            logsMenuButton.setBorderPainted(false);
            logsMenuButton.setFocusable(false);
            logsMenuButton.setIcon(logsIcon);
            logsMenuButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
            logsMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
            menuPanel.add(logsMenuButton);

            logsMenuButton.addMouseListener(new MouseAdapter() {
                Color color = logsMenuButton.getBackground();

                @Override
                public void mouseEntered(MouseEvent me) {
                    color = logsMenuButton.getBackground();
                    logsMenuButton.setBackground(darkBlueColor);
                }

                @Override
                public void mouseExited(MouseEvent me) {
                    if(!isLogsSelected)
                        logsMenuButton.setBackground(lightBlueColor);
                    else 
                    	logsMenuButton.setBackground(darkBlueColor);
                }
            });

            logsMenuButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	    logsMenuButton.setBackground(darkBlueColor);
                        dashboardMenuBtn.setBackground(lightBlueColor);
                        installMenuButton.setBackground(lightBlueColor);
                        historyMenuButton.setBackground(lightBlueColor);
                        dashboardDataPanel.setVisible(false);
                        installDataPanel.setVisible(false);
                        historyDataPanel.setVisible(false);

                        logsDataPanel.setVisible(true);
                        jframe.add(logsDataPanel, BorderLayout.CENTER);
                        isLogsSelected = true;
                        // Refreshes the running-port line in a SwingWorker. The logs screen's
                        // buttons load log text only when they are clicked.
                        updateLogChanges();
                        isdasboardSelected = false;
    					isInstallSelected = false;
    					isHistorySelected = false;
                 
                }
            });


            
                // History button. Each click rebuilds the history panel from the history file.
                historyMenuButton = new JButton("  HISTORY");
                historyMenuButton.setForeground(Color.WHITE);
                historyMenuButton.setFont(mainMenuBtnFont);
                historyMenuButton.setBackground(lightBlueColor);
                historyMenuButton.setOpaque(true);
                historyMenuButton.setBorderPainted(false);
                historyMenuButton.setFocusable(false);
                historyMenuButton.setIcon(historyDataImage);
                historyMenuButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
                historyMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
                menuPanel.add(historyMenuButton);

                historyMenuButton.addMouseListener(new MouseAdapter() {
                    Color color = historyMenuButton.getBackground();

                    @Override
                    public void mouseEntered(MouseEvent me) {
                        color = historyMenuButton.getBackground();
                        historyMenuButton.setBackground(darkBlueColor);
                    }

                    @Override
                    public void mouseExited(MouseEvent me) {
                        if(!isHistorySelected)
                            historyMenuButton.setBackground(lightBlueColor);
                        else 
                        	historyMenuButton.setBackground(darkBlueColor);
                    }
                });

          
		        historyMenuButton.addActionListener(new ActionListener() {

		            @Override

		            public void actionPerformed(ActionEvent e) {

		                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

		                    @Override

		                    protected Void doInBackground() throws Exception {

		                        // Swing components may only be changed on the event thread.
		                        SwingUtilities.invokeAndWait(() -> {

		                            historyMenuButton.setBackground(darkBlueColor);

		                            installMenuButton.setBackground(lightBlueColor);

		                            logsMenuButton.setBackground(lightBlueColor);

		                            dashboardMenuBtn.setBackground(lightBlueColor);

		                            dashboardDataPanel.setVisible(false);

		                            logsDataPanel.setVisible(false);

		                            installDataPanel.setVisible(false);

		                            // historyAction replaces the history panel, so the one shown
		                            // until now is hidden rather than left over the others.
		                            historyDataPanel.setVisible(false);

		                        });



		                        return null;

		                    }



		                    // Runs on the event thread after the other panels are hidden.
		                    // historyAction assigns a new historyDataPanel, so the visibility call
		                    // and the add below act on that new panel, and historyUpdateChanges
		                    // then fills it.
		                    protected void done() {

		                        historyAction();

		                        historyDataPanel.setVisible(true);

		                        jframe.add(historyDataPanel, BorderLayout.CENTER);

		                        historyUpdateChanges();

		                        isHistorySelected = true;



		                    }

		                };



		                worker.execute();

		                isLogsSelected = false;

		                isdasboardSelected = false;

		                isInstallSelected = false;

		            }

		        });


                // Empty labels that add nothing visible. They sit below the four menu buttons in
                // the column.
                JLabel menuLabel2 = new JLabel("");
                menuPanel.add(menuLabel2);
                JLabel menuLabel3 = new JLabel("");
                menuPanel.add(menuLabel3);
                JLabel menuLabel4 = new JLabel("");
                menuPanel.add(menuLabel4);
                JLabel menuLabel5 = new JLabel("");
                menuPanel.add(menuLabel5);




                // FormLayout places components by one-based column and row numbers, and the gap
                // specs are counted too. Columns: 1 gap, 2 left column, 3 gap, 4 right column, 5
                // margin. Rows: 2 buttons, 4 upgrade status and folder text, 6 step boxes and step
                // text, 8 browser and port controls, 10 disclaimer; rows 1, 3, 5, 7 and 9 are
                // gaps. So "4, 6" in installAction is the right column's step text.
                installDataPanel = new JPanel();
                installDataPanel.setBackground(Color.WHITE);
                int panelWidth = 189;
                int panelHeight = 50;
                installDataPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
                installDataPanel.setLayout(new FormLayout(new ColumnSpec[] {
                        ColumnSpec.decode("2dlu"),
                        ColumnSpec.decode("101px:grow"),
                        FormSpecs.LABEL_COMPONENT_GAP_COLSPEC,
                        ColumnSpec.decode("222px:grow"),
                        ColumnSpec.decode("7dlu"),},
                        new RowSpec[] {
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("40px"),
                                FormSpecs.LINE_GAP_ROWSPEC,
                                RowSpec.decode("max(19dlu;default)"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("295dlu:grow"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("top:37dlu:grow"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("default"),
                        }));
                installDataPanel.setVisible(false);
                // Fills installDataPanel and ends with a checkStatus call, so the install screen
                // already reflects the status file while it is still hidden.
                installAction(installDataPanel);
                dashboardDataPanel = new GradientPanel();
                dashboardDataPanel.setOpaque(true);
                dashboardDataPanel.setBackground(Color.WHITE);
                // One growing column. Rows 2, 4, 6, 8 and 10 hold, in that order, the heading
                // text, the install and browser buttons, the start button, the stop button and the
                // status table.
                dashboardDataPanel.setLayout(new FormLayout(new ColumnSpec[] {
                        ColumnSpec.decode("455px:grow"),},
                        new RowSpec[] {
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("85px"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("max(30dlu;default)"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("33dlu"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("33dlu"),
                                FormSpecs.RELATED_GAP_ROWSPEC,
                                RowSpec.decode("32dlu:grow"),
                        }));
                dashboardDataPanel.setVisible(true);
                dashboardAction(dashboardDataPanel);
                // Runs before the panel is added, so the buttons match the install state on first
                // display.
                updateDashboardButton();
                jframe.add(dashboardDataPanel,BorderLayout.CENTER);


        logsDataPanel = new JPanel();
        logsDataPanel.setBackground(Color.WHITE);
        // Rows 2, 4 and 8 hold the title, the running-port line and the two log buttons. Row 8
        // takes any extra height.
        logsDataPanel.setLayout(new FormLayout(new ColumnSpec[] {
                FormSpecs.RELATED_GAP_COLSPEC,
                ColumnSpec.decode("default:grow"),
        },
                new RowSpec[] {
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        RowSpec.decode("33dlu"),
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        RowSpec.decode("max(29dlu;default)"),
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        FormSpecs.DEFAULT_ROWSPEC,
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        RowSpec.decode("default:grow"),
                }));
        logsDataPanel.setVisible(false);
        logAction(logsDataPanel);        


        historyDataPanel = new JPanel();
        historyDataPanel.setBackground(Color.WHITE);
        historyDataPanel.setVisible(false);
        
        // Replaces historyDataPanel with a panel that has its layout and header labels. That panel
        // is not added to the frame until the history button is pressed.
        historyAction();

    }

	/**
	 * Builds the install screen inside the given container.
	 */
	public void	installAction(Container installDataPanel) {

		// Top-left cell. It holds RETRY and START INSTALL, which are shown one at a time depending
		// on the install state.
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

		// Remembers the current colour when the pointer enters and restores it on exit.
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

		// Retry resumes an install from the first step whose flag is still false. It runs on a new
		// thread stored in installThread, so the callbacks triggered by that step find the thread
		// alive and update the install screen.
		retryStartSparkBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				installThread = new Thread(new Runnable() {
					public void run(){

						seperator1.setVisible(true);
						// Refreshes the step flags and labels from the status file before deciding
						// which step to run.
						checkStatus();
						File statusFile  = checkerInstance.getFireInstallerStatusFile();
						retryStartSparkBtn.setVisible(false);
						installStartSparkBtn.setVisible(false);

						// Rewrites the status file without any line containing FAILED, so the
						// retried step ends up with a single result. For example,
						// install.java=COMPLETED followed by install.download=FAILED becomes just
						// install.java=COMPLETED.
						BufferedReader br = null;
						String newContent="";
						try {
							br = new BufferedReader(new FileReader(statusFile));
							String line = br.readLine();
							while (line != null) 
							{
								if (!line.contains("FAILED"))
									newContent += line + System.lineSeparator();
								line = br.readLine();
							}
							fw = new FileWriter(statusFile);
							fw.write(newContent);
							fw.close();

							// On Windows the two prerequisites are checked first. If both are
							// missing, the full Windows check runs. If only one is missing, only
							// that one is checked again, and a pass goes straight on to the
							// download.
							if((!isJavaInstalled || !isWinutilsInstalled) && System.getProperty("os.name").toLowerCase().contains("windows")){
								checkingPreIconLbl.setIcon(loadingImage);
								checkingPreIconLbl.setVisible(true);
								startPreRequesitesLbl.setFont(installChangeFont);
								// validating java and winutils
								if(!isJavaInstalled && !isWinutilsInstalled) {
									prerequisiteWindowsOperation();
								}else if(!isJavaInstalled) {
									// A non-null result is treated as a failure. The history
									// writer is opened here but is written only when the check
									// passes.
									String prerequisisteJava = checkerInstance.checkJavaPrerequisite();
									fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(),true);
									hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(),true);
									if(prerequisisteJava != null) {
										startPreRequesitesLbl.setText("Checking Java 17 : Check failed Install Java 17");
										startPreRequesitesLbl.setFont(infoFont);
										startPreRequesitesLbl.setForeground(Color.RED);
										fw.write("install.java=FAILED");
										fw.write("\n");
										fw.close();
										hsw.close();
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
										hsw.write("JDK Installed="+getCurrentFormattedTime());
										hsw.write("\n");
										hsw.close();
										checkingPreIconLbl.setIcon(finishImage);
										checkingPreIconLbl.setVisible(true); 
										// The download callbacks then carry the install on through
										// extraction and database creation.
										downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
									}
								}else if(!isWinutilsInstalled) {
									// If winutils.exe is already under the configured path, it is
									// recorded as done. Otherwise checkWinutilsPrePrerequisite
									// fetches it, and its result is matched on the words
									// successfully and failed. A result containing neither word
									// writes nothing and leaves the screen as it is.
									String path = checkerInstance.getWinutilsPath()	;
									File winutilsFile = new File(path + File.separator + "winutils.exe");
									fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(),true);

									if(winutilsFile.exists()) {
										donePreRequesitesLbl.setText("Checking Winutils : winutils.exe is present in :" + path);
										donePreRequesitesLbl.setForeground(Color.DARK_GRAY);
										donePreRequesitesLbl.setFont(installChangeFont);
										fw.write("install.winutils=COMPLETED");
										fw.write("\n");
										fw.close();
										checkingPreIconLbl.setIcon(finishImage);
										checkingPreIconLbl.setVisible(true);
										// Sets HADOOP_HOME and the user path through PowerShell
										// before the download starts.
										setEnviornmentVariable();
										downloader.downloadFile(checkerInstance.getInstallDirectory().getAbsolutePath());
									}else {
										donePreRequesitesLbl.setText("Checking Winutils : winutils.exe not found. Downloading and installing...");
										String winutilsCheck = checkerInstance.checkWinutilsPrePrerequisite();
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
								// Uses the first entry whose path ends with the archive name. If
								// none matches, downloadFilePath stays empty and extractTgz
								// receives that empty path.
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
								// Refreshes port from application.properties before the database
								// is created with it.
								propertiesFileData();
								installer.initalizeDatabase(port);
							}else if (!isStartedNorlevex) {
								// startServer is followed by an isServerUp check, and only a
								// server that answers on the port gets the URL row and the link
								// text.
								installer.startServer(port);
								boolean serverUp = installer.isServerUp(port);
								if(serverUp) {
									dashboardPanel5.setVisible(true);
									norlevexServerURLLeftLabel.setText("NORLEVEX SERVER URL : ");
									norlevexServerURLLeftLabel.setIcon(norlevexUrlImage);
									norlevexServerRightLabel.setText("Norlevex is running on port "+port);
									norlevexServerURLRightLabel.setText("<html><u>http://localhost:"+port+"/userLogin</u></html>");
                                    createInstallationInfoPanel();
									// The labels changed above are table cell values, so row 1 is
									// refired and repainted on the event thread to show them.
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
				// The event's string includes the source button's text, which tells whether the
				// button currently reads UPGRADE. Any other text starts a first install.
				boolean actionCommand = e.toString().contains("text=UPGRADE");
				installThread = new Thread(new Runnable() {
					public void run(){
						if(actionCommand) {
							// UIManager defaults are read when a dialog creates its buttons, so
							// they are set just before each dialog.
							UIManager.put("Button.background", lightBlueColor);
							if(System.getProperty("os.name").toLowerCase().contains("windows")) {
								UIManager.put("Button.foreground", Color.WHITE);
							}									
							// Blocks this background thread until the user answers.
							int n = JOptionPane.showConfirmDialog(
									jframe, "Are you sure you want to upgrade? \n It will stop the running fire server during the upgrade process.",
									"INFO",JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, upgradeQuestionImage);
							// Closing the window gives CLOSED_OPTION. Cancel matches neither
							// branch, so it also ends without changes.
							if(n == JOptionPane.OK_OPTION) {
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
								// The separators appear again as each step starts.
								seperator1.setVisible(false);
								seperator2.setVisible(false);
								seperator3.setVisible(false);
								seperator4.setVisible(false);

								// The menu buttons stay disabled for the upgrade, and the failure
								// paths below enable them again.
								disableMenuBtnChecker(false);
								// Resets the step flags, icons and fonts so the install screen
								// starts from a blank state.
								upgradeChanges();

								File statusFile  = checkerInstance.getFireInstallerStatusFile();
								getStatusFileData(statusFile);		

								// The running server's port is taken from install.port in the
								// status file.
								port = statusFileInfo.get("install.port");
								boolean portStatus= installer.isServerUp(port);					
								// The server is stopped before the files are moved, but only if it
								// answers on that port.
								if(portStatus) {								
									try {
										logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(),true);
										logFileWriter.write("Started upgrading fire...");
										logFileWriter.close();
										upgradeStopPanel.setVisible(true);
										upgradeStopLabel.setVisible(true);
										upgradeStopIconLabel.setVisible(true);
										// A failed stop reported through onFailed sets
										// stopServerFailOnUpgrade, and the check below reads that
										// flag.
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
										// Each stop adds one line to the history file.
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

								// Backs up the old install into a new BAK- folder inside the
								// install directory, named with the current time in
								// yyyy-MM-dd-HH-mm-ss form. Two upgrades within the same second
								// would therefore use the same folder.
								if(!stopServerFailOnUpgrade) {
									File sourceDir = checkerInstance.getInstallDirectory();
									File newDir  = new File(sourceDir.getAbsolutePath() + File.separator + "BAK-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
									if(!newDir.exists()) 
										newDir.mkdirs();

									// The BAK- prefix filter skips earlier backup folders and the
									// one just made.
									File[] files = sourceDir.listFiles(pathname -> !pathname.getName().startsWith("BAK-"));
									boolean moveFailed = false;
									for (File f : files) {
										Path sourcePath = Paths.get(sourceDir.getAbsolutePath() + File.separator + f.getName());
										Path destinationPath = Paths.get(newDir.getAbsolutePath() + File.separator + f.getName());
										try {
											String  sourceFileName= sourcePath.getFileName().toString();
											// The status and error files stay in place and are
											// emptied, so the fresh install starts with no
											// recorded steps.
											if(sourceFileName.equals(Constants.FIRE_INSTALLER_STATUS_FILE) || sourceFileName.equals(Constants.FIRE_INSTALLER_ERROR_FILE)) {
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

													// An entry that is not writable stays where it is,
													// and no error is reported.
													if (Files.isWritable(sourcePath)) {
														// Up to 3 attempts, each 1000 ms apart, so roughly 3
														// s at most. If all attempts fail, the entry stays
														// in place and the last error is reported below.
														for (int i = 0; i < maxRetries; i++) {
															try {														  														   																
																Files.move(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING);
																break;
															} catch (IOException e) {																
																if (i == maxRetries - 1) throw e;
																try {
																	Thread.sleep(retryDelayMillis);
																} catch (InterruptedException ex) {																	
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
											// One failed entry blocks the fresh install, but the
											// loop still goes on with the remaining entries.
											moveFailed = true;
										} 
									}

									// The notice and the fresh install follow only when mkdirs
									// succeeded and every entry could be moved or emptied.
									if(newDir.exists() && !moveFailed) {
										UIManager.put("Button.background", lightBlueColor);
										UIManager.put("Button.foreground", Color.WHITE);

										JOptionPane.showMessageDialog(null, "Moved existing install directory to "+ newDir, "INFO", JOptionPane.PLAIN_MESSAGE);
										// Once the old files are out of the way, the fresh install
										// starts on this same thread.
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
									// The stop failed, so the old install is left untouched and
									// only the stopping indicator is hidden.
									upgradeStopPanel.setVisible(false);
									upgradeStopLabel.setVisible(false);
									upgradeStopIconLabel.setVisible(false);
								}																		    			
							} else if (n == JOptionPane.CLOSED_OPTION) {
								return;
							}

						}else {
							// First install: runs the prerequisite check on this thread, which
							// leads into the download.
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

			// The log window opens at once with a placeholder. The installation log text is loaded
			// in a SwingWorker and set on the event thread.
			public void mouseClicked(MouseEvent e) {		
				JTextArea textArea = new JTextArea("Loading installation logs...");	   
				JScrollPane scrollPane = new JScrollPane(textArea); 
				textArea.setLineWrap(true);	   
				textArea.setWrapStyleWord(true); 
				textArea.setEditable(false);

				JFrame frame = new JFrame("INSTALLATION LOGS");
				frame.setIconImage(Main1.this.norlevexIOLogo.getImage());		   
				frame.setLayout(new BorderLayout());
				frame.add(scrollPane, BorderLayout.CENTER);

				frame.setSize(600, 600);		    
				frame.setResizable(true);

				frame.setLocationRelativeTo(jframe);
				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

				frame.setVisible(true);

				SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() {				  
						String installationLog = installer.viewInstallationLogs();
						// The text area is filled on the event thread. Caret moved to 0 so the view
						// opens at the top of the log rather than the end.
						SwingUtilities.invokeLater(() -> {
							textArea.setText(installationLog);
							textArea.setCaretPosition(0);
						});
						return null;
					}
				};

				worker.execute();	
			}
		});

		//Upgrade status panel
		upgradeStopPanel = new JPanel();
		upgradeStopPanel.setBackground(Color.WHITE);
		// Row 4, left cell, beside the folder text in the right cell.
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

		// Read-only. onCompleted and checkStatus set its text and border, and upgradeChanges
		// clears them.
		upperTextArea = new JTextArea();
		upperTextArea.setFont(installChangeFont);
		upperTextArea.setEditable(false);
		upperTextArea.setForeground(Color.LIGHT_GRAY);
		installUpperTextPanel.add(upperTextArea);

		installPanel3 = new JPanel();
		installPanel3.setBackground(Color.WHITE);
		installPanel3.setLayout(new BoxLayout(installPanel3, BoxLayout.Y_AXIS));
		Dimension boxSize = new Dimension(400, 135);

		// Paints a rounded background with 25-pixel arcs in the panel's background colour, then
		// lets the superclass paint. setOpaque(false) below keeps the superclass from filling the
		// square corners. The other step boxes are painted the same way.
		checkPrePanel = new JPanel() {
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
		checkPrePanel.setBackground(new Color(0xF4F4F4));
		checkPrePanel.setPreferredSize(boxSize);
		checkPrePanel.setMaximumSize(boxSize);
		checkPrePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.WHITE, 1, true),
				BorderFactory.createEmptyBorder(20, 15, 10, 10)));
		checkPrePanel.setOpaque(false);
		installPanel3.add(checkPrePanel);
		checkPrePanel.setLayout(new BoxLayout(checkPrePanel, BoxLayout.X_AXIS));

		// A row of icon, 8-pixel gap, title, glue and status icon. The glue pushes the status icon
		// to the right edge.
		JLabel checkingPreLeftIconLbl = new JLabel(installPrerequisitesImage);
		checkPrePanel.add(checkingPreLeftIconLbl);
		checkPrePanel.add(Box.createHorizontalStrut(8)); // spacing

		checkingPreLbl2 = new JLabel("PREREQUISITES");
		checkingPreLbl2.setForeground(lightBlueColor);
		checkingPreLbl2.setFont(infoFont);
		checkingPreLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		checkPrePanel.add(checkingPreLbl2);

		checkPrePanel.add(Box.createHorizontalGlue()); 

		// Shows the loading, finish or error image for the prerequisite step.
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
				BorderFactory.createLineBorder(Color.WHITE, 1, true),
				BorderFactory.createEmptyBorder(20, 15, 15, 10)));
		downloadPanel.setOpaque(false);
		installPanel3.add(downloadPanel);
		downloadPanel.setLayout(new BoxLayout(downloadPanel, BoxLayout.X_AXIS));

		JLabel downloadInstallIconLbl = new JLabel(installDownloadImage);
		downloadInstallIconLbl.setAlignmentY(Component.CENTER_ALIGNMENT);
		downloadPanel.add(downloadInstallIconLbl);
		downloadLbl2 = new JLabel("   DOWNLOAD");
		downloadLbl2.setForeground(lightBlueColor);
		downloadLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		downloadLbl2.setFont(infoFont);
		downloadPanel.add(downloadLbl2);
		downloadPanel.add(Box.createHorizontalGlue()); 
		downloadLbl1 = new JLabel();
		downloadPanel.add(downloadLbl1);

		// Resume control, shown after a pause. It restarts the download on a new installThread, so
		// later callbacks update the install screen again.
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

		// Pause cancels the download and assigns an unstarted Thread to installThread, so
		// isAlive() reports false for any callback that arrives after this.
		downloadPauseIconLbl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {    		   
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
				BorderFactory.createLineBorder(Color.WHITE, 1, true),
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
		unzipIconLbl.setAlignmentY(Component.CENTER_ALIGNMENT);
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
				BorderFactory.createLineBorder(Color.WHITE, 1, true),
				BorderFactory.createEmptyBorder(20, 11, 15, 10)));
		createDbPanel.setOpaque(false);
		installPanel3.add(createDbPanel);
		createDbPanel.setLayout(new BoxLayout(createDbPanel, BoxLayout.X_AXIS));

		JLabel createDatabaseIconLbl = new JLabel(installCreateDbImage);
		createDbPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		createDbPanel.add(createDatabaseIconLbl);
		createDbLbl2 = new JLabel("  CREATE H2 DB");
		createDbLbl2.setForeground(lightBlueColor);
		createDbLbl2.setFont(infoFont);
		createDbLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		createDbLbl2.setAlignmentY(Component.CENTER_ALIGNMENT);
		createDbPanel.add(createDbLbl2);
		createDbPanel.add(Box.createHorizontalGlue()); 
		createDbIconLbl = new JLabel();
		createDbIconLbl.setAlignmentY(Component.CENTER_ALIGNMENT);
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
				BorderFactory.createLineBorder(Color.WHITE, 1, true),
				BorderFactory.createEmptyBorder(20, 11, 15, 10)));
		startNorlevexPanel.setOpaque(false);
		installPanel3.add(startNorlevexPanel);
		startNorlevexPanel.setLayout(new BoxLayout(startNorlevexPanel, BoxLayout.X_AXIS));

		JLabel startNorlevexServerIconLbl = new JLabel(installStartserverImage);
		startNorlevexPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
		startNorlevexPanel.add(startNorlevexServerIconLbl);
		startNorlevexLbl2 = new JLabel("  START NORLEVEX");
		startNorlevexLbl2.setForeground(lightBlueColor);
		startNorlevexLbl2.setFont(infoFont);
		startNorlevexLbl2.setHorizontalAlignment(SwingConstants.LEFT);
		startNorlevexLbl2.setAlignmentY(Component.CENTER_ALIGNMENT);
		startNorlevexPanel.add(startNorlevexLbl2);
		startNorlevexPanel.add(Box.createHorizontalGlue()); 
		startNorlevexIconLbl = new JLabel();
		startNorlevexIconLbl.setAlignmentY(Component.CENTER_ALIGNMENT);
		startNorlevexPanel.add(startNorlevexIconLbl);

		installDataPanel.add(installPanel3, "2, 6, center, fill");

		// GridLayout with one column, where rows follow the order of the add calls; GridLayout and
		// BoxLayout ignore the constraint strings passed to add here. Rows from the top: available
		// versions, Java check, Java version, winutils line, separator, download text, progress
		// bar, separator, two unzip lines, separator, two database lines, separator, two server
		// lines. A hidden component still keeps its row.
		installPanel4 = new JPanel();
		installPanel4.setBackground(Color.WHITE);
		installPanel4.setLayout(new GridLayout(0, 1, 0, 0));

		//Available java versions Panel
		prerequisiteAvailableJavaVersionsPanel = new JPanel();
		prerequisiteAvailableJavaVersionsPanel.setBackground(Color.WHITE);
		installPanel4.add(prerequisiteAvailableJavaVersionsPanel, "1, 1, fill, fill");
		prerequisiteAvailableJavaVersionsPanel.setLayout(new BoxLayout(prerequisiteAvailableJavaVersionsPanel, BoxLayout.X_AXIS));

		// Computed once when the screen is built. checkStatus updates it when install.java is
		// COMPLETED.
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
		// Opens the Java 17 download page in the default browser when the platform supports
		// browsing. Otherwise the click does nothing.
		javaManualLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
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
		// Shows the winutils check result on Windows, or the prerequisite failure text from
		// checkStatus.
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
		// Progress bar and percentage label side by side.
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

		// The bar starts hidden. onStart sets its range to 0..100 and shows it, and onCompleted
		// hides it again.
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
					g2.drawString(text, (w - sw) / 2, (h + sh) / 2 - 2);
				}

				g2.dispose();
			}

			@Override
			protected void paintIndeterminate(Graphics g, JComponent c) {
				// Indeterminate mode is drawn like determinate mode, at the current value.
				paintDeterminate(g, c); // treat as determinate
			}
		});

		progressAndLabelpanel.add(progressBar);
		// A component holds only one position in its parent, so adding downloadFinishLbl again
		// moves it to after the bar.
		progressAndLabelpanel.add(downloadFinishLbl);
		downloadFinishLbl.setFont(infoFont);
		downloadFinishLbl.setForeground(Color.BLACK);

		// Copies each value change into the label: a value of 42 shows as "  42%".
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

		// Bottom-left cell, spanning columns 2 to 3. It holds the browser button, which is shown
		// once the server has started.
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

			// Opens the server's root address in the default browser.
			public void mouseClicked(MouseEvent e) {
				openBrowser();
			}
		});  
		openBrowseBbtn.setVisible(false);

		installDataPanel.add(installPanel5, "2, 8, 2, 1, center, fill");

		installPanel6 = new JPanel();
		installPanel6.setBackground(Color.WHITE);

		// These labels, on either side of the phase text, show a loading icon and the current
		// phase while changePortDailog runs. All start hidden.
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

			// Runs changePortDailog on its own thread because it shows blocking dialogs and calls
			// stopServer and startServer. This thread is not stored in installThread.
			public void mouseClicked(MouseEvent e) {		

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
		// Applies the status file once the screen is built, so the flags and labels match the disk
		// before the screen is first shown.
		checkStatus();

		// Bottom disclaimer panel
		JPanel bottomDisclaimerPanel = new JPanel(new BorderLayout());
		bottomDisclaimerPanel.setOpaque(false);
		bottomDisclaimerPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10)); // top padding

		// The disclaimer text is chosen from the os.name property: Windows gets one text and every
		// other system gets the other.
		String disclaimerText;
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			disclaimerText = "Note: On bare-metal Windows installations, PySpark and Polars engines are not supported, so features like AutoML, Prophet, ARIMA, Scikit-learn, "
					+ "Keras/TensorFlow, and some Python-native packages will be unavailable. For full functionality, use Docker on Windows or install Norlevex on Linux.";
		} else {
			disclaimerText = "Note: On Mac installations, PySpark and Polars engines are not supported, so features like AutoML, Prophet, ARIMA, Scikit-learn, "
					+ "Keras/TensorFlow, and some Python-native packages will be unavailable. For full functionality, use Docker on Mac or install Norlevex on Linux.";
		}
		// HTML label: centred grey italic text across columns 2 to 4 of the bottom row.
		JLabel absoluteBottomLabel = new JLabel(
				"<html><div style='text-align: center; color: #808080; font-style: italic; font-size: 6px;'>" +
						disclaimerText +
						"</div></html>"

				);
		absoluteBottomLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bottomDisclaimerPanel.add(absoluteBottomLabel, BorderLayout.CENTER);
		installDataPanel.add(bottomDisclaimerPanel, "2, 10, 3, 1, fill, fill");
	}

    public void dashboardAction(Container dashboardDataPanel) {
        dashboardPanel1 = new JPanel();
        dashboardPanel1.setOpaque(false);
        dashboardDataPanel.add(dashboardPanel1, "1, 2, center, center");
        dashboardPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        // Default heading. createInstallationInfoPanel replaces this row with the install folder
        // and, when the server answers, the login labels.
        dashboardUpperTxtLbl = new JLabel("Norlevex is currently not Installed on your system");
        dashboardPanel1.add(dashboardUpperTxtLbl);
        dashboardUpperTxtLbl.setFont(dashboardFont);
        dashboardUpperTxtLbl.setForeground(Color.WHITE);
        dashboardUpperTxtLbl.setHorizontalAlignment(SwingConstants.CENTER);
        
        JPanel dashboardPanel2 = new JPanel();
        dashboardPanel2.setOpaque(false);
        dashboardDataPanel.add(dashboardPanel2, "1, 4, center, fill");

        // Shown by updateDashboardButton while no downloaded archive is recorded.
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
          Color color = dashboardInstallBtn.getBackground();
          public void mouseEntered(MouseEvent me) {
            color = dashboardInstallBtn.getBackground();
            dashboardInstallBtn.setBackground(darkBlueColor); 
          }
          public void mouseExited(MouseEvent me) {
            dashboardInstallBtn.setBackground(color);
          }
        });
        
        dashboardInstallBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
            	// Switches straight to the install screen on the event thread and rebuilds it from
            	// the status file.
            	installMenuButton.setBackground(darkBlueColor);
                logsMenuButton.setBackground(lightBlueColor);
                dashboardMenuBtn.setBackground(lightBlueColor);
                dashboardDataPanel.setVisible(false);
                installDataPanel.setVisible(true);
                checkStatus();
                jframe.add(installDataPanel, BorderLayout.CENTER);
            }
        });

        // Shown while the server answers on port.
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
                // The stop runs on a new thread, off the event thread, and the menu buttons are
                // disabled around the stopServer call.
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        try{
                            dashboardStopLblIcon.setIcon(dashboardLoadingImage);
                            dashboardStopLblIcon.setVisible(true);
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
                            // Marks the server row as stopped and blanks the URL row. That also
                            // turns off the hand cursor and the click action on that cell.
                            norlevexServerRightLabel.setText("Norlevex Server is currently stopped");
                            norlevexServerRightLabel.setIcon(errorImage);
                            norlevexServerURLLeftLabel.setText("");
                            norlevexServerURLLeftLabel.setIcon(null);
                            norlevexServerURLRightLabel.setText("");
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
                // Start or restart runs on a new thread, which first refreshes port from
                // application.properties.
                new Thread(new Runnable(){
                    public void run() {
                        try {
                            propertiesFileData();
                            boolean hasFiredb = false;
                            // Looks in the user home directory for any file whose path contains
                            // firedb.mv. If there is none, the database is created first, and
                            // onDatabaseCreationCompleted then starts the server.
                            File homeDir = new File(checkerInstance.getUserHomeDirectory());
                            File[] homeDirInnerFileList = homeDir.listFiles();
                            for (File file : homeDirInnerFileList) {
                                if(file.isFile() && file.getAbsolutePath().contains("firedb.mv")){
                                    hasFiredb = true;
                                    break;
                                }
                            }

                            if(hasFiredb){
                                // The button text doubles as state. "START NORLEVEX" goes
                                // through changePortDailog, and any other text starts the server
                                // directly on the current port.
                                if(dashboardRestartSparkBtn.getText().equals("START NORLEVEX")){
                                    // A start after a stop asks for the port first. If the server
                                    // then answers, the log and the status file record the start.
                                    changePortDailog("dashboardInstallType");
                                    if (installer.isServerUp(port)) {
                                        try{
						logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
                                            logFileWriter.write("Started Norlevex on port " + port + "\n");
                                            logFileWriter.close();
                                            fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
                                            fw.write("install.startserver=COMPLETED");
                                            fw.write("\n");
                                            fw.close();
                                        }catch(IOException e1){
                                            System.out.println("Exception occurred : "+e1.getMessage());
                                            openExceptionDialog("Exception occurred : " + e1.getMessage());
                                        }
                                    }
                                }else{

                                    // Restart: starts the server on the current port with the menu
                                    // buttons disabled, then fills the URL row if the server
                                    // answers.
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
                            	UIManager.put("Button.background",lightBlueColor); 
                            	UIManager.put("Button.foreground",Color.WHITE);
                                // Blocks this thread until the notice is closed, then shows the
                                // loading icon and creates the database with the current port.
                                JOptionPane.showMessageDialog(null, "firedb does not exist, " + "creating it...", "INFO", JOptionPane.PLAIN_MESSAGE);
                                dashboardStartLblIcon.setIcon(dashboardLoadingImage);
                                dashboardStartLblIcon.setVisible(true);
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
        // createStatusDashboardPanel replaces this grid with a BorderLayout.
        dashboardPanel5.setLayout(new GridLayout(6, 2, 0, 0));
        
        // When the server is down, a table with blank URL labels is built first. Either way, the
        // next call rebuilds the table with the URL row filled. Each call adds its scroll pane at
        // CENTER, which replaces the earlier one in the layout.
        if(installer.isServerUp(port)){
        	dashboardPanel5.setVisible(true);
        }
        else{
        	dashboardPanel5.setVisible(false);
        	dashboardPanel5 = createStatusDashboardPanel(false);
        }
        // createStatusDashboardPanel fills and returns dashboardPanel5 itself, so the field still
        // points at the panel added to row 10 above.
        dashboardPanel5 = createStatusDashboardPanel(true);
    }


    /**
     * Builds the status table into dashboardPanel5 and returns that panel. startedNorlevexLbl
     * and dashboardPanel5 must already be set, because both are dereferenced here. Each call
     * replaces tableModel, statusTable and the URL and H2 fields.
     */
    private JPanel createStatusDashboardPanel(boolean isServerUp) {
        // Table columns
        String[] columnNames = {"Property", "Status"};

        // Create table model with column names
        tableModel = new DefaultTableModel(columnNames, 0) {
            // The cells hold Swing components, so editing is turned off for every cell.
            @Override
            public boolean isCellEditable(int row, int column) {
                // Make all cells non-editable
                return false;
            }
        };
        // Create table with the model
        statusTable = new JTable(tableModel);
        // Heading row
        JLabel statusLabel = new JLabel("Status");

        statusLabel.setFont(statusFont);
        statusLabel.setForeground(lightBlueColor);

        JLabel emptyLabel = new JLabel("");
        tableModel.addRow(new Object[]{statusLabel, emptyLabel});

        if (isServerUp) {
            norlevexServerURLLeftLabel = new JLabel("NORLEVEX SERVER URL : ", norlevexUrlImage, SwingConstants.LEFT);
            norlevexServerURLLeftLabel.setFont(installChangeFont);
            norlevexServerURLLeftLabel.setForeground(lightBlueColor);
            norlevexServerURLRightLabel = new JLabel("<html><u>http://localhost:" + port + "/userLogin</u></html>");
            norlevexServerURLRightLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
            norlevexServerURLRightLabel.setForeground(Color.DARK_GRAY);
            norlevexServerURLRightLabel.setFont(dashboardRightColFont);
            // Table Data
            tableModel.addRow(new Object[]{norlevexServerURLLeftLabel, norlevexServerURLRightLabel});
        } else {
            norlevexServerURLLeftLabel = new JLabel("");
            norlevexServerURLRightLabel = new JLabel("");
            tableModel.addRow(new Object[]{norlevexServerURLLeftLabel, norlevexServerURLRightLabel});
        }


        JLabel norlevexServerLeftLabel = new JLabel("NORLEVEX SERVER : ", installStartserverImage, SwingConstants.LEFT);
        norlevexServerLeftLabel.setFont(installChangeFont);
        norlevexServerLeftLabel.setForeground(lightBlueColor);
        norlevexServerRightLabel = new JLabel();
        // The server row copies the install screen's startedNorlevexLbl. Text containing Started
        // becomes a running line with the finish icon; any other text is shown as it is.
        if (startedNorlevexLbl.getText().contains("Started")) {
            norlevexServerRightLabel.setText("Norlevex is running on port " + port);
            norlevexServerRightLabel.setIcon(finishImage);
        } else {
            norlevexServerRightLabel.setText(" " + startedNorlevexLbl.getText());
        }

        norlevexServerRightLabel.setFont(dashboardRightColFont);
        // Table Data
        tableModel.addRow(new Object[]{norlevexServerLeftLabel, norlevexServerRightLabel});

        JLabel javaLeftLabel1 = new JLabel("JAVA :", javaImage, SwingConstants.LEFT);
        javaLeftLabel1.setFont(installChangeFont);
        javaLeftLabel1.setForeground(lightBlueColor);

        JTextArea javaTextArea = new JTextArea();
        javaTextArea.setEditable(false);
        javaTextArea.setFont(dashboardRightColFont);
        String javaHomeDir = checkerInstance.getJavaHomeDir();
        StringBuilder shortenedPath = new StringBuilder();
        // A path longer than 37 characters is shortened around backslashes to its first two and
        // last two parts. For example, C:\Program Files\Java\vendor\jdk-17.0.10 (40 characters, 5
        // parts) shows as C:\Program Files\...\vendor\jdk-17.0.10, with the full path as the
        // tooltip. A path without backslashes splits into one part and is shown whole.
        if (javaHomeDir.length() > 37) {
            String[] parts = javaHomeDir.split("\\\\");
            if (parts.length > 3) {
                shortenedPath.append(parts[0]).append("\\").append(parts[1]).append("\\").append("...\\").append(parts[parts.length - 2]).append("\\").append(parts[parts.length - 1]);
            }
        }
        javaTextArea.append("Java location: " + (shortenedPath.length() > 0 ? shortenedPath.toString() : javaHomeDir) + "\n");
        javaTextArea.append("Available Java Versions: " + checkerInstance.getAvailableJavaVersions() + "\n");
        // The version line is the fixed text 17; it is not read from the path.
        javaTextArea.append("Using Java Version : " + "17");
        if (javaHomeDir.length() > 37) {
            javaTextArea.setToolTipText(javaHomeDir);
        }
        // Table Data
        tableModel.addRow(new Object[]{javaLeftLabel1, javaTextArea});

        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            JLabel winutilsLeftLabel = new JLabel(" WINUTILS : ", winutilsImage, SwingConstants.LEFT);
            winutilsLeftLabel.setFont(installChangeFont);
            winutilsLeftLabel.setForeground(lightBlueColor);
            JLabel winutilsRightLabel = new JLabel("Winutils.exe is present in " + checkerInstance.getWinutilsPath());
            winutilsRightLabel.setFont(dashboardRightColFont);
            // Table Data
            tableModel.addRow(new Object[]{winutilsLeftLabel, winutilsRightLabel});
        }


        JLabel h2DbLeftLabel = new JLabel("H2 DB STATUS : ", installCreateDbImage, SwingConstants.LEFT);
        h2DbLeftLabel.setFont(installChangeFont);
        h2DbLeftLabel.setForeground(lightBlueColor);
        h2TextArea = new JTextArea();
        h2TextArea.setEditable(false);
        h2TextArea.setFont(dashboardRightColFont);
        // isCreatedDb comes from checkStatus. Without it, the row shows only the failure text.
        if (isCreatedDb) {
            Map<String, String> h2Data = getH2DbDetails();
            String h2Path = h2Data.get("path");
            StringBuilder h2shortenedPath = new StringBuilder();
            // Same 37-character shortening as the Java path, applied to the database file path.
            if (h2Path.length() > 37) {
                String[] parts = h2Path.split("\\\\");
                if (parts.length > 3) {
                    h2shortenedPath.append(parts[0]).append("\\").append(parts[1]).append("\\").append("...\\").append(parts[parts.length - 2]).append("\\").append(parts[parts.length - 1]);
                }
            }
            String h2Size = h2Data.get("size");
            h2TextArea.append("H2 DB is created \n");
            h2TextArea.append("H2 DB Location: " + (h2shortenedPath.length() > 0 ? h2shortenedPath.toString() : h2Path) + "\n");
            h2TextArea.append("H2 DB Size: " + h2Size);
            if (h2Path.length() > 37) {
                h2TextArea.setToolTipText(h2Path);
            }
        } else {
            h2TextArea.append("H2 DB creation failed");

        }
        tableModel.addRow(new Object[]{h2DbLeftLabel, h2TextArea});

        // ComponentCellRenderer draws the stored components. Rows are 60 pixels high, and rows 3
        // and 5 are raised to 80 to fit the multi-line text areas on Windows.
        statusTable.setDefaultRenderer(Object.class, new ComponentCellRenderer());
        statusTable.setRowHeight(60);
        statusTable.setRowHeight(3, 80);
        statusTable.setRowHeight(5, 80);
        // Hand Cursor code
        statusTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int row = statusTable.rowAtPoint(e.getPoint());
                int col = statusTable.columnAtPoint(e.getPoint());
                boolean hasUrl = !norlevexServerURLRightLabel.getText().isBlank();
                if (row == 1 && col == 1 && hasUrl) {
                    statusTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    statusTable.setCursor(Cursor.getDefaultCursor());
                }
            }
        });

        // A click on that same cell opens the server in the browser.
        statusTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int row = statusTable.rowAtPoint(e.getPoint());
                int col = statusTable.columnAtPoint(e.getPoint());
                boolean hasUrl = !norlevexServerURLRightLabel.getText().isBlank();
                if (row == 1 && col == 1 && hasUrl) {
                    openBrowser();
                }
            }
        });

        // status table
        statusTable.setTableHeader(null);
        statusTable.setShowGrid(false);
        statusTable.setIntercellSpacing(new Dimension(0, 0));

        TableColumn column1 = statusTable.getColumnModel().getColumn(0);
        column1.setPreferredWidth(120);
        TableColumn column2 = statusTable.getColumnModel().getColumn(1);
        // Set the preferred width of the second column
        column2.setPreferredWidth(450);
        // 10-pixel struts on all four sides of the scroll pane.
        dashboardPanel5.setLayout(new BorderLayout());
        statusTable.setOpaque(true);
        JScrollPane scrollPane = new JScrollPane(statusTable);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        Component leftStrut = Box.createHorizontalStrut(10);
        Component rightStrut = Box.createHorizontalStrut(10);
        Component bottomStrut = Box.createVerticalStrut(10);
        Component topStrut = Box.createVerticalStrut(10);
        dashboardPanel5.add(topStrut, BorderLayout.NORTH);
        dashboardPanel5.add(leftStrut, BorderLayout.WEST);
        dashboardPanel5.add(scrollPane, BorderLayout.CENTER);
        dashboardPanel5.add(rightStrut, BorderLayout.EAST);
        dashboardPanel5.add(bottomStrut, BorderLayout.PAGE_END);
        return dashboardPanel5;
    }

    public void logAction(Container logsDataPanel) {
        logPanel1 = new JPanel();
        logPanel1.setBackground(Color.WHITE);
        logsDataPanel.add(logPanel1, "2, 2, fill, fill");

        logLabel1 = new JLabel("View Logs");
        logLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        logLabel1.setBackground(Color.WHITE);
        logLabel1.setForeground(lightBlueColor);
        logLabel1.setFont(menuBtnFont);
        logPanel1.add(logLabel1);


        logPanel2 = new JPanel();
        logPanel2.setBackground(Color.WHITE);
        logsDataPanel.add(logPanel2, "2, 4, fill, fill");

        logLabel2 = new JLabel(" ");
        logLabel2.setFont(menuBtnFont);
        logLabel2.setForeground(lightBlueColor);
        logPanel2.add(logLabel2);
        // Checked once at build time. updateLogChanges refreshes the line each time the screen
        // opens.
        if (installer.isServerUp(port)) {
            logLabel2.setText("Norlevex is running on port :" + port);
        } else {
            logLabel2.setText(" ");
        }

        logPanel3 = new JPanel();
        logPanel3.setBackground(Color.WHITE);
        logsDataPanel.add(logPanel3, "2, 8, fill, fill");

        logFireServerBtn = new JButton("VIEW SERVER LOGS");


        logPanel3.add(logFireServerBtn);
        logFireServerBtn.setBackground(lightBlueColor);
        logFireServerBtn.setForeground(Color.WHITE);
        logFireServerBtn.setFont(boldInfoFont);
        logFireServerBtn.setOpaque(true);
        logFireServerBtn.setBorderPainted(false);
        logFireServerBtn.setPreferredSize(buttonSize);
        logFireServerBtn.setFocusable(false);   // Remove outer border highlight
        logFireServerBtn.setUI(new StyledButtonUI(48));

        logFireServerBtn.addMouseListener(new MouseAdapter() {
                                              Color color = logFireServerBtn.getBackground();

                                              @Override
                                              public void mouseEntered(MouseEvent me) {
                                                  color = logFireServerBtn.getBackground();
                                                  logFireServerBtn.setBackground(darkBlueColor);
                                              }

                                              @Override
                                              public void mouseExited(MouseEvent me) {
                                                  logFireServerBtn.setBackground(color);
                                              }
                                          }
        );

        // Reads the server log on the event thread, then shows it in its own 600×600 window.
        // Closing that window disposes only that window.
        logFireServerBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                String serverLog = installer.viewServerLogs();
                JTextArea textArea = new JTextArea(serverLog);
                JScrollPane scrollPane = new JScrollPane(textArea);
                textArea.setLineWrap(true);
                textArea.setWrapStyleWord(true);
                textArea.setEditable(false);

                JFrame frame = new JFrame("FIRE SERVER LOGS");


                frame.setIconImage(norlevexIOLogo.getImage());

                frame.setLayout(new BorderLayout());
                frame.add(scrollPane, BorderLayout.CENTER);
                frame.setSize(600, 600);
                frame.setResizable(true);
                frame.setLocationRelativeTo(jframe);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setVisible(true);
            }
        });

        logLabel3 = new JLabel("");
        logPanel3.add(logLabel3);

        logFireBtn = new JButton("VIEW FIRE LOGS");
        logPanel3.add(logFireBtn);
        logFireBtn.setForeground(Color.WHITE);
        logFireBtn.setFont(boldInfoFont);
        logFireBtn.setBackground(lightBlueColor);
        logFireBtn.setOpaque(true);
        logFireBtn.setBorderPainted(false);

        logFireBtn.setPreferredSize(buttonSize);
        logFireBtn.setUI(new StyledButtonUI(56));
        logFireBtn.setFocusable(false);

        logFireBtn.addMouseListener(new MouseAdapter() {
                                        Color color = logFireBtn.getBackground();

                                        @Override
                                        public void mouseEntered(MouseEvent me) {
                                            color = logFireBtn.getBackground();
                                            logFireBtn.setBackground(darkBlueColor);
                                        }

                                        @Override
                                        public void mouseExited(MouseEvent me) {
                                            logFireBtn.setBackground(color);
                                        }
                                    }
        );

        // Same as the server log window, but for the log text returned by viewFireLogs.
        logFireBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {


                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                String fireLog = installer.viewFireLogs();
                JTextArea textArea = new JTextArea(fireLog);
                JScrollPane scrollPane = new JScrollPane(textArea);
                textArea.setLineWrap(true);
                textArea.setWrapStyleWord(true);
                textArea.setEditable(false);

                JFrame frame = new JFrame("FIRE LOGS");


                frame.setIconImage(norlevexIOLogo.getImage());

                // Set the layout of the frame
                frame.setLayout(new BorderLayout());

                frame.add(scrollPane, BorderLayout.CENTER);
                frame.setSize(600, 600);
                frame.setResizable(true);
                frame.setLocationRelativeTo(jframe);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setVisible(true);
            }
        });
    }

    /**
     * Creates a new history panel with a two-row header, replacing the field's previous panel.
     * historyUpdateChanges adds the table in the growing row 8.
     */
    public void historyAction() {
        historyDataPanel = new JPanel();
        historyDataPanel.setBackground(Color.WHITE);
        historyDataPanel.setLayout(new FormLayout(new ColumnSpec[]{
                FormSpecs.RELATED_GAP_COLSPEC,
                ColumnSpec.decode("default:grow"),},
                new RowSpec[]{
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        RowSpec.decode("33dlu"),
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        RowSpec.decode("max(29dlu;default)"),
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        FormSpecs.DEFAULT_ROWSPEC,
                        FormSpecs.RELATED_GAP_ROWSPEC,
                        RowSpec.decode("default:grow"),}));

        historyDataPanel.setVisible(true);


        historyDataPanel1 = new JPanel();
        historyDataPanel1.setBackground(Color.WHITE);
        historyDataPanel.add(historyDataPanel1, "2, 2, fill, fill");

        historyDataLabel1 = new JLabel("History");
        historyDataLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        historyDataLabel1.setBackground(Color.WHITE);
        historyDataLabel1.setForeground(lightBlueColor);
        historyDataLabel1.setFont(menuBtnFont);
        historyDataPanel1.add(historyDataLabel1);


        historyDataPanel2 = new JPanel();
        historyDataPanel2.setBackground(Color.WHITE);
        historyDataPanel.add(historyDataPanel2, "2, 4, fill, fill");

        historyDataLabel2 = new JLabel("");
        historyDataLabel2.setFont(menuBtnFont);
        historyDataLabel2.setForeground(lightBlueColor);
        historyDataPanel2.add(historyDataLabel2);


    }

    /**
     * Builds the history table with the newest entries first. Given the history lines JDK
     * Installed=T1, H2 DB Created=T2 and H2 DB Created=T3, the keys become JDK Installed, H2 DB
     * Created and H2 DB Created&0, and the rows read (T3, H2 DB Created), (T2, H2 DB Created),
     * (T1, JDK Installed).
     */
    public void historyUpdateChanges() {

        historyDataPanel3 = new JPanel();
        historyDataPanel3.setVisible(false);
        historyDataPanel3.setBackground(Color.WHITE);

        String[] columnNames = {"Date/Time", "Title"};
        File historyStatusFile = checkerInstance.getFireHistoryStatusFile();
        getHistoryStatusFileData(historyStatusFile);
        int size = historyStatusFileInfo.size();
        // Newest entries first
        List<Map.Entry<String, String>> entryList = new ArrayList<>(historyStatusFileInfo.entrySet());
        Collections.reverse(entryList);
        int index = 0;
        // One row per map entry, with the time in column 0 and the event in column 1.
        Object[][] rowData = new Object[size][2];
        for (Map.Entry<String, String> entry : entryList) {
            String key = entry.getKey();
            String value = entry.getValue();
            rowData[index][0] = value;
            // Strips the duplicate suffix added by getHistoryStatusFileData, cutting at the last
            // &.
            if (key.contains("&")) {
                key = key.substring(0, key.lastIndexOf("&"));
            }
            rowData[index][1] = key;
            index++;
        }

        // Create table model with data and column names
        DefaultTableModel model = new DefaultTableModel(rowData, columnNames) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Make cells non-editable
                return false;
            }
        };
        // Create table with data and model
        JTable table = new JTable(model);
        table.setFont(installChangeFont);

        table.setRowHeight(70);

        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.getColumnModel().getColumn(0).setCellRenderer(centerRenderer);

        // Column 1 is left-aligned with a 20-pixel left margin, while column 0 stays centred.
        DefaultTableCellRenderer leftRenderer = new DefaultTableCellRenderer() {
            private static final int LEFT_MARGIN = 20;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (column == 1) { // Check if it's the second column
                    setHorizontalAlignment(SwingConstants.LEFT);
                    setBorder(BorderFactory.createEmptyBorder(0, LEFT_MARGIN, 0, 0));
                }
                return component;
            }
        };
        // Apply the renderer to the second column
        table.getColumnModel().getColumn(1).setCellRenderer(leftRenderer);

        JTableHeader header = table.getTableHeader();
        header.setFont(menuBtnFont);
        header.setForeground(darkBlueColor);
        // Makes the header 50 pixels tall.
        header.setPreferredSize(new Dimension(header.getWidth(), 50));
        // Create a scroll pane and add the table to it
        JScrollPane scrollPane = new JScrollPane(table);
        historyDataPanel3.setLayout(new BorderLayout());
        historyDataPanel3.add(scrollPane, BorderLayout.CENTER);
        Component leftStrut = Box.createHorizontalStrut(100);
        Component rightStrut = Box.createHorizontalStrut(100);
        Component bottomStrut = Box.createVerticalStrut(50);
        historyDataPanel3.setLayout(new BorderLayout());
        historyDataPanel3.add(leftStrut, BorderLayout.WEST);
        historyDataPanel3.add(scrollPane, BorderLayout.CENTER);
        historyDataPanel3.add(rightStrut, BorderLayout.EAST);
        historyDataPanel3.add(bottomStrut, BorderLayout.SOUTH);
        // Placed in the panel's growing row, with 100-pixel side margins and a 50-pixel bottom
        // margin.
        historyDataPanel.add(historyDataPanel3, "2, 8, fill, fill");

        scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        scrollPane.setBackground(Color.white);
        historyDataPanel3.setVisible(true);
        // The panel is rebuilt on every visit, so it is laid out and repainted here.
        historyDataPanel.revalidate();
        historyDataPanel3.repaint();
        historyDataPanel3.updateUI();
    }



	/**
	 * Starts a first install, or the install that follows an upgrade. It refreshes the port,
	 * disables the menu buttons through checkThreadIsAlive, shows the install folder, marks the
	 * prerequisites step active and logs the start. It then runs the prerequisite check for this
	 * system, which leads into the download.
	 */
	public void installUpgradeChanges() {
		try {
			propertiesFileData();
			// Called on the live installThread, so this disables the menu buttons.
			checkThreadIsAlive();
			installStartSparkBtn.setVisible(false);
			seperator1.setVisible(true);
			upperTextArea.setText(
					" Installing Norlevex in " + checkerInstance.getInstallDirectory().getAbsolutePath());
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			checkingPreLbl2.setForeground(darkBlueColor);
			checkingPreLbl2.setFont(installChangeFont);
			checkingPreIconLbl.setIcon(loadingImage);
			checkingPreIconLbl.setVisible(true);
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			logFileWriter.write("Started prerequisites check \n");
			logFileWriter.close();
			startPreRequesitesLbl.setFont(installChangeFont);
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

	/**
	 * Checks Java 17 and winutils.exe, writing install.java and install.winutils to the status
	 * file and, on a Java pass, a JDK line to the history file. The download starts only when both
	 * checks pass. Otherwise the error icon and RETRY appear and the dashboard and logs buttons
	 * are enabled again. No install.prerequisites entry is written here.
	 */
	public void prerequisiteWindowsOperation() {
		boolean javaInstalled = false;
		boolean winutilsInstalled = false;
		try {
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
			// A non-null result is treated as a failed Java check.
			String prerequisisteJava = checkerInstance.checkJavaPrerequisite();
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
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
				hsw.close();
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
				hsw.write("JDK Installed=" + getCurrentFormattedTime());
				hsw.write("\n");
				hsw.close();
				historyDataPanel.setEnabled(true);
			}
			// The log writer was closed in either branch above, so it is reopened here for the
			// winutils lines.
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);

			String path = checkerInstance.getWinutilsPath();
			File winutilsFile = new File(path + File.separator + "winutils.exe");
			fw = new FileWriter(checkerInstance.getFireInstallerStatusFile().getAbsoluteFile(), true);
			if (winutilsFile.exists()) {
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
				setEnviornmentVariable();
			} else {
				logFileWriter.close();
				logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
				donePreRequesitesLbl.setText("Checking Winutils : winutils.exe not found. Downloading and installing...");
				// Download winutils.exe
				String winutilsCheck = checkerInstance.checkWinutilsPrePrerequisite();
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
			// Both prerequisites must pass before the download starts.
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

	/**
	 * Java-only prerequisite check for systems other than Windows. It writes install.java and
	 * install.prerequisites with the same result, then either starts the download or shows RETRY.
	 */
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
				fw.write("install.java=FAILED\n");
				fw.write("install.prerequisites=FAILED\n");
				fw.close();
				hsw.close();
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

	/**
	 * Runs two PowerShell commands for the current user. The first sets HADOOP_HOME to C:\hadoop
	 * only if it is unset; the second appends C:\hadoop\bin to the user path only if that entry is
	 * missing. Each command's output is copied line by line to the installer log. The second
	 * command starts only after the first command's output has closed.
	 */
	public void setEnviornmentVariable() {
		try {

			String command1 = "powershell.exe -Command  IF ([Environment]::GetEnvironmentVariable('HADOOP_HOME', 'User')) { echo 'HADOOP_HOME environment already set' } ELSE {[Environment]::SetEnvironmentVariable('HADOOP_HOME','C:\\hadoop','User');(echo 'Adding HADOOP_HOME environment variable')} ";
			String command2 = "powershell.exe -Command  IF ([Environment]::GetEnvironmentVariable('path', 'User').contains('C:\\hadoop\\bin')) { echo 'Path variable already updated with HADOOP_HOME path' } ELSE {$old_path = [Environment]::GetEnvironmentVariable('path', 'User');$new_path_entry = 'C:\\hadoop\\bin';$new_path = $old_path + ';' + $new_path_entry; [Environment]::SetEnvironmentVariable('path', $new_path,'User'); (echo 'Adding HADOOP_HOME path in path environment variable')}";

			Process powerShellProcess = Runtime.getRuntime().exec(command1);
			BufferedReader stdout = new BufferedReader(new InputStreamReader(powerShellProcess.getInputStream()));

			String outputLine1;
			logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(), true);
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

	/**
	 * Error dialog for a failed Java check, with a clickable download link. The link is underlined
	 * on hover by switching to HTML text and back.
	 */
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
				hyperlink.setText("<html><a href=''>" + linkText + "</a></html>");
			}
		});

		Object[] objarr = { message,
				" Please go to below link to download and install Java 17 on your system", hyperlink };
		UIManager.put("Button.background", lightBlueColor);
		UIManager.put("Button.foreground", Color.WHITE);
		JOptionPane.showMessageDialog(null, objarr, "ERROR", JOptionPane.PLAIN_MESSAGE, dialogErrorImage);
	}

	/**
	 * Resets the install screen and the step flags to a not-started state: icons cleared, titles
	 * back to the idle colour and font, step text blanked, and follow-up controls hidden.
	 * isWinutilsInstalled keeps its value. The method first calls propertiesFileData, so port is
	 * refreshed before anything reads it.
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

	/**
	 * Download started. Logs the size, converted with DataTypeConverter.fromBytesToMB, and shows
	 * the progress bar at 0 along with the pause control.
	 */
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

	/**
	 * Percent is downloaded × 100 / total, computed in long arithmetic. For 52,428,800 of
	 * 209,715,200 bytes that gives 25. A length of 0 or less keeps 0, and values over 100 are
	 * capped.
	 */
	@Override
	public void onProgress(long downloadedSize, long contentLength) {
		seperator2.setVisible(true);
		downloadStartLbl.setText("Downloading Norlevex in " + checkerInstance.getInstallDirectory().getPath());
		int percent = 0;
		if (contentLength > 0) {
			percent = (int) ((downloadedSize * 100L) / contentLength);
		}
		if (percent > 100) {
			percent = 100;
		}
		progressBar.setValue(percent);
		// Keeps the menu buttons disabled while the install thread runs.
		checkThreadIsAlive();
	}

	/**
	 * Download finished. Updates the step and logs it, then records the folder and date (once),
	 * install.download=COMPLETED and a history line. It then starts extracting the downloaded file
	 * into the install directory on the same thread. The return value is always 0.
	 */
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
			// The install date is the install directory's creation time, formatted as day, full
			// month name and year.
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
			File installationDir = checkerInstance.getInstallDirectory();
			BasicFileAttributes attrs = Files.readAttributes(installationDir.toPath(), BasicFileAttributes.class);
			FileTime time = attrs.creationTime();
			upperTextArea.setBorder(new LineBorder(lightBlueColor, 2));
			upperTextArea.setText(" Installation Folder : " + installationDir.getAbsolutePath() + " \n Installation Date : "
					+ sdf.format(new Date(time.toMillis())));
			// The folder and date are written only when the status file did not already hold them.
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
		String installDir = checkerInstance.getInstallDirectory().getAbsolutePath();
		installer.extractTgz(downloadedFilePath, installDir);
		return 0;
	}

    /**
     * When the download stops: if the install directory no longer exists, the whole program exits
     * with status 0; otherwise installer.delete removes the directory.
     */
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

            // Unzip step started. Shows its separator, text, loading icon and active title, and
            // logs it.
            seperator3.setVisible(true);
            unzipStartLbl.setText("Unzipping Norlevex tgz file");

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

        // Unzip done. Marks the step, records install.unzip=COMPLETED and a history line, then
        // creates the database.
        seperator3.setVisible(true);
        unzipFinishedLbl.setText("Finished unzipping tgz file");
        unzipFinishedLbl.setForeground(Color.DARK_GRAY);
        unzipFinishedLbl.setFont(installChangeFont);
        unzipIconLbl.setIcon(finishImage);
        unzipIconLbl.setVisible(true);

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
            hsw.write("Norlevex installed in folder="+getCurrentFormattedTime());
            hsw.write("\n");
            hsw.close();

            // With install.unzip now COMPLETED and the extracted directory present, this reads
            // http.port from its application.properties and writes install.port, so the database
            // is created with the configured port.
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

            // The step box changes only while the install thread runs. A creation triggered from
            // the dashboard only logs.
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
        // Three cases, decided by installThread. If it is alive, the step is recorded in the
        // status and history files and the user is asked for a port, which also starts the server.
        // If it has ended or was never set, a notice is shown, then either the port dialog (when
        // the start button still has its start text after a stop) or a direct start on the current
        // port. install.createdb is written only in the first case.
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

                // Asks for the port and then starts the server on it.
                changePortDailog("dashboardInstallType");
            }
            else{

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
        // In every case, the H2 row text is replaced with the database file's path and size.
        Map<String, String> h2Data = getH2DbDetails();
        String h2Path = h2Data.get("path");
        String h2Size = h2Data.get("size");
        h2TextArea.setLineWrap(true);
        h2TextArea.setWrapStyleWord(true);
        h2TextArea.setText("H2 DB is created\nH2 DB Location: "+ h2Path + "\nH2 DB Size: " + h2Size);
    }


    /**
     * Server starting. While installThread runs, the loading icon goes on the install screen's
     * step box; otherwise it goes on the dashboard start icon.
     */
    @Override
    public void onServerStart(){
        startingNorlevexLbl.setText("Starting Norlevex on port " + port);
        try{
            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Starting Norlevex on port "+ port +"\n");
            logFileWriter.close();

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

    /**
     * Server started. The history line is written first; then the install screen or the dashboard
     * is updated, the menu buttons are enabled again and the browser is opened.
     */
    @Override
    public void onServerLaunchSuccess() {

        startingNorlevexLbl.setText("Started Norlevex on port " + port);

        try {
            hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
            // The button text is read before the dashboard branch below changes it to "RESTART
            // NORLEVEX", so the history entry names the action just done. Any other text, as
            // after a stop or before the first start, is logged as a start.
            if (dashboardRestartSparkBtn.getText().equals("RESTART NORLEVEX")) {
                hsw.write("Norlevex restarted successfully=" + getCurrentFormattedTime());
            } else {
                hsw.write("Norlevex started successfully=" + getCurrentFormattedTime());
            }
            hsw.write("\n");
            hsw.close();
        } catch (IOException ex) {
            System.out.println("Exception occurred : " + ex.getMessage());
            openExceptionDialog("Exception occurred : " + ex.getMessage());
        }

        if(startedNorlevexLbl!=null && installThread!=null) {

            // Install-screen start: marks the step done, offers the browser and port-change
            // buttons, switches the install buttons to UPGRADE and records
            // install.startserver=COMPLETED.
            if(installThread.isAlive()) {
                startedNorlevexLbl.setText("Started Norlevex on port " + port);
                startedNorlevexLbl.setForeground(Color.DARK_GRAY); //set the text color
                startedNorlevexLbl.setFont(installChangeFont);
                startNorlevexIconLbl.setIcon(finishImage);
                startNorlevexIconLbl.setVisible(true);
                retryStartSparkBtn.setVisible(false);
                openBrowseBbtn.setVisible(true);
                installPanel5.setVisible(true);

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
                    fw.write("\n");
                    fw.close();
                }catch (IOException e){
                    System.out.println("Exception occurred : "+e.getMessage());
                    openExceptionDialog("Exception occurred : "+e.getMessage());
                }

            }
            else{

                // Dashboard start: shows the browser and stop buttons and switches the start
                // button to restart.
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

        dashboardMenuBtn.setEnabled(true);
        logsMenuButton.setEnabled(true);

        //Open browser
        openBrowser();
    }

    /**
     * Opens the root address on localhost at the current port when the platform supports browsing.
     * The menu buttons are disabled only for the browse call.
     */
    public void openBrowser(){

        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            disableMenuBtnChecker(false);
            try {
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

    /**
     * Server stopped. Logs the stop, hides the stop and upgrade indicators, and leaves only the
     * start button on the dashboard. The success notice appears only if dashboardMenuBtn is
     * enabled at the time of this call.
     */
    @Override
    public void onServerStop() {
        try{
            logFileWriter = new FileWriter(checkerInstance.getFireInstallerLogFile(),true);
            logFileWriter.write("Stopped Norlevex server successfully. \n");
            logFileWriter.close();

            dashboardStopLblIcon.setVisible(false);
            upgradeStopPanel.setVisible(false);
            upgradeStopLabel.setVisible(false);
            upgradeStopIconLabel.setVisible(false);

            if(dashboardMenuBtn.isEnabled()){
                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                JOptionPane.showMessageDialog(null, "  STOPPED SERVER SUCCESSFULLY.", "INFO", JOptionPane.PLAIN_MESSAGE, dialogSuccessImage);
            }

            dashboardStopSparkBtn.setVisible(false);
            dashboardOpenBrowseBtn.setVisible(false);
            installPanel5.setVisible(false);
            dashboardRestartSparkBtn.setVisible(true);
            // The restart click handler and onDatabaseCreationCompleted test for this start text
            // to decide whether to ask for a port first.
            dashboardRestartSparkBtn.setText("START NORLEVEX");
        }catch (IOException e){
            System.out.println("Exception occurred : "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }

    }

    /**
     * Dispatches on type: database, server start, unzip or server stop. The first two update the
     * install screen and the status file only while installThread runs; otherwise they hide the
     * dashboard loading icon. The first three show the message in a dialog. Every type, including
     * any other value, ends by enabling the dashboard and logs buttons.
     */
    @Override
    public void onFailed(String message, String type){

        if(type.equals("database")){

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
                        fw.write("\n");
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

                // These two flags make the upgrade and the change-port dialog skip their next
                // steps.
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
        dashboardMenuBtn.setEnabled(true);
        logsMenuButton.setEnabled(true);

    }



    /**
     * Download failed. Marks the step, records install.download=FAILED (which the retry handler
     * later removes), logs it, and enables the dashboard and logs buttons again.
     */
    @Override
    public void onDownloadFailed(String message) {
        // Show the error, record the failure and let the user retry
        openErrorDialog(message);
        downloadFinishLbl.setForeground(Color.RED);
        downloadFinishLbl.setText("Failed to download");
        downloadIconLbl.setIcon(errorImage);
        downloadIconLbl.setVisible(true);

        try {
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

    /**
     * Shows message in a scrollable, read-only 250×150 text area inside a modal dialog over the
     * main window.
     */
    public void openErrorDialog(String message) {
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

    /**
     * Adds ". Please Retry" to the message, then, once the dialog is closed, rebuilds the install
     * screen from the status file with checkStatus.
     */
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
        checkStatus();
    }

    /**
     * Hides the dashboard start loading icon and leaves all four menu buttons enabled.
     */
    @Override
    public void disabledDashboardLoadingImage() {
        disableMenuBtnChecker(false);
        dashboardStartLblIcon.setVisible(false);
        disableMenuBtnChecker(true);
    }

    /**
     * Replaces statusFileInfo with the file's entries in file order. Each line is split at =, and
     * only the first two parts are kept, so a line without = or with nothing after it is skipped.
     * For a repeated key the last value wins but keeps the first key's position:
     * install.download=FAILED followed by install.download=COMPLETED gives COMPLETED in the first
     * position.
     */
    public void getStatusFileData(File statusFile) {
        statusFileInfo = new LinkedHashMap<>();
        try (BufferedReader br = new BufferedReader(new FileReader(statusFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] keyValue = line.split("=");
                if (keyValue.length>1) {
                    statusFileInfo.put(keyValue[0], keyValue[1]);
                }
            }
        } catch (IOException e) {
            System.out.println("Exception occurred while reading status file: "+e.getMessage());
            openExceptionDialog("Exception occurred : "+e.getMessage());
        }
    }

    /**
     * Sets hasZipFile and hasDownloadedFile only to true, never back to false, so checkStatus
     * clears them before calling. Entries are matched by path suffix.
     */
    public void checkInstalledDirFileList(){
            for (File f : checkerInstance.getInstallDirectory().listFiles()){
                if (f.getAbsolutePath().endsWith(Constants.SPARKFLOW_MAIN_DIR)){
                    hasZipFile = true;
                } else if (f.getAbsolutePath().endsWith(Constants.SPARKFLOW_TGZ_FILENAME)) {
                    hasDownloadedFile = true;
                }
            }
    }

    /**
     * Reads the history file. Besides filling the history map, it replaces statusFileInfo with an
     * empty map, so statusFileInfo holds nothing until getStatusFileData runs again.
     */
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

    /**
     * This function reads the status file from the install folder and updates the Installer panel
     */
    public void checkStatus() {

        // Starts from the reset state of upgradeChanges, then applies each status entry in file
        // order.
        upgradeChanges();

        installMenuButton.setText("  INSTALL     ");
        installStartSparkBtn.setText("START INSTALL");

        hasZipFile = false;
        hasDownloadedFile = false;
        hasFolderNameAndDate =false;
        // Each holds "true", "false", or null when the file has no such entry.
        String hasJavaInstalled = null, hasWinutilsInstalled = null;

        checkInstalledDirFileList();

        File statusFile = checkerInstance.getFireInstallerStatusFile();

        getStatusFileData(statusFile);

        String upperTextData = "";
        // set once a step entry is found while trimming the status file; stops the scan
        String shouldBreak = "";

        for (Map.Entry<String, String> entry : statusFileInfo.entrySet()) {
            String k = entry.getKey(); String v = entry.getValue();
            // The folder and date fill the upper text area; the text is set when the date entry is
            // reached.
            if(k.equals("install.folder")) {
                hasFolderNameAndDate = true;
                upperTextData = " Installation Folder : " + v;
            }else if(k.equals("install.date")) {
                hasFolderNameAndDate = true;
                upperTextData += " \n Installation Date : " + v;
                upperTextArea.setBorder(new LineBorder(lightBlueColor, 2));
                upperTextArea.setText(upperTextData);
            } else if(k.equals("install.prerequisites")) {
                checkingPreLbl2.setForeground(darkBlueColor); checkingPreLbl2.setFont(installChangeFont);
                startPreRequesitesLbl.setFont(installChangeFont);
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
                // The archive is still on disk, so the entry's result is shown as recorded.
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
                    // The entry says downloaded, but the archive is gone. The status file is cut
                    // to the lines before the first install.download line with FAILED lines
                    // dropped, the extracted home directory is deleted, and the scan stops. For
                    // example, folder, date, java, winutils, download=COMPLETED, unzip=COMPLETED
                    // leaves folder, date, java and winutils.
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
                    if (!shouldBreak.equals("")) break;
                }
            } else if(k.equals("install.unzip")) {
                // The extracted directory is present, so the recorded unzip result is shown.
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
                // A created database means an install exists, so the install buttons switch to
                // UPGRADE.
                if(v.equals("COMPLETED")) {
                    isCreatedDb = true;
                    createDbFinishedLbl.setFont(installChangeFont);
                    createDbIconLbl.setIcon(finishImage); createDbIconLbl.setVisible(true);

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
                // Server start step. COMPLETED shows the finished state and the UPGRADE button;
                // any other value shows RETRY with the failure text.
                startNorlevexLbl2.setForeground(darkBlueColor); startNorlevexLbl2.setFont(installChangeFont);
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

        // hasWinutilsInstalled and hasJavaInstalled are only ever assigned the literals "true" and
        // "false", which Java interns, so these reference comparisons match those literals. Other
        // systems have no winutils entry, so this first branch applies on Windows only. When both
        // pass, the prerequisite box is marked done, and START INSTALL is hidden unless it already
        // reads UPGRADE.
        if(hasWinutilsInstalled == "true" && hasJavaInstalled == "true") {
            checkingPreLbl2.setForeground(darkBlueColor); checkingPreLbl2.setFont(installChangeFont);
            checkingPreIconLbl.setIcon(finishImage); checkingPreIconLbl.setVisible(true);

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

        // A status file with some entries, but fewer than a set number, counts as unfinished and
        // shows RETRY: fewer than 9 on Windows, fewer than 8 elsewhere. A complete Windows run
        // writes 9 keys: folder, date, java, winutils, download, unzip, port, createdb and
        // startserver.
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
        // installThread is dereferenced without a null check, so it must already be set. A live
        // thread disables all four menu buttons, and a finished one enables them.
        if(installThread.isAlive()) {
            UIManager.put("Button.disabledText", new Color(101, 196, 255));
            dashboardMenuBtn.setEnabled(false); logsMenuButton.setEnabled(false);
            installMenuButton.setEnabled(false); historyMenuButton.setEnabled(false);
        } else {
            dashboardMenuBtn.setEnabled(true); logsMenuButton.setEnabled(true);
            installMenuButton.setEnabled(true); historyMenuButton.setEnabled(true);
        }
    }


	/**
	 * Function to update dashboard panel buttons according to spark flows
	 * installation and start / stop status
	 * 
	 */

	public void updateDashboardButton() {
		boolean isFireDownloaded = false;
		boolean isUnzipped = false;
		File installationDir = checkerInstance.getInstallDirectory();
		File[] innerFileListArray = installationDir.listFiles();
		File statusFile = checkerInstance.getFireInstallerStatusFile();
		getStatusFileData(statusFile);
		// port follows install.port when that entry is present, before isServerUp is checked.
		if (statusFileInfo.containsKey("install" + "." + "port")) {
			port = statusFileInfo.get("install" + "." + "port");
		}

		for (File f : innerFileListArray) {
			if (f.getAbsolutePath().equals(installationDir + File.separator + Constants.SPARKFLOW_TGZ_FILENAME)
					&& statusFileInfo.containsKey("install" + "." + "download")) {
				isFireDownloaded = true;
			} else if (f.getAbsolutePath().equals(installationDir + File.separator + Constants.SPARKFLOW_MAIN_DIR)
					&& statusFileInfo.containsKey("install" + "." + "unzip")) {
				isUnzipped = true;
			}
		}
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
					// Each call adds one more hover listener to the restart button.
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
				// The archive is present but has not been extracted.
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
					if(statusFileInfo.get("install" + "." + "unzip").equals("COMPLETED")){
						hasUnzipFile = true;
					}
				}
			}
		}
		if (hasUnzipFile) {
		File fireConfFile = new File(
				checkerInstance.getFireHomeDirectory() + File.separator + "conf" + File.separator + "application.properties");
		BufferedReader statusFileContent = null;
		try (BufferedReader br = new BufferedReader(new FileReader(fireConfFile))) {
			String line = br.readLine();
			while (line != null) {
				if (line.contains("http.port=")) {
					String[] keyValue = line.split("=");
					if(keyValue.length > 1){
						port=keyValue[1];
					} 
				}
	
				line = br.readLine();
			}
	
			// Rewrites the whole status file with the install.port lines replaced; other lines
			// keep their order.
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
		// Dialog button colours: white text on Windows, black elsewhere.
		UIManager.put("Button.background", lightBlueColor);
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			UIManager.put("Button.foreground", Color.WHITE);
		} else {
			UIManager.put("Button.foreground", Color.BLACK);
		}

		String message = "";
		if (type.equals("changePortBtnType")) {
			if (installer.isServerUp(port)) {
				message = "Are you sure you want to change port number?  It will stop the fire server running on port : "
						+ port;
			} else {
				message = "Are you sure you want to change port number?  Current port is : " + port;
			}
		} else {
			// For install and dashboard calls, the message compares the current port with the
			// default 8080.
			if (port.equals("8080")) {
				message = "Norlevex by default runs on port " + port + ". Do you want to change it?";
			} else {
				message = "Norlevex by default runs on 8080. Current port is " + port + ". Do you want to change it?";
			}
		}
		String[] options = { "CHANGE PORT NUMBER", "CONTINUE" };
		int choice = JOptionPane.showOptionDialog(jframe, message, "INFO",
				JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, upgradeQuestionImage, options, options[0]);
		if (choice == JOptionPane.YES_OPTION) {
			disableMenuBtnChecker(false);
			boolean serverStopped = false;
			// Only the change-port button stops the server.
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
						serverStopped = true;
						createInstallationInfoPanel();
						hsw = new FileWriter(checkerInstance.getFireHistoryStatusFile().getAbsoluteFile(), true);
						hsw.write("Norlevex stopped successfully=" + getCurrentFormattedTime());
						hsw.write("\n");
						hsw.close();
						norlevexServerURLLeftLabel.setText("");
						norlevexServerURLLeftLabel.setIcon(null);
						norlevexServerURLRightLabel.setText("");
						SwingUtilities.invokeLater(() -> {
							tableModel.fireTableCellUpdated(1, 0);
							tableModel.fireTableCellUpdated(1, 1);
							statusTable.revalidate();
							statusTable.repaint();
						});
					} catch (IOException e) {
						System.out.println("Exception occurred : " + e.getMessage());
						openExceptionDialog("Exception occurred : " + e.getMessage());
						stopServerFailOnChangePort = true;
					}
				}
			}
			changePortLbl1.setVisible(false);
			changePortLbl2.setVisible(false);
			changePortLbl3.setVisible(false);
			portInput:
			if (!stopServerFailOnChangePort) {
				// The port field is overwritten by the raw input before it is checked. Every early
				// return below calls propertiesFileData to reload the port from
				// application.properties, and that includes Cancel, which returns null. A server
				// stopped above leaves this block instead, to be started again on that port below.
				port = JOptionPane.showInputDialog(jframe, "Enter new port number for Norlevex", "Change Port",
						JOptionPane.PLAIN_MESSAGE);
				if(port == null){
					propertiesFileData();
					disableMenuBtnChecker(true);
					if (serverStopped) break portInput;
					return;
				}
				try {
					if(port != null) {
						// The port must be an integer from 1 to 65535. Input such as "80a", or an
						// empty entry, is handled by the NumberFormatException branch, which also
						// reloads the port and re-enables the menus.
						if (Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) {
							JOptionPane.showMessageDialog(jframe, "Please enter a valid port number between 1 and 65535.",
									"Invalid Port Number", JOptionPane.ERROR_MESSAGE);
							propertiesFileData();
							disableMenuBtnChecker(true);
							if (serverStopped) break portInput;
							return;
						}
					}
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(jframe, "Please enter a valid integer for the port number.",
							"Invalid Port Number", JOptionPane.ERROR_MESSAGE);
					propertiesFileData();
					disableMenuBtnChecker(true);
					if (serverStopped) break portInput;
					return;
				}

				// Every http.port= line in application.properties is rewritten with the new port;
				// other lines are copied unchanged.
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
			// CONTINUE or a closed dialog keeps the port from application.properties.
			disableMenuBtnChecker(false);
			propertiesFileData();
		}
		// Replaces the install.port line in the status file, or appends one, so that it matches
		// port.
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
			// Closing the first dialog skips the restart, while CONTINUE still starts the server
			// on the current port.
			if (choice != JOptionPane.CLOSED_OPTION) {
				changePortLbl1.setVisible(true);
				changePortLbl2.setVisible(true);
				changePortLbl2.setText("Starting Server");
				changePortLbl3.setVisible(true);
				try {
					disableMenuBtnChecker(false);
					installer.startServer(port);
					
					// The URL labels are written only if the server answers on the new port after
					// startServer returns; onServerLaunchSuccess has written the history line.
					if (installer.isServerUp(port)) {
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
					openExceptionDialog("Exception occurred : " + e.getMessage());
				}
			}
		}
		if (type.equals("dashboardInstallType")) {
			// Install and dashboard starts: the server starts on the chosen port unless the dialog
			// was closed.
			if (choice != JOptionPane.CLOSED_OPTION) {
				try {
					installer.startServer(port);
					if (installer.isServerUp(port)) {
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
					openExceptionDialog("Exception occurred : " + e.getMessage());
				}
			}
		}
		// Every path that reaches the end of this method leaves all four menu buttons enabled.
		disableMenuBtnChecker(true);
	}

	/**
	 * false disables all four menu buttons, after setting the disabled text colours; true enables
	 * them.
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

	/**
	 * Always reports the path of firedb.mv.db in the user home directory, plus its size in the
	 * largest unit that keeps the number below 1024, with two decimals in the default locale. 512
	 * bytes gives 512 Bytes and 1,572,864 gives 1.50 MB; a missing file gives N/A.
	 */
	public Map<String, String> getH2DbDetails() {
		Map<String, String> details = new HashMap<>();
		Path filePath = Paths.get(System.getProperty("user.home"), "firedb.mv.db");

		// Path of the file
		details.put("path", filePath.toString());
		try {
			// File size in various formats
			long bytes = Files.size(filePath);
			String fileSize;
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

	/**
	 * Local time as yyyy-MM-dd HH:mm:ss, the value stored in history lines. It contains no =, so
	 * the history reader keeps it whole.
	 */
	public String getCurrentFormattedTime() {
		// Get the current time
		LocalDateTime currentTime = LocalDateTime.now();

		// Define the desired format
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

		// Format the current time
		String formattedTime = currentTime.format(formatter);

		return formattedTime.replace('T', ' ');
	}
	/**
	 * Replaces the dashboard heading row with the install folder line and, only when the server
	 * answers on port, a row of login labels with fixed credentials. It is called after every
	 * start and stop so that this row follows the server state.
	 */
	private void createInstallationInfoPanel() {
		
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
	 * Registers the two font files from the classpath with the local graphics environment, so the
	 * font name used by the static fields can resolve to them. Any failure, including a missing
	 * resource, is printed and ignored.
	 */
	private static void registerRoboto() {
		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			Font roboto = Font.createFont(Font.TRUETYPE_FONT,
					Main1.class.getResourceAsStream("/fonts/Roboto-VariableFont_wdth,wght.ttf"));
			ge.registerFont(roboto);
			Font robotoItalic = Font.createFont(Font.TRUETYPE_FONT,
					Main1.class.getResourceAsStream("/fonts/Roboto-Italic-VariableFont_wdth,wght.ttf"));
			ge.registerFont(robotoItalic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

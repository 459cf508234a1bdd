package com.norlevex.fireui;
import com.kitfox.svg.app.beans.SVGIcon;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.FileWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Norlevex Installer
 *
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {

    /**
     * Static fonts are created when the class is initialized and are shared by every Main1
     * instance.
     */
    private static Font infoFont = new Font("Roboto", Font.PLAIN, 12);
    private static Font boldInfoFont = new Font("Roboto", Font.BOLD, 12);
    private static Font installChangeFont = new Font("Roboto", Font.BOLD, 13);
    private static Font dashboardRightColFont = new Font("Roboto", Font.PLAIN, 13);
    private static Font menuBtnFont = new Font("Roboto", Font.BOLD, 15);
    private static Font mainMenuBtnFont = new Font("Roboto", Font.BOLD, 13);
    private static Font statusFont = new Font("Roboto", Font.BOLD, 21);
    private static Font dashboardFont = new Font("Roboto", Font.BOLD, 16);


    private JFrame jframe;

    private JButton dashboardMenuBtn;

    private GradientPanel dashboardDataPanel;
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
    private JButton logFireServerBtn;
    private JButton logFireBtn;
    private JLabel norlevexServerRightLabel;
    private JLabel norlevexServerURLRightLabel;
    private JLabel norlevexServerURLLeftLabel;
    private JTextArea h2TextArea;
    private JPanel dashboardPanel1;

    private JButton historyMenuButton;
    private JPanel historyDataPanel;
    private JPanel historyDataPanel1;
    private JLabel historyDataLabel1;
    private JPanel historyDataPanel2;
    private JLabel historyDataLabel2;
    private JPanel historyDataPanel3;

    private Downloader downloader = Downloader.getInstance();

    private Installer installer = Installer.getInstance();

    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();

    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    private Map<String, String> statusFileInfo = new LinkedHashMap<>();
    private Map<String, String> historyStatusFileInfo = new LinkedHashMap<>();

    /**
     * These writers stay null until they are opened elsewhere in the class. Check them for null
     * before writing or closing.
     */
    private FileWriter fw = null;
    private FileWriter hsw = null;
    private FileWriter logFileWriter = null;

    private Color lightBlueColor = new Color(1, 0, 80);
    private Color darkBlueColor = new Color(20, 77, 138);
    private Color orangeColor = new Color(255, 170, 133);
    private Color darkOrangeColor = new Color(255, 115, 55);

    private Dimension buttonSize = new Dimension(212, 27);
    private Dimension buttonSm = new Dimension(145, 27);
    private Dimension buttonMd = new Dimension(170, 27);

    /**
     * All progress flags start false and describe only the current run of the installer.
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
    private boolean hasFolderNameAndDate = false;
    private boolean isLogsSelected = false;

    private boolean isdasboardSelected = false;

    private boolean isInstallSelected = false;

    private boolean isHistorySelected = false;

    /**
     * Field initializers run in declaration order before the constructor body. Every image must
     * therefore be on the classpath before any Main1 is created.
     */
    private ImageIcon loadingImage = new ImageIcon(getClass().getResource("/images/loading.gif"));
    private ImageIcon loadingImageWhiteBg = new ImageIcon(getClass().getResource("/images/loadingWithWhiteBg.gif"));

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


    private Thread installThread;

    /**
     * The port is kept as a String, with "8080" as the default.
     */
    private String port = "8080";
    private boolean stopServerFailOnUpgrade = false;
    private boolean stopServerFailOnChangePort = false;


    /**
     * Launch the application.
     */
    public static void main(String[] args) {

        registerRoboto();

        // Swing components must be created on the event dispatch thread, so the window is built
        // there and not on the main thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    Main1 window = new Main1();
                    window.downloader.setListener(window);
                    // The installer listener is set only here, after the constructor and
                    // initialize have returned.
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

        // Runs before any component or listener is created.
        propertiesFileData();
        // Registered here as well as in main, so download callbacks reach any instance built
        // through the constructor.
        downloader.setListener(this);

        jframe = new JFrame("NORLEVEX INSTALLER");

        URL url = Main1.class.getResource("/images/NorleVex.io_logo.png");
        Image icon = Toolkit.getDefaultToolkit().getImage(url);
        jframe.setIconImage(icon);

        jframe.setBackground(Color.WHITE);
        // Closing the window ends the JVM, including any running installThread.
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel menuPanel = new JPanel();
        // Only the width of 200 matters, because BorderLayout.WEST stretches the panel to the
        // frame height.
        menuPanel.setPreferredSize(new Dimension(200, 0));
        menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.Y_AXIS));
        menuPanel.setBackground(lightBlueColor);

        menuAction(menuPanel);

        jframe.getContentPane().add(menuPanel, BorderLayout.WEST);

        // Matching size and minimum size make 1200x750 the smallest the user can shrink the frame
        // to.
        jframe.setSize(1200, 750);
        jframe.setMinimumSize(new Dimension(1200, 750));
        jframe.setLocation(170, 20);
        // Comes last so the frame is shown only after the menu and layout are in place.
        jframe.setVisible(true);
    }

    /**
     * Builds a scaled, anti-aliased icon from a classpath SVG; for example, width 17 and height 16
     * give a 17x16 preferred size. A missing resource makes getResource return null, and the
     * NullPointerException is not caught here, so it escapes the field initializer and fails the
     * constructor. A URISyntaxException is only printed, and the icon is returned without an SVG
     * source.
     */
    private SVGIcon loadSvgIcon(String path, int width, int height) {
        SVGIcon icon = new SVGIcon();
        try {
            icon.setSvgURI(getClass().getResource(path).toURI());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        icon.setAntiAlias(true);
        icon.setInterpolation(2);
        icon.setPreferredSize(new Dimension(width, height));
        // Stretches the drawing to the preferred size set above instead of using the SVG's own
        // dimensions.
        icon.setScaleToFit(true);
        return icon;
    }



}

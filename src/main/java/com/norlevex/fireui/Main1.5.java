package com.norlevex.fireui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.kitfox.svg.app.beans.SVGIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {
    private static Font boldInfoFont = new Font("Roboto",Font.BOLD, 12);
    private static Font installChangeFont = new Font("Roboto",Font.BOLD, 13);
    private static Font dashboardRightColFont = new Font("Roboto",Font.PLAIN, 13);
    private static Font menuBtnFont = new Font("Roboto",Font.BOLD, 15);
    private static Font statusFont = new Font("Roboto",Font.BOLD, 21);
    private JFrame jframe;
    private JPanel dashboardPanel5;
    private JTable statusTable;
    private DefaultTableModel tableModel;
    private JLabel startedNorlevexLbl;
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
    private JPanel historyDataPanel;
    private JPanel historyDataPanel1;
    private JLabel historyDataLabel1;
    private JPanel historyDataPanel2;
    private JLabel historyDataLabel2;
    private JPanel historyDataPanel3;
    private Installer installer = Installer.getInstance();
    private PreRequesiteChecker checkerInstance = PreRequesiteChecker.getInstance();
    /**
     * A LinkedHashMap keeps the file's insertion order, which the history view reverses to show
     * the newest entries first.
     */
    private Map<String, String> historyStatusFileInfo = new LinkedHashMap<>();
    private Color lightBlueColor = new Color(1,0,80);
    private Color darkBlueColor = new Color(20,77,138);
    /**
     * All log buttons share this 212 x 27 size.
     */
    private Dimension buttonSize = new Dimension(211+1,27);
    private boolean isCreatedDb = false;


    private SVGIcon finishImage = loadSvgIcon("/images/finishIcon.svg", 17, 16);

    private SVGIcon installCreateDbImage = loadSvgIcon("/images/install_createdb.svg",20,19);

    private SVGIcon installStartserverImage = loadSvgIcon("/images/install_startserver.svg",18,18);

    private ImageIcon norlevexIOLogo = new ImageIcon(getClass().getResource("/images/NorleVex.io_logo.png"));

    private SVGIcon winutilsImage = loadSvgIcon("/images/winutils.svg", 15, 18);

    private SVGIcon javaImage = loadSvgIcon("/images/java.svg", 18, 24);

    private SVGIcon norlevexUrlImage = loadSvgIcon("/images/norlevexUrl.svg", 16, 16);

    /**
     * The port feeds the URL link, the running text, and the isServerUp check.
     */
    private String port = "8080";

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
        // Cells hold Swing components rather than strings. They only draw as components because of
        // the ComponentCellRenderer set below.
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
            // The URL row is always added, with blank labels when the server is down. This keeps
            // every later row at the same index, which the row heights and the row == 1 checks in
            // the mouse handlers rely on.
            norlevexServerURLLeftLabel = new JLabel("");
            norlevexServerURLRightLabel = new JLabel("");
            tableModel.addRow(new Object[]{norlevexServerURLLeftLabel, norlevexServerURLRightLabel});
        }


        JLabel norlevexServerLeftLabel = new JLabel("NORLEVEX SERVER : ", installStartserverImage, SwingConstants.LEFT);
        norlevexServerLeftLabel.setFont(installChangeFont);
        norlevexServerLeftLabel.setForeground(lightBlueColor);
        norlevexServerRightLabel = new JLabel();
        // Only a label text containing "Started" counts as running. Any other text is copied into
        // the row with a leading space.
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
        // Paths over 37 characters with more than three backslash-separated parts keep the first
        // two and last two parts. For example, "C:\Users\dev\tools\java\jdk-17\current" (38
        // characters) becomes "C:\Users\...\jdk-17\current". Paths using forward slashes do not
        // split, so they are shown in full.
        if (javaHomeDir.length() > 37) {
            // The regex "\\\\" matches one literal backslash.
            String[] parts = javaHomeDir.split("\\\\");
            if (parts.length > 3) {
                shortenedPath.append(parts[0]).append("\\").append(parts[1]).append("\\").append("...\\").append(parts[parts.length - 2]).append("\\").append(parts[parts.length - 1]);
            }
        }
        javaTextArea.append("Java location: " + (shortenedPath.length() > 0 ? shortenedPath.toString() : javaHomeDir) + "\n");
        javaTextArea.append("Available Java Versions: " + checkerInstance.getAvailableJavaVersions() + "\n");
        // The version shown here is a fixed literal and is not read from checkerInstance.
        javaTextArea.append("Using Java Version : " + "17");
        if (javaHomeDir.length() > 37) {
            // The tooltip gives the full path whenever it is over 37 characters, even if it could
            // not be shortened.
            javaTextArea.setToolTipText(javaHomeDir);
        }
        // Table Data
        tableModel.addRow(new Object[]{javaLeftLabel1, javaTextArea});

        // The winutils row exists only when os.name contains "windows", ignoring case. This shifts
        // the H2 row from index 4 to 5.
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
        // isCreatedDb decides between the DB details and the failure text. The details path needs
        // getH2DbDetails to supply "path" and "size" entries.
        if (isCreatedDb) {
            Map<String, String> h2Data = getH2DbDetails();
            String h2Path = h2Data.get("path");
            StringBuilder h2shortenedPath = new StringBuilder();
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

        // The model reports Object for every column, so registering the renderer for Object.class
        // covers all cells.
        statusTable.setDefaultRenderer(Object.class, new ComponentCellRenderer());
        statusTable.setRowHeight(60);
        // Row heights depend on the fixed row order built above: 0 heading, 1 URL, 2 server, 3
        // Java, then winutils and H2. Row 3 is always the Java row. Row 5 is the H2 row only on
        // Windows, where the winutils row is inserted at 4; elsewhere H2 is row 4 and there is no
        // row 5.
        statusTable.setRowHeight(3, 80);
        statusTable.setRowHeight(5, 80);
        // Hand Cursor code
        statusTable.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                int row = statusTable.rowAtPoint(e.getPoint());
                int col = statusTable.columnAtPoint(e.getPoint());
                // Row 1, column 1 is the URL cell. A blank label means the server was down when
                // the table was built, so the cell gets no hand cursor and no click action.
                boolean hasUrl = !norlevexServerURLRightLabel.getText().isBlank();
                if (row == 1 && col == 1 && hasUrl) {
                    statusTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    statusTable.setCursor(Cursor.getDefaultCursor());
                }
            }
        });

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

    /**
     * logsDataPanel must use a FormLayout with at least eight rows and two columns, since children
     * are added with string cell constraints at rows 2, 4 and 8.
     */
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
        // The running-port text is set once, when this method runs. It is not refreshed
        // afterwards.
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
        // The argument to StyledButtonUI differs between the two buttons: 48 here and 56 for the
        // fire-log button.
        logFireServerBtn.setUI(new StyledButtonUI(48));

        logFireServerBtn.addMouseListener(new MouseAdapter() {
                                              // color starts as the initial background and is
                                              // re-read on every mouseEntered. As a result,
                                              // mouseExited restores whatever background the
                                              // button had just before the hover.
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

        logFireServerBtn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                // UIManager.put changes the application-wide defaults. It affects buttons created
                // after this point, not only the ones in the log window.
                UIManager.put("Button.background", lightBlueColor);
                UIManager.put("Button.foreground", Color.WHITE);
                // Logs are read again on every click, and each click opens a separate window.
                String serverLog = installer.viewServerLogs();
                JTextArea textArea = new JTextArea(serverLog);
                JScrollPane scrollPane = new JScrollPane(textArea);
                textArea.setLineWrap(true);
                textArea.setWrapStyleWord(true);
                textArea.setEditable(false);

                // If jframe is null, setLocationRelativeTo centers the log window on the screen
                // instead of on the main frame.
                JFrame parentFrame = jframe;
                JFrame frame = new JFrame("FIRE SERVER LOGS");


                frame.setIconImage(norlevexIOLogo.getImage());

                frame.setLayout(new BorderLayout());
                frame.add(scrollPane, BorderLayout.CENTER);
                frame.setSize(600, 600);
                frame.setResizable(true);
                frame.setLocationRelativeTo(parentFrame);
                // DISPOSE_ON_CLOSE closes only this log window and leaves the application running.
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

                JFrame parentFrame = jframe;
                JFrame frame = new JFrame("FIRE LOGS");


                frame.setIconImage(norlevexIOLogo.getImage());

                // Set the layout of the frame
                frame.setLayout(new BorderLayout());

                frame.add(scrollPane, BorderLayout.CENTER);
                frame.setSize(600, 600);
                frame.setResizable(true);
                frame.setLocationRelativeTo(parentFrame);
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.setVisible(true);
            }
        });
    }

    /**
     * Builds the history panel skeleton. Row 2 holds the title, and row 4 holds historyDataLabel2.
     * Row 8 grows and receives the table that historyUpdateChanges adds.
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
     * Reads the history file and adds the table at cell 2, 8 of historyDataPanel. historyAction
     * must have run first so that historyDataPanel exists.
     */
    public void historyUpdateChanges() {

        historyDataPanel3 = new JPanel();
        // The panel stays hidden while it is being filled and is shown once the table is in place.
        historyDataPanel3.setVisible(false);
        historyDataPanel3.setBackground(Color.WHITE);

        String[] columnNames = {"Date/Time", "Title"};
        File historyStatusFile = checkerInstance.getFireHistoryStatusFile();
        getHistoryStatusFileData(historyStatusFile);
        // The size is read after the map has been filled, so rowData has exactly one row per
        // entry. An empty map gives a table with only its header.
        int size = historyStatusFileInfo.size();
        // Newest entries first
        List<Map.Entry<String, String>> entryList = new ArrayList<>(historyStatusFileInfo.entrySet());
        Collections.reverse(entryList);
        int index = 0;
        Object[][] rowData = new Object[size][2];
        for (Map.Entry<String, String> entry : entryList) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Map values go into the first column (Date/Time) and keys into the second column
            // (Title).
            rowData[index][0] = value;
            if (key.contains("&")) {
                // Only the text before the last "&" in the key is shown; for example, "Install&2"
                // displays as "Install".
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
        // Only the height of 50 matters here; the header is stretched to the table's width.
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
        historyDataPanel.add(historyDataPanel3, "2, 8, fill, fill");

        scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        scrollPane.setBackground(Color.white);
        historyDataPanel3.setVisible(true);
        // The panel is already on screen when the new child is added, so it must be revalidated to
        // lay it out again.
        historyDataPanel.revalidate();
        historyDataPanel3.repaint();
        historyDataPanel3.updateUI();
    }


}

package com.norlevex.fireui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;
import com.kitfox.svg.app.beans.SVGIcon;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Registers as both a download and an install listener. The four side-menu buttons and their
 * panels are built in menuAction.
 */
public class Main1 implements Downloader.DownloadListener, Installer.InstallingListener {
    private static Font mainMenuBtnFont = new Font("Roboto", Font.BOLD, 13);
    private JFrame jframe;
    private JButton dashboardMenuBtn;
    private GradientPanel dashboardDataPanel;
    private JButton installMenuButton;
    private JPanel installDataPanel;
    private JButton logsMenuButton;
    private JPanel logsDataPanel;
    private JButton historyMenuButton;
    private JPanel historyDataPanel;
    /**
     * The names are used as they stand. This colour is the unselected and hover-off background,
     * and darkBlueColor marks the selected or hovered button.
     */
    private Color lightBlueColor = new Color(1, 0, 80);
    private Color darkBlueColor = new Color(20, 77, 138);
    /**
     * At most one of these four flags is meant to be true. mouseExited reads them to decide
     * whether a button keeps the selected colour after the pointer leaves.
     */
    private boolean isLogsSelected = false;
    private boolean isdasboardSelected = false;
    private boolean isInstallSelected = false;
    private boolean isHistorySelected = false;
    /**
     * Icons are loaded when the object is constructed, so they exist before menuAction assigns
     * them to the buttons.
     */
    private SVGIcon dashboardIcon = loadSvgIcon("/images/dashboardIcon.svg",20,20);
    private SVGIcon installIcon = loadSvgIcon("/images/installSoftware.svg",20,20);
    private SVGIcon logsIcon = loadSvgIcon("/images/logsIcon.svg",24,26);
    private SVGIcon historyDataImage = loadSvgIcon("/images/historyData.svg",20,20);

    /**
     * Builds the side menu buttons with their hover and click handling, and
     * creates the dashboard, install, logs and history data panels.
     */
    public void menuAction(Container menuPanel){

        dashboardMenuBtn = new JButton("  DASHBOARD");
        dashboardMenuBtn.setForeground(Color.WHITE);
        dashboardMenuBtn.setBackground(darkBlueColor);
        dashboardMenuBtn.setOpaque(true);
        dashboardMenuBtn.setBorderPainted(false);
        dashboardMenuBtn.setFocusable(false);
        dashboardMenuBtn.setIcon(dashboardIcon);
        // Width is unbounded so the button can stretch across the menu under a layout that honours
        // maximum size. Height is capped at 70 px.
        dashboardMenuBtn.setMaximumSize(new Dimension(Integer.MAX_VALUE, 70));
        dashboardMenuBtn.setHorizontalAlignment(SwingConstants.LEFT);
        menuPanel.add(dashboardMenuBtn);
        dashboardMenuBtn.setFont(mainMenuBtnFont);
        dashboardMenuBtn.addMouseListener(new MouseAdapter() {
            // This captured colour is stored but never read. The hover-off colour comes only from
            // the selection flag.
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

        // This listener refers to logsMenuButton, historyMenuButton and the data panels, which are
        // created later in this method. That works only because it runs on a click, after
        // menuAction has finished.
        dashboardMenuBtn.addActionListener(new ActionListener() {



            @Override
            public void actionPerformed(ActionEvent e) {
                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() throws Exception {
                        dashboardMenuBtn.setBackground(darkBlueColor);
                        logsMenuButton.setBackground(lightBlueColor);
                        installMenuButton.setBackground(lightBlueColor);
                        historyMenuButton.setBackground(lightBlueColor);
                        logsDataPanel.setVisible(false);
                        installDataPanel.setVisible(false);
                        historyDataPanel.setVisible(false);

                        dashboardDataPanel.setVisible(true);
                        // BorderLayout keeps one component per position, so adding to CENTER
                        // replaces whichever panel was shown there.
                        jframe.add(dashboardDataPanel,BorderLayout.CENTER);
                        jframe.revalidate();
                        jframe.repaint();


                        return null;
                    }

                    // isdasboardSelected becomes true only here, after the worker finishes. Until
                    // then no selection flag is true, and leaving the button paints it with
                    // lightBlueColor.
                    protected void done() {
                        // Update UI here after asynchronous operation
                        isdasboardSelected = true;
                        updateDashboardButton();





                    }
                };

                // The other flags are cleared immediately on click, before the worker runs, while
                // this button's own flag waits for done().
                worker.execute();
                isInstallSelected = false;
                isLogsSelected = false;
                isHistorySelected = false;
            }
        });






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

		                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

		                    @Override

		                    protected Void doInBackground() throws Exception {

		                        installMenuButton.setBackground(darkBlueColor);

		                        logsMenuButton.setBackground(lightBlueColor);

		                        dashboardMenuBtn.setBackground(lightBlueColor);

		                        historyMenuButton.setBackground(lightBlueColor);

		                        dashboardDataPanel.setVisible(false);

		                        logsDataPanel.setVisible(false);

		                        historyDataPanel.setVisible(false);

		                        installDataPanel.setVisible(true);

		                        jframe.add(installDataPanel, BorderLayout.CENTER);



		                        return null;

		                    }



		                    // Install selection is confirmed here, and checkStatus runs only after
		                    // the panel has been swapped in.
		                    protected void done() {

		                        isInstallSelected = true;

		                        checkStatus();                        

		                    }

		                };



		                worker.execute();

		                isLogsSelected = false;

		                isdasboardSelected = false;

		                isHistorySelected = false;

		            }

		        });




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
                	    // Unlike the other buttons, logs does its switch directly in the listener
                	    // with no worker. Its flag is set before updateLogChanges runs and the
                	    // others are cleared after it.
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
                        updateLogChanges();
                        isdasboardSelected = false;
    					isInstallSelected = false;
    					isHistorySelected = false;
                 
                }
            });


            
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

		                        historyMenuButton.setBackground(darkBlueColor);

		                        installMenuButton.setBackground(lightBlueColor);

		                        logsMenuButton.setBackground(lightBlueColor);

		                        dashboardMenuBtn.setBackground(lightBlueColor);

		                        dashboardDataPanel.setVisible(false);

		                        logsDataPanel.setVisible(false);

		                        installDataPanel.setVisible(false);



		                        return null;

		                    }



		                    // The history panel is shown and added only after historyAction runs.
		                    // Its flag is set last, after historyUpdateChanges.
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


                // Four empty labels fill the menuPanel slots after the four buttons.
                JLabel menuLabel2 = new JLabel("");
                menuPanel.add(menuLabel2);
                JLabel menuLabel3 = new JLabel("");
                menuPanel.add(menuLabel3);
                JLabel menuLabel4 = new JLabel("");
                menuPanel.add(menuLabel4);
                JLabel menuLabel5 = new JLabel("");
                menuPanel.add(menuLabel5);




                // The install panel is built first and hidden. It is sized to 189 x 50 px
                // preferred and filled by installAction before it is ever placed in the frame.
                installDataPanel = new JPanel();
                installDataPanel.setBackground(Color.WHITE);
                int panelWidth = 189;
                int panelHeight = 50;
                installDataPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
                // Columns: a 2 dlu margin, two growing content columns (101 px and 222 px minimum)
                // separated by the standard label gap, and a 7 dlu right margin.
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
                installAction(installDataPanel);
                // The dashboard is the panel shown at startup. It is the only one made visible and
                // added to the frame here, although isdasboardSelected stays false until the
                // dashboard button is clicked.
                dashboardDataPanel = new GradientPanel();
                dashboardDataPanel.setOpaque(true);
                dashboardDataPanel.setBackground(Color.WHITE);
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
                // This runs once at startup, after dashboardAction has populated the panel, so the
                // dashboard controls reflect the current state before the first click.
                updateDashboardButton();
                jframe.add(dashboardDataPanel,BorderLayout.CENTER);


        // The logs panel is built hidden. It is placed in the frame only when the logs button is
        // clicked.
        logsDataPanel = new JPanel();
        logsDataPanel.setBackground(Color.WHITE);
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


        // The history panel gets no layout here. Each history click runs historyAction again
        // before the panel is shown.
        historyDataPanel = new JPanel();
        historyDataPanel.setBackground(Color.WHITE);
        historyDataPanel.setVisible(false);
        
        // historyAction takes no panel argument, so it works on the historyDataPanel field, which
        // must already be assigned.
        historyAction();

    }
}

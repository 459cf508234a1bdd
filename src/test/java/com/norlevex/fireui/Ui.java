package com.norlevex.fireui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Drives the installer as a user would: a temporary user.home, the stand-ins from stubs/ on free
 * ports, the window started through Main1.main, and buttons and dialogs found and pressed.
 */
final class Ui {

    static final Path STUBS = Paths.get("stubs").toAbsolutePath();
    static final String MAIN_DIR = "fire-3.3.27_spark_3.5.2";
    static final int SITE_PORT = freePort();
    /** Where the stand-ins and the commands run here write their output. */
    static final ProcessBuilder.Redirect LOG = ProcessBuilder.Redirect.appendTo(new File("target/stand-ins.log"));

    static {
        System.setProperty("fire.download.url", "http://127.0.0.1:" + SITE_PORT + "/fire/rel/" + MAIN_DIR + ".tgz");
        System.setProperty("winutils.download.url", "http://127.0.0.1:" + SITE_PORT + "/fire/winutils.exe");
    }

    private Ui() {
    }

    static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new empty folder that becomes user.home. */
    static Path newHome() throws IOException {
        Path home = Files.createTempDirectory("norlevex-home");
        System.setProperty("user.home", home.toString());
        return home;
    }

    static Path fireDir(Path home) {
        return home.resolve("fire");
    }

    static Path serverDir(Path home) {
        return fireDir(home).resolve(MAIN_DIR);
    }

    static String read(Path file) {
        try {
            return Files.exists(file) ? Files.readString(file) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String status(Path home) {
        return read(fireDir(home).resolve("fireinstaller_status.txt"));
    }

    static String history(Path home) {
        return read(fireDir(home).resolve("firehistory_status.txt"));
    }

    /** How many lines of the history file are that entry. */
    static long historyCount(Path home, String entry) {
        return history(home).lines().filter(line -> line.startsWith(entry + "=")).count();
    }

    /** Closes every window left by an earlier test and starts the program as Main1.main does. */
    static JFrame start() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        Main1.main(new String[0]);
        AtomicReference<JFrame> frame = new AtomicReference<>();
        waitUntil("the installer window", 30, () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JFrame && window.isShowing() && "NORLEVEX INSTALLER".equals(((JFrame) window).getTitle())) {
                    frame.set((JFrame) window);
                    return true;
                }
            }
            return false;
        });
        EventQueue.invokeAndWait(() -> { });
        return frame.get();
    }

    static void waitUntil(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing()) {
                        System.out.println("showing: " + window.getClass().getSimpleName() + " " + text(window));
                    }
                }
                Thread.getAllStackTraces().forEach((thread, stack) -> System.out.println(thread + " " + java.util.Arrays.toString(stack)));
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(200);
        }
    }

    static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type, test));
            }
        }
        return found;
    }

    /** The button with exactly that text, else one whose trimmed text is that, or null. */
    static AbstractButton button(Container root, String text) {
        List<AbstractButton> buttons = all(root, AbstractButton.class, b -> text.equals(b.getText()));
        buttons.addAll(all(root, AbstractButton.class, b -> text.equals(b.getText().trim())));
        return buttons.isEmpty() ? null : buttons.get(0);
    }

    /** The side-menu button whose trimmed text is that. */
    static AbstractButton menu(JFrame frame, String text) {
        Component menuPanel = button(frame, "DASHBOARD").getParent();
        return all(frame, AbstractButton.class, b -> b.getParent() == menuPanel && text.equals(b.getText().trim())).get(0);
    }

    static boolean showing(Container root, String text) {
        AbstractButton button = button(root, text);
        return button != null && button.isShowing();
    }

    /** A click as the mouse gives it, for the buttons and labels that listen for mouseClicked. */
    static void click(Component component) throws Exception {
        EventQueue.invokeAndWait(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
    }

    /** A press of a button that listens for actions, such as the menu buttons. */
    static void press(AbstractButton button) throws Exception {
        EventQueue.invokeAndWait(button::doClick);
    }

    /** Waits for a showing dialog with the title and returns it. */
    static JDialog dialog(String title, int seconds) throws InterruptedException {
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitUntil("dialog " + title, seconds, () -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found.set((JDialog) window);
                    return true;
                }
            }
            return false;
        });
        // JOptionPane resets its value when its "shown" event arrives; a press before that is lost,
        // so the dialog is left a moment, as a person's reaction would.
        Thread.sleep(300);
        return found.get();
    }

    /** Answers the dialog with the title by pressing its button; returns the dialog's text. */
    static String answer(String title, String buttonText, int seconds) throws Exception {
        JDialog dialog = dialog(title, seconds);
        waitUntil("button " + buttonText, 5, () -> button(dialog, buttonText) != null);
        String text = text(dialog);
        press(button(dialog, buttonText));
        return text;
    }

    /** Types into the input dialog with the title and presses OK. */
    static void type(String title, String value) throws Exception {
        JDialog dialog = dialog(title, 30);
        JTextField field = all(dialog, JTextField.class, f -> true).get(0);
        EventQueue.invokeAndWait(() -> field.setText(value));
        press(button(dialog, "OK"));
    }

    /** The text of every label, text area and table cell in the container. */
    static String text(Container root) {
        StringBuilder text = new StringBuilder();
        for (JTable table : all(root, JTable.class, t -> true)) {
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = table.getValueAt(row, column);
                    text.append(value instanceof Container ? text((Container) value) : value + "\n");
                }
            }
        }
        if (root instanceof JLabel || root instanceof JTextComponent) {
            text.append(root instanceof JLabel ? ((JLabel) root).getText()
                    : ((JTextComponent) root).getText()).append('\n');
        }
        for (JLabel label : all(root, JLabel.class, l -> l.getText() != null)) {
            text.append(label.getText()).append('\n');
        }
        for (JTextComponent area : all(root, JTextComponent.class, a -> true)) {
            text.append(area.getText()).append('\n');
        }
        return text.toString();
    }

    static boolean healthy(int port) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/health").openConnection();
            connection.setConnectTimeout(1000);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** A copy of the server stand-in folder whose http.port is the given port. */
    static Path serverFolder(int httpPort) throws IOException, InterruptedException {
        Path folder = Files.createTempDirectory("norlevex-server").resolve(MAIN_DIR);
        run(STUBS.getParent(), "cp", "-a", STUBS.resolve(MAIN_DIR).toString(), folder.toString());
        Path conf = folder.resolve("conf/application.properties");
        Files.writeString(conf, Files.readString(conf).replace("http.port=8080", "http.port=" + httpPort));
        return folder;
    }

    /** The output of the download site last started, with a line for each request. */
    static Path siteLog;

    /** Starts the download-site stand-in on SITE_PORT, serving the folder. */
    static Process site(Path folder, long millisPerKb) throws Exception {
        siteLog = Files.createTempFile("download-site", ".log");
        Process site = new ProcessBuilder("java", STUBS.resolve("FireDownloadSite.java").toString(),
                String.valueOf(SITE_PORT), folder.toString(), String.valueOf(millisPerKb))
                .redirectErrorStream(true).redirectOutput(siteLog.toFile()).start();
        waitUntil("the download site", 60, () -> {
            try (Socket socket = new Socket("127.0.0.1", SITE_PORT)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return site;
    }

    static void stopSite(Process site) throws InterruptedException {
        if (site != null) {
            site.destroy();
            site.waitFor();
        }
    }

    /** Runs a command in a folder and waits for it. */
    static int run(Path dir, String... command) throws IOException, InterruptedException {
        return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(LOG).start().waitFor();
    }

    /** Starts the program and presses START INSTALL on its install screen; returns the window. */
    static JFrame startInstall() throws Exception {
        JFrame frame = start();
        press(menu(frame, "INSTALL"));
        waitUntil("START INSTALL", 10, () -> showing(frame, "START INSTALL"));
        click(button(frame, "START INSTALL"));
        return frame;
    }

    /**
     * Installs through the window into a new home, as InstallTest does, with the download site
     * already serving a server folder on that port; returns the window.
     */
    static JFrame install(Path home) throws Exception {
        JFrame frame = startInstall();
        answer("INFO", "CONTINUE", 60);
        waitUntil("the server started", 90, () -> status(home).contains("install.startserver=COMPLETED")
                && history(home).contains("Norlevex started successfully"));
        return frame;
    }

    /** Stops the server stand-in of that home, if it runs. */
    static void stopServer(Path home) throws IOException, InterruptedException {
        if (Files.exists(serverDir(home).resolve("run-fire-server.sh"))) {
            run(serverDir(home), "./run-fire-server.sh", "stop");
        }
    }
}

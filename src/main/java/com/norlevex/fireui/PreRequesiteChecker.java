/*
 * Checks and prepares the local environment for an installer: it compares the running Java
 * specification version with 17, lists Java installations found next to the running JDK on Windows
 * or through the java_home tool elsewhere, and fetches winutils into a hadoop\bin folder through
 * WinutilsDownload. It also builds paths under the user's home, mostly under a fire folder,
 * creating that folder and its status, log and history files on demand. One lazily created
 * instance is shared through getInstance. The private helpers getParentDirectory, getJavaVersion
 * and readStream serve only the version listing.
 */
package com.norlevex.fireui;

import com.norlevex.fireui.constants.Constants;
import com.norlevex.fireui.exception.JavaVersionException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Class for checking pre requisite like Java , winutils etc
 *
 * */
public class PreRequesiteChecker {

    /**
     * Keys read through System.getProperty.
     */
    private static final String USER_HOME_DIR = "user.home";

    private static final String JAVA_HOME_DIR = "java.home";

    private static final String JAVA_SPECIFICATION_VERSION = "java.specification.version";

    /**
     * Folder under the user's home that holds the unpacked release and the status, log and history
     * files.
     */
    private static final String NORLEVEX_INSTALL_DIR = "fire";
    private static PreRequesiteChecker checkerInstance = null;

    /**
     * The instance is created on the first call and returned on every later call; main builds its
     * own instance instead.
     */
    public static PreRequesiteChecker getInstance(){
        if (Objects.isNull(checkerInstance)){
            checkerInstance = new PreRequesiteChecker();
        }
        return checkerInstance;
    }

    /**
     *
     * Returns null if the running Java specification version is 17,
     * otherwise a message describing the mismatch
     *
     * @throws JavaVersionException
     */
    public String checkJavaPrerequisite() throws JavaVersionException {
        String checkVersion = null;
        // The property is parsed as a double, so "17" becomes 17.0 and "1.8" becomes 1.8; for "21"
        // the result is "Java 17 is required, but found 21.0".
        double version = Double.parseDouble(System.getProperty(JAVA_SPECIFICATION_VERSION));
        if(version != 17.0){
            checkVersion = "Java 17 is required, but found "+version;
        }

        return checkVersion;
    }

    public String checkWinutilsPrePrerequisite() throws IOException {

        // The whole folder chain is created if missing before its absolute path goes to the
        // download, whose status message is returned as is.
        String path = getWinutilsPath();

        File winutilsDir = new File(path);
        if(!winutilsDir.exists()){
            winutilsDir.mkdirs();
        }
        return WinutilsDownload.downloadFile(winutilsDir.getAbsolutePath());

    }

    public String getAvailableJavaVersions() {
        // The Windows branch probes sibling JDK folders by running their java.exe; every other
        // system goes to the java_home branch.
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            String javaHome = System.getProperty(JAVA_HOME_DIR);
            String javaVersions = "";
            String parentDirectory = getParentDirectory(javaHome);
            // Only subfolders of the Java parent folder are listed; listFiles returns null when
            // that folder is missing or unreadable, which leaves the result empty.
            File[] directories = new File(parentDirectory).listFiles(File::isDirectory);
            if (directories != null) {
                for (File directory : directories) {
                    String javaVersion = getJavaVersion(directory.getPath());
                    if (javaVersion != null) {
                        // A version whose text already appears in the joined string is skipped,
                        // and entries are separated by " , ", giving for example "1.8 , 17.0".
                        if (!javaVersions.contains(javaVersion)) {
                            if (!javaVersions.isEmpty()) {
                                javaVersions = javaVersions + " , " + javaVersion;
                            } else {
                                javaVersions = javaVersion;
                            }
                        }
                    }
                }
            }
            return javaVersions;
        } else {
            /*
             * List Java installations on macOS using the built-in java_home tool.
             */
            StringBuilder macVersions = new StringBuilder();
            try {
                // Merging the error stream puts all of the tool's output into one read; if the
                // tool cannot be started, the IOException is swallowed and whatever was gathered,
                // possibly an empty string, is returned.
                Process p = new ProcessBuilder("/usr/libexec/java_home", "-V")
                        .redirectErrorStream(true)
                        .start();
                String output = readStream(p.getInputStream());
                for (String line : output.split("\\R")) {
                    line = line.trim();
                    // Blank lines and header lines starting with "Matching" carry no version.
                    if (line.isEmpty() || line.startsWith("Matching")) continue;
                    // Each line yields its leading version: "1.8.0_292 (x86_64) ..." gives
                    // "1.8.0_292" and "17.0.2 ..." gives "17.0.2".
                    Matcher m = Pattern.compile("^(\\d+\\.\\d+(?:\\.\\d+)?(_\\d+)?)").matcher(line);
                    if (m.find()) {
                        String v = m.group(1);
                        if (macVersions.indexOf(v) < 0) {
                            if (macVersions.length() > 0) macVersions.append(" , ");
                            macVersions.append(v);
                        }
                    }
                }
            } catch (IOException ignored) {
            }
            return macVersions.toString();
        }
    }

    /**
     * Trims a JDK home to the folder that holds all JDKs: "C:\Program Files\Java\jdk-17\" loses
     * its trailing separator, does not end in Java, and is cut after the last "\Java", giving
     * "C:\Program Files\Java"; a path without such a segment comes back unchanged apart from the
     * trailing separator.
     */
    private String getParentDirectory(String path) {
        // Remove trailing separator if present
        path = path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
        // Check if the path ends with "Java"
        if (!path.endsWith("Java")) {
            // Find the last occurrence of separator + "Java"
            int lastIndex = path.lastIndexOf(File.separator + "Java");
            if (lastIndex != -1) {
                // Keep the substring up to and including separator + "Java"
                path = path.substring(0, lastIndex + 5); // 5 is the length of separator + "Java"
            }
        }
        return path;
    }


    /**
     * Runs the candidate's java.exe with -version and reads its error stream to the end; the
     * pattern takes the digits after the opening quote up to one dot, so "1.8.0_292" gives "1.8",
     * "17.0.2" gives "17.0" and "17" gives "17". A folder without java.exe, output that does not
     * match and an I/O failure all give null.
     */
    private String getJavaVersion(String directoryPath) {
        File javaExecutable = new File(directoryPath + "/bin/java.exe");
        // Check if java.exe exists and try executing it
        if (javaExecutable.exists() && javaExecutable.isFile()) {
            try {
                // Build the process command to run java -version
                ProcessBuilder processBuilder = new ProcessBuilder(javaExecutable.getAbsolutePath(),
                        "-version");

                Process process = processBuilder.start();

                // Read the error stream where the version information is output
                InputStream errorStream = process.getErrorStream();
                String versionOutput = readStream(errorStream);

                // Capture the major.minor part of the quoted version string, or the bare feature
                // number of a first release such as "17"
                Pattern pattern = Pattern.compile("\"(\\d+(?:\\.\\d+)?)");
                Matcher matcher = pattern.matcher(versionOutput);

                // Return the version if found, otherwise return null
                return matcher.find() ? matcher.group(1) : null;
            } catch (IOException e) {
                System.out.println(e.getMessage());
                return null;
            }
        }
        return null;
    }

    // Helper method to read an input stream line by line
    private static String readStream(InputStream inputStream) throws IOException {
        // Reads until end of stream, so it blocks until the process closes its output; each line
        // is decoded as UTF-8 and ends with the platform separator.
        StringBuilder result = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append(System.lineSeparator());
            }
        }
        return result.toString();
    }

    /**
     * Built from the HOMEDRIVE variable, so "C:" gives "C:\hadoop\bin";
     * checkWinutilsPrePrerequisite downloads into this folder.
     */
    public String getWinutilsPath(){
        return System.getenv("HOMEDRIVE")+File.separator+"hadoop"+File.separator+"bin";
    }

    /**
     *
     * Returns users home directory
     *
     */

    public String getUserHomeDirectory(){
        return System.getProperty(USER_HOME_DIR);
    }

    public String getJavaHomeDir() {
        return System.getProperty(JAVA_HOME_DIR);
    }

    public String getFireHomeDirectory(){
        // With the current constants this resolves to <home>\fire\fire-3.3.27_spark_3.5.2, the
        // archive name without its .tgz ending.
        return getUserHomeDirectory()+File.separator+NORLEVEX_INSTALL_DIR+File.separator+Constants.SPARKFLOW_MAIN_DIR;
    }
    public File getInstallDirectory(){

        String installDirPath = getUserHomeDirectory() + File.separator + NORLEVEX_INSTALL_DIR;
        File installDir = new File(installDirPath);

        // mkdir creates only this one level, and setSkipDownload(false) is passed to the
        // Downloader instance only when the folder is newly made.
        if(!installDir.exists()){
            installDir.mkdir();
            Downloader.getInstance().setSkipDownload(false);
        }

        return installDir;


    }

    public static void main(String[] args) {
        PreRequesiteChecker checker= new PreRequesiteChecker();
        try{
          // The returned mismatch message is discarded; only a thrown JavaVersionException is
          // printed.
          checker.checkJavaPrerequisite();
        }catch(JavaVersionException e){
            System.out.println("Execption occurred : "+e.getMessage());
        }

    }

    /**
     * The status, log, error log and history getters share one pattern: an empty file is created
     * under <home>\fire when missing, which needs that folder to exist already, as
     * getInstallDirectory ensures. A creation failure is only printed, and the File is returned
     * regardless.
     */
    public File getFireInstallerStatusFile() {

        String stausFilePath = getUserHomeDirectory() + File.separator
                + NORLEVEX_INSTALL_DIR + File.separator+Constants.FIRE_INSTALLER_STATUS_FILE;

        File stausFile = new File(stausFilePath);
        if(!stausFile.exists()){
            try{
                stausFile.createNewFile();
            }catch(IOException e){
                System.out.println("Execption occurred while getting status file: "+e.getMessage());
            }

        }

        return stausFile;
    }

    public File getFireInstallerLogFile() {

        String logFilePath = getUserHomeDirectory() + File.separator
                + NORLEVEX_INSTALL_DIR + File.separator+Constants.FIRE_INSTALLER_LOG_FILE;

        File logFile = new File(logFilePath);
        if(!logFile.exists()){
            try{
                logFile.createNewFile();
            }catch(IOException e){
                System.out.println("Execption occurred while getting log file: "+e.getMessage());
            }

        }

        return logFile;
    }

    public File getFireInstallerErrorLogFile() {

        String errorLogFilePath = getUserHomeDirectory() + File.separator
                + NORLEVEX_INSTALL_DIR + File.separator+Constants.FIRE_INSTALLER_ERROR_FILE;

        File errorLogFile = new File(errorLogFilePath);
        if(!errorLogFile.exists()){
            try{
                errorLogFile.createNewFile();
            }catch(IOException e){
                System.out.println("Execption occurred while getting error log file: "+e.getMessage());
            }

        }

        return errorLogFile;
    }

    /**
     * Returns a folder named temp directly under the user's home, not under fire, and creates it
     * with mkdir when missing.
     */
    public File getTempFile() {

        String tempFilePath = getUserHomeDirectory() + File.separator
                + "temp";

        File tempFile = new File(tempFilePath);
        if(!tempFile.exists()){
            tempFile.mkdir();

        }

        return tempFile;
    }

    public File getFireHistoryStatusFile() {

        String historyStatusFilePath = getUserHomeDirectory() + File.separator
                + NORLEVEX_INSTALL_DIR + File.separator+Constants.FIRE_HISTORY_STATUS_FILE;

        File historyStatusFile= new File(historyStatusFilePath);
        if(!historyStatusFile.exists()){
            try{
                historyStatusFile.createNewFile();
            }catch(IOException e){
                System.out.println("Execption occurred while getting status file: "+e.getMessage());
            }

        }

        return historyStatusFile;
    }
}

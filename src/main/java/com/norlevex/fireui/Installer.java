/*
 * Drives an installation and reports each stage to a listener: it unpacks a .tgz archive, runs a
 * database creation script, starts and stops the server through OS-specific scripts, and builds
 * log text for display. Callers share one instance from getInstance and must call setListener
 * before extractTgz, initalizeDatabase, startServer or stopServer, because those reach
 * installingListener with no null check. PreRequesiteChecker supplies the directories and log
 * files, and CommandExecutor runs the scripts in the install directory's main workspace. When a
 * script fails, the error log is scanned for error-like lines, and the result goes to onFailed
 * with a stage name.
 */
package com.norlevex.fireui;

import com.norlevex.fireui.constants.Constants;
import com.norlevex.fireui.logger.LogService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.codehaus.plexus.archiver.ArchiverException;
import org.codehaus.plexus.archiver.tar.TarGZipUnArchiver;
import org.codehaus.plexus.logging.console.ConsoleLoggerManager;

public class Installer {

    /**
     * Loaded from the classpath when the instance is built and shown as the only icon in the
     * kill-or-continue dialog of startServer.
     */
    private ImageIcon upgradeQuestionImage = new ImageIcon(getClass().getResource("/images/upgradeQuestionIcon.png"));

	/**
	 * Created on the first getInstance call and returned unchanged after that.
	 */
	private static Installer installer = null;
    /**
     * Every progress and failure event goes through this listener, so it has to be set before any
     * install step runs.
     */
    private InstallingListener installingListener = null;
    /**
     * Reassigned each time a method appends to the installer log: it is opened in append mode and
     * closed after that one use.
     */
    FileWriter logFileWriter = null;

    public static Installer getInstance() {
        if (Objects.isNull(installer)) {
            installer = new Installer();
        }
        return installer;
    }

	public void setListener(InstallingListener installingListener) {
		this.installingListener = installingListener;
	}

    /**
     * Fires onZipExtractionCompleted even when extraction is skipped because the fire home
     * directory is already an entry of the destination. For example, if destinationDir is
     * "/opt/inst" and it already holds the fire home folder, nothing is unpacked but completion is
     * still reported. A missing archive only prints a message and fires neither completion nor
     * failure.
     */
    public void extractTgz(String tgzFilePath, String destinationDir){
		  installingListener.onZipExtractionStart();
		  try {
              TarGZipUnArchiver ua = new TarGZipUnArchiver();
              // The archiver is given a console logger, built and initialized here, before any
              // source or destination is set.
              ConsoleLoggerManager manager = new ConsoleLoggerManager();
              manager.initialize();
              ua.enableLogging(manager.getLoggerForComponent(""));

              File source = new File(tgzFilePath);
              if (source.exists())
              {
                  ua.setSourceFile(source);

                  File destination =  new File(destinationDir);
                  // listFiles returns null when the destination does not exist yet or is not a
                  // directory, so the scan is skipped and extraction goes ahead.
                  File[] f = destination.listFiles();
                  boolean hasZipFolder = false;
                  if (f != null) {
                      for (File file : f){
                          // This is exact string equality of absolute paths, so a home path
                          // written with a trailing separator would not match an entry.
                          if(file.getAbsolutePath().equals(PreRequesiteChecker.getInstance().getFireHomeDirectory())){
                              hasZipFolder = true;
                          }
                      }
                  }
                  // A destination that does not exist yet is created before the extraction.
                  if (!destination.exists()){
                      destination.mkdirs();
                  }
                  if(!hasZipFolder){
                      ua.setDestDirectory(destination);
                      ua.extract();
                  }
                  installingListener.onZipExtractionCompleted();
              }
              else
              {
                  System.out.println(tgzFilePath + " doesn't exist");
              }
		  }catch(ArchiverException e){
		      // An archive error is reported with stage "unzip". The fire home directory is then
		      // removed recursively, so a later run no longer finds it in the destination and
		      // extracts again instead of skipping.
		      installingListener.onFailed(e.getMessage(), "unzip");
		      try {
                  delete(new File(PreRequesiteChecker.getInstance().getFireHomeDirectory()));
              }catch(IOException e1){
		          e1.printStackTrace();
              }
		      System.out.println("Exception occurred while unzipping tar file: " + e.getMessage());
		}

	}

    /**
     * A server that already answers on the given port is stopped first, so the script runs with no
     * server up. A failure is reported through onFailed with stage "database". IOException is
     * thrown only for failures to open the installer log or launch the script.
     */
    public void initalizeDatabase(String port) throws IOException{
        installingListener.onDatabaseCreationStart();

        if(isServerUp(port)){
            stopServer();
        }

        String dbCommand = "";
        boolean isWindows = false;

        // A lower-cased os.name containing "windows" selects the batch script, and any other OS
        // gets the shell script. startServer, stopServer and killExtraRunningInstances use the
        // same test.
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            isWindows = true;
            dbCommand = Constants.CREATE_DB_BAT_SCRIPT_FILE_NAME;
        }
        else {
            dbCommand = Constants.CREATE_DB_SHELL_SCRIPT_FILE_NAME;
        }

        String workspacePath = PreRequesiteChecker.getInstance().getInstallDirectory() + File.separator + Constants.SPARKFLOW_MAIN_DIR;
        Process process = CommandExecutor.executeCommand(dbCommand, isWindows, workspacePath);

        //check exit value of process and if its 0, then success
        try {
            // waitFor blocks until the script exits. On a non-zero exit, the error log is copied
            // into the installer log up to and including the first line that looks like an error,
            // and only that line is reported; with no such line, the exit code is reported.
            if(process.waitFor() == 0){
                installingListener.onDatabaseCreationCompleted();
            }else{
                // Appending keeps earlier installer log content. The writer is closed after the
                // scan, including when reading the error log fails.
                logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(), true);
                try (BufferedReader bre = new BufferedReader(new FileReader(PreRequesiteChecker.getInstance().getFireInstallerErrorLogFile()))) {
                    String str = "";
                    while ((str = bre.readLine())!= null){
                        logFileWriter.write(str + "\n");
                        // A line counts as an error if it contains "exception" in any case, an
                        // upper-case " ERROR " with spaces, "at " together with a dot anywhere, or
                        // the Windows unknown-command message. A stack frame such as "\tat
                        // com.x.Y.run(Y.java:10)" matches through the "at " and dot rule.
                        if(str.toLowerCase().contains("exception") || str.contains(" ERROR ") || (str.toLowerCase().contains("at ") && str.toLowerCase().contains(".")) || str.toLowerCase().contains("is not recognized as an internal or external command")) {
                            installingListener.onFailed(str, "database");
                            break;
                        }
                    }
                    // str is null here only if the loop read to the end without a break, meaning
                    // no line matched.
                    if (str == null) {
                        installingListener.onFailed("Failed to create H2 DB. The script exited with code " + process.exitValue(), "database");
                    }
                }catch(IOException e){
                    System.out.println("Exception occurred while reading in installation log file: " + e.getMessage());
                    installingListener.openExceptionDialog("Exception occurred while reading in installation log file : " + e.getMessage());
                }
                logFileWriter.close();
            }
        }catch (InterruptedException e){
            installingListener.onFailed(e.getMessage(), "database");
            System.out.println("Exception occurred while initializing database: " + e.getMessage());
        }

    }

    /**
     * Before launching, it checks for running instances and asks the user whether to kill them.
     * Then it polls the health endpoint and reports success, the error lines from the error log,
     * or a generic failure, all with stage "server start".
     */
    public void startServer(String port) throws IOException{
        installingListener.onServerStart();
        String runServerCommand = "";
        boolean isWindows = false;

        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            isWindows = true;
            runServerCommand = "run-fire-server.bat start";
        }
        else {
            runServerCommand = "./run-fire-server.sh start";
        }

        String workspacePath = PreRequesiteChecker.getInstance().getInstallDirectory() + File.separator + Constants.SPARKFLOW_MAIN_DIR;
        // jps lines that contain the process name are counted, so one already-running instance is
        // enough to show the dialog.
        int processCount = getRunningJarCount(Constants.FIRE_PROCESS_NAME);

        if (processCount >= 1){
            String[] options = {"KILL", "CONTINUE"};
            // Option index 0 ("KILL") equals YES_OPTION. Choosing "CONTINUE" or closing the dialog
            // skips the launch and only clears the dashboard loading image. With PLAIN_MESSAGE only
            // the custom icon shows.
            int n = JOptionPane.showOptionDialog(null, "Multiple instances of norlevex are running. Would you like to kill the previous instance \n and start norlevex on the current instance or continue without starting norlevex?", "INFO", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, upgradeQuestionImage, options, options[0]);
            if (n == JOptionPane.YES_OPTION) {
               // Every matching JVM is killed before the new launch below.
               killExtraRunningInstances(Constants.FIRE_PROCESS_NAME);
            } else {
                installingListener.disabledDashboardLoadingImage();
                return;
            }
        }

        // The returned process handle is used later only to check whether the launch died before
        // the server came up.
        Process process = CommandExecutor.executeCommand(runServerCommand, isWindows, workspacePath);

        //poll the health endpoint until the server reports it is up
        try{
            // Timing: after an initial 10 s wait there are up to 21 probes 3 s apart, at 10 s, 13
            // s and so on up to 70 s. After the 21st failed probe there is one more 3 s sleep, so
            // the method gives up about 73 s after launch, not counting the time each probe takes.
            int retry = 0;
            Thread.sleep(10000);
            while (retry < 21){
                if(isServerUp(port)){
                    System.out.println("Server is up");
                    installingListener.onServerLaunchSuccess();
                    return;
                }
                retry++;
                Thread.sleep(3000);
            }
            //if process is dead, collect the error lines from the error log
            if (!process.isAlive()) {
                // Reached only when the server never came up. Only a dead process triggers a scan
                // of the error log; if no line matches, the failure below is reported.
                try (BufferedReader bre = new BufferedReader(new FileReader(PreRequesiteChecker.getInstance().getFireInstallerErrorLogFile()))) {
                    String str = "";
                    String errorMessage = "";
                    while ((str = bre.readLine()) != null) {
                        // String.matches must match the whole line. Two shapes are accepted: a
                        // full date and time with milliseconds, a quoted field and " ERROR ", or a
                        // time with milliseconds followed directly by "|-ERROR", such as
                        // "12:01:02,345 |-ERROR in loader".
                        if(str.matches("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2},\\d{3} \".*\" ERROR .*") || str.matches("^\\d{2}:\\d{2}:\\d{2},\\d{3} \\|-ERROR.*")){
                            // Each matching line is added after a CRLF, so the collected message
                            // starts with a line break and keeps every matched line in file order.
                            errorMessage = errorMessage + "\r\n" + str;
                        }
                    }
                    // This compares references, which still works here: errorMessage starts as the
                    // literal "", and any concatenation produces a new string, so the test is true
                    // only when at least one line matched.
                    if (errorMessage != ""){
                        installingListener.onFailed(errorMessage, "server start");
                        System.out.println("Server startup failed.");
                        return;
                    }
                }catch(IOException e){
                    System.out.println("Exception occurred while reading in installation log file: " + e.getMessage());
                    installingListener.openExceptionDialog("Exception occurred while reading in installation log file: " + e.getMessage());
                    return;
                }
            }
            // Reached when the process is still alive after all probes, or when it died and no
            // error-log line matched.
            installingListener.onFailed("Server startup failed. \r\n Norlevex did not answer on port " + port, "server start");
        }catch(Exception ex){
            // Also catches InterruptedException from the sleeps and any runtime exception thrown
            // while probing or notifying.
            installingListener.onFailed("Server startup failed. \r\n Exception occurred while starting server: " + ex.getMessage(), "server start");
            System.out.println("Exception occurred while starting server: " + ex.getMessage());
        }
    }

    /**
     * jps prints one line per running JVM. Each line containing jarName as a substring adds one,
     * so a name that is part of another JVM's name is counted too. If jps cannot be run, the
     * failure is appended to the installer log and 0 is returned. Reading stops when jps closes
     * its output.
     */
    public int getRunningJarCount(String jarName) throws IOException {
        int count = 0;
        BufferedReader reader = null;

        try {
            // Get a list of running processes
            Process process = Runtime.getRuntime().exec("jps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(jarName)) {
                    count++;
                }
            }
        } catch (IOException e) {
            logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(), true);
            // The message is written with no trailing newline, so the next appended text continues
            // on the same log line.
            logFileWriter.write("Failed to get Running JAR Count " + e.getMessage());
            logFileWriter.close();
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(), true);
                logFileWriter.write("Failed to write to fire installer log file " + e.getMessage());
                logFileWriter.close();
                e.printStackTrace();
            }
        }

        return count;
    }

    /**
     * Every JVM whose jps line contains jarName is killed forcibly, one after another. A failure
     * is appended to the installer log rather than thrown, and the remaining lines are skipped.
     */
    public void killExtraRunningInstances(String jarName) throws IOException {
        BufferedReader reader = null;

        try {
            Process process = Runtime.getRuntime().exec("jps");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;

            while ((line = reader.readLine()) != null) {
                if (line.contains(jarName)) {
                    // The first whitespace-separated token of a jps line is the process id: "4821
                    // fire.jar" gives "4821".
                    String[] parts = line.split("\\s+");
                    String processId = parts[0];

                    Process killProcess;
                    if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                        killProcess = Runtime.getRuntime().exec("taskkill /f /pid " + processId);
                    } else {
                        // Outside Windows, this kills the process whose id jps printed, once per
                        // matching jps line.
                        killProcess = Runtime.getRuntime().exec("kill -9 " + processId);
                    }
                    // Waiting here makes each kill finish before the next jps line is handled.
                    killProcess.waitFor();
                }
            }
        } catch (IOException | InterruptedException e) {
            logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(), true);
            logFileWriter.write("Failed to kill extra running instances " + e.getMessage());
            logFileWriter.close();
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(), true);
                logFileWriter.write("Failed to write to fire installer log file " + e.getMessage());
                logFileWriter.close();
            }
        }
    }

    /**
     * A 200 status returns true at once. Any other status returns true only if the body contains
     * "UP" in upper case, so a body of {"status":"DOWN"} gives false. A refused connection or
     * protocol error, as while the server is still starting, gives false. The finally block shuts
     * the connection manager down on every path, including the early return.
     */
    public boolean isServerUp(String port){
        boolean isServerUp = false;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet("http://localhost:"+port + "/health");
        getRequest.addHeader("accept", "application/json");

        try {
            HttpResponse response = httpClient.execute(getRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK){
                return true;
            }
            HttpEntity httpEntity = response.getEntity();
            String apiOutput = EntityUtils.toString(httpEntity);
            if(apiOutput.contains("UP")){
                isServerUp = true;
            }
            System.out.println(apiOutput);

        }catch (ClientProtocolException e) {
            isServerUp = false;
        }catch (IOException e) {
            isServerUp = false;
        }finally {
            httpClient.getConnectionManager().shutdown();
        }

        return isServerUp;
    }

    /**
     * Both viewer methods pass straight through to LogService and add no formatting.
     */
    public String viewServerLogs(){
       return LogService.getFireServerLog();
    }

    //view fire logs
    public String viewFireLogs(){
        return LogService.getFireLog();
    }

    //view installation logs
    public String viewInstallationLogs(){
        // Combines the installer log and the error log under fixed headers, with a blank line
        // between them, so both can be shown in one view.
        StringBuilder combinedLogs = new StringBuilder();
        String lineSeparator = System.lineSeparator();

        // Paths to both log files
        String installerLogPath = PreRequesiteChecker.getInstance().getFireInstallerLogFile().getAbsolutePath();
        String errorLogPath = PreRequesiteChecker.getInstance().getFireInstallerErrorLogFile().getAbsolutePath();

        // Append installer log
        combinedLogs.append("========== INSTALLATION LOG ==========").append(lineSeparator);
        combinedLogs.append(getLogFromPath(installerLogPath)).append(lineSeparator).append(lineSeparator);

        // Append error log
        combinedLogs.append("========== INSTALLATION ERROR LOG ==========").append(lineSeparator);
        combinedLogs.append(getLogFromPath(errorLogPath)).append(lineSeparator);

        return combinedLogs.toString();
    }

    /**
     * Returns the file's lines joined with the platform line separator. A line longer than 1000
     * characters is split just before each timestamp of either log format, and the lookahead keeps
     * every timestamp at the start of its piece. Since a zero-width match at index 0 gives no
     * leading empty piece, a long line made of three "HH:mm:ss,SSS |-INFO" entries becomes exactly
     * three lines.
     */
    private static String getLogFromPath(String fullPath){
        StringBuilder logBuilder = new StringBuilder();
        File file = new File(fullPath);

        if (file.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = br.readLine()) != null) {
                    // Check if the line needs splitting
                    if (line.length() > 1000 && !line.contains("\n")) {
                        // Split the line by regex to handle different timestamp formats
                        String[] entries = line.split("(?=\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2})|(?=\\d{2}:\\d{2}:\\d{2},\\d{3} \\|-(INFO|ERROR|WARN|DEBUG))");

                        // Append each entry on a new line to logBuilder
                        for (String entry : entries) {
                            logBuilder.append(entry.trim()).append(System.lineSeparator());
                        }
                    } else {
                        // Add the line as is if it doesn't need splitting
                        logBuilder.append(line).append(System.lineSeparator());
                    }
                }
            } catch (IOException e) {
                // Lines read before the failure are kept, so a partial log is returned rather than
                // nothing.
                System.out.println("Exception occurred while reading log: " + e.getMessage());
            }
        } else {
            // A missing file produces this notice, so the viewer shows the path that was looked up
            // instead of an empty section.
            logBuilder.append("Log file not found at: ").append(fullPath);
        }

        return logBuilder.toString();
    }

    /**
     * Runs the stop commands for both the server and the main process. It reports onServerStop on
     * exit code 0; otherwise it scans the error log the same way initalizeDatabase does and
     * reports with stage "server stop". initalizeDatabase calls this when a server is already up.
     */
    public void stopServer() throws IOException{
        String stopServerCommand = "";
        boolean isWindows = false;

        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            isWindows = true;
            stopServerCommand = "run-fire-server.bat stop && run-fire.bat stop";
        }
        else {
            stopServerCommand = "./run-fire-server.sh stop && ./run-fire.sh stop";
        }

        String workspacePath = PreRequesiteChecker.getInstance().getInstallDirectory() + File.separator + Constants.SPARKFLOW_MAIN_DIR;
        Process process = CommandExecutor.executeCommand(stopServerCommand, isWindows, workspacePath);

        //sleep for 4 seconds before checking process.
        try{
            // After a fixed 4 s wait, waitFor lets stop scripts that take longer finish before
            // their exit value is read.
            Thread.sleep(4000);
            process.waitFor();
        } catch (Exception ex) {
            System.out.println("Exception occurred while stopping server: " + ex.getMessage());
            installingListener.openExceptionDialog("Exception occurred while stopping server: " + ex.getMessage());
        }
        //check exit value of process and if its 0, then success
        if(process.exitValue() == 0){
            installingListener.onServerStop();
        }else{
            logFileWriter = new FileWriter(PreRequesiteChecker.getInstance().getFireInstallerLogFile(), true);
            try (BufferedReader bre = new BufferedReader(new FileReader(PreRequesiteChecker.getInstance().getFireInstallerErrorLogFile()))) {
                String str = "";
                while ((str = bre.readLine())!= null){
                    logFileWriter.write(str + "\n");
                    // Uses the same error-line test as initalizeDatabase, and only the first
                    // matching line is reported.
                    if(str.toLowerCase().contains("exception") || str.contains(" ERROR ") || (str.toLowerCase().contains("at ") && str.toLowerCase().contains(".")) || str.toLowerCase().contains("is not recognized as an internal or external command")) {
                        installingListener.onFailed(str, "server stop");
                        break;
                    }
                }
                if (str == null) {
                    installingListener.onFailed("Failed to stop server. The script exited with code " + process.exitValue(), "server stop");
                }
            }catch(IOException e){
                System.out.println("Exception occurred while reading in installation log file: " + e.getMessage());
                installingListener.openExceptionDialog("Exception occurred while reading in installation log file: " + e.getMessage());
            }
            logFileWriter.close();
        }
    }

    //function to delete a file or a directory recursively.
    public void delete(File file) throws IOException{

        // Depth first: children are deleted before their directory. A directory is removed only if
        // listing it afterwards shows no entries. The boolean results of File.delete are not
        // checked, so something that cannot be deleted is left in place without an error.
        if(file.isDirectory()){

            //directory is empty, then delete it
            if(file.list().length==0){

                file.delete();
                System.out.println("Directory is deleted : " + file.getAbsolutePath());

            }else{

                //list all the directory contents
                String files[] = file.list();

                for (String temp : files) {
                    //construct the file structure
                    File fileDelete = new File(file, temp);

                    //recursive delete
                    delete(fileDelete);
                }

                //check the directory again, if empty then delete it
                if(file.list().length == 0){
                    file.delete();
                    System.out.println("Directory is deleted : " + file.getAbsolutePath());
                }
            }

        }else{
            //if file, then delete it
            file.delete();
            System.out.println("File is deleted : " + file.getAbsolutePath());
        }
    }

    /**
     * Callbacks the installer fires to the UI. Each step fires a start event, then either a
     * completion event or onFailed with a stage name of "unzip", "database", "server start" or
     * "server stop".
     */
    interface InstallingListener {

        void onZipExtractionStart();

        void onZipExtractionCompleted();

        void onDatabaseCreationStart();

        void onDatabaseCreationCompleted();

        void onServerStart();

        void onServerLaunchSuccess();

        void onServerStop();

        /**
         * message is either a single matched log line, the collected error lines, or a generated
         * text that names the exit code or port.
         */
        void onFailed(String  message , String stage);

        /**
         * Used for problems reading logs or stopping the server, as opposed to a stage failure.
         */
        void openExceptionDialog(String message);

        /**
         * Fired only when the user declines to kill running instances, in which case startServer
         * returns without launching anything.
         */
        void disabledDashboardLoadingImage();
    }

    public static void main(String[] args) {
    }
}

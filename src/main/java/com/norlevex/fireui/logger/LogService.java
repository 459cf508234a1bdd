package com.norlevex.fireui.logger;

import com.norlevex.fireui.PreRequesiteChecker;
import com.norlevex.fireui.constants.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Properties;

public class LogService {


    /**
     * Reads a file from the home log directory. A missing file yields a not-found message instead,
     * and a failed read returns whatever was read so far.
     */
    private static String getLog(String logFileName) {
        String serverLogPath = PreRequesiteChecker.getInstance().getFireHomeDirectory() + File.separator + Constants.LOG + File.separator + logFileName;

        StringBuilder log = new StringBuilder();

        // check whether the file exists.
        File file = new File(serverLogPath);
        boolean exists = file.exists();

        // read the file and create log only when the file exists.
        if (exists) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = br.readLine()) != null) {
                    log.append(line);
                    // readLine strips line terminators, so one is re-added, including after the
                    // last line.
                    log.append(System.getProperty("line.separator"));
                }
            }catch(IOException e){
                System.out.println("Exception occurred : " + e.getMessage());
            }
        } else {
            log.append("Log file : " + serverLogPath + " doesn't exist");
        }

        return log.toString();
    }

    /**
     * Any load failure is only printed, and empty properties are returned.
     */
    public static Properties getConfProperties(){
        String confPath = PreRequesiteChecker.getInstance().getFireHomeDirectory() + File.separator + "conf" + File.separator + "application.properties";
        Properties configurationProperties = new Properties();
        try (FileInputStream input = new FileInputStream(confPath)) {
            configurationProperties.load(input);
        } catch (Exception ex) {
            System.out.println("Failed to load application.properties: " + ex.getMessage());
        }

        return configurationProperties;
    }

    public static String getFireLog() {
        String serverLogPath = PreRequesiteChecker.getInstance().getFireHomeDirectory() + File.separator + Constants.LOG;

        // log files are named fire_yyyy-MM-dd...
        String fileNamePattern = "fire_\\d{4}-\\d{2}-\\d{2}";

        // Create a File object for the directory
        File directory = new File(serverLogPath);

        // Use FilenameFilter to match files containing the date pattern in their names
        File[] files = directory.listFiles((dir, name) -> name.matches(fileNamePattern + ".*"));
        // listFiles gives null when the directory is missing or unreadable.
        if (files == null) {
            return null;
        }

        // Find the most recent file by comparing the dates extracted from file names
        File latestFile = Arrays.stream(files)
                .max(Comparator.comparing(file -> getDateFromFileName(file.getName())))
                .orElse(null);



        // Null also when no file name matches the pattern.
        return latestFile != null ? getLog(latestFile.getName()):null;
    }

    private static Date getDateFromFileName(String fileName) {
        try {
            // Takes the text after the first underscore up to the first dot.
            String dateString = fileName.split("_")[1].split("\\.")[0]; // Extract date string from file name
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // An unparseable name counts as the current date, so it ranks as the newest file.
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            // fall back to the current date when the name can't be parsed
           return new Date();
        }
    }

    public static String getFireServerLog() {

        Properties property = getConfProperties();
        String fireserverLogName = property.getProperty("app.logging.file");
        // A missing key gives null, which concatenates as "null", so the not-found message comes
        // back.
        return getLog(fireserverLogName);
    }
}

/*
 * Runs one shell command string in a given working directory, wrapped for cmd.exe when isWindow is
 * true and for /bin/sh otherwise. Standard error is merged into standard output, and both go to
 * the log target that PreRequesiteChecker supplies, so the caller cannot read the command's output
 * from the returned Process. The method returns the started Process, or null when starting fails;
 * callers must check for null before waiting on it.
 */
package com.norlevex.fireui;

import java.io.File;
import java.io.IOException;

public class CommandExecutor {
    public static Process executeCommand(String command, boolean isWindow, String workspacePath) {

        System.out.println("Executing command : " + command);

        Process process = null;
        ProcessBuilder processBuilder = new ProcessBuilder();

        // Set the directory in which the process should run
        processBuilder.directory(new File(workspacePath));
        if(isWindow) {
            processBuilder.command(getCommandForWindow(command));
        }
        else {
            processBuilder.command(getCommandForUnix(command));
        }

        // Merging must happen here so that error text reaches the same log target as normal
        // output.
        processBuilder.redirectErrorStream(true);
        processBuilder.redirectOutput(PreRequesiteChecker.getInstance().getFireInstallerErrorLogFile());

        try {
            //start the process
            process = processBuilder.start();
        } catch (IOException e) {
            System.out.println("Execption occurred while starting process: " + e.getMessage());
        }
        // Null when start threw, since the exception is only printed.
        return process;
    }

    public static String[] getCommandForWindow(String Command)
    {
        String[] cmd = {
                "cmd.exe",
                "/c",
                Command
        };

        return cmd;
    }

    public static String[] getCommandForUnix(String Command)
    {
        String[] cmd = {
                "/bin/sh",
                "-c",
                Command
        };

        return cmd;
    }

    public static void main(String[] args) {

    }
}

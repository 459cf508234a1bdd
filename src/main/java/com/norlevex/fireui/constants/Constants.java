/*
 * Holds the release archive location and the names of the scripts, status files and process that
 * the installer refers to. The archive file name and the unpacked folder name are both derived
 * from the URL, so changing the URL changes both.
 */
package com.norlevex.fireui.constants;

public interface Constants {

    String SPARKFLOW_JAR_DOWNLOAD_URL = "https://release-bucket.example/fire/rel-3.1.0/3/fire-3.3.27_spark_3.5.2.tgz";

    String DESTINATION = "fire";

    String SPARKFLOW_TGZ_FILENAME = SPARKFLOW_JAR_DOWNLOAD_URL.substring(SPARKFLOW_JAR_DOWNLOAD_URL.lastIndexOf('/')+1, SPARKFLOW_JAR_DOWNLOAD_URL.length());

    /**
     * Drops the last dot suffix, so fire-3.3.27_spark_3.5.2.tgz becomes fire-3.3.27_spark_3.5.2.
     */
    String SPARKFLOW_MAIN_DIR = SPARKFLOW_TGZ_FILENAME.substring(0, SPARKFLOW_TGZ_FILENAME.lastIndexOf('.'));

    String CREATE_DB_BAT_SCRIPT_FILE_NAME = "create-h2-db.bat";

    String CREATE_DB_SHELL_SCRIPT_FILE_NAME = "./create-h2-db.sh";

    String RUN_SERVER_BAT_SCRIPT_FILE_NAME = "run-fire-server.bat";

    String RUN_SERVER_SHELL_SCRIPT_FILE_NAME = "./run-fire-server.sh";

    String RUN_FIRE_BAT_SCRIPT_FILE_NAME = "run-fire.bat";

    String RUN_FIRE_SHELL_SCRIPT_FILE_NAME = "./run-fire.sh";

    String FIRE_INSTALLER_STATUS_FILE = "fireinstaller_status.txt";

    String FIRE_INSTALLER_LOG_FILE = "fireinstaller.log";

    String FIRE_INSTALLER_ERROR_FILE = "fireinstallererror.log";

    String FIRE_HISTORY_STATUS_FILE = "firehistory_status.txt";

    String FIRE_PROCESS_NAME= "fire-ui.jar";

    String LOG = "log";



}

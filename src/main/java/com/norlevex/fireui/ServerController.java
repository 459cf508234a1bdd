/*
 * A lazily created singleton whose start and stop methods do nothing and whose queries return
 * fixed values: false from both status checks and null for the logs.
 */
package com.norlevex.fireui;

import java.util.Objects;

public class ServerController {

    private static ServerController serverController;
    public static ServerController getInstance(){
        if(Objects.isNull(serverController)){
            serverController = new ServerController();
        }
        return serverController;
    }

    public void startServer() {

        

    }

    public void stopServer() {

        

    }

    public boolean isServerUp() {

        boolean isServerUp = false;

        return isServerUp;
    }

    public boolean isServerDown() {

        boolean isServerDown = false;

        return isServerDown;
    }

    public String viewServerLogs(){

        String logs = null;


        return logs;
    }

}

package com.norlevex.fireui;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;

/** A job test with its own user.home, the download-site stand-in and a free port for the server. */
abstract class StandInTest {

    protected final int port = Ui.freePort();
    protected Path home;
    protected Process site;

    /** A new home, and the download site serving a server folder whose http.port is port. */
    protected void serve(long millisPerKb) throws Exception {
        home = Ui.newHome();
        site = Ui.site(Ui.serverFolder(port), millisPerKb);
    }

    @AfterEach
    void stopStandIns() throws Exception {
        Ui.stopServer(home);
        Ui.stopSite(site);
    }
}

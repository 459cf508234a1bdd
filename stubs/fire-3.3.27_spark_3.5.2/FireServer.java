// Stand-in for the Norlevex server (stubs/): an HTTP server on the port it is given that answers
// /health with 200 and UP, and writes a line to log/fire_<yyyy-MM-dd>.log when it starts.
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class FireServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/health", exchange -> {
            byte[] body = "{\"status\":\"UP\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String line = LocalDateTime.now() + " INFO Norlevex server started on port " + port;
        try (FileWriter fireLog = new FileWriter("log/fire_" + LocalDate.now() + ".log", true)) {
            fireLog.write(line + "\n");
        }
        System.out.println(line);
    }
}

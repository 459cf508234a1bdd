// Stand-in for the Norlevex download site (stubs/): packs the server stand-in folder into
// fire-3.3.27_spark_3.5.2.tgz with the system tar and serves it, and a winutils.exe placeholder,
// over HTTP on 127.0.0.1. A "Range: bytes=N-" request gets the rest of the file with 206, and a
// "Connection: close" request gets that header back, as HTTP/1.1 servers answer it.
// Usage: java stubs/FireDownloadSite.java PORT [SERVER_FOLDER] [MILLIS_PER_KB]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class FireDownloadSite {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        File folder = new File(args.length > 1 ? args[1]
                : new File(FireDownloadSite.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent()
                        + "/fire-3.3.27_spark_3.5.2").getCanonicalFile();
        long millisPerKb = args.length > 2 ? Long.parseLong(args[2]) : 0;

        File tgz = new File(Files.createTempDirectory("fire-download-site").toFile(), "fire-3.3.27_spark_3.5.2.tgz");
        Process tar = new ProcessBuilder("tar", "-czf", tgz.getPath(), "-C", folder.getParent(),
                "--transform", "s,^" + folder.getName() + ",fire-3.3.27_spark_3.5.2,", folder.getName())
                .inheritIO().start();
        if (tar.waitFor() != 0) {
            throw new IOException("tar failed for " + folder);
        }
        byte[] archive = Files.readAllBytes(tgz.toPath());
        byte[] winutils = "winutils.exe placeholder from the download-site stand-in\n".getBytes(StandardCharsets.UTF_8);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/fire-3.3.27_spark_3.5.2.tgz")) {
                send(exchange, archive, millisPerKb);
            } else if (path.endsWith("/winutils.exe")) {
                send(exchange, winutils, 0);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Download site stand-in serving " + tgz + " (" + archive.length + " bytes) on 127.0.0.1:" + port);
    }

    private static void send(HttpExchange exchange, byte[] data, long millisPerKb) throws IOException {
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        System.out.println("GET " + exchange.getRequestURI() + (range == null ? "" : " Range: " + range));
        // Only the open-ended form bytes=N- is parsed. Any other Range value, and bytes=0-, gets
        // the whole file with 200, whereas an HTTP/1.1 server that serves ranges answers bytes=0-
        // with 206.
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        // A start equal to the file length passes this check and gets 206 with no body, whereas an
        // HTTP/1.1 server answers such a range with 416.
        if (from > data.length) {
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        if ("close".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Connection"))) {
            exchange.getResponseHeaders().set("Connection", "close");
        }
        if (range != null && from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            exchange.sendResponseHeaders(206, data.length - from == 0 ? -1 : data.length - from);
        } else {
            exchange.sendResponseHeaders(200, data.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = from; i < data.length; i += 64) {
                out.write(data, i, Math.min(64, data.length - i));
                out.flush();
                Thread.sleep(millisPerKb / 16);
            }
        } catch (InterruptedException | IOException e) {
            // the client went away, as a paused download does
        }
        exchange.close();
    }
}

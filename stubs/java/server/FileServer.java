/*
 * Stand-in for the server the app downloads files from (app updates, files offered by web pages): a small
 * HTTP server on 127.0.0.1, at the port of the {@code file_server} address in the app's settings.
 * GET /<name>?size=N sends N bytes computed from the name (byte i is the name's hash plus i), in 8 KB
 * pieces, with {@code &pause=ms} between pieces; a request without a size finds no file (404).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.settings.AppSettings;

public final class FileServer {
    private final HttpServer server;

    private FileServer(HttpServer server) {
        this.server = server;
    }

    public static FileServer start() throws IOException {
        int port = URI.create(AppSettings.getInstance().getText("file_server")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FileServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new FileServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        if (!query.containsKey("size")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long size = Long.parseLong(query.get("size"));
        long pause = Long.parseLong(query.containsKey("pause") ? query.get("pause") : "0");
        int seed = exchange.getRequestURI().getPath().hashCode();
        exchange.sendResponseHeaders(200, size);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] piece = new byte[8192];
            for (long sent = 0; sent < size; ) {
                int n = (int) Math.min(piece.length, size - sent);
                for (int i = 0; i < n; i++) {
                    piece[i] = (byte) (seed + sent + i);
                }
                out.write(piece, 0, n);
                sent += n;
                Thread.sleep(pause);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
        exchange.close();
    }
}

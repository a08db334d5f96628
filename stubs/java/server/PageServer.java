/*
 * Stand-in for the publisher's web server: the pages the app opens in its in-app browser (agreements,
 * notices, feedback, ...) and CD-key redemption. A small HTTP server on 127.0.0.1, at the port of the
 * {@code page_server} address in the app's settings.
 * GET /<path> answers what was published at the path ({@link #publish}, e.g. the game's notices as JSON),
 * else a small HTML page that names the path and its query.
 * POST /cdkey with a key as the body redeems the key once: 200 and the key's reward the first time, 409 when
 * it was redeemed before, 404 for a key that was never issued (keys are issued with {@link #issue}).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.settings.AppSettings;

public final class PageServer {
    private static final Map<String, String> rewards = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> redeemed = new ConcurrentHashMap<>();
    private static final Map<String, String> published = new ConcurrentHashMap<>();

    private final HttpServer server;

    private PageServer(HttpServer server) {
        this.server = server;
    }

    public static PageServer start() throws IOException {
        int port = URI.create(AppSettings.getInstance().getText("page_server")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PageServer::page);
        server.createContext("/cdkey", PageServer::redeem);
        server.start();
        return new PageServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    /** Makes {@code key} redeemable once, for {@code reward}. */
    public static void issue(String key, String reward) {
        rewards.put(key, reward);
        redeemed.remove(key);
    }

    /** Serves {@code body} at {@code path} from now on. */
    public static void publish(String path, String body) {
        published.put(path, body);
    }

    private static void page(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        if (published.containsKey(uri.getPath())) {
            answer(exchange, 200, published.get(uri.getPath()));
            return;
        }
        answer(exchange, 200, "<html><body><h1>" + uri.getPath() + "</h1><p>"
                + (uri.getQuery() == null ? "" : uri.getQuery()) + "</p></body></html>");
    }

    private static void redeem(HttpExchange exchange) throws IOException {
        String key = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!rewards.containsKey(key)) {
            answer(exchange, 404, "unknown key");
        } else if (redeemed.putIfAbsent(key, true) != null) {
            answer(exchange, 409, "already redeemed");
        } else {
            answer(exchange, 200, rewards.get(key));
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package com.vivo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;


/**
 * Stand-in for the vivo ad server (and its material host), a small HTTP server on 127.0.0.1 at the port of
 * the {@code ad_url} setting. It computes its answers from the request:
 * <ul>
 * <li>POST {@code /ad/list}: {@code {"code":1,"msg":"ok","data":[ad]}}, one ad whose id is the hash of the
 * form body and whose icon and image are materials of this server; an empty body gets
 * {@code {"code":402121,"msg":"empty request"}}.</li>
 * <li>POST {@code /ad/request}: the same ad as {@code {"code":1,"msg":"ok","data":ad}}.</li>
 * <li>GET {@code /material/<name>.png}: a 64x64 PNG of one colour computed from the name; any other path 404.</li>
 * </ul>
 */
public final class AdServer {

    private static HttpServer server;

    private AdServer() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = LocalServers.start("ad_url", AdServer::handle);
        }
    }

    public static synchronized void stop() {
        server = LocalServers.stop(server);
    }

    /** This server's base address, e.g. {@code http://127.0.0.1:8704}. */
    public static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith("/ad/")) {
                String body = read(exchange.getRequestBody());
                JSONObject answer = new JSONObject();
                if (body.isEmpty()) {
                    answer.put("code", 402121).put("msg", "empty request");
                } else {
                    JSONObject ad = ad(Integer.toHexString(body.hashCode()));
                    answer.put("code", 1).put("msg", "ok")
                            .put("data", path.equals("/ad/list") ? new JSONArray().put(ad) : ad);
                }
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/material/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.substring("/material/".length())));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject ad(String id) throws Exception {
        return new JSONObject().put("id", id).put("title", "Ad " + id).put("desc", "Ad for request " + id)
                .put("iconUrl", base() + "/material/icon-" + id + ".png")
                .put("adMarkUrl", base() + "/material/mark-" + id + ".png")
                .put("materialMode", 2)
                .put("materials", new JSONArray().put(new JSONObject()
                        .put("url", base() + "/material/image-" + id + ".png").put("length", 0)));
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

package com.vivo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;


/**
 * Stand-in for the vivo anti-fraud server, a small HTTP server on 127.0.0.1 at the port of the
 * {@code antifraud_url} setting. It computes its answers from the request:
 * <ul>
 * <li>POST {@code /deviceid}: an empty payload gets {@code {"status":1902}} (send the ids again); otherwise
 * {@code {"status":1100,"data":{"id":<MD5 of app id, package and payload>,"retryLimit":0,"valid":1}}}.</li>
 * <li>POST {@code /report}: {@code {"status":1}} with the number of bytes received.</li>
 * </ul>
 */
public final class AntiFraudServer {

    private static HttpServer server;

    private AntiFraudServer() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = LocalServers.start("antifraud_url", AntiFraudServer::handle);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] payload = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            if (path.equals("/deviceid")) {
                if (payload.length == 0) {
                    answer.put("status", 1902);
                } else {
                    String seed = exchange.getRequestHeaders().getFirst("X-App-Id") + "|"
                            + exchange.getRequestHeaders().getFirst("X-Package") + "|"
                            + new String(payload, StandardCharsets.UTF_8);
                    answer.put("status", 1100).put("data", new JSONObject().put("id", md5(seed))
                            .put("retryLimit", 0).put("valid", 1));
                }
            } else if (path.equals("/report")) {
                answer.put("status", 1).put("received", payload.length);
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 500;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

package com.vivo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.utils.UrlHelpers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;


/**
 * Stand-in for the pay/login SDK's servers, a small HTTP server on 127.0.0.1 at the port of the
 * {@code union_sdk_url} setting. It checks that each form request carries the SDK's signature
 * ({@code UrlHelpers}), else 403, and gives each path of the SDK one fixed answer; the SDK reads them under
 * its hidden key names, which decode to "" here, so each answer puts its value under "":
 * <ul>
 * <li>{@code /config}: no config set: {@code {"":{"":"{}"}}}.</li>
 * <li>{@code /order/query}: no missed orders: {@code {"":[]}}.</li>
 * <li>{@code /order/report}, {@code /pay/report}: the report taken: {@code {"":200}}.</li>
 * </ul>
 */
public final class UnionSdkServer {
    private static HttpServer server;

    private UnionSdkServer() {
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = LocalServers.start("union_sdk_url", UnionSdkServer::handle);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            String sign = form.get(UrlHelpers.SIGN_PARAM);
            if (sign == null || !sign.equals(UrlHelpers.sign(form))) {
                send(exchange, 403, "application/json", "{\"\":-403}");
                return;
            }
            JSONObject answer = new JSONObject();
            switch (path) {
                case "/config":
                    answer.put("", new JSONObject().put("", "{}"));
                    break;
                case "/order/query":
                    answer.put("", new JSONArray());
                    break;
                case "/order/report":
                case "/pay/report":
                    answer.put("", 200);
                    break;
                default:
                    send(exchange, 404, "application/json", "{\"\":-404}");
                    return;
            }
            send(exchange, 200, "application/json", answer.toString());
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

package com.vivo.httpdns.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the HTTP DNS servers and their config server, which can't be had: a small HTTP server on
 * 127.0.0.1 at the port its constructor is given (the app looks for them at the ports of its settings
 * {@code httpdns_servers} and {@code httpdns_config_servers}; tests start one there, the launcher none). It
 * resolves the hosts of the table it is given: {@code GET /d/<host>} answers the host's IPs, 404 for a host it
 * doesn't know; {@code GET /config} answers a config whose white list is the table's hosts. The SDK's JSON field
 * names are hidden strings, which the app reads as empty, so the answers use the empty name.
 */
public class HttpDnsServer {
    /** The paths asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final Map<String, String[]> records;

    public HttpDnsServer(int port, Map<String, String[]> records) throws IOException {
        this.records = records;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/d/", this::lookup);
        server.createContext("/config", this::config);
    }

    public HttpDnsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void lookup(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getPath().substring("/d/".length());
        requests.add(exchange.getRequestURI().getPath());
        String[] ips = records.get(host);
        if (ips == null) {
            answer(exchange, 404, "");
        } else {
            JSONArray list = new JSONArray();
            for (String ip : ips) {
                list.put(ip);
            }
            answer(exchange, 200, new JSONObject(Collections.singletonMap("", list)).toString());
        }
    }

    private void config(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        JSONObject config = new JSONObject(Collections.singletonMap("", new JSONArray(records.keySet())));
        answer(exchange, 200, new JSONObject(Collections.singletonMap("", new JSONArray().put(config))).toString());
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the stats back-end's upload server, which cannot be had: a small HTTP server on 127.0.0.1
 * (its address is the app's stats_upload_url setting) that takes the app's event batches (a JSON array,
 * at /stats) and messages (any text, at /messages), keeps and prints what it took, and answers with how
 * many events it took; a batch that is not a JSON array gets 400.
 */
package com.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsServer {
    /** The events the server took, each as JSON text, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** The messages the server took, in order. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;

    /** Starts the server on the port of the given address. */
    public static synchronized void start(String url) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        server.createContext("/stats", StatsServer::takeEvents);
        server.createContext("/messages", StatsServer::takeMessage);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        events.clear();
        messages.clear();
    }

    private static void takeEvents(HttpExchange exchange) throws IOException {
        try {
            JSONArray batch = new JSONArray(read(exchange.getRequestBody()));
            for (int i = 0; i < batch.length(); i++) {
                events.add(batch.get(i).toString());
                System.out.println("stats server took " + batch.get(i));
            }
            answer(exchange, 200, "{\"received\":" + batch.length() + "}");
        } catch (JSONException e) {
            answer(exchange, 400, e.getMessage());
        }
    }

    private static void takeMessage(HttpExchange exchange) throws IOException {
        String message = read(exchange.getRequestBody());
        messages.add(message);
        System.out.println("stats server took message " + message);
        answer(exchange, 200, "{\"received\":1}");
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

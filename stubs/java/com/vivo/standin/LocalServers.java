package com.vivo.standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

import app.settings.AppSettings;

/**
 * Part of the stand-in servers of this package: each listens on 127.0.0.1 at the port of its address in the
 * app's settings.
 */
final class LocalServers {
    private LocalServers() {
    }

    /** Starts a server at the port of the address under {@code setting}, handing every path to {@code handler}. */
    static HttpServer start(String setting, HttpHandler handler) throws IOException {
        URI uri = URI.create(AppSettings.getInstance().getText(setting));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** Stops {@code server} if it runs; returns null, the state of a stopped server. */
    static HttpServer stop(HttpServer server) {
        if (server != null) {
            server.stop(0);
        }
        return null;
    }
}

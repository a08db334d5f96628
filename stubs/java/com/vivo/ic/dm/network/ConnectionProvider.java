package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the vivo "ic dm" library's connection provider, which is not published: it opens the
 * connection on the default network whatever network mode is asked for.
 */
public class ConnectionProvider {
    private static final ConnectionProvider INSTANCE = new ConnectionProvider();

    public static ConnectionProvider getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}

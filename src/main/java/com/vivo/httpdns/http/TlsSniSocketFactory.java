/*
 * Wraps the platform's default TLS socket factory for one HttpsURLConnection so that a connection
 * to an IP address still sends the intended host name as SNI. Each createSocket call delegates
 * first, then sets the server name from the connection's Host request property, or from the host
 * string passed in when that property is absent. The cipher suite queries pass straight through.
 * The Host property is read as each socket is made, so it must be set on the connection before it
 * connects.
 */
package com.vivo.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for a connection whose URL carries an IP from HTTP DNS: the server name sent (SNI) is the
 * connection's Host header, so the server picks the right certificate.
 */
public class TlsSniSocketFactory extends SSLSocketFactory {

    private final HttpsURLConnection connection;

    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns the socket unchanged when it is not an SSLSocket or when neither source gives a
     * name; the InetAddress overloads pass null as the fallback.
     */
    private Socket withServerName(Socket socket, String fallbackHost) {
        String host = connection.getRequestProperty("Host");
        if (host == null) {
            host = fallbackHost;
        }
        if (socket instanceof SSLSocket && host != null) {
            SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
            // Replaces any server names the delegate set, so the handshake names only this host.
            parameters.setServerNames(Collections.singletonList(new SNIHostName(host)));
            ((SSLSocket) socket).setSSLParameters(parameters);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return withServerName(delegate.createSocket(s, host, port, autoClose), host);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return withServerName(delegate.createSocket(host, port), host);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return withServerName(delegate.createSocket(host, port, localHost, localPort), host);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // No host string is available here, so SNI can come only from the Host header.
        return withServerName(delegate.createSocket(host, port), null);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return withServerName(delegate.createSocket(address, port, localAddress, localPort), null);
    }
}

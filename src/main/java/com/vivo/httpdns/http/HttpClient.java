/*
 * Sends one request: execute() opens a connection to the request's URL, applies optional TLS
 * settings, timeouts and headers, and reads the body of any response code. lookup() then takes a
 * successful body as the answer. Network errors don't escape; they go into the result as an
 * HttpException carrying the URL.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one request of the resolver over HttpURLConnection.
 */
public class HttpClient {
    /**
     * Applied to both the connect and each read, in milliseconds.
     */
    private static final int TIMEOUT_MS = 5000;

    private final BaseRequest request;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public HttpClient(BaseRequest request, Config config, SSLSocketFactory sslSocketFactory,
                      HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    /** A lookup: the body is the answer holding the IPs. */
    public DnsLookupResult lookup() throws HttpException {
        DnsLookupResult result = execute();
        if (result.isSuccessful()) {
            // Only a 200 with no exception sets ip; other codes put the status and body in
            // errorMessage, e.g. "503 busy".
            result.ip = result.body;
        } else if (result.exception == null) {
            result.errorMessage = result.code + " " + result.body;
        }
        return result;
    }

    public DnsLookupResult execute() throws HttpException {
        DnsLookupResult result = new DnsLookupResult();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // TLS settings apply only to HTTPS URLs and only when given; otherwise the connection
            // keeps its defaults.
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only HttpRequest has headers to send.
            if (request instanceof HttpRequest) {
                for (Map.Entry<String, String> header : ((HttpRequest) request).getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            result.code = connection.getResponseCode();
            // Codes of 400 and up have their body on the error stream; a null stream gives an
            // empty body.
            InputStream in = result.code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            result.body = in == null ? "" : read(in);
        } catch (IOException e) {
            // The URL becomes the exception's message, and the cause's text goes to errorMessage.
            result.exception = new HttpException(request.getUrl(), e);
            result.errorMessage = e.toString();
        } finally {
            if (connection != null) {
                // Disconnect runs on success and on failure alike.
                connection.disconnect();
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed once read, and bytes are gathered in full before UTF-8 decoding, so
        // characters split across 4096-byte reads stay whole.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

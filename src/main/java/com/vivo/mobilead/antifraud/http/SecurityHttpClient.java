/*
 * Sends one POST per call to a given address, with the app's package, id and key fixed at creation
 * and written into headers. Every outcome comes back as a Response instead of an exception. A
 * client holds no connection between calls: post opens, writes, reads and disconnects within
 * itself.
 */
package com.vivo.mobilead.antifraud.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the anti-fraud part's payloads to its server, naming the app (package, app id and key) in headers.
 */
public final class SecurityHttpClient {

    private final String packageName;

    private final String appId;

    private final String appKey;

    private SecurityHttpClient(String packageName, String appId, String appKey) {
        this.packageName = packageName;
        this.appId = appId;
        this.appKey = appKey;
    }

    public static SecurityHttpClient create(String packageName, String appId, String appKey) {
        return new SecurityHttpClient(packageName, appId, appKey);
    }

    /** An answer: the HTTP status and body, or status -1 and the failure when there was none. */
    public static final class Response {
        public final int status;
        public final String body;

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Writes payload as the whole request body, then returns the reply body as UTF-8 text with its
     * status. The encoded flag only sets X-Encoded to 1 or 0. A malformed address or any network
     * failure lands in the IOException branch.
     */
    public Response post(String url, byte[] payload, boolean encoded) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // String.valueOf sends a null identity value as the text null rather than failing.
            conn.setRequestProperty("X-Package", String.valueOf(packageName));
            conn.setRequestProperty("X-App-Id", String.valueOf(appId));
            conn.setRequestProperty("X-App-Key", String.valueOf(appKey));
            conn.setRequestProperty("X-Encoded", encoded ? "1" : "0");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload);
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, which can be null;
            // the body is then empty.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
            }
            return new Response(status, new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Status -1 marks that no HTTP answer arrived, for example when the connection is
            // refused; the body then holds the exception's text.
            return new Response(-1, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

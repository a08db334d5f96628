package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * A 200 answer handed to {@link ApiRequest#parse}: the body stream and the headers.
 */
public class HttpResponse {

    public final InputStream inputStream;

    public final Map<String, String> headers;

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}

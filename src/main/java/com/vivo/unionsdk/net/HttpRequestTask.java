/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadListener. doTask
 * opens the connection, picks the method from requestType, adds a signature pair to the parameters
 * and writes them as a form or JSON body, then routes the response: a 200 with a parser is read
 * and parsed as JSON, a StreamDataListener gets the raw stream, and anything else fails. Failures
 * reach the listener as DataLoadError type 0 (exception), 1 (parse failure) or 2 (no usable
 * response). The stream and connection are released on the normal, exception and error paths.
 */
package com.vivo.unionsdk.net;

import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    private static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * When true the body is sent as a JSON object and an extra request property is set; false
     * sends URL-encoded form data.
     */
    private boolean asJson = false;
    private DataLoadListener listener;
    /**
     * Holds the caller's map itself, not a copy, so the signature entry added in doTask lands in
     * the caller's map.
     */
    private HashMap<String, String> params;
    private DataParser parser;
    /**
     * A value of 1 selects one request method string; every other value selects the other.
     */
    private int requestType = 0;
    private String url;

    public HttpRequestTask(HashMap<String, String> params, int requestType, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Encodes each entry as key=value in UTF-8 URL encoding, with a null value becoming empty, and
     * ends every pair with '&', so {a=1, b=null} gives "a=1&b=&" in the map's iteration order; an
     * unsupported charset yields an empty string.
     */
    private String encodeFormParams(Map<String, String> paramMap) {
        StringBuilder content = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                content.append(URLEncoder.encode(entry.getKey(), CHARSET.name()));
                content.append('=');
                content.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), CHARSET.name()));
                content.append('&');
            }
            return content.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // When the SDK manager is disabled the task returns without opening a connection or
        // calling the listener.
        if (!UnionSdkManager.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            if (this.requestType == 1) {
                connection.setRequestMethod(XorStringDecoder.decodeString(new byte[]{}, 33));
            } else {
                connection.setRequestMethod(CipherStringsKt.decodeString(new byte[]{}, 134));
            }
            // The connect timeout is 5 seconds; no read timeout is set here.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (this.asJson) {
                connection.setRequestProperty(CipherStringsKt.decodeString(new byte[]{}, 140), XorStringDecoder.decodeString(new byte[]{}, 212));
            }
            if (this.params != null) {
                // The signature pair is added to the body only when both parts are present
                String[] signs = UrlHelpers.getSignParamForPostRequest(this.params);
                String signName = null;
                String signValue = null;
                // Fewer than two elements leave both parts null, so no pair is added.
                if (signs.length > 1) {
                    signName = signs[0];
                    signValue = signs[1];
                }
                if (!TextUtils.isEmpty(signName) && !TextUtils.isEmpty(signValue)) {
                    this.params.put(signName, signValue);
                }
                // A non-null params map alone turns on the request body, even when the map is
                // empty.
                connection.setDoOutput(true);
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                if (this.asJson) {
                    out.write(new JSONObject(this.params).toString());
                } else {
                    out.write(encodeFormParams(this.params));
                }
                out.flush();
                out.close();
            }
            // getResponseCode sends the request if needed and waits for the status; the parse
            // branch needs both a 200 and a non-null parser.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && this.parser != null) {
                is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET));
                StringBuilder result = new StringBuilder();
                while (true) {
                    String str = reader.readLine();
                    if (str == null) {
                        break;
                    }
                    // readLine strips line endings, so the same separator string is appended after
                    // every line before the text is parsed as one JSON object.
                    result.append(str).append(CipherStringsKt.decodeString(new byte[]{}, 20));
                }
                try {
                    // An exception from JSON parsing, from the parser, or thrown by the success
                    // callback itself lands in the catch below and reports type 1.
                    DataResult data = this.parser.parseData(new JSONObject(result.toString()));
                    if (this.listener != null) {
                        this.listener.onDataLoadSucceeded(data);
                    }
                } catch (Exception e2) {
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(new DataLoadError(1));
                    }
                    LOG.e(CipherStringsKt.decodeString(new byte[]{}, 102), CipherStringsKt.decodeString(new byte[]{}, 191), e2);
                }
            } else if (this.listener instanceof StreamDataListener) {
                // Stream listeners receive the raw response body whatever the status code
                is = connection.getInputStream();
                StreamDataListener streamListener = (StreamDataListener) this.listener;
                if (is != null) {
                    // The stream is closed by the cleanup after this block, once onDataLoaded
                    // returns, so the listener must consume it inside the callback.
                    streamListener.onDataLoaded(is);
                } else {
                    this.listener.onDataLoadFailed(new DataLoadError(2));
                }
            } else {
                // A non-200 without a stream listener, or a 200 with no parser and a non-stream
                // listener, ends here as type 2.
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new DataLoadError(2));
                }
                is = null;
            }
        } catch (Exception e) {
            // Reporting and logging sit in their own try so that if either throws, the stream and
            // connection are still released before the throwable propagates.
            try {
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new DataLoadError(0));
                }
                LOG.e(XorStringDecoder.decodeString(new byte[]{}, 37), CipherStringsKt.decodeString(new byte[]{}, 208), e);
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e6) {
                        LOG.e(CipherStringsKt.decodeString(new byte[]{}, 90), XorStringDecoder.decodeString(new byte[]{}, 57), e6);
                        if (this.listener != null) {
                            this.listener.onDataLoadFailed(null);
                        }
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                throw th;
            }
            // Cleanup after a reported exception, followed by a return so the cleanup after the
            // try is not run a second time.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e5) {
                    LOG.e(CipherStringsKt.decodeString(new byte[]{}, 148), XorStringDecoder.decodeString(new byte[]{}, 254), e5);
                    // A failed close reports a failure with a null error, which can follow an
                    // earlier success or failure callback for the same request.
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            return;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e6) {
                    LOG.e(CipherStringsKt.decodeString(new byte[]{}, 90), XorStringDecoder.decodeString(new byte[]{}, 57), e6);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        // Normal-path cleanup closes the stream, if one was opened, before disconnecting.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e3) {
                LOG.e(XorStringDecoder.decodeString(new byte[]{}, 189), CipherStringsKt.decodeString(new byte[]{}, 188), e3);
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(null);
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}

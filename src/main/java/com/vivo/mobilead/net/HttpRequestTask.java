/*
 * Performs one HTTP call for an ApiRequest and hands the parsed reply back to it. execute first
 * refuses to run when the network is blocked or the same request is already in flight. For request
 * type 2 it then builds a URL-encoded query string from the request parameters and sends it as the
 * body, with the connection opened either directly or through HttpDNS with an SNI socket factory.
 * A 200 reply is parsed through request.parse and request.notifyResult; any other status or a
 * caught Exception ends in a RequestException with code 40216, and executeWithRetry repeats
 * execute until one attempt returns.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Runs as the BaseRequest implementation, so callers drive it through execute or executeWithRetry
 * rather than opening connections themselves.
 */
public class HttpRequestTask extends BaseRequest {
    /**
     * Supplies the URL, request type, parameters, charset and parser, and is also asked whether it
     * is already running.
     */
    private ApiRequest request;

    /**
     * The four report fields are only set by the longer constructor and only read by the
     * DNS-failure report; with the one-argument constructor they stay null.
     */
    private String reportKey;
    private String reportData;
    private String reportTag;
    private String reportExtra;

    /**
     * Stays false with the one-argument constructor, so HttpDNS resolution and the failure report
     * are then never attempted.
     */
    private boolean useHttpDns = false;

    public HttpRequestTask(ApiRequest request) {
        this.request = request;
    }

    public HttpRequestTask(ApiRequest request, boolean useHttpDns,
                           String key, String data, String tag, String extra) {
        this.request = request;
        this.useHttpDns = useHttpDns;
        this.reportKey = key;
        this.reportData = data;
        this.reportTag = tag;
        this.reportExtra = extra;
    }

    /**
     * Returns whatever request.parse produced for a 200 reply, which may be null, in which case
     * notifyResult is skipped but null is still returned.
     */
    @Override
    public Object execute() throws RequestException {
        // The network check is skipped when the SDK has no context yet, so the request then goes
        // ahead.
        if (SdkManager.getInstance().getContext() != null
                && NetUtil.isNetworkBlocked(SdkManager.getInstance().getContext())) {
            throw new RequestException(40216,
                    XorStringDecoder.decodeString(new byte[]{}, 97));
        }
        String url = request.getUrl();
        // Rejects a request that is marked running but not yet done, so two tasks cannot drive the
        // same ApiRequest at once.
        if (request.isRunning() && !request.isDone()) {
            throw new RequestException(402127,CipherStringsKt.decodeString(new byte[]{}, 57));
        }
        LogUtil.d(CipherStringsKt.decodeString(new byte[]{}, 197), XorStringDecoder.decodeString(new byte[]{}, 16)+url+ XorStringDecoder.decodeString(new byte[]{}, 90));
        int requestType = request.getRequestType();
        Uri.Builder paramBuilder = new Uri.Builder();
        // Only type 2 gathers parameters; for other types the builder stays empty and nothing is
        // written to the connection.
        if (requestType == 2) {
            Map<String, String> requestParams = request.getParams();
            // A null parameter map is treated as empty, giving an empty body instead of a
            // NullPointerException.
            if (requestParams == null) {
                requestParams = new HashMap<>();
            }
            Iterator<Map.Entry<String, String>> i = requestParams.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                paramBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String requestContent = paramBuilder.build().getEncodedQuery();
        String req = url;
        LogUtil.d(XorStringDecoder.decodeString(new byte[]{}, 2), CipherStringsKt.decodeString(new byte[]{}, 45)+req);
        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedOutputStream bos = null;
        InputStream in = null;
        try {
            URL parsedUrl = new URL(req);
            // resolve the host through HttpDNS on vivo phones when enabled
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                String host = parsedUrl.getHost();
                String[] ips = HttpDnsSDKService.getIpsByHostSync(CipherStringsKt.decodeString(new byte[]{}, 137), host);
                // When the lookup returns several addresses only the first is used; the host text
                // in the URL is swapped for that IP, so the TCP connection goes to the IP while
                // the certificate and the header set below still carry the original host name.
                if (ips != null && ips.length > 0) {
                    req = req.replaceFirst(host, ips[0]);
                    conn = openConnectionWithHost(req, true, host);
                    conn.setRequestProperty(XorStringDecoder.decodeString(new byte[]{}, 60), host);
                } else {
                    conn = openConnection(req);
                    ThreadUtils2.executeBackground(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReporter.reportDnsFailure(getReportKey(HttpRequestTask.this), getReportData(HttpRequestTask.this),
                                    getReportTag(HttpRequestTask.this), getReportExtra(HttpRequestTask.this));
                        }
                    });
                }
            } else {
                conn = openConnection(req);
            }
            // Connect and read each wait at most 10000 ms, so one attempt can block for roughly 20
            // seconds before failing.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (requestType == 2) {
                conn.setDoOutput(true);
                // Fixed-length streaming has to be set before getOutputStream, and sends the body
                // without buffering the whole request in the connection.
                conn.setFixedLengthStreamingMode(requestContent.getBytes().length);
                conn.setRequestMethod(XorStringDecoder.decodeString(new byte[]{}, 192));
                out = conn.getOutputStream();
                bos = new BufferedOutputStream(out);
                bos.write(requestContent.getBytes(request.getCharsetName()));
                bos.flush();
                // Streams are set to null after closing so the catch blocks below do not close
                // them a second time.
                bos.close();
                bos = null;
                out.close();
                out = null;
            } else if (requestType == 1) {
                conn.setRequestMethod(XorStringDecoder.decodeString(new byte[]{}, 3));
            }
            // Reading the header fields makes HttpURLConnection send the request and read the
            // response headers, so the body must already be written by this point.
            Map<String, String> headers = HttpUtil.flattenHeaders(conn.getHeaderFields());
            LogUtil.d(XorStringDecoder.decodeString(new byte[]{}, 65), CipherStringsKt.decodeString(new byte[]{}, 22)+conn.getResponseCode());
            // Only exactly 200 counts as success; every other status falls through to the generic
            // RequestException after the try.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                Object response = request.parse(new HttpResponse(in, headers));
                if (response != null) {
                    request.notifyResult(response);
                }
                // A failure while closing the stream is only logged, so a parsed result is still
                // returned.
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 32), CipherStringsKt.decodeString(new byte[]{}, 104)+e);
                }
                conn.disconnect();
                return response;
            }
            LogUtil.d(XorStringDecoder.decodeString(new byte[]{}, 227), XorStringDecoder.decodeString(new byte[]{}, 135) + "false");
        } catch (EOFException e) {
            LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 58), XorStringDecoder.decodeString(new byte[]{}, 248), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 177), CipherStringsKt.decodeString(new byte[]{}, 4)+ex);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 32), XorStringDecoder.decodeString(new byte[]{}, 146)+ex);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 226), CipherStringsKt.decodeString(new byte[]{}, 42)+ex);
                }
            }
        } catch (IOException e) {
            LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 166), CipherStringsKt.decodeString(new byte[]{}, 53), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 158), CipherStringsKt.decodeString(new byte[]{}, 207)+ex);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 39), XorStringDecoder.decodeString(new byte[]{}, 20)+ex);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 9), XorStringDecoder.decodeString(new byte[]{}, 240)+ex);
                }
            }
        } catch (Exception e) {
            LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 56), CipherStringsKt.decodeString(new byte[]{}, 78), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 212), CipherStringsKt.decodeString(new byte[]{}, 66)+ex);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 124), XorStringDecoder.decodeString(new byte[]{}, 144)+ex);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 113), XorStringDecoder.decodeString(new byte[]{}, 224)+ex);
                }
            }
        } catch (Throwable t) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ex) {
                    LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 207), CipherStringsKt.decodeString(new byte[]{}, 134)+ex);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    LogUtil.e(XorStringDecoder.decodeString(new byte[]{}, 191), CipherStringsKt.decodeString(new byte[]{}, 152)+ex);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 0), XorStringDecoder.decodeString(new byte[]{}, 126)+ex);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw t;
        }
        if (conn != null) {
            conn.disconnect();
        }
        // Reached after a non-200 status or a caught exception, so both report the same code 40216
        // to the caller.
        throw new RequestException(40216,CipherStringsKt.decodeString(new byte[]{}, 46));
    }

    /**
     * Only RequestException triggers another attempt, with no delay between attempts; other
     * exceptions escape at once. With retryCount 3, execute runs for i = 0, 1, 2 and the loop ends
     * on the first success; with 0 or less it throws without trying.
     */
    public Object executeWithRetry(int retryCount) throws RequestException {
        for (int i = 0;i < retryCount; i++) {
            LogUtil.d(XorStringDecoder.decodeString(new byte[]{}, 162), CipherStringsKt.decodeString(new byte[]{}, 114)+i);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.e(CipherStringsKt.decodeString(new byte[]{}, 246), CipherStringsKt.decodeString(new byte[]{}, 24));
            }
        }
        throw new RequestException(40216, CipherStringsKt.decodeString(new byte[]{}, 42));
    }

    private HttpURLConnection openConnection(String req) throws IOException {
        // The empty host is never read, because with useVivoDns false the custom verifier is not
        // installed.
        return openConnectionWithHost(req, false, "");
    }

    /**
     * Plain HTTP connections are returned without any TLS setup; only HttpsURLConnection gets a
     * socket factory.
     */
    private HttpURLConnection openConnectionWithHost(String req, boolean useVivoDns, String host) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(req).openConnection();
        if (conn instanceof HttpsURLConnection) {
            if (useVivoDns) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(new TlsSniSocketFactory((HttpsURLConnection) conn));
                // the URL carries the resolved IP, so the certificate is checked against the original host
                ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The hostname argument here is the IP taken from the URL, so it is
                        // ignored and the platform default verifier is asked about the captured
                        // original host instead.
                        HostnameVerifier hv =
                                HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(host, session);
                    }
                });
            } else {
                // Without HttpDNS the connection uses the shared factory configuration from
                // HttpUtil.
                HttpUtil.setDefaultSslFactory((HttpsURLConnection) conn);
            }
        }
        return conn;
    }

    /**
     * These static accessors let the background report runnable read the task's report fields
     * through HttpRequestTask.this; each may return null.
     */
    public static String getReportKey(HttpRequestTask task) {
        return task.reportKey;
    }

    public static String getReportData(HttpRequestTask task) {
        return task.reportData;
    }

    public static String getReportTag(HttpRequestTask task) {
        return task.reportTag;
    }

    public static String getReportExtra(HttpRequestTask task) {
        return task.reportExtra;
    }
}

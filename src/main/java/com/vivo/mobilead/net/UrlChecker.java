/*
 * Checks whether a URL answers with a status from 200 to 399. If HttpDNS is requested, the config
 * switch is 1 and the isVivoPhone() check holds, the host is resolved through HttpDnsSDKService
 * and the first IP replaces it in the URL. The original host is then kept for a request property,
 * TLS SNI and certificate checking. With no IP returned, it falls back to the plain URL and
 * reports the failure in the background, using the four strings given to the constructor.
 * Exceptions are logged and yield false, and any open connection is disconnected afterwards.
 */
package com.vivo.mobilead.net;

import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.ClientInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class UrlChecker extends BaseRequest {
    private boolean useHttpDns = false;
    /**
     * These four values are used only as arguments to AdReporter.reportDnsFailure.
     */
    private String reportSource;
    private String reportCategory;
    private String reportMessage;
    private String reportExtra;

    public UrlChecker(boolean useHttpDns, String source, String category, String message, String extra) {
        this.useHttpDns = useHttpDns;
        this.reportSource = source;
        this.reportCategory = category;
        this.reportMessage = message;
        this.reportExtra = extra;
    }

    public boolean checkUrl(String urlString) {
        Context context = SdkManager.getInstance().getContext();
        boolean result = false;
        // When NetUtil reports the network as blocked, the check returns false without connecting;
        // with a null context this test is skipped.
        if (context != null && NetUtil.isNetworkBlocked(SdkManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        // 记录失败类型，关闭连接出错时据此选择日志内容
        EOFException eofException = null;
        IOException ioException = null;
        Exception otherException = null;
        try {
            try {
                URL url = new URL(urlString);
                if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                    String originalHost = url.getHost();
                    String[] dnsIps = HttpDnsSDKService.getIpsByHostSync(CipherStringsKt.decodeString(new byte[]{}, 190), originalHost);
                    if (dnsIps != null && dnsIps.length > 0) {
                        String dnsUrl = urlString.replaceFirst(originalHost, dnsIps[0]);
                        connection = openConnectionWithDns(new URL(dnsUrl), true, originalHost);
                        // Because the URL now holds an IP, the original host name is passed as a
                        // request property.
                        connection.setRequestProperty(XorStringDecoder.decodeString(new byte[]{}, 141), originalHost);
                    } else {
                        connection = openConnection(url);
                        // The DNS-failure report runs on a background thread, so sending it does
                        // not delay the check itself.
                        ThreadUtils2.executeBackground(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                AdReporter.reportDnsFailure(UrlChecker.this.reportSource, UrlChecker.this.reportCategory, UrlChecker.this.reportMessage, UrlChecker.this.reportExtra);
                            }
                        });
                    }
                } else {
                    connection = openConnection(url);
                }
                // 10-second connect and read timeouts bound how long one check can block the
                // caller.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                connection.setRequestMethod(XorStringDecoder.decodeString(new byte[]{}, 25));
                connection.setRequestProperty(XorStringDecoder.decodeString(new byte[]{}, 26), ClientInfo.getInstance().getUserAgent());
                int code = connection.getResponseCode();
                LogUtil.debug(XorStringDecoder.decodeString(new byte[]{}, 73), CipherStringsKt.decodeString(new byte[]{}, 54) + code);
                // A 302 redirect counts as reachable, while a 404 or 500 leaves result false.
                result = code >= 200 && code <= 399;
            } catch (EOFException e) {
                eofException = e;
                LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 85), CipherStringsKt.decodeString(new byte[]{}, 219), e);
            } catch (IOException e) {
                ioException = e;
                LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 70), CipherStringsKt.decodeString(new byte[]{}, 171), e);
            } catch (Exception e) {
                otherException = e;
                LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 116), XorStringDecoder.decodeString(new byte[]{}, 43), e);
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 245), CipherStringsKt.decodeString(new byte[]{}, 195) + e);
            }
            throw th;
        }
        // Normal-path cleanup: a failure while disconnecting is only logged and does not change
        // the returned result.
        try {
            IoUtils.closeQuietly(new Closeable[]{null});
            IoUtils.closeQuietly(new Closeable[]{null});
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            if (eofException != null) {
                LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 60), XorStringDecoder.decodeString(new byte[]{}, 40) + e);
            } else if (ioException != null) {
                LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 98), CipherStringsKt.decodeString(new byte[]{}, 166) + e);
            } else if (otherException != null) {
                LogUtil.error(CipherStringsKt.decodeString(new byte[]{}, 180), CipherStringsKt.decodeString(new byte[]{}, 30) + e);
            } else {
                LogUtil.error(XorStringDecoder.decodeString(new byte[]{}, 116), CipherStringsKt.decodeString(new byte[]{}, 241) + e);
            }
        }
        return result;
    }

    /**
     * The plain path: no DNS override, so the empty originalHost is never used.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnectionWithDns(url, false, "");
    }

    /**
     * Plain HTTP connections are returned unchanged. HTTPS gets either the SNI socket factory with
     * a host-pinned verifier when useVivoDns is set, or HttpUtil's default SSL factory otherwise.
     */
    private HttpURLConnection openConnectionWithDns(URL url, boolean useVivoDns, String originalHost) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        if (conn instanceof HttpsURLConnection) {
            if (useVivoDns) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) conn;
                httpsConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsConnection));
                httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                         // The hostname argument here is the IP from the rewritten URL, so the
                         // certificate is checked against originalHost using the platform's
                         // default verifier instead.
                         return (HttpsURLConnection.getDefaultHostnameVerifier()).verify(originalHost, session);
                    }
                });
            } else {
                HttpUtil.setDefaultSslFactory((HttpsURLConnection) conn);
            }
        }
        return conn;
    }
}

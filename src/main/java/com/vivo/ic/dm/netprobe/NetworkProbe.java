/*
 * Checks whether the current network sits behind a captive portal by fetching a portal URL and
 * inspecting the reply. startProbe runs detectPortal, which picks the URL and checks the network
 * type, then requestPortal, which loops over openConnection and readResponse and follows redirects
 * through handleRedirect and RedirectException. The result is kept in the volatile state field
 * together with the network id it was taken on. The monitor lock lets checkPortal block up to five
 * seconds for a running probe to finish. Two singletons exist, differing only in the mode value
 * they pass to detectPortal and the connection provider.
 */
package com.vivo.ic.dm.netprobe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log2.TaggedLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionProvider;
import com.vivo.ic.dm.threads.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Each instance keeps one probe's state, and every probe on an instance reports through the same
 * state, lastNetworkId and monitor fields.
 */
public class NetworkProbe {
    /**
     * Created lazily with mode 1 (the STATE_RUNNING value), which makes detectPortal check the
     * active network type before requesting.
     */
    private static NetworkProbe sInstance;
    /**
     * Created lazily with mode 2 (the STATE_FAILED value), which makes detectPortal request the
     * portal on any network.
     */
    private static NetworkProbe sSecondaryInstance;

    // 运营商门户检测提示语特征码-待定
    private static final String[] PORTAL_PATTERNS = {
           
    };

    public static final String DEFAULT_VALUE = XorStringDecoder.decodeString(new byte[]{}, 171);

    private static final String UNKNOWN_VALUE = CipherStringsKt.decodeString(new byte[]{}, 33);
    private static final int STATE_NOT_STARTED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEEDED = 3;

    private static final String TAG = CipherStringsKt.decodeString(new byte[]{}, 169);

    /**
     * Applied separately to connect and to read, so one attempt can run about twelve seconds
     * before failing.
     */
    private static final int TIMEOUT_MS = 6 * 1000;

    /**
     * Once this many redirects have been followed in one requestPortal call, handleRedirect stops
     * throwing and the reply counts as no portal.
     */
    public static final int MAX_REDIRECTS = 7;

    public static final int STATE_IDLE = 0;

    /**
     * Compared against the retries counter shared with redirects, so timeouts end the loop once
     * redirects plus timeouts reach three.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * Only this many leading characters of the SIM operator string are scanned for the network id.
     */
    private static final int MAX_MCC_MNC_LENGTH = 6;

    /**
     * Upper bound on loop iterations in requestPortal, counting redirects and timeouts alike.
     */
    private static final int MAX_CHECK_COUNT = 10;
    /**
     * Lock for the wait in checkPortal and the notifyAll at the end of each probe; the probe
     * writes state and lastNetworkId under it.
     */
    private final Object monitor = new Object();
    /**
     * Holds STATE_RUNNING or STATE_FAILED as chosen by the singleton getter, used as a mode flag
     * rather than a probe state.
     */
    private int mode;

    /**
     * 门户地址
     */

    public String portalUrl = null;

    /**
     * Written by startProbe and the probe runnable and read from other threads, hence volatile;
     * moves from 0 to 1 while probing, then to 2 (no portal) or 3 (portal).
     */
    private volatile int state = STATE_IDLE;

    /**
     * SSID or MCC/MNC digits read when the last probe finished; checkPortal compares it to decide
     * whether a cached failure may be reused.
     */
    private String lastNetworkId = null;

    private NetworkProbe(int mode) {
        this.mode = mode;
        // When the system property read here differs from the constant it is compared with, the
        // portal URL is fixed now and ConfigManager is never consulted; otherwise it stays null.
        if (!getSystemProperty(XorStringDecoder.decodeString(new byte[]{}, 204), XorStringDecoder.decodeString(new byte[]{}, 164))
                .equals(CipherStringsKt.decodeString(new byte[]{}, 33))) {
            portalUrl = CipherStringsKt.decodeString(new byte[]{}, 144);
        }
    }

    /**
     * After the first probe state never returns to STATE_IDLE, so later calls do nothing.
     */
    public void ensureStarted(Context context) {
        if (state == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Returns true only if the probe found a portal; returns false when DownloadManager is not
     * initialised.
     */
    public boolean checkPortal(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String currentSsid = getNetworkId(context);
        // A new probe is skipped only when the network id is unchanged and the last result was
        // STATE_FAILED; for example, the same SSID with state 3 probes again, the same SSID with
        // state 2 returns false at once.
        boolean needReProbe = lastNetworkId == null || !lastNetworkId.equals(currentSsid)
                || state != STATE_FAILED;
        if (needReProbe) {
            // 网络id不一样了，则重新去探测,阻塞式主动询问
            startProbe(context);
            // If startProbe ran the probe inline on this thread the state is already final and no
            // wait happens; a probe posted from the main thread is waited for here.
            synchronized (monitor) {
                if (state != STATE_FAILED && state != STATE_SUCCEEDED) {
                    try {
                        // Waits at most five seconds, less than one TIMEOUT_MS connect, so a slow
                        // probe can leave state at STATE_RUNNING and the method returns false
                        // while the probe continues.
                        monitor.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return state == STATE_SUCCEEDED;
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static NetworkProbe getInstance() {
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    sInstance = new NetworkProbe(STATE_RUNNING);
                }
            }
        }
        return sInstance;
    }

    public static NetworkProbe getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkProbe(STATE_FAILED);
                }
            }
        }
        return sSecondaryInstance;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM's MCC/MNC digits when there is none, as on
     * mobile data.
     */
    private String getNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            ssid = getMccMnc(context);
        }
        return ssid;
    }

    /**
     * Returns null for a null context or an unexpected exception, and "0" when the service is
     * missing, the operator string is shorter than five characters, or digit scanning fails.
     */
    private String getMccMnc(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(XorStringDecoder.decodeString(new byte[]{}, 199));
            if (tm == null) {
                return String.valueOf(0);
            }
            String networkOperator = tm.getSimOperator();
            if (networkOperator == null || networkOperator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder mccMncBuilder = new StringBuilder();
            try {
                // Digits are collected, leading non-digits skipped, and the first non-digit after
                // a digit stops the scan; for example "310-260" gives "310" and "46000123" gives
                // "460001".
                int maxLoopCount = (networkOperator.length() > MAX_MCC_MNC_LENGTH) ? MAX_MCC_MNC_LENGTH : networkOperator.length();
                for (int i = 0; i < maxLoopCount; i++) {
                    if (Character.isDigit(networkOperator.charAt(i))) {
                        mccMncBuilder.append(networkOperator.charAt(i));
                    } else {
                        if (mccMncBuilder.length() > 0) {
                            break;
                        }
                    }
                }
                return mccMncBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the SSID, in whatever form WifiInfo reports it, only when the active network is
     * Wi-Fi; any other network, a missing service or an exception gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) return null;
        String ssid = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CipherStringsKt.decodeString(new byte[]{}, 134));

            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && ConnectivityManager.TYPE_WIFI == activeNetwork.getType()) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(CipherStringsKt.decodeString(new byte[]{}, 187));
                    if (wifiManager != null) {
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            ssid = wifiInfo.getSSID();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * Mode 2 requests the portal on any network; other modes return false on mobile data and
     * request only on a connected Wi-Fi network.
     */
    private boolean detectPortal(Context context, int mode) {
        if (portalUrl == null) {
            // Resolved once per instance: a missing config value sets portalUrl to an empty
            // string, disabling detection; otherwise the value is wrapped in a fixed prefix and
            // suffix.
            String s = ConfigManager.getInstance().getString(CipherStringsKt.decodeString(new byte[]{}, 102), null);
            if (s == null) {
                portalUrl = "";
            } else {
                portalUrl = XorStringDecoder.decodeString(new byte[]{}, 181) + s + XorStringDecoder.decodeString(new byte[]{}, 204);
            }
        }
        if (TextUtils.isEmpty(portalUrl)) {
            return false;
        } else if (mode == STATE_FAILED) {
            return requestPortal(mode);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CipherStringsKt.decodeString(new byte[]{}, 71));
        NetworkInfo aNet = cm.getActiveNetworkInfo();
        if (aNet != null && aNet.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        if (aNet != null && aNet.getState() == NetworkInfo.State.CONNECTED && aNet.getType() == ConnectivityManager.TYPE_WIFI) {
            return requestPortal(mode);
        }
        return false;
    }

    /**
     * Thrown by handleRedirect only after currentUrl has moved to the redirect target, telling
     * requestPortal to loop and open the new URL; the private constructor keeps creation inside
     * this class.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * originalUrl stays fixed as the base for resolving Location headers; currentUrl is the next
     * URL to open.
     */
    public static class RedirectState {
        public int redirectCount;
        public String originalUrl;
        public String currentUrl;

        private RedirectState() {
        }
    }

    /**
     * Calls a static getter found by reflection with the key; any failure, null or empty result
     * yields defValue.
     */
    private static String getSystemProperty(String key, String defValue) {
        String ret;
        try {
            Class<?> clazz = Class.forName(CipherStringsKt.decodeString(new byte[]{}, 135));
            Method getMethod = clazz.getMethod(CipherStringsKt.decodeString(new byte[]{}, 176), String.class);
            ret = (String) getMethod.invoke(null, key);
        } catch (Throwable e) {
            ret = defValue;
            e.printStackTrace();
        }
        if (ret == null || ret.length() == 0)
            ret = defValue;
        return ret;
    }

    /**
     * A redirect updates currentUrl and loops again; a timeout adds to the same counter and ends
     * with false once it reaches MAX_RETRIES; any other exception breaks out with false. For
     * example, two redirects then a timeout make retries 3 and end the loop.
     */
    private boolean requestPortal(int mode) {
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = redirectState.currentUrl = portalUrl;
        boolean portalDetected = false;
        boolean complete = false;
        int retries = 0;
        while (!complete && retries < MAX_CHECK_COUNT) {
            HttpURLConnection urlConnection = null;
            try {
                try {
                    urlConnection = openConnection(redirectState.currentUrl, mode);
                    if (urlConnection == null) {
                        return false; //直接检测失败
                    }
                    portalDetected = readResponse(redirectState, urlConnection);
                    complete = true;
                } catch (RedirectException ignored) {
                    TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 67), XorStringDecoder.decodeString(new byte[]{}, 57) + retries);
                    ++retries;
                } catch (SocketTimeoutException e) {
                    TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 34), XorStringDecoder.decodeString(new byte[]{}, 17) + retries);
                    ++retries;
                    if (retries >= MAX_RETRIES) {
                        complete = true;
                        portalDetected = false;
                    }
                }
            } catch (Exception e) {
                TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 37), CipherStringsKt.decodeString(new byte[]{}, 211) + e);
                e.printStackTrace();
                break;
            } finally {
                // Each attempt's connection is released before the next iteration, including after
                // a redirect.
                if (urlConnection != null) urlConnection.disconnect();
            }
        }
        TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 213), XorStringDecoder.decodeString(new byte[]{}, 146) + portalDetected + CipherStringsKt.decodeString(new byte[]{}, 36) + this.mode);
        return portalDetected;
    }

    /**
     * Returns null when ConnectionProvider gives no connection, which requestPortal treats as a
     * failed check; mode is forwarded unchanged.
     */
    private HttpURLConnection openConnection(String url, int mode) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) ConnectionProvider.getInstance().openConnection(new URL(url), null, mode);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(XorStringDecoder.decodeString(new byte[]{}, 212), CipherStringsKt.decodeString(new byte[]{}, 223));
        connection.setRequestProperty(CipherStringsKt.decodeString(new byte[]{}, 64), XorStringDecoder.decodeString(new byte[]{}, 230));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    // returns true if the body matches a portal pattern or the peer could not be verified
    private boolean readResponse(RedirectState redirectState, HttpURLConnection connection)
            throws RedirectException {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            // getResponseCode sends the request, so connect and TLS failures surface here and land
            // in the catch blocks below.
            int responseCode = connection.getResponseCode();
            TaggedLog.logDebug(CipherStringsKt.decodeString(new byte[]{}, 126), CipherStringsKt.decodeString(new byte[]{}, 110) + responseCode);
            // Only 200 and 204 bodies are read; codes outside these and the redirect set fall
            // through to false.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, CipherStringsKt.decodeString(new byte[]{}, 110)));
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                // readLine drops line breaks, so patterns see the body as one joined line.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                String html = stringBuilder.toString();
                TaggedLog.logDebug(CipherStringsKt.decodeString(new byte[]{}, 236), XorStringDecoder.decodeString(new byte[]{}, 232) + html);
                if (TextUtils.isEmpty(html)) {
                    return false;
                }
                // 如果有定义portal_pattern
                if (PORTAL_PATTERNS.length > 0) {
                    boolean findPattern = false;
                    Matcher find = null;
                    for (String portalPattern : PORTAL_PATTERNS) {
                        // Patterns are compiled on every call and the first match ends the search.
                        Pattern pattern = Pattern.compile(portalPattern, Pattern.CASE_INSENSITIVE);
                        find = pattern.matcher(html);
                        findPattern = find.find();
                        if (findPattern) {
                            break;
                        }
                    }
                    if (findPattern) {
                        TaggedLog.logDebug(XorStringDecoder.decodeString(new byte[]{}, 84), CipherStringsKt.decodeString(new byte[]{}, 78) + find.group());
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307) {
                handleRedirect(redirectState, connection, responseCode);
            }

        } catch (SSLPeerUnverifiedException e) {
            TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 222), XorStringDecoder.decodeString(new byte[]{}, 253) + e);
            return true;
        } catch (IOException e) {
            TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 254), CipherStringsKt.decodeString(new byte[]{}, 236) + e);
            e.printStackTrace();
        } finally {
            // Stream and reader are closed separately; a failing close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns without throwing, so the reply counts as no portal, when MAX_REDIRECTS is reached,
     * the Location header is empty, or a URI cannot be parsed.
     */
    private void handleRedirect(
            RedirectState redirectState,
            HttpURLConnection connection,
            int responseCode) throws RedirectException {
        TaggedLog.logInfo(CipherStringsKt.decodeString(new byte[]{}, 223), XorStringDecoder.decodeString(new byte[]{}, 221) + responseCode);
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            //忽略太多重定向
            return;
        }
        String location = connection.getHeaderField(CipherStringsKt.decodeString(new byte[]{}, 1));
        if (TextUtils.isEmpty(location)) {
            //忽略重定向缺少链接
            return;
        }
        TaggedLog.logDebug(CipherStringsKt.decodeString(new byte[]{}, 93), CipherStringsKt.decodeString(new byte[]{}, 86) + location);
        try {
            URI oldUri = new URI(redirectState.originalUrl);
            // The Location is resolved against originalUrl, not the URL just fetched, so after a
            // redirect to another host a relative Location still resolves against the first URL.
            URI newUri = oldUri.resolve(new URI(location));
            redirectState.currentUrl = newUri.toString();
            ++redirectState.redirectCount;
        } catch (URISyntaxException e) {
            TaggedLog.logDebug(XorStringDecoder.decodeString(new byte[]{}, 130), XorStringDecoder.decodeString(new byte[]{}, 180) + location + CipherStringsKt.decodeString(new byte[]{}, 51) + redirectState.originalUrl);
            return;
        }
        throw new RedirectException();
    }

    /**
     * Does nothing until DownloadManager is initialised or while a probe runs. On the main thread
     * the probe is posted to ThreadManager; on any other thread it runs inline and blocks the
     * caller for the whole check.
     */
    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) return;
        if (state == STATE_RUNNING) {//已经是正在探测中
            TaggedLog.logInfo(XorStringDecoder.decodeString(new byte[]{}, 101), XorStringDecoder.decodeString(new byte[]{}, 95) + mode);
            return;
        }
        state = STATE_RUNNING;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                boolean portalResult = detectPortal(context, mode);
                synchronized (monitor) {
                    // state and lastNetworkId are set together under monitor before notifyAll, so
                    // a woken checkPortal sees the final result.
                    state = !portalResult ? STATE_FAILED : STATE_SUCCEEDED;
                    lastNetworkId = getNetworkId(context);
                    TaggedLog.logInfo(CipherStringsKt.decodeString(new byte[]{}, 178), XorStringDecoder.decodeString(new byte[]{}, 158) + lastNetworkId + CipherStringsKt.decodeString(new byte[]{}, 240) + state);
                    monitor.notifyAll();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(run, XorStringDecoder.decodeString(new byte[]{}, 223));
        } else {
            run.run();
        }
    }

}

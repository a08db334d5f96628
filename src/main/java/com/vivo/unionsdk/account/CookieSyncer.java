/*
 * Stores cookies encrypted per account and later writes them into WebView's CookieManager.
 * saveCookie encrypts the cookie string under the account taken from PayParams and records that
 * account as the last one. syncCookies works out the account from a parsed app cookie, falling
 * back to the last saved account, then decrypts, parses into name/value pairs, sets each pair on
 * one fixed URL and flushes. Once the callback is non-null, onComplete is called once whether the
 * account is missing, decryption yields nothing, fails, or succeeds.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.cookie.CookieReporter;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * 负责将已加密存储的 cookie 解密，同步到 h5
 */
public class CookieSyncer {
    /**
     * Static and overwritten by every getInstance call, so every method uses the context passed
     * most recently.
     */
    private static Context appContext;

    private CookieSyncer() {

    }

    /**
     * static method
     */
    public static CookieSyncer getInstance(Context context) {
        appContext = context.getApplicationContext();
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        private static final CookieSyncer INSTANCE = new CookieSyncer();

        public static CookieSyncer getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Splits on one separator, then splits each piece on a second one. Only pieces with exactly
     * two parts are kept, so a value that contains the second separator is dropped. Names are
     * trimmed but values are not, and a repeated name keeps its last value. Empty input gives an
     * empty map.
     */
    private static Map<String, String> parseCookies(String string) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(string)) {
            return result;
        }

        String[] cookies = string.split(CipherStringsKt.decode(new byte[]{}, 54));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] entry = cookie.split(CipherStringsKt.decode(new byte[]{}, 196));
                if (entry.length == 2) {
                    result.put(entry[0].trim(), entry[1]);
                }
            }
        }
        return result;
    }

    /**
     * 对 cookies 进行加密，存储起来
     */
    public boolean saveCookie(PayParams params, String cookies) {
        // The order number of the params serves as the account key for encryption.
        String account = params != null ? params.getOrderNo() : null;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(cookies)) {
            return false;
        }

        boolean success = false;
        try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookies);
            // The last account is updated even when encrypt returns false; only an exception skips
            // it.
            CookieEncryptUtil.updateLastAccount(appContext, account);
            success = encrypted;
        } catch (Exception e) {
            String log = CipherStringsKt.decode(new byte[]{}, 102) + e.toString();
            LOG.i(CipherStringsKt.decode(new byte[]{}, 123), log);
        }
        return success;
    }

    /**
     * 读出已经加密的 cookie，解密同步到 h5
     */
    public void syncCookies(CookieCallback callback) {
        if (callback == null) {
            return;
        }
        String id = null;
        PayParams params = CookieReporter.parseAppCookie(XorStringDecoder.decode(new byte[]{}, 195));
        // With null params the id stays empty and the last-account fallback is not tried. The
        // fallback, and its user-info report, apply only when params exist but carry no order
        // number.
        if (params != null) {
            id = params.getOrderNo();
            if (TextUtils.isEmpty(id)) {
                id = CookieEncryptUtil.getLastAccount(appContext);
                String log = XorStringDecoder.decode(new byte[]{}, 108) + id;
                LOG.i(XorStringDecoder.decode(new byte[]{}, 176), log);
                AccountManager.getInstance().reportUserInfo(id);
            }
        }
        if (TextUtils.isEmpty(id)) {
            LOG.i(XorStringDecoder.decode(new byte[]{}, 149), XorStringDecoder.decode(new byte[]{}, 245));
            callback.onComplete();
            return;
        }
        try {
            String cookies = CookieEncryptUtil.decrypt(appContext, id);
            if (TextUtils.isEmpty(cookies)) {
                // This return still passes through the finally block, so the callback is
                // completed.
                return;
            }
            // Cookies are accepted before any are set, so the setCookie calls below are not
            // ignored.
            CookieManager.getInstance().setAcceptCookie(true);
            Map<String, String> entries = parseCookies(cookies);
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                CookieManager.getInstance().setCookie(XorStringDecoder.decode(new byte[]{}, 178),
                        entry.getKey() + CipherStringsKt.decode(new byte[]{}, 116) + entry.getValue());
            }
            // flush exists from API 21, so on older versions the cookies are set but not forced to
            // storage here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
        } catch (Exception e) {
            LOG.e(CipherStringsKt.decode(new byte[]{}, 64), CipherStringsKt.decode(new byte[]{}, 24) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}

/*
 * Moves values between the WebView cookie store and the SDK in both directions. syncCookies reads
 * the cookies for an allowed URL and picks out two named values. buildRequestParams combines them
 * with device identifiers, a product name, an uptime counter and a signature from ParamSigner, and
 * writeCookies stores each pair back as its own cookie. reportDeviceInfo adds app and OS fields to
 * that set and writes everything under a fixed URL. parseOrderCookie and parseAppCookie go the
 * other way, splitting a URL's cookie string into a map and copying chosen values into PayConfig
 * or PayParams. All of these share the process-wide CookieManager, so clearAllCookies removes what
 * the others wrote.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PayParams;
import com.vivo.unionsdk.SdkHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PayConfig;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.crypto.strings.XorStringDecoder;

public class CookieReporter {
    public static boolean syncCookies(Context context, String url) {
        String targetUrl;
        // A null context or a URL rejected by UrlChecker returns false before any cookie is read;
        // reportDeviceInfo relies on that false to build its parameters itself.
        if (context == null || !UrlChecker.isAllowedUrl(url)) {
            return false;
        }
        String cookie = getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String secondCookie = "";
        String firstCookie = secondCookie;
        // Only entries that split into exactly two parts are used, so an entry whose value
        // contains the separator again is skipped. If neither name is present, both values stay
        // empty strings rather than null.
        for (String entry : cookie.split(XorStringDecoder.decode(new byte[]{}, 148))) {
            if (!TextUtils.isEmpty(entry)) {
                String[] split = entry.split(XorStringDecoder.decode(new byte[]{}, 253));
                if (split.length == 2) {
                    if (TextUtils.equals(split[0].trim(), XorStringDecoder.decode(new byte[]{}, 87))) {
                        firstCookie = split[1];
                    } else if (TextUtils.equals(split[0].trim(), XorStringDecoder.decode(new byte[]{}, 243))) {
                        secondCookie = split[1];
                    }
                }
            }
        }
        // URLs containing a fixed fragment have the cookies written under a fixed URL instead of
        // their own.
        if (url.contains(XorStringDecoder.decode(new byte[]{}, 166))) {
            targetUrl = XorStringDecoder.decode(new byte[]{}, 255);
        } else {
            targetUrl = url;
        }
        // Returns true once the write is attempted, even when neither named value was found.
        writeCookies(targetUrl, buildRequestParams(context, firstCookie, secondCookie));
        return true;
    }

    public static void reportDeviceInfo(Context context, String url) {
        if (context != null && UrlChecker.isAllowedUrl(url)) {
            HashMap<String, String> hashMap = new HashMap<>();
            // When syncCookies succeeds it has already written the signed set, so this map starts
            // empty and carries only the extra fields below. Otherwise the signed set is built
            // with null cookie values and written together with those fields.
            if (!syncCookies(context, url)) {
                hashMap = buildRequestParams(context, null, null);
            }
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 75), String.valueOf(Build.VERSION.SDK_INT));
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 69), Build.VERSION.RELEASE);
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 153), context.getPackageName());
            // The query value is copied only when the URL contains a marker and UrlHelpers returns
            // a map holding the checked key.
            if (!TextUtils.isEmpty(url) && url.contains(XorStringDecoder.decode(new byte[]{}, 122))) {
                Map<String, String> uriQueryMap = UrlHelpers.getUriQueryMap(url);
                if (uriQueryMap != null && uriQueryMap.containsKey(XorStringDecoder.decode(new byte[]{}, 6))) {
                    hashMap.put(XorStringDecoder.decode(new byte[]{}, 115), uriQueryMap.get(XorStringDecoder.decode(new byte[]{}, 169)));
                }
            }
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 140), String.valueOf(0));
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 75), Helpers.formatPackageVersion(context));
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 184), ChannelInfoManager.getInstance().getChannelInfo());
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 35), Helpers.isVivoMobile() ? XorStringDecoder.decode(new byte[]{}, 44) : XorStringDecoder.decode(new byte[]{}, 58));
            hashMap.put(XorStringDecoder.decode(new byte[]{}, 239), XorStringDecoder.decode(new byte[]{}, 85));
            // Every field is written under a fixed URL, whatever URL the caller passed.
            writeCookies(XorStringDecoder.decode(new byte[]{}, 162), hashMap);
        }
    }

    public static PayConfig parseOrderCookie(String url) {
        // parseCookies returns an empty map when there is no cookie, so absent keys become null
        // fields here rather than an exception.
        Map<String, String> parseCookies = parseCookies(url);
        return new PayConfig(parseCookies.get(XorStringDecoder.decode(new byte[]{}, 87)), parseCookies.get(XorStringDecoder.decode(new byte[]{}, 61)), parseCookies.get(XorStringDecoder.decode(new byte[]{}, 55)));
    }

    public static PayParams parseAppCookie(String url) {
        Map<String, String> parseCookies = parseCookies(url);
        String amount = parseCookies.get(XorStringDecoder.decode(new byte[]{}, 119));
        String description = parseCookies.get(XorStringDecoder.decode(new byte[]{}, 231));
        String packageName = parseCookies.get(XorStringDecoder.decode(new byte[]{}, 137));
        String productName = parseCookies.get(XorStringDecoder.decode(new byte[]{}, 214));
        String extra = parseCookies.get(XorStringDecoder.decode(new byte[]{}, 22));
        String logMessage = XorStringDecoder.decode(new byte[]{}, 66) + packageName + XorStringDecoder.decode(new byte[]{}, 229) + description + XorStringDecoder.decode(new byte[]{}, 26) + productName + XorStringDecoder.decode(new byte[]{}, 224) + amount;
        LOG.d(XorStringDecoder.decode(new byte[]{}, 195), logMessage);
        PayParams payParams = new PayParams();
        payParams.setProductName(productName);
        payParams.setPackageName(packageName);
        payParams.setDescription(description);
        payParams.setAmount(amount);
        // Extra is set only when it differs from the package name. When the two are equal,
        // including both being null, extra is left unset.
        if (!TextUtils.equals(extra, packageName)) {
            payParams.setExtra(extra);
        }
        return payParams;
    }

    /**
     * The signature entry is computed from the map only after every other entry is in place, so an
     * entry added after that line would not be covered by it.
     */
    private static HashMap<String, String> buildRequestParams(Context context, String firstCookie, String secondCookie) {
        HashMap<String, String> hashMap = new HashMap<>();
        addDeviceIds(hashMap, context);
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 195), SdkHelper.encodeValue(Device.getProductName()));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 90), SdkHelper.encodeValue(secondCookie));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 31), SdkHelper.encodeValue(firstCookie));
        // Milliseconds since boot, so this value differs on every call.
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 32), SdkHelper.encodeValue(String.valueOf(SystemClock.elapsedRealtime())));
        hashMap.put(XorStringDecoder.decode(new byte[]{}, 82), ParamSigner.buildSignedQuery(context, hashMap));
        return hashMap;
    }

    /**
     * Uses the same name/value splitting as syncCookies but keeps every name. Names are trimmed
     * and values are not, and a repeated name keeps its last value.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookie = getCookie(url);
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String entry : cookie.split(XorStringDecoder.decode(new byte[]{}, 110))) {
            if (!TextUtils.isEmpty(entry)) {
                String[] split = entry.split(XorStringDecoder.decode(new byte[]{}, 179));
                if (split.length == 2) {
                    hashMap.put(split[0].trim(), split[1]);
                }
            }
        }
        return hashMap;
    }

    private static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        // Identifier fields are added only on API 28 and later. A non-null result that is not an
        // OaidIdInfo gets an empty string for that field, and a null result puts two empty
        // entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                if (deviceAvalidIds instanceof OaidIdInfo) {
                    hashMap.put(XorStringDecoder.decode(new byte[]{}, 19), SdkHelper.encodeValue(((OaidIdInfo) deviceAvalidIds).getOaid()));
                } else {
                    hashMap.put(XorStringDecoder.decode(new byte[]{}, 94), "");
                }
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 6), SdkHelper.encodeValue(deviceAvalidIds.getVaid()));
            } else {
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 108), "");
                hashMap.put(XorStringDecoder.decode(new byte[]{}, 101), "");
            }
        }
        if (context != null) {
            // The IMEI is added only when a stored preference flag is true (default false) and the
            // device runs below API 29.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(XorStringDecoder.decode(new byte[]{}, 185), false)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    hashMap.put(XorStringDecoder.decode(new byte[]{}, 125), SdkHelper.encodeValue(Device.getImei(context)));
                }
            }
        }
    }

    private static void writeCookies(String url, Map<String, String> map) {
        // A null URL, or a null or empty map, writes nothing. Accepting cookies is switched on
        // first so the setCookie calls are not refused.
        if (url != null && map != null && map.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each entry becomes its own cookie string made of the name, a separator, the
                // value and a fixed suffix.
                cookieManager.setCookie(url, entry.getKey() + XorStringDecoder.decode(new byte[]{}, 103) + entry.getValue() + XorStringDecoder.decode(new byte[]{}, 183));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies exists from API 21, so older devices fall back to removeAllCookie.
        // flush then persists the cleared store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * May return null when the URL has no cookies, which is why callers test the result with
     * TextUtils.isEmpty.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}

/*
 * Builds query strings for ad requests and fills a map with device, network and configuration
 * values for them. appendParams walks a map and hands each entry to appendParam. appendParam may
 * split a value into further pairs and feed them back through appendParams. appendEncodedParam
 * does the URL encoding and string concatenation. fillDeviceInfo reads SDK singletons and the
 * Android build, and filterParams copies a chosen subset of a map by key.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdSettingsManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.SystemUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class RequestParams {

    /**
     * Shared key list returned by getKeys; it starts with no entries.
     */
    private static String[] keys = {
    };

    /**
     * A null url or null map returns url untouched, and entries with a null key are skipped; a
     * HashMap source gives no fixed order, so the appended order can vary between runs.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) return url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (key == null) continue;
            url = RequestParams.appendParam(url, key, val);
        }
        // After all pairs are added, the first match of one decoded pattern is replaced unless the
        // URL already contains another decoded token; replaceFirst treats that pattern as a
        // regular expression.
        return url.contains(CipherStringsKt.decode(new byte[]{}, 124)) ? url :
                url.replaceFirst(CipherStringsKt.decode(new byte[]{}, 235), XorStringDecoder.decode(new byte[]{}, 21));
    }

    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) return url;
        try {
            // If encoding fails the raw key is used, so the pair is still appended.
            key = URLEncoder.encode(key, CipherStringsKt.decode(new byte[]{}, 246));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value skips encoding and is concatenated as the text null.
        if (value != null) {
            try {
                value = URLEncoder.encode(value, XorStringDecoder.decode(new byte[]{}, 213));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each call appends a leading token, the key, the same token appendParam splits on, and
        // the value; existing pairs with the same key are not checked.
        url += CipherStringsKt.decode(new byte[]{}, 158) + key + CipherStringsKt.decode(new byte[]{}, 58) + value;
        return url;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        // Null or blank input gives an empty, mutable map rather than null.
        if (query == null || query.trim().length() <= 0) return params;
        Pattern pattern = Pattern.compile(CipherStringsKt.decode(new byte[]{}, 180));
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            // Each regex match adds group 1 as key and group 2 as value; a key matched twice keeps
            // the last value.
            params.put(matcher.group(1), matcher.group(2));
        }
        return params;
    }

    public static String appendParam(String url, String key, String val) {
        // A null or empty key leaves the url unchanged even when a value is given.
        if (TextUtils.isEmpty(key)) return url;
        String parts[] = null;
        // Blank values are not split and are appended as they are.
        if (val != null && val.trim().length() > 0) {
            parts = val.split(CipherStringsKt.decode(new byte[]{}, 58));
        }
        // the first part belongs to the key, the rest is parsed as further params
        if (parts != null && parts.length > 1) {
            // The substring skips parts[0] plus one character, so a first part of length 3 leaves
            // the text from index 4 onward. That remainder goes through parseQuery and
            // appendParams, which calls appendParam again for each pair found.
            val = val.substring(parts[0].length() + 1);
            url = appendEncodedParam(url, key, parts[0]);
            Map<String, String> p = parseQuery(val);
            url = appendParams(url, p);
        } else {
            // Values that split into one piece are appended whole; this includes a value that only
            // ends in the separator, because split drops trailing empty strings.
            url = appendEncodedParam(url, key, val);
        }
        return url;
    }

    /**
     * 填充基本参数
     */
    public static void fillDeviceInfo(Map<String, String> params){
        // A null map returns at once. Every put below sits in one try, so an exception part-way
        // through keeps the entries already written and skips the rest.
        if (null == params) return;
        try {
            //操作系统版本号
            params.put(XorStringDecoder.decode(new byte[]{}, 113), urlEncode(Build.VERSION.RELEASE));
            // 操作系统api版本
            params.put(CipherStringsKt.decode(new byte[]{}, 224), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            //制造商
            params.put(CipherStringsKt.decode(new byte[]{}, 65), urlEncode(String.valueOf(Build.MANUFACTURER)));
            // Wall-clock milliseconds taken at fill time, so each call writes a fresh value.
            params.put(CipherStringsKt.decode(new byte[]{}, 50), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(CipherStringsKt.decode(new byte[]{}, 25), SystemUtils.getProductName());


            // Without a context this block's device entries are skipped, but the build, time and
            // configuration entries are still written.
            Context context = SdkManager.getInstance().getContext();
            if (null != context) {
                params.put(CipherStringsKt.decode(new byte[]{}, 120), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getSeriesType())));
                params.put(XorStringDecoder.decode(new byte[]{}, 60), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getFirstOsVersion())));

                params.put(CipherStringsKt.decode(new byte[]{}, 96), urlEncode(DeviceInfo.getInstance(context).getRomVersion()));

                params.put(XorStringDecoder.decode(new byte[]{}, 217), String.valueOf(DeviceInfo.getInstance(context).getModeSwitch()));

                params.put(CipherStringsKt.decode(new byte[]{}, 21), String.valueOf(DeviceInfo.getInstance(context).getGuidSwitch()));

                params.put(CipherStringsKt.decode(new byte[]{}, 132), urlEncode(String.valueOf(NetUtil.getNetworkType(SdkManager.getInstance().getContext()))));
                params.put(XorStringDecoder.decode(new byte[]{}, 99), urlEncode(DeviceInfo.getInstance(context).getOperatorType()));

                params.put(XorStringDecoder.decode(new byte[]{}, 76), ConfigManager.getInstance().getSdkChannel());
                String oaid = DeviceInfo.getInstance(context).getOaid();
                // Oaid is written only when non-empty; vaid below follows the same rule.
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(XorStringDecoder.decode(new byte[]{}, 225), urlEncode(oaid));
                }
                String vaid = ConfigManager.getInstance().getVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    params.put(XorStringDecoder.decode(new byte[]{}, 174), urlEncode(vaid));
                }
                // This put repeats the key expression of the ROM version entry; when both give the
                // same key, the ROM name, stored without URL encoding, replaces the version.
                params.put(CipherStringsKt.decode(new byte[]{}, 96), DeviceInfo.getInstance(context).getRomName());
                params.put(XorStringDecoder.decode(new byte[]{}, 211), String.valueOf(DeviceInfo.getInstance(context).getDeviceLevel()));
                params.put(CipherStringsKt.decode(new byte[]{}, 67), String.valueOf(DeviceInfo.getInstance(context).getDeviceStatus()));
                params.put(CipherStringsKt.decode(new byte[]{}, 237), DeviceInfo.getInstance(context).getRomBuild());
            }
            params.put(XorStringDecoder.decode(new byte[]{}, 201), String.valueOf(6151));
            params.put(XorStringDecoder.decode(new byte[]{}, 44), XorStringDecoder.decode(new byte[]{}, 187));
            params.put(XorStringDecoder.decode(new byte[]{}, 198), String.valueOf(3));
            params.put(CipherStringsKt.decode(new byte[]{}, 246), CipherStringsKt.decode(new byte[]{}, 117));
            params.put(XorStringDecoder.decode(new byte[]{}, 136), urlEncode(String.valueOf(SdkManager.getInstance().getRequestFlag())));
            String cl = "";
            if (null != context) {
                 cl = ConfigManager.getInstance().getCl();
            }
            // The configured value is kept only when a context exists and the value is non-empty
            // and differs from one decoded marker. Otherwise the settings value is used, and with
            // a context a 1 or 0 entry records whether a permission is granted.
            if (TextUtils.isEmpty(cl) || XorStringDecoder.decode(new byte[]{}, 144).equals(cl)) {
                cl = AdSettingsManager.getInstance().getCl();
                if (null != context) {
                    int permissionResult;
                    // Runtime permission checks exist from API 23 on; earlier releases check
                    // against this process's pid and uid.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionResult = context.checkSelfPermission(CipherStringsKt.decode(new byte[]{}, 237));
                    } else {
                        permissionResult = context.checkPermission(XorStringDecoder.decode(new byte[]{}, 207), android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    params.put(XorStringDecoder.decode(new byte[]{}, 30), String.valueOf(permissionResult == PackageManager.PERMISSION_GRANTED ? 1 : 0));
                }
            }
            params.put(CipherStringsKt.decode(new byte[]{}, 241), urlEncode(cl));
            params.put(XorStringDecoder.decode(new byte[]{}, 230), urlEncode(ConfigManager.getInstance().getAaid()));
            // Added only when non-zero; its key expression is the one used for vaid, so an equal
            // key overwrites that entry.
            if (0 != SystemUtil.getOpenId()) {
                params.put(XorStringDecoder.decode(new byte[]{}, 174), String.valueOf(SystemUtil.getOpenId()));
            }
            String remoteAaidAndAndId = ConfigManager.getInstance().getRemoteAaidAndAndId();
            if (!TextUtils.isEmpty(remoteAaidAndAndId)) {
                params.put(CipherStringsKt.decode(new byte[]{}, 120), remoteAaidAndAndId);
            }
            String deviceCi = ConfigManager.getInstance().getDeviceCi();
            if (!TextUtils.isEmpty(deviceCi)) {
                params.put(CipherStringsKt.decode(new byte[]{}, 55), urlEncode(deviceCi));
                if (null != context) {
                    // The ci status needs both a non-empty device ci and a context.
                    params.put(XorStringDecoder.decode(new byte[]{}, 86), String.valueOf(DeviceInfo.getInstance(context).getCiStatus()));
                }
            }
            // These configuration values are stored raw, not URL-encoded, unlike most device
            // values above.
            params.put(XorStringDecoder.decode(new byte[]{}, 130), ConfigManager.getInstance().getExtraInfo());
            params.put(XorStringDecoder.decode(new byte[]{}, 60), ConfigManager.getInstance().getPackageVersion());
            params.put(XorStringDecoder.decode(new byte[]{}, 241), ConfigManager.getInstance().getInstallSource());
            params.put(XorStringDecoder.decode(new byte[]{}, 124), String.valueOf(ConfigManager.getInstance().getLaunchCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String urlEncode(String value) {
        try {
            // Any exception from encoding returns the input unchanged instead of failing the fill.
            return URLEncoder.encode(value, XorStringDecoder.decode(new byte[]{}, 169));
        } catch (Exception e) {
            return value;
        }
    }

    public static Map<String,String> filterParams(Map<String,String> map, String[] keys) {
        Map<String,String> filtered = new HashMap<String,String>();
        // A null or empty map or key list gives an empty map. Keys missing from the map are
        // skipped, while a key mapped to null is copied with its null value.
        if (null == map || map.isEmpty() || null == keys || keys.length <= 0) return filtered;
        for (String k : keys) {
            if (map.containsKey(k)) {
                filtered.put(k, map.get(k));
            }
        }
        return filtered;
    }

    public static String[] getKeys() {
        // Returns the shared array itself, so a caller that writes into it changes it for every
        // later caller.
        return keys;
    }
}

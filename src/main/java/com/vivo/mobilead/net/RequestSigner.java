/*
 * Produces a request signature as a hex digest over a canonical string built from the HTTP method,
 * the URL path and the parameters. Parameters are URL-encoded and ordered by key, so the signature
 * does not depend on the iteration order of the caller's map.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class RequestSigner {

    /**
     * Digests the upper-cased method, the URL path and the sorted, encoded parameters.
     */
    public static String sign(String method, String urlStr, Map<String, String> params)
            throws Exception {
        // Only the path is signed, so the host, port and any query string in urlStr are left out.
        // A malformed URL throws to the caller.
        URL url = new URL(urlStr);
        String path = url.getPath();
        LogUtil.info(CipherStringsKt.decode(new byte[]{}, 173), XorStringDecoder.decode(new byte[]{}, 31) + path);
        StringBuilder builder = new StringBuilder();
        // Method and path each end with a carriage return so the parts cannot run together. For
        // example, GET on /v1/ad starts the string as GET\r/v1/ad\r.
        builder.append(method.toUpperCase()).append('\r');
        builder.append(path).append('\r');
        builder.append(buildQueryString(params));
        return DigestUtil.hexDigest(builder.toString());
    }

    /**
     * Joins the URL-encoded parameters in key order and appends a fixed suffix.
     */
    private static String buildQueryString(Map<String, String> params) throws Exception {
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null or empty values skip encoding and are stored as they are, so such an entry
                // still contributes its key and the key-value separator.
                String result = TextUtils.isEmpty(value) ? value
                        : URLEncoder.encode(entry.getValue(), CipherStringsKt.decode(new byte[]{}, 232));
                // The TreeMap orders keys by natural String comparison, which gives a stable
                // canonical order for equal parameter sets.
                sortedMap.put(entry.getKey(), result);
            }
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                // The separator goes only between entries, never before the first one.
                if (sb.length() > 0) {
                    sb.append(XorStringDecoder.decode(new byte[]{}, 144));
                }
                sb.append(entry.getKey());
                sb.append(CipherStringsKt.decode(new byte[]{}, 74));
                sb.append(entry.getValue());
            }
            sb.append(CipherStringsKt.decode(new byte[]{}, 178));
            sb.append(CipherStringsKt.decode(new byte[]{}, 169));
            sb.append(CipherStringsKt.decode(new byte[]{}, 37));
            sb.append(XorStringDecoder.decode(new byte[]{}, 72));
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown wrapped in a plain Exception, matching the throws
            // clause of sign.
            throw new Exception(e);
        }
    }
}

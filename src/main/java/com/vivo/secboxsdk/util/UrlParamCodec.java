/*
 * Converts between a map of parameters and an encoded query string. encodeParams joins the pairs
 * and URL-encodes them, and parseParams takes the part of a URL after a separator and splits it
 * back into pairs. Separators and charset names come from decoded strings.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class UrlParamCodec {
    /**
     * Pairs follow the map's key iteration order; a null value is appended as the text "null", and
     * empty keys or values are left as they are. The joined text is URL-encoded a second time, so
     * the separators themselves end up escaped; an empty map yields an empty string.
     */
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, XorStringDecoder.decodeString(new byte[]{}, 91));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, XorStringDecoder.decodeString(new byte[]{}, 212));
            }
            // The last pair omits the trailing separator that is appended after every other pair.
            if (i == keys.size() - 1) {
                builder.append(key);
                builder.append(CipherStringsKt.decodeString(new byte[]{}, 179));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(XorStringDecoder.decodeString(new byte[]{}, 81));
                builder.append(value);
                builder.append(CipherStringsKt.decodeString(new byte[]{}, 198));
            }
        }
        return URLEncoder.encode(builder.toString(), CipherStringsKt.decodeString(new byte[]{}, 111));
    }

    /**
     * Returns an empty map for an empty URL or one without a query part, and null when parsing
     * fails, including on a repeated key. The LinkedHashMap keeps keys in the order they appear.
     */
    public static Map<String, String> parseParams(String url) {
        String query;
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        // Only the part after the separator holds the parameters
        if (url.contains(CipherStringsKt.decodeString(new byte[]{}, 182))) {
            // The limit of 2 splits only at the first match, so any later occurrences stay inside
            // the query text.
            String[] split = url.split(CipherStringsKt.decodeString(new byte[]{}, 186), 2);
            query = (split == null || 2 != split.length) ? null : split[1];
        } else {
            query = null;
        }
        if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter(XorStringDecoder.decodeString(new byte[]{}, 157));
                while (scanner.hasNext()) {
                    String[] pair = scanner.next().split(XorStringDecoder.decodeString(new byte[]{}, 92), 2);
                    if (pair.length > 2) {
                        throw new SecBoxCipherException(CipherStringsKt.decodeString(new byte[]{}, 66), -1000);
                    }
                    String key = pair[0];
                    // A token with no key-value separator becomes a key mapped to an empty string.
                    String value = pair.length == 1 ? "" : pair[1];
                    // Duplicate keys are rejected rather than overwritten; the thrown exception is
                    // caught below, logged, and turns the whole result into null.
                    if (map.containsKey(key)) {
                        throw new SecBoxCipherException(CipherStringsKt.decodeString(new byte[]{}, 243), -1000);
                    }
                    map.put(key, value);
                }
            } catch (Exception e) {
                Logger.error(CipherStringsKt.decodeString(new byte[]{}, 6), new StringBuilder(CipherStringsKt.decodeString(new byte[]{}, 159)).append(e.getMessage()).toString());
                return null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return map;
    }
}

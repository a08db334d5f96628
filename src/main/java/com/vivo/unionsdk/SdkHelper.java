/*
 * Holds the pay report address and a helper that URL-encodes values.
 */
package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SdkHelper {
    public static final String PAY_INFO_URL = ApiUrls.BASE_URL + "/pay/report";

    private SdkHelper() {
    }

    /**
     * Null gives ""; otherwise the value is form-encoded in UTF-8, so "a b&c" becomes "a+b%26c".
     */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

/*
 * Two checks decide request handling from the request's runtime type and the config's provider
 * number; only HttpRequest instances are ever restricted, and every other HttpRequest2 passes
 * both.
 */
package com.vivo.httpdns.device;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequest2;

import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class RequestPolicy {
    private static final String placeholder = null; 
    /**
     * HTTPS becomes optional only for an HttpRequest with provider 3, where config.isHttps()
     * decides; every other combination requires it.
     */
    public static boolean requiresHttps(@NonNull HttpRequest2 request, @NonNull Config config) {
        if (request instanceof HttpRequest) {
            if (config.getProvider() == 3) {
                return config.isHttps();
            }
        }
        return true;
    }

    /**
     * For an HttpRequest with provider 1, params must be non-null and contain all four decoded
     * keys; values are not inspected, so a key mapped to null still counts. Any other case returns
     * true even with null params.
     */
    public static boolean hasRequiredParams(@NonNull HttpRequest2 request, Map<String, String> params, @NonNull Config config) {
        if (request instanceof HttpRequest) {
            if (config.getProvider() == 1) {
                return params != null
                        && params.containsKey(XorStringDecoder.decodeString(new byte[]{}, 46))
                        && params.containsKey(XorStringDecoder.decodeString(new byte[]{}, 92))
                        && params.containsKey(XorStringDecoder.decodeString(new byte[]{}, 199))
                        && params.containsKey(CipherStringsKt.decodeString(new byte[]{}, 239));
            }
        }
        return true;
    }
}

package app.hook.jump;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs an order's parameters with the app's pay secret: the non-empty parameters sorted by name and joined
 * as {@code name=value&...}, then the MD5 of the secret appended, and the MD5 of the whole, in hex.
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String signParams(Map<String, String> params, String secret) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (param.getValue() != null && !param.getValue().isEmpty()) {
                joined.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        return md5(joined + md5(secret));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

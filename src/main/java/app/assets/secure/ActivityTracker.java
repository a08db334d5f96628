package app.assets.secure;

import android.util.Base64;

/**
 * The Base64 byte codec behind {@link StringCodec}.
 */
public final class ActivityTracker {
    private ActivityTracker() {
    }

    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The decoded bytes, or null when {@code text} is not Base64. */
    public static byte[] decodeBytes(String text) {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

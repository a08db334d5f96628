/*
 * Converts strings to and from ActivityTracker's encoded form. decode returns "" when no bytes
 * come back.
 */
package app.assets.secure;

public final class StringCodec {

    public static String encode(String str) {
        byte[] b = str.getBytes();
        return ActivityTracker.encodeToString(b);
    }

    public static String decode(String str) {
        byte[] b = ActivityTracker.decodeBytes(str);
        if (b != null) {
            return new String(b);
        } else {
            return "";
        }
    }
}

package app.crypto.strings;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string helper. It decodes nothing: the bytes come back unchanged as ISO-8859-1 text and
 * the key is ignored, so the app runs with opaque strings.
 */
public final class XorStringDecoder {
    private XorStringDecoder() {
    }

    public static String decodeString(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    public static String decode(byte[] data, int key) {
        return decodeString(data, key);
    }

    public static String xorDecode(byte[] data, int key) {
        return decodeString(data, key);
    }

    public static String decodeWithNonce(byte[] data, int key) {
        return decodeString(data, key);
    }

    public static String decryptText(byte[] data, int key) {
        return decodeString(data, key);
    }
}

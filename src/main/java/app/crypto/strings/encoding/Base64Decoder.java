package app.crypto.strings.encoding;

/**
 * Hidden-string helper. It decodes nothing: the bytes come back unchanged and the flags are ignored.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decodeString(byte[] data, int flags) {
        return data;
    }
}

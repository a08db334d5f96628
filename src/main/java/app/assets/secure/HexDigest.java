/*
 * Turns strings into hex-encoded message digests, with algorithm names supplied by string
 * decoders. digestHex formats each digest byte through Integer.toHexString, while digestStringHex
 * goes through bytesToHex and byteToHex, which map each byte's two 4-bit halves into the 16-entry
 * HEX_DIGITS table.
 */
package app.assets.secure;

import java.security.MessageDigest;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class HexDigest {
    
    public static String byteToHex(byte b) {
        int n = b;
        // Bytes are signed, so a negative value is shifted into 0 to 255; e.g. -1 becomes 255,
        // giving high 15 and low 15, both valid HEX_DIGITS indexes.
        if (n < 0) {
            n = 256 + n;
        }
        int high = n / 16;
        int low = n % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    public static String digestHex(String src) {
        try {
            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(XorStringDecoder.decodeString(new byte[]{33, 101, 80}, 108));
            // 使用指定的字节更新摘要
            mdInst.update(src.getBytes());
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // & binds before |, so the byte's low 8 bits are ORed into 0xFFFFFF00; toHexString
                // then yields 8 digits and substring(6) keeps the last two, e.g. 0x0A becomes
                // "ffffff0a" and then "0a".
                String hex = Integer.toHexString(b & 0xFF | 0xFFFFFF00).substring(6);
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static final String[] HEX_DIGITS = {CipherStringsKt.decodeString(new byte[]{}, 69),
            XorStringDecoder.decodeString(new byte[]{43}, 26),
            XorStringDecoder.decodeString(new byte[]{-117}, 185),
            XorStringDecoder.decodeString(new byte[]{21}, 38),
            CipherStringsKt.decodeString(new byte[]{}, 207),
            CipherStringsKt.decodeString(new byte[]{}, 148),
            CipherStringsKt.decodeString(new byte[]{}, 23),
            CipherStringsKt.decodeString(new byte[]{}, 153),
            XorStringDecoder.decodeString(new byte[]{57}, 1),
            XorStringDecoder.decodeString(new byte[]{-74}, 143),
            CipherStringsKt.decodeString(new byte[]{}, 31),
            CipherStringsKt.decodeString(new byte[]{}, 229),
            CipherStringsKt.decodeString(new byte[]{}, 159),
            CipherStringsKt.decodeString(new byte[]{}, 213),
            XorStringDecoder.decodeString(new byte[]{0}, 101),
            CipherStringsKt.decodeString(new byte[]{}, 202)};

    /**
     * Takes the raw bytes from the digest and formats them correct.
     *
     * @param bytes the raw bytes from the digest.
     * @return the formatted bytes.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < bytes.length; j++) {
            buf.append(byteToHex(bytes[j]));
        }
        return buf.toString();
    }

    public static String digestStringHex(String textToDigest) {
        // If the digest cannot be created after the copy, str still holds the input text, which is
        // then returned; a null input throws inside the try and null is returned.
        String str = null;
        try {
            str = new String(textToDigest);
            MessageDigest digest = MessageDigest.getInstance(CipherStringsKt.decodeString(new byte[]{}, 88));
            digest.update(str.getBytes());
            byte[] digestBytes = digest.digest();
            str = bytesToHex(digestBytes);
        } catch (Exception e) {
        }
        return str;
    }
}

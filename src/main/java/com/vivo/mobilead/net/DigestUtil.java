/*
 * Hashes a string with a MessageDigest whose algorithm name comes from XorStringDecoder and
 * returns the digest as lowercase hexadecimal, two characters per digest byte.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.strings.XorStringDecoder;

public class DigestUtil {
    public static final String hexDigest(String data) throws NoSuchAlgorithmException {
        char[] HEXDIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',

                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            // getBytes() uses the platform default charset, so non-ASCII input hashes to the value
            // of whatever bytes that charset produces.
            byte[] input = data.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance(XorStringDecoder.decodeString(new byte[]{-48, -108, -95}, 157));

            // update
            messageDigest.update(input);
            byte[] digest = messageDigest.digest();

            // result
            int j = digest.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : digest) {

                // convert to hex digit,

                // unsigned shift
                hexChars[k++] = HEXDIGITS[byte0 >>> 4

                        & 0xf];
                hexChars[k++] = HEXDIGITS[byte0 & 0xf];
            }

            return new String(hexChars).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}

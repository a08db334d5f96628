package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.strings.XorStringDecoder;

public class DigestUtil {
    public static final String hexDigest(String data) throws NoSuchAlgorithmException {
        char[] HEXDIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',

                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] btInput = data.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance(XorStringDecoder.decodeString(new byte[]{-48, -108, -95}, 157));

            // update
            mdInst.update(btInput);
            byte[] md = mdInst.digest();

            // result
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {

                // convert to hex digit,

                // unsigned shift
                str[k++] = HEXDIGITS[byte0 >>> 4

                        & 0xf];
                str[k++] = HEXDIGITS[byte0 & 0xf];
            }

            return new String(str).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}

/*
 * Masks a string for display, choosing a rule through Validator. Input that passes isValidFormat
 * is split on a decoded separator, and only its first part is shortened. Input that passes
 * matchesFormat keeps its first three characters and everything from index 7. Any other input
 * keeps a short prefix and its last character. The inserted masks are decoded constants, and null
 * or empty input returns an empty string.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import com.vivo.sdkplugin.params.validation.Validator;

public class StringMasker {
    public static String maskPhoneOrAccount(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        if (Validator.isValidFormat(input)) {
            String[] parts = input.split(CipherStringsKt.decodeString(
                    new byte[]{},
                    219));
            if (parts[0].length() > 3) {
                // visibleLength is length minus 3, capped at 4: a 6-character first part keeps 3,
                // a 10-character one keeps 4. Its last character and parts[1] follow, so the split
                // must have produced a second part.
                int visibleLength = parts[0].length() - 3 <= 4 ? parts[0].length() - 3 : 4;
                input = parts[0].substring(0, visibleLength) +
                        XorStringDecoder.decodeString(
                                new byte[]{},
                                174) +
                        parts[0].substring(parts[0].length() - 1) +
                        CipherStringsKt.decodeString(
                                new byte[]{},
                                195) +
                        parts[1];
            }
        } else if (Validator.matchesFormat(input)) {
            // Characters 3 to 6 are replaced, so input here needs at least 7 characters.
            StringBuilder sb = new StringBuilder();
            sb.append(input.substring(0, 3));
            sb.append(XorStringDecoder.decodeString(
                    new byte[]{},
                    93));
            sb.append(input.substring(7));
            input = sb.toString();
        } else {
            // Same cap as above: "abcdefgh" keeps "abcd", then the mask, then "h"; a 4-character
            // string keeps only its first character before the mask.
            if (input.length() > 3) {
                int visibleLength = input.length() - 3 <= 4 ? input.length() - 3 : 4;
                StringBuilder sb = new StringBuilder();
                sb.append(input.substring(0, visibleLength));
                sb.append(XorStringDecoder.decodeString(
                        new byte[]{},
                        32));
                sb.append(input.substring(input.length() - 1));
                input = sb.toString();
            } else if (input.length() == 3) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(input.substring(0, 1));
                sb2.append(CipherStringsKt.decodeString(
                        new byte[]{},
                        235));
                sb2.append(input.substring(input.length() - 1));
                input = sb2.toString();
            } else if (input.length() == 2) {
                input = input.substring(0, 1) + XorStringDecoder.decodeString(
                        new byte[]{},
                        150);
            }
        }
        return input;
    }
}

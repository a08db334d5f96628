/*
 * Checks strings against regular expressions whose patterns are decoded at call time.
 */
package com.vivo.sdkplugin.params.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.crypto.strings.CipherStringsKt;

public class Validator {
    public static boolean isValidFormat(String value) {
        // Null or empty input, or input lacking the required substring, fails before any regex
        // work.
        if ((TextUtils.isEmpty(value) || !value.contains(CipherStringsKt.decode(new byte[]{}, 47)))) {
            return false;
        }
        String regex = CipherStringsKt.decode(new byte[]{}, 230);
        // matches() requires the whole string to fit, and the pattern is recompiled on every call.
        return Pattern.compile(regex).matcher(value).matches();
    }

    public static boolean matchesFormat(String value) {
        String format = CipherStringsKt.decode(new byte[]{}, 226);
        // There is no empty check here, so a null value makes matcher throw NullPointerException.
        return Pattern.compile(format).matcher(value).matches();
    }
}

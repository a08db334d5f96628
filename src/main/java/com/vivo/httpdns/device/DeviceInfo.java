/*
 * Builds device description strings (OS version, model, brand and serial) by reading system
 * properties through SystemPropertyReader, falling back to Build values or fixed strings when a
 * lookup yields nothing usable. Property names and fixed fallback strings come from one of two
 * string decoders and are decoded again on every call. The methods share no state and can be
 * called in any order.
 */
package com.vivo.httpdns.device;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class DeviceInfo {
    private static final String placeholder = null; 

    public static class Keys {
        private static final String keyA = null;
        private static final String keyB = null;
        private static final String keyC = null;
        private static final String keyD = null;
        private static final String keyE = null;
        private static final String keyF = null;
        private static final String keyG = null;
        private static final String keyH = null;
    }

    /**
     * Picks one of two property/default pairs by SDK level: API 26 (O) and later use the first
     * pair, older releases the second; the reader returns the default whenever the reflected
     * lookup throws.
     */
    public static String getOsVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return SystemPropertyReader.getStringOrDefault(
                    CipherStringsKt.decodeString(new byte[]{}, 250),
                    CipherStringsKt.decodeString(new byte[]{}, 98));
        } else {
            return SystemPropertyReader.getStringOrDefault(
                    CipherStringsKt.decodeString(new byte[]{}, 57),
                    XorStringDecoder.decodeString(new byte[]{}, 254));
        }
    }

    public static String getModel() {
        String modelName = SystemPropertyReader.getStringOrDefault(
                CipherStringsKt.decodeString(new byte[]{}, 11),
                "");

        // An empty first result counts as unset, so a second property is tried, this time with
        // Build.MODEL as its default.
        if ("".equals(modelName)) {
            modelName = SystemPropertyReader.getStringOrDefault(
                    CipherStringsKt.decodeString(new byte[]{}, 91),
                    Build.MODEL);
        }

        // If both lookups are still empty a decoded constant is returned; otherwise String.replace
        // strips every occurrence of a decoded substring from the name.
        if ("".equals(modelName)) {
            modelName = CipherStringsKt.decodeString(new byte[]{}, 24);
        } else {
            modelName = modelName.replace(XorStringDecoder.decodeString(new byte[]{}, 255), "");
        }
        return modelName;
    }

    public static String getBrand() {
        String brand = SystemPropertyReader.getStringOrDefault(
                XorStringDecoder.decodeString(new byte[]{}, 68),
                CipherStringsKt.decodeString(new byte[]{}, 35));

        // A brand that is empty or equals a decoded sentinel falls through to a second property;
        // any other value returns at once, with a decoded prefix added unless its lower-cased form
        // already contains a decoded marker.
        if (TextUtils.isEmpty(brand) || XorStringDecoder.decodeString(new byte[]{}, 191).equals(brand)) {
            brand = SystemPropertyReader.getStringOrDefault(
                    XorStringDecoder.decodeString(new byte[]{}, 152),
                    XorStringDecoder.decodeString(new byte[]{}, 163));
        } else {
            // toLowerCase here uses the default locale, so the contains check can vary with the
            // device language.
            if (!brand.toLowerCase().contains(CipherStringsKt.decodeString(new byte[]{}, 43))) {
                brand = CipherStringsKt.decodeString(new byte[]{}, 46) + brand;
            }
            return brand;
        }

        // The second value falls back to Build.MODEL when it matches another decoded sentinel or
        // is empty; otherwise it gets the same prefix-unless-contained treatment.
        if (CipherStringsKt.decodeString(new byte[]{}, 155).equals(brand) || TextUtils.isEmpty(brand)) {
            brand = Build.MODEL;
        } else if (!brand.toLowerCase().contains(CipherStringsKt.decodeString(new byte[]{}, 50))) {
            brand = CipherStringsKt.decodeString(new byte[]{}, 23) + brand;
        }

        // Build.MODEL can itself be empty, so a decoded constant is the last resort.
        if (TextUtils.isEmpty(brand)) {
            brand = CipherStringsKt.decodeString(new byte[]{}, 38);
        }

        return brand;
    }

    public static String getSerialNumber() {
        // Tries three properties in turn, then falls back to a fixed value
        String serial = SystemPropertyReader.getStringOrDefault(
                XorStringDecoder.decodeString(new byte[]{}, 80),
                "");

        // Each step passes "" as the default, so only an empty string moves on to the next lookup;
        // a null from the reader would fail "".equals and be returned as is.
        if ("".equals(serial)) {
            serial = SystemPropertyReader.getStringOrDefault(
                    CipherStringsKt.decodeString(new byte[]{}, 137),
                    "");
        }

        if ("".equals(serial)) {
            serial = SystemPropertyReader.getStringOrDefault(
                    XorStringDecoder.decodeString(new byte[]{}, 230),
                    "");
        }

        if ("".equals(serial)) {
            serial = XorStringDecoder.decodeString(new byte[]{}, 234);
        }

        return serial;
    }
}

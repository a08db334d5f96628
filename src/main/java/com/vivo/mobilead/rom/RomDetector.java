/*
 * Identifies device makers and ROMs by comparing Build.MANUFACTURER, Build.BRAND or Build.DISPLAY
 * against fixed strings, and by reading system properties through reflection. Each check is
 * independent, so one device can satisfy several. getSystemProperty returns "" on any failure, so
 * the property-based checks treat a failed lookup the same as an absent property.
 */
package com.vivo.mobilead.rom;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public final class RomDetector {

    /**
     * Loads a class by name and invokes its two-string method with the key and default through
     * reflection. Any exception is logged and leaves the value null, which becomes "", so a
     * reflection failure cannot be told apart from an empty property.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class cls = Class.forName(CipherStringsKt.decodeString(new byte[]{}, 196));
            value = (String) cls.getMethod(XorStringDecoder.decodeString(new byte[]{}, 0), new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
        } catch (Exception e) {
            Logger.log(XorStringDecoder.decodeString(new byte[]{}, 7) + e);
        }
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * True when either the maker or the brand matches, ignoring case.
     */
    public static boolean isPlatformOne() {
        if (Build.MANUFACTURER.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 64)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 109))) {
            return true;
        }
        return false;
    }

    /**
     * True only when the property read back is non-empty.
     */
    public static boolean hasSystemProperty() {
        if (TextUtils.isEmpty(getSystemProperty(CipherStringsKt.decodeString(new byte[]{}, 179), ""))) {
            return false;
        }
        return true;
    }

    public static boolean isPlatformTwo() {
        // Accepts one maker name or either of two brand names.
        if (Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 180)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 204)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 229))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformThree() {
        if (Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 158)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 226)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 220))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformFour() {
        // Besides the maker and brand, it also matches a substring of the upper-cased build
        // display id.
        if (Build.MANUFACTURER.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 255)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 74)) || Build.DISPLAY.toUpperCase().contains(XorStringDecoder.decodeString(new byte[]{}, 246))) {
            return true;
        }
        return false;
    }

    public static boolean hasSystemPropertyTwo() {
        // As with hasSystemProperty, a failed reflective lookup counts as false.
        if (TextUtils.isEmpty(getSystemProperty(CipherStringsKt.decodeString(new byte[]{}, 10), ""))) {
            return false;
        }
        return true;
    }

    public static boolean isPlatformFive() {
        if (Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 154)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 83))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformSix() {
        if (Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 36)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 40))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformSeven() {
        if (Build.MANUFACTURER.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 188)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 181))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformEight() {
        // The checks short-circuit, so the reflective property read happens only when none of the
        // name comparisons match.
        if (Build.MANUFACTURER.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 2)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 95)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 36)) || !TextUtils.isEmpty(getSystemProperty(CipherStringsKt.decodeString(new byte[]{}, 203), ""))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformNine() {
        if (Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 82)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 202))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformTen() {
        // Unlike the other checks, it rejects an empty maker first. It then matches by substring
        // or prefix on the lower-cased maker instead of by full equality.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.toLowerCase().contains(XorStringDecoder.decodeString(new byte[]{}, 185)) || manufacturer.toLowerCase().startsWith(XorStringDecoder.decodeString(new byte[]{}, 50))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformEleven() {
        // Accepts one maker name or either of two brand names, ignoring case.
        if (Build.MANUFACTURER.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 121)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 255)) || Build.BRAND.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 55))) {
            return true;
        }
        return false;
    }

    public static boolean isPlatformTwelve() {
        if (Build.MANUFACTURER.equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 119)) || Build.BRAND.equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 76))) {
            return true;
        }
        return false;
    }
}

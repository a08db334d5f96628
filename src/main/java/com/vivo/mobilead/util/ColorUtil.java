package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Colours given as text by the ad's template or the SDK: "#RRGGBB", "#AARRGGBB" or a colour name; black when the
 * text is no colour.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}

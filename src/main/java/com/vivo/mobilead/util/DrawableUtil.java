package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Loads one of the SDK's pictures from the app's assets by name; null when there is none.
 */
public final class DrawableUtil {
    private DrawableUtil() {
    }

    public static Drawable loadDrawable(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            return null;
        }
    }
}

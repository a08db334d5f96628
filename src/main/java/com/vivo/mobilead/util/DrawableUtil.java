package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;

/**
 * Loads one of the SDK's pictures from the app's assets by name (null when there is none), or makes a plain
 * rounded shape.
 */
public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** A plain shape of the colour with corners of the radius (dp). */
    public static Drawable getRoundDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(color));
        drawable.setCornerRadius(NetworkUtil.dp2px(context, radiusDp));
        return drawable;
    }

    public static Drawable loadDrawable(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            return null;
        }
    }
}

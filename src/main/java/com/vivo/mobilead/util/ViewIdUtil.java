package com.vivo.mobilead.util;

import android.view.View;

/**
 * Ids for the views the SDK builds in code.
 */
public final class ViewIdUtil {
    private ViewIdUtil() {
    }

    public static int generateId() {
        return View.generateViewId();
    }
}

/*
 * Reads screen and window sizes into ImageSize objects. getInstance builds a new wrapper on each
 * call instead of caching one.
 */
package com.sztz.agh.xxy.wqe;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import app.assets.secure.ImageSize;

/** The screen's size in pixels. */
public final class DeviceUtil {
    private final Context context;

    private DeviceUtil(Context context) {
        this.context = context;
    }

    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(context);
    }

    public int getScreenWidth() {
        return getScreenSize(context).getWidth();
    }

    public static ImageSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height is passed first, then width, to the ImageSize constructor.
        return new ImageSize(metrics.heightPixels, metrics.widthPixels);
    }

    /** The size of the activity's window. */
    public static ImageSize getDisplaySize(Activity activity) {
        // The decor view's size is 0 until it has been laid out, so a call before the first layout
        // gives 0 by 0.
        return new ImageSize(activity.getWindow().getDecorView().getHeight(), activity.getWindow().getDecorView().getWidth());
    }
}

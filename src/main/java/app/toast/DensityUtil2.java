package app.toast;

import android.content.Context;

/**
 * Converts between dp and pixels.
 */
public final class DensityUtil2 {
    private DensityUtil2() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

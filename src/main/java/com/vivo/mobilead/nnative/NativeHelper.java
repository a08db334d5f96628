package com.vivo.mobilead.nnative;

/**
 * Counts the ads shown in this process.
 */
public final class NativeHelper {
    private static int shownCount;

    private NativeHelper() {
    }

    public static void notifyShow() {
        shownCount++;
        com.vivo.mobilead.util.LogUtil.d(NativeHelper.class.getSimpleName(), "ads shown " + shownCount);
    }
}

package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * The device ids of the system id provider ({@link ReportManager}), when the system has it.
 */
public final class IdUtil {

    private IdUtil() {
    }

    public static String getOaid(Context context) {
        ReportManager manager = ReportManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.obtainOaid();
    }

    public static String getVaid(Context context) {
        ReportManager manager = ReportManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.obtainDeviceId();
    }

    /** The provider's session value, which tells whether the ids are supported. */
    public static String readSupportValue(Context context) {
        ReportManager manager = ReportManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.obtainSessionToken();
    }
}

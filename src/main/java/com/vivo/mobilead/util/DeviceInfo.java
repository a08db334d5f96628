/*
 * Holds one lazily created instance that answers device questions. Build fields come from
 * android.os.Build, the SIM operator from the telephony service, and the OAID from OaidHelper. A
 * rough level is derived from the processor count. Several switches and statuses always return 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.identifier.OaidHelper;

/**
 * Device facts that every ad request carries ({@code net.RequestParams.fillDeviceInfo}).
 */
public final class DeviceInfo {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile DeviceInfo instance;

    private final Context context;

    private DeviceInfo(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity. The
        // passed context is used only when no application context exists.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    // Only the first caller's context is stored. Contexts passed in later calls
                    // are ignored.
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    public String getSeriesType() {
        return Build.MODEL;
    }

    public String getFirstOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getRomName() {
        return Build.DISPLAY;
    }

    public String getRomBuild() {
        return Build.ID;
    }

    /** 1 when the device runs in a restricted (e.g. kids or guest) mode; this SDK knows none. */
    public int getModeSwitch() {
        return 0;
    }

    public int getGuidSwitch() {
        return 0;
    }

    public String getOperatorType() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When there is no telephony service or no operator, the null becomes "", so callers never
        // get null.
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public String getOaid() {
        return OaidHelper.getInstance().getOaid();
    }

    /** Rough device class by processor count: 1 low, 2 middle, 3 high. */
    public int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        // For example, 6 cores gives 2, 8 or more gives 3, and 2 gives 1.
        return cores >= 8 ? 3 : cores >= 4 ? 2 : 1;
    }

    public int getDeviceStatus() {
        return 0;
    }

    public int getCiStatus() {
        return 0;
    }
}

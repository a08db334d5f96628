/*
 * Stand-in for the Umeng SDK's UMConfigure, which is not available: it prints the app key and channel
 * it is set up with.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        System.out.println("UMConfigure " + appKey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}

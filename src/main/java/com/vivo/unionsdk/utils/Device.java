package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.config.IdPreferenceStore;
import com.vivo.unionsdk.config.OaidIdInfo;
import com.vivo.unionsdk.open.IdInfo;

/**
 * Device facts for the reports. The advertising ids come from the ids the SDK's remote config stored;
 * this device has no id provider, and the IMEI is not readable by apps.
 */
public final class Device {
    private static IdInfo idInfo;

    private Device() {
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static synchronized IdInfo getDeviceAvalidIds(Context context) {
        if (idInfo == null && context != null) {
            IdPreferenceStore store = new IdPreferenceStore(context);
            idInfo = new OaidIdInfo(store.getString("vaid", ""), store.getString("oaid", ""));
        }
        return idInfo;
    }
}

package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

/**
 * The device ids the SDK reports (OAID/VAID), fetched once per process.
 */
public final class MiitIds {
    private MiitIds() {
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return Device.getDeviceAvalidIds(context);
    }
}

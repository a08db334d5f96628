package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/**
 * Whether the anti-fraud part is off: it is until the media starts it with its option.
 */
public final class DeviceState {

    private DeviceState() {
    }

    public static boolean isDisabled() {
        return VivoAntiFraud.option == null;
    }
}

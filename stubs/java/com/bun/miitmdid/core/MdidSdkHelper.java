package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK (a vendor AAR that talks to the phone maker's id service). Off a phone there
 * is no such service: initialising answers the listener at once that ids are not supported, with empty ids,
 * and returns the SDK's "device not supported" code.
 */
public final class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        IdSupplier none = new IdSupplier() {
            public boolean isSupported() {
                return false;
            }

            public String getOAID() {
                return "";
            }

            public String getVAID() {
                return "";
            }

            public String getAAID() {
                return "";
            }
        };
        if (listener != null) {
            listener.OnSupport(false, none);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}

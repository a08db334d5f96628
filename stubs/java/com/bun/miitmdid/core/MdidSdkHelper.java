package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK (a vendor AAR that talks to the phone maker's id service). Off a phone there
 * is no such service: initialising answers the listener at once that ids are not supported, with empty ids.
 */
public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    public static void InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        IdSupplier none = new IdSupplier() {
            public String getOAID() {
                return "";
            }

            public String getVAID() {
                return "";
            }
        };
        if (listener != null) {
            listener.OnSupport(false, none);
        }
    }
}

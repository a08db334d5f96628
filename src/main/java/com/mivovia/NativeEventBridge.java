/*
 * Declares static native entry points implemented in a native library and gives native code one
 * path back into Java: it calls dispatchResponse, which forwards to the ResponseListener
 * registered last. The listener lives in a single static field shared by the whole process, so
 * setResponseListener has to be called before responses arrive, or they are only logged.
 */
package com.mivovia;

import android.util.Log;

import app.crypto.strings.XorStringDecoder;

public class NativeEventBridge {
    /**
     * Only one listener is held at a time; each call to setResponseListener replaces the previous
     * one, and passing null brings back the log-only behaviour.
     */
    private static ResponseListener responseListener = null;

    public static native void BOxLOs();

    public static native void FIIMGMLQJzOMoiw(String str, String str2);

    public static native void GEGBvsVNOxhqPRoMvc(String str);

    public static native void HWZUGmhpn();

    public static native void IOuxcf();

    public static native void IzSGkyh(String str, String str2, float f);

    public static native void MSZJdehKvM(String str, String str2, float f);

    // 转发给监听器，未设置监听器时记录错误
    public static void dispatchResponse(int i, String str, String str2) {
        // Responses that arrive before a listener is set are not queued; they are logged and
        // dropped.
        if (responseListener != null) {
            responseListener.onResponse(i, str, str2);
        } else {
            Log.e(XorStringDecoder.decodeString(new byte[]{}, 34),
                    XorStringDecoder.decodeString(new byte[]{}, 101));
        }
    }

    public static native void VHIJCkSrShmUysZbflZW(String str, String str2, String str3, String str4);

    public static native void cdIwWHyn(String str, float f);

    public static native void eMYdzWSUV(String str, int i, float f);

    public static native void ensiNmnrBKDXbULPXmQZ(String str, int i, float f);

    public static native void fMrPxZ(String str);

    public static native void hXZJjzq();

    public static native void kUqBxv();

    public static native void lZdF(String str, String str2, String str3, String str4);

    public static native void nXtc(String str, int i, float f);

    /**
     * 设置接收监听器
     */
    public static void setResponseListener(ResponseListener responseListener) {
        NativeEventBridge.responseListener = responseListener;
    }

    public static native void vMhodfjI(int i);

    public static native void wjzjJLp();

    public static native void xopLPBQhPhGb(int i, String str, int i2);

    public interface ResponseListener {
        void onResponse(int i, String str, String str2);
    }
}

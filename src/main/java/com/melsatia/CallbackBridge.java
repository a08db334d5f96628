/*
 * Keeps one static ResponseListener that dispatchResponse delivers messages to, defines type codes
 * 0 to 4, and declares native entry points. If no listener is set, dispatchResponse logs an error
 * instead of delivering the message.
 */
package com.melsatia;

import android.util.Log;

import app.crypto.strings.CipherStringsKt;

public class CallbackBridge {
    public static final int TYPE_CANCEL = 4;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_RESPONSE = 1;
    private static ResponseListener listener;

    public interface ResponseListener {
        void onResponse(String message, int code, int extra);
    }

    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    public static void dispatchResponse(String message, int code, int extra) {
        // Reading the field once keeps the check and the call on the same listener. Messages that
        // arrive before setListener has been called are dropped after the log.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(message, code, extra);
        } else {
            Log.e(CipherStringsKt.decodeString(new byte[]{}, 173), CipherStringsKt.decodeString(new byte[]{}, 114));
        }
    }

    public static native void ytRCPt();
    public static native void pEfHVLpMkIFtuStDTAB(int first, int second);
    public static native void wNJJwN(int status);
    public static native void CmPPjI(String key, String value);
    public static native void gdmAkL(int type, String key, String value, float value2, int value3);
}

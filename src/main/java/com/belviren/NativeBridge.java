/*
 * Holds one static listener that Java code installs with setListener, and forwards native
 * responses to it through dispatchResponse. It also declares static native entry points whose
 * bodies live in native code.
 */
package com.belviren;

import android.util.Log;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * JNI 桥接类
 *
 *
 * 声明 Native 方法，并通过回调接口 {@link ResponseCallback} 将响应转发给 Java 层，
 * 转发入口为静态方法 {@link #dispatchResponse}。
 */
public class NativeBridge {
    /**
     * Receives each response passed to dispatchResponse, with its arguments unchanged.
     */
    public interface ResponseCallback {
        void onResponse(int requestId, String responseCode, String message);
    }

    /**
     * Shared by all callers; setListener replaces any previous listener, and passing null makes
     * later responses go to the error log instead.
     */
    private static ResponseCallback listener;

    /**
     * 设置监听器回调。
     * @param l 实现 ResponseCallback 接口的监听器实例
     */
    public static void setListener(ResponseCallback l) {
        listener = l;
    }

    /**
     * 将响应分发给已设置的监听器。
     */
    public static void dispatchResponse(int requestId, String responseCode, String message) {
        // With no listener set, the response is logged and dropped rather than queued, so
        // responses arriving before setListener are lost.
        if (listener != null) {
            listener.onResponse(requestId, responseCode, message);
        } else {
            // 如果未初始化监听器，记录日志
            Log.e(XorStringDecoder.decodeString(new byte[]{}, 255), CipherStringsKt.decodeString(new byte[]{}, 44));
        }
    }
    /**
     * Declared only: calling any of these before its native implementation is bound throws
     * UnsatisfiedLinkError.
     */
    public static native void TqkzxVMFqhlm();

    public static native void nDDYzN();

    public static native void sJwmYdlcPEKHmgseJ(int hintGenerator, int i);

    public static native void PGRs(int hintGenerator);

    public static native void VoMQDzZBCdcbDZKh(int hintGenerator);

    public static native void sZCbDLFoOXCDTbQ(String first, String second, String third, String fourth);

    public static native void ABgWhPNFH(int hintGenerator, float value);

    public static native void QvLfeKG();

    public static native void rPqBj(int hintGenerator, int score_current);

    public static native void DtqeGJZiuJgsnRFhU();

    public static native void RVTrPD();

}

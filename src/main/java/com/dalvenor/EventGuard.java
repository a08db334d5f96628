package com.dalvenor;

import app.analytics.SdkManager;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.net.auth.MessageSender;

/**
 * A utility class that routes events depending on a flag stored in the bind info.
 */
public class EventGuard {
    /**
     * Report an event.
     * <p>
     * The message is enqueued unless the bind info holds the expected flag value.
     * @param level The level of the event.
     * @param message The message of the event.
     */
    public static void reportEvent(int level, String message) {
        if (SdkManager.getSharedInstance().getBindInfo() == null ||
                !SdkManager.getSharedInstance().getBindInfo().getValue(CipherStringsKt.decodeString(new byte[]{}, 249), "")
                        .equals(XorStringDecoder.decodeString(new byte[]{-52}, 252))) {
            MessageSender.getShared().enqueue(message);
        }
    }

    /*
     * Hands the event to native code.
     *
     * @param level The level of the event.
     * @param message The message of the event.
     */
    public static native void tnzDwd(int level, String message);

    /**
     * Hand an event to native code.
     * <p>
     * This happens only when the bind info does not hold the expected flag value and the SDK is ready.
     * @param level The level of the event.
     * @param message The message of the event.
     */
    public static void reportIfAllowed(int level, String message) {
        try {
            if (SdkManager.getSharedInstance().getBindInfo() == null ||
                    !SdkManager.getSharedInstance().getBindInfo().getValue(CipherStringsKt.decodeString(new byte[]{}, 178), "").equals(CipherStringsKt.decodeString(new byte[]{}, 108))) {

                if (SdkManager.getSharedInstance().isReady()) {
                    tnzDwd(level, message);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}

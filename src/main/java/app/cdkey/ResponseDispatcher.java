/*
 * A lazily created single instance passes a success flag to whichever ResponseListener was last
 * set. setListener must run before dispatchResponse, or the call throws NullPointerException.
 */
package app.cdkey;

import app.crypto.strings.CipherStringsKt;

public class ResponseDispatcher {

    public static ResponseDispatcher instance;

    public ResponseDispatcher() {
        CipherStringsKt.decodeString(new byte[]{}, 117);
        this.listener = null;
    }

    public static ResponseDispatcher getInstance() {
        if (instance == null) {
            instance = new ResponseDispatcher();
        }
        return instance;
    }

    public interface ResponseListener {
        void onResponse(boolean success);
    }

    /**
     * Holds one listener, and each setListener replaces the one before.
     */
    public ResponseListener listener;

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void dispatchResponse(boolean success) {
        listener.onResponse(success);
    }
}

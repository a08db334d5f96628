/*
 * Fans out Android messages to registered listeners on the main thread. A single process-wide
 * dispatcher, bound to the main looper, passes each handled message to every listener in its
 * vector, or logs when none are registered.
 */
package app.core.lib.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.crypto.strings.XorStringDecoder;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public MessageDispatcher() {
        super(Looper.getMainLooper());
        Log.e(TAG, XorStringDecoder.decodeString(new byte[]{}, 217));
    }

    public static MessageDispatcher getInstance() {
        return MessageDispatcher.SingletonHolder.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.listenerCount() > 0) {
            this.notifyListeners(msg);
        } else {
            Log.e(TAG, XorStringDecoder.decodeString(new byte[]{}, 48));
        }

    }

    /**
     * Iterates over a snapshot array, so listeners added or removed during dispatch do not affect
     * the current pass.
     */
    public final void notifyListeners(Message msg) {
        Object[] listArray = this.listeners.toArray();

        // Walks from the last index down to zero, so the most recently added listener is called
        // first.
        for (int i = listArray.length; --i >= 0; ((MessageListener) listArray[i]).onMessage(msg)) {
        }

    }

    /**
     * The instance is built when this holder class is first initialised, on the first get call.
     */
    public static class SingletonHolder {
        public static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher get() {
            return INSTANCE;
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }

    public synchronized int listenerCount() {
        return this.listeners.size();
    }
}

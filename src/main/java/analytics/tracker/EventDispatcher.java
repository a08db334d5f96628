/*
 * Counts one specific event and optionally passes it on to a listener. dispatch acts only when the
 * event equals a decoded constant name and params is non-null. It then bumps a PrefsStore counter
 * whose key ends with a value taken from params, bumps a second counter when another param is
 * present and not a decoded excluded value, and calls the listener only if the event appears in
 * eventNames. setListener and setEventNames ignore null or empty input, so an earlier value stays
 * in place.
 */
package analytics.tracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.assets.secure.LogHelper;
import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class EventDispatcher {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    public static EventDispatcher instance;

    public PrefsHelper.OnEventListener listener;

    public ArrayList<String> eventNames;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void setListener(PrefsHelper.OnEventListener listener) {
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{},126),
                CipherStringsKt.decodeString(new byte[]{},37) + listener);
        // A null listener is ignored, so once set the listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setEventNames(ArrayList<String> eventNames) {
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{},243),
                CipherStringsKt.decodeString(new byte[]{},188) + eventNames);
        // A null or empty list is ignored; a non-empty list is kept as the same object, so later
        // changes by the caller affect the check in dispatch.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }

    public void dispatch(String event, HashMap<String, String> params) {
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{},146),
                CipherStringsKt.decodeString(new byte[]{},216) + event + XorStringDecoder.decodeString(new byte[]{},195) + params);
        // Any other event name, or null params, skips both counters and the listener.
        if (CipherStringsKt.decodeString(new byte[]{},94).equals(event) && params != null) {
            incrementEventCount(params);
            incrementUniqueCount(params);
            // Counting happens first; the listener is called only when the name is also in
            // eventNames and a listener was set.
            if (eventNames != null && eventNames.contains(event)) {
                if (listener != null) {
                    listener.onEvent(event, params);
                }
            }
        }
    }

    public final void incrementEventCount(HashMap<String, String> params) {
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{},49),
                XorStringDecoder.decodeString(new byte[]{},119) + params);
        // If the param is absent, Java string concatenation puts the text "null" into the keys
        // below.
        String keySuffix = params.get(XorStringDecoder.decodeString(new byte[]{},97));
        // The count defaults to 0 when absent, so the first call writes 1, and a stored 4 becomes
        // 5.
        int count = PrefsStore.getInt(XorStringDecoder.decodeString(new byte[]{},17) + keySuffix, 0);
        PrefsStore.putInt(CipherStringsKt.decodeString(new byte[]{},238) + keySuffix, ++count);
    }

    public final void incrementUniqueCount(HashMap<String, String> params) {
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{},215),
                CipherStringsKt.decodeString(new byte[]{},112) + params);
        String keySuffix = params.get(CipherStringsKt.decodeString(new byte[]{},158));
        String value = params.get(CipherStringsKt.decodeString(new byte[]{},10));
        // The count changes only when the value is non-empty and differs from the excluded decoded
        // value.
        if (!TextUtils.isEmpty(value) && !CipherStringsKt.decodeString(new byte[]{},245).equals(value)) {
            int count = PrefsStore.getInt(CipherStringsKt.decodeString(new byte[]{},10) + keySuffix, 0);
            PrefsStore.putInt(CipherStringsKt.decodeString(new byte[]{},99) + keySuffix, ++count);
        }
    }

}

/*
 * Lazily created singleton that reads PrefsStore values under keys made from a decoded prefix plus
 * the caller's key, each getter with its own default. Its event methods pass straight to the
 * EventDispatcher singleton. OnEventListener is the callback type that EventDispatcher stores and
 * calls.
 */
package analytics.tracker;

import java.util.ArrayList;
import java.util.HashMap;

import app.assets.secure.PrefsStore;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PrefsHelper {

    public static PrefsHelper instance;

    public interface OnEventListener {
        /**
         * EventDispatcher.dispatch calls this only for its counted event name when that name is in
         * its eventNames list.
         */
        void onEvent(String event, HashMap<String, String> params);
    }

    public static PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public boolean getBooleanPref(String key) {
        return PrefsStore.getBoolean(
                XorStringDecoder.decodeString(new byte[]{},24) + key, false);
    }

    public long getLongPref(String key) {
        // Returns -1 when nothing is stored under the prefixed key.
        return PrefsStore.getLong(
                XorStringDecoder.decodeString(new byte[]{},151) + key, -1);
    }

    public int getIntPref(String key) {
        return PrefsStore.getInt(
                CipherStringsKt.decodeString(new byte[]{},123) + key, 0);
    }

    /**
     * Differs from getIntPref only in the decoded prefix; both return 0 when absent.
     */
    public int getCountPref(String key) {
        return PrefsStore.getInt(
                CipherStringsKt.decodeString(new byte[]{},82) + key, 0);
    }

    public void dispatchEvent(String key, HashMap<String, String> params) {
        // The key argument becomes the event name that EventDispatcher matches against.
        EventDispatcher.getInstance().dispatch(key, params);
    }

    public void setListener(OnEventListener listener) {
        // Delegates; a null listener leaves the existing one in place.
        EventDispatcher.getInstance().setListener(listener);
    }

    public void setEventNames(ArrayList<String> eventNames) {
        EventDispatcher.getInstance().setEventNames(eventNames);
    }

}

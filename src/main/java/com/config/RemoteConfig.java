/*
 * Reads configuration strings from a native lookup and keeps one listener that is notified on
 * demand. fetchValue does the core work: it calls native code only when the shared SdkManager
 * reports ready, logs the lookup, and returns an empty string when the result is null or the SDK
 * is not ready. fetchDefault reads a fixed key through fetchValue. readJsonValue parses another
 * fixed key's value as a JSON object and pulls one field from it.
 */
package com.config;

import android.text.TextUtils;

import com.telvirix.NativeBridge;

import app.analytics.SdkManager;
import app.assets.secure.LogHelper;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class for retrieving configuration values.
 * <p>
 * This class provides methods to get configuration values from the native library.
 */
public final class RemoteConfig {

    /**
     * Holds a single listener: setCallback replaces any earlier one, and null clears it.
     */
    private static ConfigListener callback;

    private RemoteConfig() {
    }

    public static void fireCallback() {
        // Copying the field to a local keeps the null check and the call on the same listener if
        // setCallback runs in between.
        ConfigListener current = callback;
        if (current != null) {
            current.onReady();
        }
    }

    public static String fetchValue(String key) {
        String msg = XorStringDecoder.decodeString(new byte[]{}, 103) + key;
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 71), msg);
        String value = "";
        if (SdkManager.getSharedInstance().isReady()) {
            value = mmJONilpMZXeQPJNw(key);
            String msg1 = CipherStringsKt.decodeString(new byte[]{}, 198) + key + CipherStringsKt.decodeString(new byte[]{}, 224) + value;
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 219), msg1);
            // Turning null into "" lets callers test the result with isEmpty alone.
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    public static native String mmJONilpMZXeQPJNw(String key);

    public static void initSdk() {
        NativeBridge.startNative();
    }

    public static String fetchDefault() {
        return fetchValue(CipherStringsKt.decodeString(new byte[]{}, 131));
    }

    public static String readJsonValue(String key) {
        String jsonConfig = fetchValue(CipherStringsKt.decodeString(new byte[]{}, 193));
        String value = "";
        if (!TextUtils.isEmpty(jsonConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonConfig);
                if (jsonObject.has(key)) {
                    // String.valueOf turns any JSON value into text, so 3 becomes "3" and true
                    // becomes "true". A missing key or malformed JSON leaves the result as "".
                    value = String.valueOf(jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String msg = XorStringDecoder.decodeString(new byte[]{}, 43) + key + CipherStringsKt.decodeString(new byte[]{}, 65) + value;
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 206), msg);
        return value;
    }

    public static void setCallback(ConfigListener listener) {
        callback = listener;
    }

    /**
     * Interface notified through {@link #fireCallback()}.
     */
    public interface ConfigListener {

        /**
         * Called when {@link #fireCallback()} is invoked.
         */
        void onReady();
    }
}

/*
 * Lazily creates one process-wide wrapper around a private SharedPreferences file, opened only if
 * the SDK manager already holds a context when the instance is first built; when it could not be
 * opened, writes and clears do nothing and reads return an empty string.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PreferenceStore {
    private SharedPreferences prefs;
    private static volatile PreferenceStore instance;
    private PreferenceStore() {
        if (SdkManager.getInstance().getContext() != null) {
            // The constructor runs once, so a missing context here leaves prefs null for the life
            // of the instance.
            prefs = SdkManager.getInstance().getContext().getSharedPreferences(CipherStringsKt.decodeString(new byte[]{}, 126), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /**
     * 往本地sp存储值
     */
    public void putValue(String key, String value) {
        if (prefs == null) {
            return;
        }
        // commit() writes synchronously, so this call blocks until the value is saved.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * 获取本地存储的值
     */
    public String getValue(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    /**
     * 清除sp中原有的缓存
     */
    public void clearCache() {
        if (prefs == null) {
            return;
        }
        String config = prefs.getString(XorStringDecoder.decodeString(new byte[]{}, 16), "");
        // Only a non-empty stored value triggers the write, which stores an empty string under the
        // key decoded below rather than removing any entry.
        if (!TextUtils.isEmpty(config)) {
            prefs.edit().putString(XorStringDecoder.decodeString(new byte[]{}, 150), "").commit();

        }
    }
}

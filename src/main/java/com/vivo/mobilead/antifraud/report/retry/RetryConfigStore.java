/*
 * Saves and loads the server's retry limit and valid flag in a private preferences file, reached
 * through the shared context in ContextHolder.
 */
package com.vivo.mobilead.antifraud.report.retry;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.ServerConfig;

/**
 * Keeps the retry configuration the anti-fraud server gave (SharedPreferences).
 */
public final class RetryConfigStore {

    private static final RetryConfigStore INSTANCE = new RetryConfigStore();

    public static RetryConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Until ContextHolder.context is set there is no file: save drops its values and load returns
     * null.
     */
    private SharedPreferences prefs() {
        Context context = ContextHolder.context;
        return context == null ? null : context.getSharedPreferences("vivo_antifraud_retry", Context.MODE_PRIVATE);
    }

    public void save(int retryLimit, int validFlag) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("retryLimit", retryLimit).putInt("valid", validFlag).apply();
        }
    }

    public ServerConfig load() {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains("retryLimit")) {
            return null;
        }
        // The retryLimit key alone decides whether a configuration exists; a missing valid flag
        // defaults to 1, so it counts as valid.
        return new ServerConfig(prefs.getInt("retryLimit", 0), prefs.getInt("valid", 1));
    }
}

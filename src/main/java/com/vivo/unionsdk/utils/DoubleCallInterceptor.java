package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a second call of the same method that comes within half a second of the first (a double tap).
 */
public final class DoubleCallInterceptor {
    private static final long INTERVAL_MS = 500;
    private static final Map<String, Long> LAST_CALLS = new HashMap<>();

    private DoubleCallInterceptor() {
    }

    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CALLS.put(method, now);
        return last != null && now - last < INTERVAL_MS;
    }
}

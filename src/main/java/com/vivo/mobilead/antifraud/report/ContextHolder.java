package com.vivo.mobilead.antifraud.report;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.retry.RetryConfigStore;

/**
 * The anti-fraud part's context, and the server's retry configuration.
 */
public final class ContextHolder {

    public static volatile Context context;

    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /** The retry configuration the server last gave, or null before it gave one. */
    public ServerConfig getConfig() {
        return RetryConfigStore.getInstance().load();
    }
}

package com.vivo.mobilead.antifraud.deviceid2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reads a vendor's device id (OAID) one way: a content provider, a provider call, a bound service or
 * reflection. {@link #fetchId(long)} gives up after a timeout.
 */
public abstract class IdFetcher {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract String fetchId();

    /** The id, or null when it takes longer than {@code timeoutMs} or fails. */
    public String fetchId(long timeoutMs) {
        Future<String> future = EXECUTOR.submit((Callable<String>) this::fetchId);
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return null;
        }
    }
}

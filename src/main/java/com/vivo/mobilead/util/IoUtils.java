/*
 * Closes each given resource in turn and swallows any exception its close throws.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Closes streams and snapshots, ignoring failures.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        // Null entries are skipped, and a failing close doesn't stop the ones after it.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

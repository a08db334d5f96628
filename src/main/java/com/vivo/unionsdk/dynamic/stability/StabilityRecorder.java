package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.payreport.PayReporter;

/**
 * Records how the SDK's client came up (from a plugin, the built-in one, on timeout) and how plugin
 * installs went.
 */
public final class StabilityRecorder {
    private StabilityRecorder() {
    }

    /** How long the SDK's init took: in all, to get a client, and for the client's own init. */
    public static class StabilityRecord {
        public long totalDuration;
        public long clientDuration;
        public long initDuration;

        @Override
        public String toString() {
            return "total=" + totalDuration + " client=" + clientDuration + " init=" + initDuration;
        }
    }

    public static void record(Context context, int from, String pluginId, int count) {
        PayReporter.reportEvent(context, "client_from", String.valueOf(from), pluginId, String.valueOf(count));
    }

    public static void record(Context context, int from, StabilityRecord record) {
        PayReporter.reportEvent(context, "client_ready", String.valueOf(from), String.valueOf(record));
    }

    public static void recordInstallStart(Context context, String versionCode) {
        PayReporter.reportEvent(context, "plugin_install_start", versionCode);
    }

    public static void recordInstallResult(Context context, int result, int errorCode, String versionCode) {
        PayReporter.reportEvent(context, "plugin_install_result", String.valueOf(result), String.valueOf(errorCode), versionCode);
    }
}

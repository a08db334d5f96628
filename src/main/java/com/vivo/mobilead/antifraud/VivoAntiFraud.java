package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager2;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.Collections;
import java.util.Set;

/**
 * Entry of the anti-fraud part: started with the media's option, it keeps the device id that the
 * anti-fraud server issues and hands it (or an encoded report of why there is none) to the SDK.
 */
public final class VivoAntiFraud {

    public static volatile VivoOption option;

    private static volatile IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    /** Gets the server-issued device id, or the error code (-1, -2, -3) of a failed request. */
    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static synchronized void init(Context context, VivoOption vivoOption) {
        ContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        option = vivoOption;
        DeviceIdManager2.getInstance().init(vivoOption.getChannel(), vivoOption.getAppKey());
        DeviceIdManager.getInstance().triggerRefresh();
    }

    public static String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    /** Asks the anti-fraud server for the device id ({@code refresh}: even when one is stored). */
    public static void requestDeviceId(IDeviceIdCallback callback, boolean refresh) {
        DeviceIdManager.getInstance().requestDeviceId(callback, refresh);
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    /** What the media tells the anti-fraud part: its ids and which collections it allows. */
    public static class VivoOption {
        private final String appId;
        private final String appKey;
        private final String channel;
        private final String projectId;
        private final String verName;
        private final boolean autoRefresh;
        private final boolean encryptEnabled;
        private final Set<String> disabledItems;

        public VivoOption(String appId, String appKey, String channel, String projectId, String verName,
                          boolean autoRefresh, boolean encryptEnabled, Set<String> disabledItems) {
            this.appId = appId;
            this.appKey = appKey;
            this.channel = channel;
            this.projectId = projectId;
            this.verName = verName;
            this.autoRefresh = autoRefresh;
            this.encryptEnabled = encryptEnabled;
            this.disabledItems = disabledItems == null ? Collections.<String>emptySet() : disabledItems;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getChannel() {
            return channel;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getVerName() {
            return verName;
        }

        public boolean isAutoRefresh() {
            return autoRefresh;
        }

        public boolean isEncryptEnabled() {
            return encryptEnabled;
        }

        public Set<String> getDisabledItems() {
            return disabledItems;
        }
    }
}

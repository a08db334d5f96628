/*
 * Wraps one private SharedPreferences file as a process-wide singleton. It holds channel info, a
 * channel status, remote-config flags, the last config request time and a uuid. Each setter writes
 * with apply, so later getters see the value at once while the disk write happens in the
 * background. Flags set through setFlag share the file with the fixed keys, so a flag key must not
 * match one of them.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored channel facts: the game's channel info and its check status, the device-support flags
 * from the remote config, the time of the last config request and the device's uuid.
 */
public class ChannelPrefs {
    private static final String PREFS = "union_channel";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_INFO = "channel_info";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_LAST_REQUEST = "last_request_time";
    private static final String KEY_UUID = "uuid";

    private static ChannelPrefs instance;
    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        // Using the application context keeps this long-lived singleton from holding on to an
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, "");
    }

    public String getChannelInfo() {
        return prefs.getString(KEY_CHANNEL_INFO, "");
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString(KEY_CHANNEL_INFO, channelInfo).apply();
    }

    public int getChannelStatus() {
        // 0 when no status was ever saved.
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt(KEY_CHANNEL_STATUS, status).apply();
    }

    /** A device-support flag from the remote config. */
    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLastRequestTime() {
        // 0 when no request time was ever recorded.
        return prefs.getLong(KEY_LAST_REQUEST, 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, "");
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }
}

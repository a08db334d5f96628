package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the SDK keeps between runs about the user: the last signed-in uid, the time of the last pay,
 * where the assist ball was left.
 */
public class LastTimeStore {
    private static final String PREFS = "union_last";
    private static final String KEY_LAST_UID = "last_uid";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_PAY_TIME = "pay_time";
    private static final String KEY_ASSIST_X = "assist_x";
    private static final String KEY_ASSIST_Y = "assist_y";

    private static LastTimeStore instance;
    private final SharedPreferences prefs;

    private LastTimeStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LastTimeStore getInstance(Context context) {
        if (instance == null) {
            instance = new LastTimeStore(context);
        }
        return instance;
    }

    /** The time of the last pay, in milliseconds, as text. */
    public String getLastPayTime() {
        return String.valueOf(prefs.getLong(KEY_PAY_TIME, 0L));
    }

    public void recordPayTime(long time) {
        prefs.edit().putLong(KEY_PAY_TIME, time).apply();
    }

    /** The last signed-in uid and when it signed in, as the service app restores a login from them. */
    public String getLoginRecord() {
        return prefs.getString(KEY_LAST_UID, "") + "|" + prefs.getLong(KEY_LOGIN_TIME, 0L);
    }

    public void saveLastUid(String uid) {
        prefs.edit().putString(KEY_LAST_UID, uid).putLong(KEY_LOGIN_TIME, System.currentTimeMillis()).apply();
    }

    public void saveAssistPosition(int x, int y) {
        prefs.edit().putInt(KEY_ASSIST_X, x).putInt(KEY_ASSIST_Y, y).apply();
    }

    public int[] getAssistPosition() {
        return new int[] {prefs.getInt(KEY_ASSIST_X, 0), prefs.getInt(KEY_ASSIST_Y, 0)};
    }
}

package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Opens one of the service app's screens over the game: login (2), pay (3, 27, 39, 40, 45), recharge (13),
 * exit (31), sign pay (49), and the others; the screen's answer comes back as a server command.
 */
public class JumpCommand extends BaseCommand {
    public static final String KEY_TYPE = "jumpType";

    public JumpCommand(Activity activity, int type, Map<String, String> extras) {
        putAll(extras);
        put(KEY_TYPE, type);
        put("orientation", activity == null ? 0 : activity.getResources().getConfiguration().orientation);
    }
}

package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens for the SDK: the SDK's container with a page, a screen of the service app by its link or
 * by jump type, the game center.
 */
public final class JumpUtils {
    private static final String TAG = "JumpUtils";

    private JumpUtils() {
    }

    /** Opens the service app's screen behind a link, with the parameters in its query. */
    public static void jumpTo(Activity activity, String url, String pkg, HashMap<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelpers.appendParams(url, params)));
        intent.setPackage(pkg);
        start(activity, intent);
    }

    /** Opens a screen of the service app by jump type (2 login, 3 pay, ...). */
    public static void jumpTo(Activity activity, int type, String pkg, HashMap<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(pkg, new JumpCommand(activity, type, params));
    }

    /** Opens the SDK's container activity (its address {@code url} is the service app's) with the page's parameters. */
    public static void jumpToClientActivity(Activity activity, String url, String pkg, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PageHostActivity.class);
        intent.putExtra(PageHostActivity.EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        start(activity, intent);
    }

    public static void jumpToGameCenter(Activity activity, String url, String pkg, HashMap<String, String> params) {
        jumpTo(activity, url, null, params);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            LOG.e(TAG, "cannot open " + intent, e);
        }
    }
}

package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * What a click on an ad can open.
 */
public final class ClickUtil {
    private ClickUtil() {
    }

    /** An app on the device opens this address. */
    public static boolean canOpenUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the ad's app by its deep link. */
    public static ClickResult openDeepLink(Context context, com.vivo.ad.model.AdModel ad, com.vivo.mobilead.model.BackUrlInfo backUrlInfo, int position) {
        com.vivo.ad.model.AdJumpInfo jump = ad.getJumpInfo();
        String link = jump == null ? null : jump.getDeepLink();
        if (!canOpenUrl(context, link)) {
            return new ClickResult(false, 1, "no app for " + link);
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Opens the ad's landing page. */
    public static void openAdPage(Context context, com.vivo.ad.model.AdModel ad, com.vivo.mobilead.model.ClickInfo clickInfo) {
        com.vivo.ad.model.AdJumpInfo jump = ad.getJumpInfo();
        if (jump != null && !TextUtils.isEmpty(jump.getUrl())) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(jump.getUrl())));
        }
    }

    /** Starts the installed app of the ad. */
    public static void openApp(Context context, String packageName, com.vivo.ad.model.AdModel ad, String requestId, String sourceType, String position) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            start(context, intent);
        }
    }

    private static ClickResult start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return new ClickResult(true, 0, "");
        } catch (Exception e) {
            return new ClickResult(false, 2, String.valueOf(e.getMessage()));
        }
    }

    /** Bit n of the ad's flags (0 or 1). */
    public static int getFlag(int flags, int n) {
        return (flags >> n) & 1;
    }

    /** Opens the ad's landing page after its video (the web page of its jump info). */
    public static void openLandingPage(Context context, com.vivo.ad.model.AdModel ad, boolean autoClick, boolean fromUser,
                                       com.vivo.mobilead.model.BackUrlInfo backUrlInfo, String sourceTag, int triggerType,
                                       int scene, int position, boolean aborted, String detail, int videoPosition, boolean autoClosed) {
        openAdPage(context, ad, null);
    }

    /** Opens the ad's page at the video's end: its app by deep link, else its landing page. */
    public static void openEndPage(Context context, com.vivo.ad.model.AdModel ad, boolean autoClick, boolean fromUser,
                                   com.vivo.mobilead.model.BackUrlInfo backUrlInfo, String sourceTag, int triggerType,
                                   int scene, int position, boolean aborted, String detail, int videoPosition,
                                   boolean autoClosed, int reason) {
        if (!openDeepLink(context, ad, backUrlInfo, position).success) {
            openAdPage(context, ad, null);
        }
    }
}

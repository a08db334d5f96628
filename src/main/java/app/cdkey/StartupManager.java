package app.cdkey;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.analytics.EventLogger;
import app.assets.secure.LogHelper;
import app.consent.ConsentManager;
import app.promo.notice.PromoManager;

/**
 * The launch flow: the consent dialog on first launch, the permission request, then the game activity
 * with the launch and deep-link data.
 */
public final class StartupManager {
    /** The request code of the startup permission request, answered by the launcher activity. */
    public static final int PERMISSION_REQUEST = 1;

    private static final StartupManager INSTANCE = new StartupManager();

    private Uri data;
    private Bundle extras;

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void recordLaunchTime(Activity activity) {
        EventLogger.startTime = System.currentTimeMillis();
    }

    /** Runs the launch flow from the launcher {@code activity}, which was started with {@code data} and {@code extras}. */
    public void onCreateActivity(final Activity activity, Uri data, Bundle extras) {
        this.data = data;
        this.extras = extras;
        ConsentManager consent = ConsentManager.getInstance(activity);
        if (consent.isAgreed()) {
            requestPermissions(activity);
            return;
        }
        consent.show(activity, new ConsentManager.ConsentListener() {
            @Override
            public void onAgree() {
                requestPermissions(activity);
            }

            @Override
            public void onDisagree() {
                activity.finishAffinity();
            }
        });
    }

    /** Asks for the permissions the app declares and lacks; with none to ask for, starts the game. */
    void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logThrowable(StartupManager.class.getSimpleName(), activity.getPackageName(), e);
        }
        if (missing.isEmpty()) {
            launchFallbackActivity(activity);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /** Starts the game activity with the launch and deep-link data, and ends the launcher. */
    public void launchFallbackActivity(Activity activity) {
        Intent intent = new Intent().setClassName(activity, PromoManager.getInstance().getActivityName());
        intent.setData(data);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}

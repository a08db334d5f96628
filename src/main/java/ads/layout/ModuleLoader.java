package ads.layout;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.settings.AppSettings;

/**
 * A startup module: an activity that the app's settings put between the launch and the game.
 */
public final class ModuleLoader {
    static final String MODULE = "startup_module";
    /** The extra that tells the module at which step of the launch it was started. */
    public static final String EXTRA_STEP = "step";

    private ModuleLoader() {
    }

    /** Whether a startup module holds the launch. */
    public static boolean checkBlocked(Activity activity) {
        return !TextUtils.isEmpty(AppSettings.getInstance().getText(MODULE));
    }

    /** Starts the startup module at {@code step} in place of the launcher {@code activity}. */
    public static void startModule(Activity activity, int step) {
        Intent intent = new Intent().setClassName(activity, AppSettings.getInstance().getText(MODULE));
        activity.startActivity(intent.putExtra(EXTRA_STEP, step));
        activity.finish();
    }
}

package app.promo.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import app.settings.AppSettings;

/**
 * The game's UI and update flags, from the app's settings.
 */
public final class PromoManager {
    private static final PromoManager INSTANCE = new PromoManager();

    private WeakReference<Activity> activity;

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        return INSTANCE;
    }

    /** The value of a game config entry, or "" when there is none. */
    public String getConfigValue(String key) {
        return AppSettings.getInstance().getText(key);
    }

    /** The screen orientation the game asks for, an {@link ActivityInfo} SCREEN_ORIENTATION value. */
    public int getOrientation() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("orientation",
                String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)));
    }

    public boolean shouldHideUpdateWin() {
        return Boolean.parseBoolean(getConfigValue("hide_update_win"));
    }

    public boolean isForceUpdate() {
        return Boolean.parseBoolean(getConfigValue("force_update"));
    }

    /** The player's user id in the game config ({@code user_id}), or "". */
    public String getUserId() {
        return getConfigValue("user_id");
    }

    /** The class name of the game activity that the launch flow starts. */
    public String getActivityName() {
        return getConfigValue("game_activity");
    }

    /** The id of the extra agreement shown beside the user agreement and privacy policy, or "". */
    public String getExtraAgreementId() {
        return getConfigValue("extra_agreement_id");
    }

    /** Whether the system bars hide again a while after the user brings them back. */
    public boolean isAutoHideSystemBars() {
        return Boolean.parseBoolean(getConfigValue("auto_hide_system_bars"));
    }

    /** Hides the status and navigation bars of {@code activity} until the user swipes them in. */
    public void hideSystemBars(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /** Which of the notice dialog's two layouts shows: 0 or 1. */
    public int getLayoutVariant() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("notice_layout_variant", "0"));
    }

    /** Remembers the activity that shows the game's notices. */
    public void attachActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The protocol types the consent dialog describes, from a comma-separated setting. */
    public String[] getProtocolTypes() {
        String types = getConfigValue("protocol_types");
        return types.isEmpty() ? new String[0] : types.split(",");
    }

    /** The age-rating level of the game: 1..3, 0 for none. */
    public int getAgeTipLevel() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("age_tip_level", "0"));
    }

    /** The URL of the age-rating tip page for {@code level}, or "". */
    public String getAgeTipUrl(Context context, int level) {
        return getConfigValue("age_tip_url." + level);
    }

    /** Shows the page at {@code url} in a dialog over {@code activity}. */
    public void showDialog(Activity activity, String url) {
        WebView page = new WebView(activity);
        page.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(page);
        dialog.show();
    }

    /** Whether the cold-start splash shows the promo picture under the ad. */
    public boolean isPromoEnabled() {
        return Boolean.parseBoolean(getConfigValue("promo_enabled"));
    }

    /** The cold-start splash's placeholder under the ad: the app's colour, or its promo picture when enabled. */
    public View createView(Activity activity, boolean promo) {
        View view = new View(activity);
        view.setBackgroundColor(promo ? 0xFF1E88E5 : Color.BLACK);
        return view;
    }

    /** The layout of the native splash ad: 0 the first, else the second. */
    public int getLayoutStyle() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("splash_layout_style", "0"));
    }

    /** How a positioned ad's close buttons work: 0 a visible close button, else a hidden close area. */
    public int getCloseMode() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("ad_close_mode", "0"));
    }

    /** Whether the monthly recharge limit (app.bridge.config.MonthlyQuota) applies to the player. */
    public boolean isActive() {
        return Boolean.parseBoolean(getConfigValue("recharge_limit_active"));
    }
}

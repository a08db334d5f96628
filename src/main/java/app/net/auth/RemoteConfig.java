package app.net.auth;

import android.app.Activity;
import android.content.Intent;

import app.crypto.strings.XorStringDecoder;
import app.settings.AppSettings;

/**
 * The agreement documents of each company, opened in the app's in-app browser, and the consent status
 * code that decides how declining them goes. Both come from the app's settings.
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig shared() {
        return INSTANCE;
    }

    /** Opens the user agreement. */
    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, "agreement_url." + companyIndex);
    }

    /** Opens the privacy policy. */
    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, "privacy_url." + companyIndex);
    }

    /** Opens the extra agreement. */
    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, "extra_agreement_url." + companyIndex);
    }

    /** The consent status code, 2..6, or -1 when unknown. */
    public int getStatusCode() {
        return Integer.parseInt(AppSettings.getInstance().getSettingOr("consent_status", "-1"));
    }

    /** Starts com.velberel.WebActivity on the URL under {@code key}, in the extra that WebActivity reads. */
    private void open(Activity activity, String key) {
        String url = AppSettings.getInstance().getText(key);
        if (!url.isEmpty()) {
            activity.startActivity(new Intent().setClassName(activity, "com.velberel.WebActivity")
                    .putExtra(XorStringDecoder.decode(new byte[] {}, 227), url));
        }
    }
}

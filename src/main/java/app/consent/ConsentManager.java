package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.protocol.WbProtocolDialogActivity;

import app.assets.secure.PrefsStore;

/**
 * The user's consent to the privacy policy and user agreement: it shows the consent dialog and
 * remembers an agreement.
 */
public final class ConsentManager {
    static final String AGREED = "consent_agreed";

    /** Told what the user chose in the consent dialog. */
    public interface ConsentListener {
        void onAgree();

        void onDisagree();
    }

    private static ConsentManager instance;

    public ConsentListener listener;

    private ConsentManager() {
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public boolean isAgreed() {
        return PrefsStore.getBoolean(AGREED, false);
    }

    /** Shows the consent dialog over {@code activity}; {@code listener} hears the user's choice. */
    public void show(Activity activity, ConsentListener listener) {
        this.listener = listener;
        activity.startActivity(new Intent(activity, WbProtocolDialogActivity.class));
    }

    public void agree() {
        PrefsStore.putBoolean(AGREED, true);
    }

    public void disagree() {
        PrefsStore.putBoolean(AGREED, false);
    }
}

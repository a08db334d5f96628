package app.bridge.config;

import android.app.Application;

import app.analytics.SdkManager;
import app.settings.AppSettings;

/**
 * The pay side's shared state: the pay config's values (from the app's settings) and the hooks the pay
 * agent sets for logout, the game's exit and a privileged-game start.
 */
public class PayManager2 {
    private static final PayManager2 INSTANCE = new PayManager2();

    private Runnable logoutCallback;
    private Runnable openExitGameCallback;
    private Runnable pendingPrivilegeGame;

    public static PayManager2 getSharedInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return SdkManager.getSharedInstance().getApplication();
    }

    /** A value of the pay config, trimmed. */
    public String getTrimmedValue(String key) {
        return AppSettings.getInstance().getText(key).trim();
    }

    public void setLogoutCallback(Runnable callback) {
        logoutCallback = callback;
    }

    public void runLogoutCallback() {
        if (logoutCallback != null) {
            logoutCallback.run();
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    /** Runs the agent's exit; false when no agent set one. */
    public boolean runOpenExitGameCallback() {
        if (openExitGameCallback == null) {
            return false;
        }
        openExitGameCallback.run();
        return true;
    }

    public void setPendingPrivilegeGame(Runnable callback) {
        pendingPrivilegeGame = callback;
    }

    public void runPrivilegeCallback() {
        if (pendingPrivilegeGame != null) {
            pendingPrivilegeGame.run();
        }
    }
}

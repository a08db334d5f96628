package app.assets.secure;

import android.os.Looper;

/**
 * Runs work on the main thread: at once when called there, otherwise posted to it.
 */
public final class MainThreadRunner {
    private MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.post(runnable);
        }
    }
}

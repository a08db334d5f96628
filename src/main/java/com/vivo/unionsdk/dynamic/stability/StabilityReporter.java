package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.LOG;

/**
 * Reports the SDK's failures: each caught error, and uncaught ones thrown from the SDK's code, which are
 * then handed on to the app's own handler.
 */
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";
    private static final String SDK_PACKAGE = "com.vivo.unionsdk";
    private static final StabilityReporter INSTANCE = new StabilityReporter();

    private Context context;
    private boolean started;

    private StabilityReporter() {
    }

    public static StabilityReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        this.context = context.getApplicationContext();
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (Log.getStackTraceString(e).contains(SDK_PACKAGE)) {
                    report(e, true);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    /** Reports an error; {@code fatal} tells a crash from one the SDK got over. */
    public void report(Throwable e, boolean fatal) {
        LOG.e(TAG, fatal ? "crash" : "error", e);
        if (context != null) {
            PayReporter.reportEvent(context, fatal ? "sdk_crash" : "sdk_error", String.valueOf(e));
        }
    }

    public void reportError(Throwable e, boolean fatal) {
        report(e, fatal);
    }
}

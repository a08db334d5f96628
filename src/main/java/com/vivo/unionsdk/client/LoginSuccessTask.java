/*
 * Runs as a SafetyTask once login has succeeded. It opens a web URL through AccountManager on the
 * activity of the holder's login runnable, then reports an event for that same activity.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.crypto.strings.XorStringDecoder;

public class LoginSuccessTask extends SafetyTask {
    /**
     * The activity is read through this holder when doTask runs, not when the task is built.
     */
    private final LoginActivityHolder holder;

    public LoginSuccessTask(LoginActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().openWebUrl(holder.loginRunnable.activity,
                XorStringDecoder.decodeString(new byte[]{}, 223), 0);

        Activity activity = holder.loginRunnable.activity;
        PayReporter.reportEvent(activity, XorStringDecoder.decodeString(new byte[]{}, 25), XorStringDecoder.decodeString(new byte[]{}, 201));
    }
}

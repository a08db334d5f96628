package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.CookieCallback;
import com.vivo.unionsdk.account.CookieSyncer;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * The web-mode login: puts the last account's saved cookies back into the web view's store, then opens
 * the login page.
 */
public class LoginRunnable extends SafetyTask {
    public final Activity activity;

    public LoginRunnable(VivoSdkImpl client, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doTask() {
        final LoginActivityHolder holder = new LoginActivityHolder(this);
        CookieSyncer.getInstance(activity).syncCookies(new CookieCallback() {
            @Override
            public void onComplete() {
                ThreadUtils.runOnUiThread(new LoginSuccessTask(holder));
            }
        });
    }
}

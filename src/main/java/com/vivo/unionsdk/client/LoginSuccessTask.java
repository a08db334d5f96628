package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.payreport.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.crypto.strings.runtime.decoders.SecondaryStringDecoder;

public class LoginSuccessTask extends SafetyTask {
    private final LoginActivityHolder holder;

    public LoginSuccessTask(LoginActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().openWebUrl(holder.loginRunnable.activity,
                SecondaryStringDecoder.decodeString(new byte[]{}, 223), 0);

        Activity activity = holder.loginRunnable.activity;
        PayReporter.reportEvent(activity, SecondaryStringDecoder.decodeString(new byte[]{}, 25), SecondaryStringDecoder.decodeString(new byte[]{}, 201));
    }
}

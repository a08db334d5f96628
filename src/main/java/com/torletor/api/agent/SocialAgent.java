/*
 * Defines the contract for one partner login and share backend. The host gives it a Context and a
 * ready callback, forwards each Activity lifecycle event and result to it, and then drives login,
 * profile, share and invite requests. Those requests report back through a ResultCallback, while
 * getUserInfo and getLoginResult return a BridgeResult directly.
 */
package com.torletor.api.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.core.bridge.ResultCallback;
import app.core.bridge.BridgeResult;

/**
 * A partner's login and share SDK (type 1..4), loaded by class name from the social agents' asset config
 * by {@link com.torletor.agent.SocialAgentManager}. It calls back {@code init}'s Runnable once it is ready.
 */
public interface SocialAgent {
    void init(Context context, Runnable onInited);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle bundle);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Receives the request code, result code and data Intent exactly as the hosting Activity got
     * them.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void login(ResultCallback callback);

    /**
     * Picks which partner login to run by type, unlike the single-argument overload.
     */
    void login(int type, ResultCallback callback);

    void updateUserInfo(ResultCallback callback);

    /**
     * Takes the callback first and the type second, the reverse of login(int, ResultCallback).
     */
    void updateUserInfo(ResultCallback callback, int type);

    void logout();

    BridgeResult getUserInfo();

    BridgeResult getLoginResult();

    boolean isInited();

    boolean isLogined();

    int getType();

    boolean isSupport();

    void share(HashMap<String, String> params, ResultCallback callback);

    void shareWithDialog(HashMap<String, String> params, ResultCallback callback);

    void invite(HashMap<String, String> params, ResultCallback callback);

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean inviteEnable();

    void setUserInfo(HashMap<String, String> userInfo);

    void openApplication();

    void launchMiniProgram(String programId, String path);

    void openWxCustomer(String appId, String url, ResultCallback callback);

    /**
     * Sends the request to the given list of people, with a title and a message.
     */
    void askPeopleForSomething(int type, String[] people, String title, String message, ResultCallback callback);
}

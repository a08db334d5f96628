/*
 * Stand-in for a partner's login and share SDK (the social agent of type 1 that the app loads by class name
 * from its social agents' config), which cannot be had. No partner app runs: it refuses every login until a
 * test or the launcher gives it an account, then answers with that account; it prints each call it gets.
 */
package com.torletor.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torletor.api.agent.SocialAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.bridge.BridgeResult;
import app.core.bridge.ResultCallback;

public class PartnerAgent implements SocialAgent {
    /** The partner account the user signs in with; null (not signed in) refuses logins. */
    public static HashMap<String, String> account;
    /** Every call the app made, as printed. */
    public static final List<String> calls = new ArrayList<>();

    private boolean inited;
    private HashMap<String, String> user;

    private static void print(String call) {
        calls.add(call);
        System.out.println("PartnerAgent " + call);
    }

    private BridgeResult answer(String call) {
        print(call);
        if (user == null) {
            return new BridgeResult(-1, "not logged in");
        }
        BridgeResult result = new BridgeResult(0, new JSONObject(user).toString());
        result.setHeaders(user);
        return result;
    }

    @Override
    public void init(Context context, Runnable onInited) {
        inited = true;
        onInited.run();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void login(ResultCallback callback) {
        login(0, callback);
    }

    @Override
    public void login(int type, ResultCallback callback) {
        user = account == null ? null : new HashMap<>(account);
        callback.onResult(answer("login " + type));
    }

    @Override
    public void updateUserInfo(ResultCallback callback) {
        updateUserInfo(callback, 0);
    }

    @Override
    public void updateUserInfo(ResultCallback callback, int type) {
        callback.onResult(answer("updateUserInfo " + type));
    }

    @Override
    public void logout() {
        print("logout");
        user = null;
    }

    @Override
    public BridgeResult getUserInfo() {
        return user == null ? null : answer("getUserInfo");
    }

    @Override
    public BridgeResult getLoginResult() {
        return user == null ? null : answer("getLoginResult");
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return user != null;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void share(HashMap<String, String> params, ResultCallback callback) {
        print("share " + params);
        callback.onResult(new BridgeResult(0, "shared"));
    }

    @Override
    public void shareWithDialog(HashMap<String, String> params, ResultCallback callback) {
        print("shareWithDialog " + params);
        callback.onResult(new BridgeResult(0, "shared"));
    }

    @Override
    public void invite(HashMap<String, String> params, ResultCallback callback) {
        callback.onResult(answer("invite " + params));
    }

    @Override
    public Boolean inviteEnable() {
        return user != null;
    }

    @Override
    public void setUserInfo(HashMap<String, String> userInfo) {
        print("setUserInfo " + userInfo);
        if (user != null) {
            user.putAll(userInfo);
        }
    }

    @Override
    public void openApplication() {
        print("openApplication");
    }

    @Override
    public void launchMiniProgram(String programId, String path) {
        print("launchMiniProgram " + programId + " " + path);
    }

    @Override
    public void openWxCustomer(String appId, String url, ResultCallback callback) {
        callback.onResult(answer("openWxCustomer " + appId + " " + url));
    }

    @Override
    public void askPeopleForSomething(int type, String[] people, String title, String message, ResultCallback callback) {
        callback.onResult(answer("askPeopleForSomething " + type + " " + Arrays.toString(people) + " " + title + " " + message));
    }
}

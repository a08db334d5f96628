package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.CachedStateStep;
import com.vivo.sdkplugin.step.ParamValidateStep;
import com.vivo.sdkplugin.step.ServiceCheckStep;
import com.vivo.sdkplugin.step.Step;
import com.vivo.sdkplugin.step.StepContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Runs the paid-game authentication: the parameters are checked, the service app's ability, then the
 * service app verifies the purchase; when every step went on, the user is verified.
 */
public class PluginContext implements StepContext {
    private final List<Step> steps = Arrays.asList(new ParamValidateStep(), new CachedStateStep(), new ServiceCheckStep());
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String token;
    private final String appId;
    private final String openId;
    private final String accessToken;
    private int next;

    private PluginContext(AuthenticCallback callback, Activity activity, String token, String appId, String openId, String accessToken) {
        this.callback = callback;
        this.activity = activity;
        this.token = token;
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    /**
     * @param clientKey    the key the game passed for this check
     * @param sessionToken the game's app id, as the SDK's session holds it
     */
    public static PluginContext create(AuthenticCallback callback, Activity activity, String clientKey,
                                       String sessionToken, String openId, String authToken) {
        return new PluginContext(callback, activity, clientKey, sessionToken, openId, authToken);
    }

    public void launch() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.size()) {
            steps.get(next++).execute(this);
        } else {
            AuthManager.getInstance().onVerifyOk();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

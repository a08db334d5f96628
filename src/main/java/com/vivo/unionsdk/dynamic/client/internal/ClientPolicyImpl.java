package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.client.GameSdkClient;
import com.vivo.unionsdk.client.VivoSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

import app.crypto.strings.XorStringDecoder;

/**
 * The built-in client policy: the service-app client when the vivo service app is installed, else the
 * web-mode client. The client also takes over the activities seen before it was ready.
 */
public class ClientPolicyImpl implements IClientPolicy {
    /** The service app's package, as the SDK's session names it. */
    public static final String SERVICE_PACKAGE = XorStringDecoder.decodeString(new byte[]{}, 61);

    private ISdkClient client;

    @Override
    public ISdkClient createDegradeClient(Context context) {
        if (client == null) {
            boolean serviceInstalled = Helpers.getAppVersionCode(context, SERVICE_PACKAGE) > 0;
            DynamicClientHelper.getInstance().setLocalMode(!serviceInstalled);
            client = serviceInstalled ? new GameSdkClient() : new VivoSdkImpl();
        }
        return client;
    }

    @Override
    public ISdkClient createClient(Context context, String appId, SparseArray<ActivityInfo> activities, int appType) {
        ActivityStateManager.getManagerInstance().initialize(context, activities);
        return createDegradeClient(context);
    }
}

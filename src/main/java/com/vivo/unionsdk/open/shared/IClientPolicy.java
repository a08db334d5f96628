package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/**
 * Makes the SDK client: a downloaded plugin brings its own policy, the built-in one is the fallback.
 */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String appId, SparseArray<ActivityInfo> activities, int appType);
}

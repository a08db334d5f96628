/*
 * Stand-in for the Umeng game analytics SDK's UMGameAgent, which is not available: nothing to set up.
 */
package com.umeng.analytics.game;

import android.content.Context;

public final class UMGameAgent {
    public static void init(Context context) {
    }
}

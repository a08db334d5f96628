package com.vivo.unionsdk.open.shared;

import android.app.Activity;

/**
 * An activity of the game and the lifecycle state the SDK last saw it in.
 */
public class ActivityInfo {
    public Activity mActivity;
    public int mState;

    public ActivityInfo(Activity activity, int state) {
        mActivity = activity;
        mState = state;
    }
}

package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Base of the full-screen ad views an ad activity hosts: bound to the ad, given the app's listeners, and told the
 * activity's lifecycle and back key.
 */
public abstract class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    public abstract void bindData(AdModel ad, BackUrlInfo backUrlInfo, String sourceTag, int index, int position);

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onBackKeyDown();

    public abstract void destroy();
}

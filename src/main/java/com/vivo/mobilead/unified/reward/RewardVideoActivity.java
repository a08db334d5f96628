package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.vaf.widget.VideoComponent;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

/**
 * The screen of a reward video: hosts a {@link RewardVideoView} over the ad's template (its player node) and
 * binds the ad; the view finishes the screen when the ad closes. Lifecycle and back key go to the view.
 */
public class RewardVideoActivity extends Activity {
    /** The scene the view takes for full screen. */
    private static final int SCENE_FULL_SCREEN = 45;

    private static AdModel pendingAd;
    private static UnifiedVivoRewardVideoAdListener pendingListener;

    private RewardVideoView rewardVideoView;

    static void start(Activity from, AdModel adModel, UnifiedVivoRewardVideoAdListener listener) {
        pendingAd = adModel;
        pendingListener = listener;
        from.startActivity(new Intent(from, RewardVideoActivity.class));
    }

    /** The template's native view; nodes are looked up by hidden names, so its one node is the player. */
    private static class TemplateView extends FrameLayout implements IContainer {
        private final ViewBase root;

        TemplateView(Context context, ViewBase root) {
            super(context);
            this.root = root;
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdModel adModel = pendingAd;
        pendingAd = null;
        if (adModel == null) {
            finish();
            return;
        }
        rewardVideoView = new RewardVideoView(this, new AdContainer(new TemplateView(this, new VideoComponent("")),
                new VafContext(this)), SCENE_FULL_SCREEN);
        rewardVideoView.setRewardVideoAdListener(pendingListener);
        pendingListener = null;
        setContentView(rewardVideoView);
        rewardVideoView.bindData(adModel, null, null, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardVideoView != null) {
            rewardVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardVideoView != null) {
            rewardVideoView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (rewardVideoView != null) {
            rewardVideoView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (rewardVideoView != null) {
            rewardVideoView.destroy();
        }
        super.onDestroy();
    }
}

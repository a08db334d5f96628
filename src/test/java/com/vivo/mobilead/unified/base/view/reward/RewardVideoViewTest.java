package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.vaf.widget.VideoComponent;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {

    /** The template's native view; its player node is named as the view asks for it (its names are hidden, ""). */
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

    @Test
    public void videoCountsDownToTheRewardAndBackThenCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        AdModel ad = new AdModel(new JSONObject("{id:'r1',adStyle:9,videoInfo:{duration:5},"
                + "adExtra:{videoUrl:'http://127.0.0.1:8704/v.mp4'},"
                + "adDetail:{rewardTime:3,flags:8,stallCheckInterval:5,skipPercent:80}}"));
        VideoComponent player = new VideoComponent("");
        RewardVideoView view = new RewardVideoView(activity,
                new AdContainer(new TemplateView(activity, player), new VafContext(activity)), 1);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdShow() { calls.add("show"); }
            public void onAdClick() { calls.add("click"); }
            public void onRewardVerify() { calls.add("reward@" + player.getCurrentPosition()); }
            public void onAdClose() { calls.add("close"); }
        });
        activity.setContentView(view);
        view.bindData(ad, null, "tag", 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("show"), calls);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("show", "reward@3000"), calls);

        view.onBackPressed();
        assertEquals(List.of("show", "reward@3000", "close"), calls);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3000, player.getCurrentPosition());
    }
}

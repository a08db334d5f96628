package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoRewardVideoAdTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        public void onAdReady() { calls.add("ready"); }
        public void onAdFailed(VivoAdError error) { calls.add("failed " + error.getCode()); }
        public void onAdShow() { calls.add("show"); }
        public void onAdClick() { calls.add("click"); }
        public void onRewardVerify() { calls.add("reward"); }
        public void onAdClose() { calls.add("close"); }
    };

    // The ad request's charset and signature names are hidden strings: the load ends at the listener's failure.
    @Test
    public void loadReachesTheListenerAndAShownAdPlaysInTheRewardScreen() throws Exception {
        SdkManager.getInstance().init(activity, "app-1");
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(activity,
                new AdParams.Builder("pos-r").build(), listener);
        ad.loadAd();
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("failed 40216"), calls);

        ad.adModel = new AdModel(new JSONObject("{id:'r1',videoInfo:{duration:5},adExtra:{videoUrl:'http://127.0.0.1:8704/v.mp4'},adDetail:{rewardTime:3}}"));
        ad.showAd(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), started.getComponent().getClassName());
        RewardVideoActivity screen = Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
        assertTrue(screen.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)
                instanceof RewardVideoView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("failed 40216", "show", "reward"), calls);
    }
}

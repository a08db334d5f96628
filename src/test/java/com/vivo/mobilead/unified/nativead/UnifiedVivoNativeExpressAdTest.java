/*
 * Builds an AppActivity before each test and takes it through pause, stop and destroy after. The
 * test loads an express ad through a banner's express listener built from an AdParam map, idles
 * the main looper so the load completes, and checks that exactly one failure arrives with
 * ExpressAdLoader's no-ad code and that the param's state ends at -1.
 */
package com.vivo.mobilead.unified.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.banner.BannerAdManager;
import ad.banner.NativeExpressAdListener;
import ads.host.AdParam;
import thirdparty.ads.sdk.ad.express.ExpressAdLoader;

/** An express ad loaded through the third-party express source, as a banner's express listener receives it. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedVivoNativeExpressAdTest {
    /**
     * Kept as a controller so stop() can drive the same activity through its closing lifecycle
     * after each test.
     */
    private ActivityController<AppActivity> activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        activity.pause().stop().destroy();
    }

    @Test
    public void theSourcesNoAdReachesTheBannerListenerAsTheLoadsError() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "banner");
        map.put("type", "banner");
        map.put("ad_id", "7");
        // The key, type and ad_id entries make up the banner's AdParam, whose state is checked at
        // the end.
        AdParam param = new AdParam(map);
        final List<VivoAdError> errors = new ArrayList<>();
        NativeExpressAdListener listener = new NativeExpressAdListener(new BannerAdManager(), param) {
            // Records each error, then calls the parent so the banner listener's own failure
            // handling still runs.
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                errors.add(vivoAdError);
                super.onAdFailed(vivoAdError);
            }
        };

        new UnifiedVivoNativeExpressAd(activity.get(), new AdParams.Builder("express-position").build(), listener).loadAd();
        // The failure reaches the listener through the main looper, so idling it must come before
        // the error count.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(ExpressAdLoader.NO_AD, errors.get(0).getCode());
        // -1 is the state the param is left in once the failure has passed through the banner
        // listener.
        assertEquals(-1, param.getState());
    }
}

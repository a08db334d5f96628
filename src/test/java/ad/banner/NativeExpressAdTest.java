/*
 * Drives NativeExpressAdListener directly with express views built in the test, the way the ad SDK
 * would call it. The tests check that a ready ad goes into the first ad view registered with its
 * content, and that dismissing it empties the express view, clears the manager's fields and resets
 * the container's size. A failed load is tried again after RETRY_DELAY_MILLIS unless the ad id is
 * -1. Exposure is read through ServiceRegistry.ExposureTracker, whose static map is keyed by
 * container id, so each exposure test uses its own container and views counted by one test don't
 * affect another.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.dordaza.demo.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import ads.host.AdManager;
import ads.host.AdParam;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdViewBinder;
import registry.ServiceRegistry;

/** A native express banner as the ad SDK hands it to its listener, and the ad view that shows it. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {
    private ActivityController<AppActivity> activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() {
        activity.pause().stop().destroy();
    }

    private static AdParam request(String adId) {
        // Every request that doesn't name a container shares the "express" container.
        return request(adId, "express");
    }

    private static AdParam request(String adId, String container) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "banner");
        params.put("type", "banner");
        params.put("position", "bottom");
        params.put("container", container);
        params.put("full_screen", "1");
        params.put("ad_id", adId);
        return new AdParam(params);
    }

    /**
     * Registers a new frame as the content's ad view, with an empty list of click views, and
     * returns the frame so that tests can see where the express view ends up.
     */
    private FrameLayout adView(AdEvent content) {
        FrameLayout view = new FrameLayout(activity.get());
        content.registerView(new NativeAdViewBinder(new NativeAdViewBinder.Builder(view)), new ArrayList<View>(), null);
        return view;
    }

    @Test
    public void theExpressViewIsRegisteredOnceAndDestroyedOnDismissWithTheContainerReset() {
        BannerAdManager banners = new BannerAdManager();
        AdParam param = request("7");
        VivoNativeExpressView express = new VivoNativeExpressView(activity.get());
        // The child lets the test see the express view emptied on dismiss.
        express.addView(new View(activity.get()));
        new NativeExpressAdListener(banners, param).onAdReady(express);

        AdEvent content = AdManager.getManager().getNativeContent(param);
        FrameLayout first = adView(content);
        // A second registration with the same content; the parent check below shows that the
        // express view stays in the first frame.
        adView(content);
        assertSame(first, express.getParent());
        assertSame(express, banners.showingView);

        FrameLayout container = AdManager.getManager().getContainer("express");
        // A fixed 100 by 100 size, so the reset to -1 (MATCH_PARENT) after dismiss can be seen.
        container.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
        param.dismiss();

        assertEquals(0, express.getChildCount());
        // The manager's views are keyed by the request's ad id, here 7.
        assertNull(banners.mNativeViews.get(7));
        assertNull(banners.showingView);
        assertEquals(-1, container.getLayoutParams().width);
        assertEquals(-1, container.getLayoutParams().height);
        assertNull(AdManager.getManager().getNativeContent(param));
    }

    @Test
    public void aFailedLoadIsRequestedAgainLaterUnlessItHasNoAdId() {
        AdParam param = request("7");
        AdParam invalid = request("-1");
        new NativeExpressAdListener(new BannerAdManager(), param).onAdFailed(new VivoAdError(40216, "no ad"));
        new NativeExpressAdListener(new BannerAdManager(), invalid).onAdFailed(new VivoAdError(40216, "no ad"));
        // Right after the failure the request is at -1; only this request is checked before the
        // retry delay.
        assertEquals(-1, param.getState());

        // Advances the main looper by exactly the retry delay. The retried request is back at
        // state 1 and registered again under its id, while the one with ad id -1 stays at -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NativeExpressAdListener.RETRY_DELAY_MILLIS));

        assertEquals(1, param.getState());
        assertSame(param, AdManager.getManager().getAdParamById(param.getId()));
        assertEquals(-1, invalid.getState());
    }

    /** An express ad rendered as the SDK's template: a root holding the ad's views, the third its close button. */
    private VivoNativeExpressView shownExpressAd(BannerAdManager banners, AdParam param) {
        VivoNativeExpressView express = new VivoNativeExpressView(activity.get());
        FrameLayout root = new FrameLayout(activity.get());
        FrameLayout ad = new FrameLayout(activity.get());
        for (int i = 0; i < 3; i++) {
            ad.addView(new View(activity.get()));
        }
        root.addView(ad);
        express.addView(root);
        NativeExpressAdListener listener = new NativeExpressAdListener(banners, param);
        listener.onAdReady(express);
        // Puts the ad view holding the express view into the request's container, so the express
        // view sits in that container's view tree when onAdShow is called.
        AdManager.getManager().getContainer(param.getContainerId()).addView(adView(AdManager.getManager().getNativeContent(param)));
        listener.onAdShow(express);
        return express;
    }

    @Test
    public void theExpressAdsExposureIsCountedOnceWhileItsViewIsOnScreen() {
        AdParam param = request("8", "express-exposure");
        shownExpressAd(new BannerAdManager(), param);
        // The idle lets the work queued by onAdShow run before the exposure is asked about.
        shadowOf(Looper.getMainLooper()).idle();

        // trackExposure answers false only while the view counted last in this container is still
        // shown and again is false, so false means the express view was counted and is on screen.
        // After dismiss it no longer stops a count.
        assertFalse(ServiceRegistry.ExposureTracker.trackExposure("bottom", "express-exposure", true, false, false));
        param.dismiss();
        assertTrue(ServiceRegistry.ExposureTracker.trackExposure("bottom", "express-exposure", true, false, false));
    }

    @Test
    public void anExpressAdClosedBeforeItsExposureCheckIsNotCounted() {
        AdParam param = request("9", "express-closed");
        shownExpressAd(new BannerAdManager(), param);
        // The close comes before the looper is idled, so the ad is already closed when the queued
        // work runs.
        param.reportClose();
        shadowOf(Looper.getMainLooper()).idle();

        // true: nothing was left to block a count in "express-closed", so the closed ad's exposure
        // was not counted.
        assertTrue(ServiceRegistry.ExposureTracker.trackExposure("bottom", "express-closed", true, false, false));
    }
}

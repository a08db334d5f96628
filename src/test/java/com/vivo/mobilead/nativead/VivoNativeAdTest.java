/*
 * Loads and registers the SDK's native, splash and video ads against a local AdServer. Each test
 * gets a new activity, initializes the SDK with it and starts the server, which is stopped after
 * the test. The load tests wait in awaitResult for the first listener call. The registration tests
 * build NativeResponse objects straight from ad JSON, attach views with registerView, and then
 * drive layout and clicks on the main looper.
 */
package com.vivo.mobilead.nativead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.standin.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The media's ad loads, called as the app's loaders (ad.banner.NativeAdManager2, VivoSplashAdLoader) call them. */
@RunWith(RobolectricTestRunner.class)
public class VivoNativeAdTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and results
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        SdkManager.getInstance().init(activity, "app-1");
        AdServer.start();
    }

    @After
    public void stopServer() {
        AdServer.stop();
    }

    /**
     * Up to 200 rounds 25 ms apart, idling the main looper each round; returns the first result,
     * and if none arrived, get(0) throws and fails the test.
     */
    private Object awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    // The request's charset and signature names are hidden strings, so the ad request can't be built
    // and the load ends at the listener with the request error.
    @Test
    public void aNativeAdLoadEndsAtTheListenersFailureCall() throws Exception {
        // Either the loaded list or the error is recorded, so whichever callback fires first is
        // what awaitResult returns.
        new VivoNativeAd(activity, new NativeAdParams.Builder("pos-1").build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                results.add(list);
            }

            public void onAdShow(NativeResponse response) {
            }

            public void onClick(NativeResponse response) {
            }

            public void onNoAD(AdError adError) {
                results.add(adError);
            }
        }).loadAd();
        // The error code is pinned to what the failed request gives.
        assertEquals(40216, ((AdError) awaitResult()).getErrorCode());
    }

    @Test
    public void aSplashAdLoadEndsAtTheListenersFailureCall() throws Exception {
        new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            public void onAdReady(View view) {
                results.add(view);
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdFailed(VivoAdError vivoAdError) {
                results.add(vivoAdError);
            }

            public void onAdSkip() {
            }

            public void onAdTimeOver() {
            }
        }, new AdParams.Builder("pos-2").setFetchTimeout(3000).setSplashOrientation(1).build()).loadAd();
        assertEquals(40216, ((VivoAdError) awaitResult()).getCode());
    }

    // NativeAdManager2.registerView puts the ad's views in a VivoNativeAdContainer and registers it.
    @Test
    public void aRegisteredAdReportsItsShowingOnceAndItsClicks() throws Exception {
        // materialMode 2 with a single material makes getImgUrl return that one URL as a one-item
        // list.
        NativeResponse response = new NativeResponse(new AdModel(new JSONObject(
                "{\"id\":\"a1\",\"title\":\"T\",\"materialMode\":2,\"materials\":[{\"url\":\"http://127.0.0.1:8704/material/m.png\"}]}")),
                new NativeAdListener() {
                    public void onADLoaded(List<NativeResponse> list) {
                    }

                    public void onAdShow(NativeResponse r) {
                        results.add("show");
                    }

                    public void onClick(NativeResponse r) {
                        results.add("click");
                    }

                    public void onNoAD(AdError adError) {
                    }
                });
        assertEquals(Arrays.asList("http://127.0.0.1:8704/material/m.png"), response.getImgUrl());
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        TextView title = new TextView(activity);
        container.addView(title);
        // The second argument is the view whose click is reported to onClick.
        response.registerView(container, title);
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        // The container is attached and laid out twice before the click; results must then be
        // exactly show followed by click, so the show is reported once despite the second layout.
        container.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        title.performClick();
        assertEquals(Arrays.asList("show", "click"), results);
    }

    // A fetched picture comes from the image loader as a file (the GIF suffix is hidden, ""), which the player
    // doesn't take; a picture that can't be fetched is the player's error.
    @Test
    public void aRegisteredVideoAdPlaysInTheSdksPlayerWhoseErrorReachesTheMedia() throws Exception {
        // org.json's lenient parser accepts the unquoted keys and single quotes; a videoInfo
        // duration of 5 becomes a 5000 ms player duration, and the single image URL points at a
        // file the server does not have.
        NativeResponse response = new NativeResponse(new AdModel(new JSONObject("{id:'v1',materialMode:4,"
                + "videoInfo:{duration:5},imageInfo:{urls:['" + AdServer.base() + "/material/missing.jpg']}}")), null);
        NativeVideoView videoView = new NativeVideoView(activity);
        videoView.setMediaListener(new MediaListener() {
            public void onVideoStart() {
            }

            public void onVideoPlay() {
            }

            public void onVideoPause() {
            }

            public void onVideoCompletion() {
            }

            public void onVideoCached() {
            }

            public void onVideoError(VivoAdError error) {
                results.add(error.getCode());
            }
        });
        // The video view goes in as the third argument; its first child is the VideoPlayerView
        // that carries the duration.
        response.registerView(new VivoNativeAdContainer(activity), null, videoView);
        assertEquals(5000, ((VideoPlayerView) videoView.getChildAt(0)).getDuration());
        // awaitResult returns the first code the media listener receives, which must be the
        // player's error code.
        assertEquals(40214, awaitResult());
    }
}

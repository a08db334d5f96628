/*
 * Full-screen activity that shows one native ad, identified by an integer id in the launching
 * Intent, and cannot be closed for 15 seconds. onCreate looks up that ad's data through
 * NativeAdProxy and wraps it in a NativeAdCardView. It gives the card view an AdViewHost whose
 * addADView fills the two containers, and then calls startCountdown. Closing releases the card
 * view, dismisses the ad's entry in AdManager and finishes the activity; the back key does
 * nothing.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dw.jjbb.vivo.R;
import com.countdown.CountdownView;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.ads.nativead.NativeAdContent;
import ad.nativead.view.NativeAdCardView;
import ads.host.AdManager;
import ads.host.AdViewHost;
import ads.host.NativeAdProxy;
import app.assets.secure.LogHelper;
import app.assets.secure.MainHandler;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    public LinearLayout adContainer;
    public NativeAdContent adData;
    public int adId;
    /**
     * Set to null once closing succeeds, which turns any further taps on the close button into
     * no-ops.
     */
    public NativeAdCardView adLoader;
    public LinearLayout fallbackContainer;
    public ImageView closeButton;
    public CountdownView countdownView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogHelper.logWithStack(TAG, XorStringDecoder.decodeString(new byte[]{}, 105));
        setContentView(R.layout.a71);
        // A missing extra yields the default -1, which marks "no ad".
        this.adId = getIntent().getIntExtra(XorStringDecoder.decodeString(new byte[]{}, 231), -1);
        if (this.adId == -1) {
            LogHelper.logWithStack(TAG, CipherStringsKt.decodeString(new byte[]{}, 109));
            // finish() does not end onCreate, so the return is what keeps the ad lookups and view
            // setup from running.
            finish();
            return;
        }
        // The cast assumes NativeAdProxy holds a NativeAdContent for this id; any other type
        // throws ClassCastException here.
        this.adData = (NativeAdContent) NativeAdProxy.getInstance().getNativeData(this.adId);
        this.adLoader = new NativeAdCardView(this, this.adData);
        this.adContainer = findViewById(R.id.ad_container);
        this.fallbackContainer = findViewById(R.id.juk);
        this.countdownView = findViewById(R.id.cxs);
        this.closeButton = findViewById(R.id.p_k);
        // The card view reaches back to this activity only through this host.
        this.adLoader.setAdViewHost(new AdViewHost() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void addADView(View view, String handShape) {
                ViewGroup.LayoutParams layp = view.getLayoutParams();
                // A view that already has layout params keeps them; only a view without any gets
                // MATCH_PARENT in both directions.
                view.setLayoutParams(layp == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : layp);
                // Clearing before adding makes repeated calls replace the shown views instead of
                // stacking them. It also avoids the IllegalStateException from adding a view that
                // still has this parent.
                SplashActivity.this.adContainer.removeAllViews();
                SplashActivity.this.adContainer.addView(view);
                SplashActivity.this.fallbackContainer.removeAllViews();
                SplashActivity.this.fallbackContainer.addView(SplashActivity.this.adLoader.getContentLayout());
            }
        });
        startCountdown();
    }

    public final void startCountdown() {
        // 15 秒后显示关闭按钮并隐藏倒计时
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.closeButton.setVisibility(View.VISIBLE);
                SplashActivity.this.countdownView.setVisibility(View.GONE);
            }
        }, 15000L);
        this.countdownView.setVisibility(View.VISIBLE);
        // Posting to the view runs the start on the UI thread once the view is attached.
        this.countdownView.post(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.countdownView.start(15000L);
                SplashActivity.this.countdownView.setTickInterval(15L);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from closing or dismissing is printed and swallowed. finish is
                // then skipped, so the activity stays open.
                try {
                    if (SplashActivity.this.adLoader != null) {
                        SplashActivity.this.adLoader.close();
                        AdManager.getManager().getAdParamById(SplashActivity.this.adId).dismiss();
                        SplashActivity.this.adLoader = null;
                        SplashActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The empty body consumes back presses, leaving the close button as the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}

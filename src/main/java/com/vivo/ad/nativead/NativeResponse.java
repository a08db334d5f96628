package com.vivo.ad.nativead;

import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded native ad as the media renders it: its texts and image addresses, and the views it
 * registers so that its showing and clicks reach the {@link NativeAdListener}.
 */
public class NativeResponse {

    private final AdModel adModel;

    private final NativeAdListener listener;

    private boolean shown;

    public NativeResponse(AdModel adModel, NativeAdListener listener) {
        this.adModel = adModel;
        this.listener = listener;
    }

    private AdInfo info() {
        return adModel.getAdInfo();
    }

    public String getTitle() {
        return info().getTitle();
    }

    public String getDesc() {
        return info().getDesc();
    }

    public String getIconUrl() {
        return info().getIconUrl();
    }

    public String getAdMarkUrl() {
        return info().getAdMarkUrl();
    }

    /** The advertised app's state (0 not installed, 1 installed) for an app ad. */
    public int getAPPStatus() {
        return info().getAppStatus();
    }

    /** How the ad shows: 1 one small image, 2 one large image, 3 a group of images, 4 video. */
    public int getMaterialMode() {
        return info().getMaterialMode();
    }

    public List<String> getImgUrl() {
        List<String> urls = new ArrayList<>();
        for (AdMaterial material : info().getMaterials()) {
            urls.add(material.getUrl());
        }
        return urls;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    /** Reports the ad shown once the container is laid out visible, and clicks on {@code clickView}; a video ad plays in {@code videoView}. */
    public void registerView(final VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        if (videoView != null) {
            videoView.bindAd(adModel);
        }
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(NativeResponse.this);
                    }
                }
            });
        }
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!shown && container.isShown()) {
                    shown = true;
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (listener != null) {
                        listener.onAdShow(NativeResponse.this);
                    }
                }
            }
        });
    }
}

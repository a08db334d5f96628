/*
 * Drives the visible layers of a video ad page built from virtual views. bindViews looks up named
 * child views once and caches them in fields. bind stores the ad data and may start blurring the
 * ad image. The show, hide and component methods then switch between a background layer and a
 * light component drawn over it. A blurred bitmap, delivered through BlurUtil's callback, is kept
 * in a shared field and preferred by showBackground. Every view method tolerates a missing view,
 * but bind must run before showBackground, which reads the ad model without a null check.
 */
package com.vivo.mobilead.unified.base.view.light;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.virtualview.widget.ActionView;
import com.vivo.mobilead.unified.base.virtualview.widget.LightComponentView;
import com.vivo.mobilead.unified.base.vaf.widget.RatingView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.cache2.PageCache;

import app.crypto.strings.XorStringDecoder;

/**
 * @Description 控制器
 */
public class AdViewController {

    /**
     * Set only when the view found by name is a LightComponentView; otherwise it stays null and
     * every component method below does nothing.
     */
    private LightComponentView lightComponent;
    private Context context;
    private ViewBase bottomView, backgroundView;
    /**
     * Public, unlike the other views; bindViews fills it only when the matching view is a
     * NativeText.
     */
    public NativeText primaryView;
    private RatingView ratingView;
    private ActionView actionView;

    private AdModel adModel;
    private BackUrlInfo backUrlInfo;
    private int scene;
    private int position;

    private NativeText descriptionText;
    private NativeImage posterImage;

    private String pageUrl;

    private NativeText scoreText;
    private ViewBase iconView;
    private NativeText titleText;
    private NativeImage iconImage;


    /**
     * Written by the blur callback or by setBlurBitmap; showBackground skips it once recycled and
     * falls back to the cached image or the asset.
     */
    private Bitmap blurBitmap;

    private boolean muted;
    private boolean downloadAd;
    private boolean fullScreen;
    private boolean videoEnded;
    private int closeReason;


    public AdViewController(Context context) {
        this.context = context;

    }


    public void bindViews(final RewardVideoView rewardVideoView, ViewBase videoArea) {

        // With no video area every cached view stays null, and the later methods silently skip
        // their work.
        if (videoArea == null)
            return;
        // 找到控制控件
        bottomView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 121));

        backgroundView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 69));

        if (bottomView != null)
            bottomView.setVisibility(0);

        if (backgroundView != null)
            backgroundView.setVisibility(0);

        ViewBase lightComponent = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 45));
        // A view with the right name but another type is ignored, leaving the field null.
        if (lightComponent instanceof LightComponentView) this.lightComponent = (LightComponentView) lightComponent;

        ViewBase panelFrameView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 31));
        if (panelFrameView != null) {

            ViewBase descriptionView = panelFrameView.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 167));
            if (descriptionView instanceof NativeText) {
                this.descriptionText = (NativeText) descriptionView;
            }
            ViewBase imageView = panelFrameView.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 18));
            if (imageView instanceof NativeImage) {
                this.posterImage = (NativeImage) imageView;
            }
            // The close control inside the panel frame is hidden whenever the frame and the
            // control exist.
            ViewBase closeView = panelFrameView.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 152));
            if (closeView != null) {
                closeView.setVisibility(ViewBase.GONE);
            }
        }

        ViewBase primaryNode = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 113));
        if (primaryNode instanceof NativeText) {
            this.primaryView = (NativeText) primaryNode;
            final NativeText primary = this.primaryView;
            View nativeView = this.primaryView.getNativeView();
            if (nativeView != null) {
                // Returning the clickable flag on ACTION_DOWN decides whether this listener
                // receives the rest of the gesture. The click fires on ACTION_UP only when either
                // clickable flag is set, and the event is consumed even when no RewardVideoView
                // was given. Any other action returns false.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean clickable = primary.isClickable() || primary.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            return clickable;
                        } else if (event.getAction() == MotionEvent.ACTION_UP && clickable) {
                            if (rewardVideoView != null) {
                                rewardVideoView.onActionClick();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            // 组件兜底文案
            if (com.vivo.advv.TextUtils.isEmpty(this.primaryView.getText())) {
                // Fallback text is applied only when the template gave none, so template text
                // always wins.
                primary.setText(XorStringDecoder.decode(new byte[]{}, 168));
            }
        }

        ViewBase actionView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 200));
        if (actionView instanceof ActionView) {
            this.actionView = (ActionView) actionView;
        }

        ViewBase ratingView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 66));
        if (ratingView instanceof RatingView) this.ratingView = (RatingView) ratingView;

        ViewBase scoreView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 42));
        if (scoreView instanceof NativeText) this.scoreText = (NativeText) scoreView;

        ViewBase titleView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 9));
        if (titleView instanceof NativeText) this.titleText = (NativeText) titleView;

        ViewBase iconImage = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 124));
        if (iconImage instanceof NativeImage) this.iconImage = (NativeImage) iconImage;

        // Kept as a plain ViewBase with no type check, since updateContent only hides it.
        this.iconView = videoArea.findViewBaseByName(XorStringDecoder.decode(new byte[]{}, 126));

    }

    /**
     * Stores the values that bindComponent later forwards to the light component, then prepares
     * the background blur. adModel must not be null, because it is dereferenced here and in
     * loadBackgroundImage.
     */
    public void bind(AdModel adModel, String pageUrl, BackUrlInfo backUrlInfo, int scene, int position) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.pageUrl = pageUrl;
        adModel.getId();
        this.scene = scene;
        this.position = position;
        loadBackgroundImage();
    }

    private void loadBackgroundImage() {
        // The blur is prepared only when the ad has no background URL. Otherwise blurBitmap stays
        // unset and showBackground uses the cached image or the asset.
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadBackgroundBitmap(adModel);
        }
    }

    public void showPrimaryView() {
        if (primaryView != null) {
            primaryView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Shows the bottom and background layers and hides the light component, then paints the
     * background with the best bitmap available.
     */
    public void showBackground() {
        if (bottomView != null)
            bottomView.setVisibility(ViewBase.VISIBLE);

        if (backgroundView != null)
            backgroundView.setVisibility(ViewBase.VISIBLE);

        if (lightComponent != null)
            lightComponent.setVisibility(ViewBase.GONE);

        String url = "";
        AdImage image = adModel.getImage();
        if (image != null) {
            url = image.getUrl();
        }
        Bitmap bitmap = null;
        // The order of choice is the blurred bitmap, then the cached ad image by URL, then the
        // bundled asset. An empty URL skips the cache lookup.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            bitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(url)) {
                bitmap = PageCache.getInstance().getBitmap(url);
            }
            if (bitmap == null) {
                bitmap = AssetUtil.loadBitmap(context, XorStringDecoder.decode(new byte[]{}, 76));
            }
        }

        if (bitmap != null) {
            Paint paint = null;
            // The bitmap is tiled through a repeating shader only when its shape fits the screen.
            // In portrait a 720x1280 bitmap is tiled, while a 1280x720 one is not. In landscape
            // the reverse holds, and a square bitmap passes in both.
            if (SystemUtil.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    // A bitmap whose shape does not fit the orientation is set as a plain
                    // background image instead of being tiled.
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }

    }

    /**
     * Swaps the background layer for the light component, resetting its status to 0 and rendering
     * it again each time it is shown.
     */
    public void showComponent() {
        if (bottomView != null) {
            bottomView.setVisibility(ViewBase.VISIBLE);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.GONE);
        }

        if (lightComponent != null) {
            lightComponent.setVisibility(ViewBase.VISIBLE);
            lightComponent.setStatus(0);
            lightComponent.render();
        }

    }

    /**
     * Hides only the bottom layer; the background view and the light component keep their current
     * visibility.
     */
    public void hideBackground() {
        if (bottomView != null) {
            bottomView.setVisibility(ViewBase.GONE);
        }
    }

    public boolean isPrimaryVisible(){
        return primaryView!= null && primaryView.getVisibility() == ViewBase.VISIBLE;
    }

    public boolean isBottomVisible(){
        return bottomView !=null && bottomView.getVisibility() == ViewBase.VISIBLE;
    }

    /**
     * A null bitmap hides the poster instead of clearing it, and the description is handled either
     * way.
     */
    public void setPosterContent(String description, Bitmap bitmap) {
        if (bitmap != null) {
            if (posterImage != null) {
                posterImage.setBitmap(bitmap);
            }
        } else {
            if (posterImage != null) {
                posterImage.setVisibility(ViewBase.GONE);
            }
        }
        if (descriptionText == null) {
            return;
        }

        // An empty or null description leaves the existing text in place.
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        }
    }

    /**
     * Uses the context argument, not the stored field, to load the icon drawable. Without app info
     * it hides every app-specific view instead of filling it.
     */
    public void updateContent(Context context) {
        if (adModel == null) {
            return;
        }

        AdAppInfo2 appInfo = adModel.getAppInfo();
        if (appInfo != null) {
            float star = 5;

            if (appInfo != null) {
                // The rating is clamped to the range 4 to 5: 3.2 becomes 4, 4.6 stays 4.6, and 5.5
                // becomes 5.
                star = appInfo.getRating();
                if (star < 4) {
                    star = 4;
                }
                if (star > 5) {
                    star = 5;
                }
            } else {
                star = 4;
            }
            if (ratingView != null) {
                ratingView.setRating(star);
            }

            if (scoreText != null) {
                //默认打分
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(star));
                }
            }

            if (titleText != null) {
                //应用标题
                if (com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                    String appTitle = appInfo.getAppName();
                    if (!com.vivo.advv.TextUtils.isEmpty(appTitle)) {
                        // Appends a decoded suffix to the app name; nothing is set when the name
                        // is empty.
                        titleText.setText(appTitle + XorStringDecoder.decode(new byte[]{}, 111));
                    }
                }
            }

            if (iconImage != null) {
                // The bundled icon drawable is used only when the image has no source of its own.
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    Drawable iconDrawable = DrawableUtil.loadDrawable(context, XorStringDecoder.decode(new byte[]{}, 126));
                    iconImage.setImageDrawable(iconDrawable, true);
                }
            }

        } else {
            // Without app info the rating, score, title and both icon views are hidden rather than
            // left with template content.
            if (ratingView != null) {
                ratingView.setVisibility(ViewBase.GONE);
            }
            if (scoreText != null) {
                scoreText.setVisibility(ViewBase.GONE);
            }
            if (iconView != null) {
                iconView.setVisibility(ViewBase.GONE);
            }
            if (titleText != null) {
                titleText.setVisibility(ViewBase.GONE);
            }
            if (iconImage != null) {
                iconImage.setVisibility(ViewBase.GONE);
            }

        }

    }

    public void triggerAction() {
        if (actionView != null) {
            // Passes the model stored by bind, which is null if bind has not run.
            actionView.triggerAction(adModel);
        }
    }

    public void revealPrimaryView() {
        if (primaryView != null) {
            primaryView.setVisibility(ViewBase.VISIBLE);
        }
    }

    public void setComponentMode(int mode) {
        if (lightComponent != null) {
            lightComponent.setMode(mode);
        }
    }

    public void setComponentListener(WebCallback listener) {
        if (lightComponent != null) {
            lightComponent.setWebCallback(listener);
        }

    }

    public void bindComponent() {
        if (lightComponent != null) {
            // Forwards the values stored by bind; before bind they are null and zero.
            lightComponent.bindData(this.adModel, this.pageUrl, this.backUrlInfo, this.scene, this.position);
        }
    }

    public void stopComponent() {
        if (lightComponent != null) {
            lightComponent.stop();
        }
    }

    public void destroyComponent() {
        if (lightComponent != null) {
            lightComponent.destroy();
        }
    }

    public void pauseComponent() {
        if (lightComponent != null) {
            lightComponent.pause();
        }
    }

    public void setComponentEnabled(boolean isEnable) {
        if (lightComponent != null) {
            lightComponent.setComponentEnabled(isEnable);
        }
    }

    public void setComponentPaused(boolean isPause) {
        if (lightComponent != null) {
            lightComponent.setPaused(isPause);
        }
    }

    public void setComponentInteractive(boolean interactive) {
        if (lightComponent != null) {
            lightComponent.setInteractive(interactive);
        }
    }


    /** The light component's page shows. */
    public boolean isWebShowing() {
        return lightComponent != null && lightComponent.getVisibility() == ViewBase.VISIBLE;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** The end page is laid out unseen until showComponent, while the video still pauses. */
    public void prepareEndCard() {
        if (lightComponent != null) {
            // Unlike showComponent, this neither hides the background nor resets the status or
            // renders.
            lightComponent.setVisibility(0);
        }
    }

    /** After the video the page takes taps. */
    public void onVideoEnd() {
        videoEnded = true;
        setComponentInteractive(true);
    }

    public void setCloseReason(int closeReason) {
        this.closeReason = closeReason;
    }

    private void loadBackgroundBitmap(final AdModel ad) {
        int imgFillType = ad.getFillType();

        AdImage image = ad.getImage();
        if (image == null) {
            return;
        }
        String imageUrl = image.getUrl();

        // Only fill types 2, 8 and 12 lead to a blur; any other type leaves blurBitmap unset.
        if (imgFillType == 2 || imgFillType == 8 || imgFillType == 12) {
            if (ad.isAsyncLoad()) {
                // Async ads get the bitmap through the loader callback. Others read it at once
                // from PageCache, where a cache miss passes null, which applyBlur ignores.
                ImageLoader.getInstance().load(imageUrl, new ImageListener() {
                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = PageCache.getInstance().getBitmap(imageUrl);
                applyBlur(bitmap);
            }
        }

    }

    private void applyBlur(final Bitmap bitmap) {

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // The blur is skipped when the ad has no app info or its app type is 0.
        if (adModel.getAppInfo() == null) {
            return;
        }

        if (adModel.getAppInfo().getAppType() == 0) {
            return;
        }

        boolean isVideoWidth = false;
        // The same shape rule as in showBackground: in portrait a 720x1280 bitmap passes and
        // 1280x720 returns early, while a square bitmap passes in both orientations.
        if (SystemUtil.isPortrait(context)) {
            // 竖屏，即bitmap的宽度小于或等于高度
            isVideoWidth = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            // 横屏，即bitmap的宽度大于或等于高度
            isVideoWidth = bitmap.getWidth() >= bitmap.getHeight();
        }
        if (!isVideoWidth) {
            return;
        }
        // bitmap的宽高匹配成功后才进行blur操作
        BlurUtil.blur(bitmap, 1F, 20, new BlurUtil.BlurCallback() {
            @Override
            public void onSuccess(Bitmap result) {
                // The result is stored only while the owning activity is not finishing and the
                // bitmap is still usable. A failure is only logged, leaving showBackground on its
                // fallbacks.
                if (!checkFinishing(context) && result != null && !result.isRecycled()) {
                    blurBitmap = result;

                }
            }

            @Override
            public void onFail() {
                LogUtil.error(XorStringDecoder.decode(new byte[]{}, 79), XorStringDecoder.decode(new byte[]{}, 33));
            }
        });
    }

    private boolean checkFinishing(Context context) {
        // A context that is not an Activity is treated as never finishing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }

    /**
     * Static accessors let code outside this class reach the private blur step, context, finishing
     * check and blurred bitmap.
     */
    public static void applyBitmap(AdViewController controller, Bitmap bitmap) {
        controller.applyBlur(bitmap);
    }

    public static Context getContext(AdViewController controller) {
        return controller.context;
    }

    public static boolean checkFinishing(AdViewController controller, Context context) {
        return controller.checkFinishing(context);
    }

    public static Bitmap setBlurBitmap(AdViewController controller, Bitmap result) {
        controller.blurBitmap = result;
        return controller.blurBitmap;
    }
}

/*
 * Shows a full-screen splash ad. initView inflates one of two layouts based on the promo layout
 * style, then fills in the title, description, call-to-action and host app info, and builds a
 * four-second countdown that closes the ad when it finishes. The ad picture then arrives either
 * through showBitmap or through addAdView; addAdView lays a caller-supplied view over an image
 * fetched from the ad's first image URL. Both paths place the source-and-logo row at the
 * container's bottom right. initView sets the fields these methods use, so it must run before
 * either of them; loadAd starts the countdown and close cancels it.
 */
package ad.nativead.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.jjbb.vivo.R;
import com.adaction.AdActionView;
import com.adview.AdFrameLayout;

import ads.host.AdParam;
import ads.host.AdViewHost;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import image.cache.ImageCache;
import app.assets.secure.LogHelper;
import app.promo.notice.PromoManager;
import app.crypto.strings.XorStringDecoder;

/**
 * 开屏广告
 */
public class SplashAdView extends BaseNativeAdView {
    /**
     * Label that shows the remaining seconds once the countdown is under way; tapping it closes
     * the ad early.
     */
    public TextView closeView;
    /**
     * Created in initView and started only by loadAd, so it stays null, and loadAd starts nothing,
     * if initView has not run.
     */
    public CountDownTimer countDownTimer;
    /**
     * Holds the ad picture or caller view, with buttonLayout stacked above it at the bottom right.
     */
    public AdFrameLayout adContainer;
    /**
     * Horizontal row created in initView and filled by addSourceAndLogo once an ad picture or view
     * is placed.
     */
    public LinearLayout buttonLayout;
    /**
     * Root inflated from whichever of the two layouts the promo style selects; every lookup by id
     * goes through it.
     */
    public ViewGroup layoutRoot;

    public SplashAdView(Context context, NativeAdContent config) {
        super(context, config);
    }

    /**
     * Static accessor used by the countdown's anonymous class to reach the close label.
     */
    public static TextView getCloseView(SplashAdView view) {
        return view.closeView;
    }

    /**
     * Static accessor used by the image load callback, which treats a null result as a detached or
     * finished ad.
     */
    public static AdParam getPresenter(SplashAdView view) {
        return view.adParam;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A null bitmap means the image failed to load. The code then moves to the next ad source
        // when one is left (next index not -1); otherwise it reports FAILED. In both cases it
        // marks the ad as not loaded and adds nothing to the container.
        if (bitmap == null) {
            LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 247), XorStringDecoder.decryptText(new byte[]{}, 232));
            if (adParam.getNextIndex() != -1) {
                adParam.loadNext(XorStringDecoder.decryptText(new byte[]{}, 60), "");
            } else {
                AdParam.report(adParam.getParam(XorStringDecoder.decryptText(new byte[]{}, 16)), AdParam.AdEvent.FAILED, adParam.getExtras());
            }

            loaded = false;
            return;
        }

        ImageView adImage = new ImageView(getContext());
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setImageBitmap(bitmap);
        adImage.setId(R.id.gwq);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flp.gravity = Gravity.CENTER;
        // Images smaller than 150 px on either side are shown at their native pixel size and are
        // not stretched to fill. For example, a 120x200 bitmap gets a 120x200 layout.
        if (width < 150 || height < 150) {
            flp.width = width;
            flp.height = height;
        }

        // Only landscape images change the container's aspect ratio. For example, 1280x720 gives
        // 1280/720 = 1.777…, while a portrait image keeps the container's current ratio.
        if (width > height) {
            float ratio = width *1.0f / height;
            adContainer.setAspectRatio(ratio);
        }

        adContainer.addView(adImage, flp);

        // add source
        FrameLayout.LayoutParams staticParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        staticParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(buttonLayout, staticParams);

        addSourceAndLogo(buttonLayout);
    }

    public final void setupButtons(AdActionView actionView) {
        // 添加业务方关闭按钮
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        bindDownloadButton(actionView.getButton());
    }

    /**
     * 加载图片入口
     */
    @Override
    public void loadAd(AdViewHost host, String url) {
        // The base class loads first; the countdown starts only after that, and only if initView
        // has created it.
        super.loadAd(host, url);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public String getAdUrl() {
        return XorStringDecoder.decryptText(new byte[]{}, 192);
    }

    @Override
    public boolean isValid() {
        // Called for its side effect: it makes this view fill its parent, centered, before the ad
        // is shown. It reports valid in every case.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flp.gravity = Gravity.CENTER;
        setLayoutParams(flp);
        return true;
    }

    @Override
    public void initView() {
        int theme = PromoManager.getInstance().getLayoutStyle();

        // Style 0 picks one layout and every other value picks the second; the container style set
        // below follows the same split.
        if (theme == 0) {
            layoutRoot = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.k9d, null);
        } else {
            layoutRoot = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vd2, null);
        }

        TextView titleView = layoutRoot.findViewById(R.id.title_text);
        closeView = layoutRoot.findViewById(R.id.close_view);
        adContainer = layoutRoot.findViewById(R.id.pet);
        TextView descriptionView = layoutRoot.findViewById(R.id.iy3);
        AdActionView buttonView = layoutRoot.findViewById(R.id.rlf);

        // Gives the action view's inner button the id that the binder's call-to-action lookup
        // uses.
        buttonView.getButton().setId(R.id.ofq);

        // add source
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.wd5);

        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(layoutRoot);
        builder.setCallToActionId(R.id.ofq);
        builder.setTitleId(R.id.title_text);
        builder.setIconId(R.id.iy3);
        builder.setTextId(R.id.pet);
        builder.setDescId(R.id.wd5);
        this.binderBuilder = builder;

        if (theme == 0) {
            adContainer.setStyle(0);
        } else {
            adContainer.setStyle(1);
        }

        // 倒计时结束后自动关闭
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer seconds plus one are shown. For example, 3450 ms left gives second = 3
                // and the label shows 4. The second < 4 check hides the label on a tick that
                // reports the full 4000 ms.
                long second = millisUntilFinished / 1000;
                if (getCloseView(SplashAdView.this) != null && second < 4) {
                    getCloseView(SplashAdView.this).setVisibility(View.VISIBLE);
                    getCloseView(SplashAdView.this).setText(XorStringDecoder.decryptText(new byte[]{}, 141) + (second + 1) + XorStringDecoder.decryptText(new byte[]{}, 120));
                }
            }

            @Override
            public void onFinish() {
                close();
            }
        };

        View line = layoutRoot.findViewById(R.id.bch);

        line.setBackgroundColor(Color.WHITE);
        line.setPadding(0, 0, 0, 0);
        // The cast requires the view's parent in both layouts to be a FrameLayout; otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
        lineParams.setMargins(0, 0, 0, 0);
        line.setLayoutParams(lineParams);

        views.add(line);
        // With no ad config, the method returns before the texts, colors, app info and close
        // handlers are set, and before layoutRoot is added to this view.
        if (config == null) {
            return;
        }

        if (buttonView != null) {
            buttonView.setPrimaryColor(Color.parseColor(XorStringDecoder.decryptText(new byte[]{}, 41)));
            buttonView.setSecondaryColor(Color.parseColor(XorStringDecoder.decryptText(new byte[]{}, 222)));
        }

        String description = !TextUtils.isEmpty(config.getDesc()) ? config.getDesc() : "";
        String title = !TextUtils.isEmpty(config.getTitle()) ? config.getTitle() : XorStringDecoder.decryptText(new byte[]{}, 151);
        String button = !TextUtils.isEmpty(config.getButtonText()) ? config.getButtonText() : XorStringDecoder.decryptText(new byte[]{}, 133);

        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            // The description view shows the description, or the title when the description is
            // empty.
            String adesc = !TextUtils.isEmpty(description) ? description : title ;
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(adesc);
        }
        views.add(adContainer);
        views.add(buttonView);

        // button text
        buttonView.getButton().setText(button);

        fillAppInfo();

        setupButtons(buttonView);

        LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 73), XorStringDecoder.decryptText(new byte[]{}, 83));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Attaching the inflated root comes last, after all of its child views have been
        // configured.
        addView(layoutRoot, lp);
    }

    /**
     * 业务方自己创建的广告视图
     */
    @Override
    public void addAdView(View view) {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;

        // A fixed 4:3 ratio (4/3 = 1.3333334) is used, whatever the size of the caller's view.
        float ratio = 1.3333334f;
        adContainer.setAspectRatio(ratio);

        LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 145), XorStringDecoder.decryptText(new byte[]{}, 238) + ratio);

        // Passing null takes the URL branch of loadImageInto, so a fetched image sits beneath the
        // caller's view. The caller's view is added afterwards and is therefore drawn on top of
        // it.
        loadImageInto(adContainer, null);
        adContainer.addView(view, flp);


        // add source
        FrameLayout.LayoutParams staticParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        staticParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(buttonLayout, staticParams);

        addSourceAndLogo(buttonLayout);
    }


    @Override
    public void close() {
        // Cancelling first stops the timer from calling close again through onFinish after the ad
        // has already been dismissed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.close();
    }

    public final void fillAppInfo() {
        TextView appName = layoutRoot.findViewById(R.id.app_name);
        TextView appVersion = layoutRoot.findViewById(R.id.app_version);
        ImageView ivAppLogo = layoutRoot.findViewById(R.id.app_icon);

        try {
            PackageManager packageManager = getContext().getPackageManager();
            // Looks up this app's own package, so the name, version and icon shown are those of
            // the host app.
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);

            // The label is read as a string resource id. Only a missing package is caught here;
            // any other lookup failure propagates to the caller.
            int labelRes = packageInfo.applicationInfo.labelRes;

            appName.setText(getContext().getResources().getString(labelRes));

            appVersion.setText(packageInfo.versionName);

            ivAppLogo.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void loadImageInto(final AdFrameLayout adImageContainer, Bitmap bitmap) {
        if (bitmap != null) {
            // 图片模式
            adImageContainer.addView(createImageView(getContext(), bitmap),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // This image is added after the ad image, so in the FrameLayout's child order it is
            // drawn above it, stretched to fill the container.
            ImageView loadBg = new ImageView(getContext());
            loadBg.setScaleType(ImageView.ScaleType.FIT_XY);
            loadBg.setImageResource(R.drawable.xat);
            adImageContainer.addView(loadBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, the image is fetched asynchronously from the ad's first image URL.
            // If there is no URL, nothing is added.
            String url = getFirstImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView imageView = createImageView(getContext(), null);

                adImageContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView loadBg = new ImageView(getContext());
                loadBg.setScaleType(ImageView.ScaleType.FIT_XY);
                loadBg.setImageResource(R.drawable.xat);
                adImageContainer.addView(loadBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadBigImage(url, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, final Bitmap bitmap) {
                        AdParam adParam = getPresenter(SplashAdView.this);
                        // A null presenter in the callback stops the bitmap from being applied, so
                        // a result that arrives late is dropped.
                        if (adParam == null) {
                            LogHelper.logInfo(XorStringDecoder.decryptText(new byte[]{}, 230), XorStringDecoder.decryptText(new byte[]{}, 211));
                            return;
                        }
                        if (bitmap == null) {
                            LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 208), XorStringDecoder.decryptText(new byte[]{}, 41));
                            return;
                        }

                        LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 62), XorStringDecoder.decryptText(new byte[]{}, 198));

                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        // A load error is only logged: the empty image view and the overlay above
                        // it stay in place, and no fallback source is tried.
                        LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 215), XorStringDecoder.decryptText(new byte[]{}, 223) + error);
                    }
                });
            }
        }


        LogHelper.logDebug(XorStringDecoder.decryptText(new byte[]{}, 135), XorStringDecoder.decryptText(new byte[]{}, 243));
    }
}

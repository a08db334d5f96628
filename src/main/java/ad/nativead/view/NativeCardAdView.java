/*
 * Shows a native ad as a bottom-anchored card: initView inflates the card layout, fills title,
 * description and button text from the ad content, and registers view ids with a
 * NativeAdViewBinder builder. loadAd then starts an endless shake on the action button, and
 * isValid sizes the whole view to heightDp tall. Ad content arrives through showBitmap or
 * addAdView, and both first call setupBackground to draw a blurred-style backdrop with a mask into
 * mediaView. backgroundBitmap is shared between those paths, the async image callback and close(),
 * which recycles it.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dw.jjbb.vivo.R;
import com.adview.AdFrameLayout;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.assets.secure.LogHelper;
import image.cache.ImageCache;
import app.toast.DensityUtil2;

/**
 * 底部Banner类型
 */
public class NativeCardAdView extends BaseNativeAdView {
    public Bitmap backgroundBitmap;
    public AdFrameLayout mediaView;
    /**
     * Static, so it is shared by every card instance; it drives both the media width in initView
     * and the view height in isValid.
     */
    public static int heightDp = 100;
    public ViewGroup contentLayout;
    public RelativeLayout bottomBar;
    public LinearLayout buttonLayout;
    public TextView actionText;

    static {
        XorStringDecoder.decodeString(new byte[]{}, 254);
    }

    public NativeCardAdView(@NonNull Context context, NativeAdContent adInfo) {
        super(context, adInfo);
    }

    @Override
    public void initView() {
        // Inflating with a null parent drops the XML root's layout params, so explicit
        // bottom-gravity params are supplied when adding it.
        contentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.e2u, null);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM;
        addView(contentLayout, layoutParams1);
        // An empty listener still makes this view clickable, so taps on the card area are consumed
        // here instead of reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        bottomBar = contentLayout.findViewById(R.id.bch);
        actionText = contentLayout.findViewById(R.id.ofq);
        TextView titleText = contentLayout.findViewById(R.id.title_text);
        TextView infoText = contentLayout.findViewById(R.id.iy3);
        mediaView = contentLayout.findViewById(R.id.pet);

        ImageView closeView = contentLayout.findViewById(R.id.close_view);
        //添加来源和Logo
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.wd5);
        RelativeLayout.LayoutParams sourceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sourceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sourceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(buttonLayout, sourceParams);

        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(contentLayout);
        builder.setCallToActionId(R.id.ofq);
        builder.setMediaId(R.id.pet);//媒体容器
        builder.setDescId(R.id.wd5);//来源布局
        builder.setTitleId(R.id.title_text);//标题
        builder.setDescId(R.id.iy3);//简介
        binderBuilder = builder;

        //根据比例动态调整媒体容器宽高
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // Gives the media box a 16:9 width from the card height. With heightDp 100 on a density-3
        // screen, 300px becomes 16 * 300 / 9 = 533px; multiplying before dividing keeps integer
        // precision.
        mediaParams.width = 16 * DensityUtil2.dpToPx(getContext(), heightDp) / 9;
        mediaView.setLayoutParams(mediaParams);

        // These views are collected in the base class's views list alongside the binder ids.
        views.add(bottomBar);
        views.add(mediaView);
        views.add(actionText);
        views.add(titleText);

        String info = "";
        if (!TextUtils.isEmpty(config.getDesc())) {
            info = config.getDesc();
        }
        if (!TextUtils.isEmpty(info)) {
            infoText.setText(info);
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the layout does not shift when
            // there is no description.
            infoText.setVisibility(INVISIBLE);
        }

        String actionStr = config.getButtonText();
        if (!TextUtils.isEmpty(actionStr)) {
            actionText.setText(actionStr);
        } else {
            actionText.setText(CipherStringsKt.decodeString(new byte[]{}, 18));
        }

        // Starts from a default title and replaces it only when the ad supplies a non-empty one.
        String titleStr = CipherStringsKt.decodeString(new byte[]{}, 142);
        if (!TextUtils.isEmpty(config.getTitle())) {
            titleStr = config.getTitle();
        }
        titleText.setText(titleStr);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        bindDownloadButton(actionText);
    }

    @Override
    public void bindDownloadButton(final TextView buttonText) {
        // The button text only changes on download events when the ad itself supplied button text;
        // progress updates are ignored. A failure restores the ad's original button label.
        config.setDownloadListener(new AdEvent.DownloadListener() {
            @Override
            public void downloadActive(int percent) {
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(getAdModel(NativeCardAdView.this).getButtonText())
                        && buttonText != null) {
                    buttonText.setText(CipherStringsKt.decodeString(new byte[]{}, 101));
                }
            }

            @Override
            public void downloadFailed(int code, String msg) {
                if (!TextUtils.isEmpty(getAdInfo(NativeCardAdView.this).getButtonText())
                        && buttonText != null) {
                    buttonText.setText(getAdData(NativeCardAdView.this).getButtonText());
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(getAdItem(NativeCardAdView.this).getButtonText())
                        && buttonText != null) {
                    buttonText.setText(CipherStringsKt.decodeString(new byte[]{}, 43));
                }
            }

        });
    }

    // 供回调访问字段
    public static NativeAdContent getAdItem(NativeCardAdView view) {
        return view.config;
    }

    public static NativeAdContent getAdInfo(NativeCardAdView view) {
        return view.config;
    }

    public static NativeAdContent getAdData(NativeCardAdView view) {
        return view.config;
    }

    public static NativeAdContent getAdModel(NativeCardAdView view) {
        return view.config;
    }

    public static AdParam getLogger(NativeCardAdView view) {
        return view.adParam;
    }

    public static AdParam getLogSink(NativeCardAdView view) {
        return view.adParam;
    }

    public static Bitmap getBackgroundBitmap(NativeCardAdView view) {

        return view.backgroundBitmap;
    }

    public static Bitmap setBackgroundBitmap(NativeCardAdView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * With a ready bitmap, the backdrop and mask are added at once. Otherwise the first image URL
     * is loaded asynchronously into an empty placeholder. A null bitmap, a load error or a missing
     * URL fall back to a solid background colour.
     */
    public final void setupBackground(final FrameLayout container, Bitmap bigBitmap) {
        if (bigBitmap != null) {
            final ImageView bgView = createImageView(getContext(), bigBitmap);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // FrameLayout draws children in insertion order, so the image goes in first and the
            // mask added next sits on top of it.
            container.addView(bgView, layoutParams1);
            //背景上叠加遮罩
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.xat);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(maskView, layoutParams);
        } else {
            String imgUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView bgView = createImageView(getContext(), null);
                FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(bgView, fillParams);
                //背景上叠加遮罩
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.xat);
                FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(maskView, maskParams);

                loadBigImage(imgUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // With adParam null the callback only logs and leaves the placeholder
                        // empty.
                        if (getLogger(NativeCardAdView.this) == null) {
                            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 194),
                                    CipherStringsKt.decodeString(new byte[]{}, 87));
                            return;
                        }

                        if (bitmap == null) {
                            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 235),
                                    CipherStringsKt.decodeString(new byte[]{}, 74));
                            container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 135)));
                            return;
                        }

                        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 170),
                                XorStringDecoder.decodeString(new byte[]{}, 11));
                        // Storing the loaded bitmap in backgroundBitmap lets close() recycle it
                        // later.
                        setBackgroundBitmap(NativeCardAdView.this, bitmap);
                        bgView.setImageBitmap(getBackgroundBitmap(NativeCardAdView.this));
                    }

                    @Override
                    public void onError(String s, String error) {
                        if (getLogSink(NativeCardAdView.this) == null) {
                            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 186),
                                    XorStringDecoder.decodeString(new byte[]{}, 100));
                            return;
                        }

                        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 122),
                                XorStringDecoder.decodeString(new byte[]{}, 66) + error);
                        container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 157)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 63)));
            }
        }
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 204),
                CipherStringsKt.decodeString(new byte[]{}, 6));
    }

    @Override
    public void loadAd(AdViewHost host, final String id) {
        super.loadAd(host, id);
        AnimatorSet shake = new AnimatorSet();
        animator = shake;
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(actionText, XorStringDecoder.decodeString(new byte[]{}, 121),
                0.0f, 15f, 0f, -15f, 0.0f, 15f, 0f, -15f, 0.0f, 15f, 0f, -15f, 0.0f);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        shake.play(shakeAnimator);
        animator.start();
    }

    @Override
    public String getAdUrl() {
        return XorStringDecoder.decodeString(new byte[]{}, 159);
    }

    @Override
    public boolean isValid() {
        // Sizes the view to full width and heightDp tall (300px at density 3 with the default
        // 100), and returns true in every case.
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(getContext(), heightDp));
        setLayoutParams(selfParams);
        return true;
    }

    @Override
    public void close() {
        super.close();
        // The isRecycled check and the null reset let close run more than once without recycling
        // twice.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gwq);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Since both sides must be equal, only square images under 150px keep their native size,
        // centred. For example, 100x100 stays 100x100, while 200x200 or 100x50 fill the container.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // Bitmap.copy returns a new mutable RGB_565 bitmap, so the later recycle in close() acts
        // on this copy rather than the caller's bitmap.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background is added before the image so the image is drawn above the backdrop and
        // mask.
        setupBackground(mediaView, backgroundBitmap);

        mediaView.addView(imageView, params);
        addSourceAndLogo(buttonLayout);
    }

    @Override
    public void addAdView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Uses the ad's big bitmap if present; otherwise setupBackground takes the URL-loading
        // path before the ad view is stacked on top.
        setupBackground(mediaView, config.getBigBitmap());
        mediaView.addView(view, params);
        addSourceAndLogo(buttonLayout);
    }
}

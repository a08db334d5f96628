/*
 * Shows a native ad as a small floating message tile built entirely in code. A root frame holds
 * the media container, a bottom-right source/logo row, an optional animated GIF border and a
 * top-right close button. initView reads a percentage alpha from config, which both sets the
 * view's transparency and decides showGifBorder. isValid, which must run after initView, then
 * places and sizes the tile from four config values. showBitmap and addAdView put the ad content
 * into mediaView, filling it.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dw.jjbb.vivo.R;
import com.adview.AdFrameLayout;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import app.assets.secure.LogHelper;
import app.toast.DensityUtil2;

import pl.droidsonroids.gif.GifImageView;

/**
 * 消息通知
 */
public class NativeMsgAdView extends BaseNativeAdView {
    public FrameLayout rootLayout;
    public AdFrameLayout mediaView;
    public LinearLayout bottomLayout;
    /**
     * Set in initView from the configured alpha and read in isValid, so the border decision
     * depends on initView running first.
     */
    public boolean showGifBorder = true;

    public NativeMsgAdView(@NonNull Context context, @NonNull NativeAdContent adInfo) {
        super(context, adInfo);
    }

    @Override
    public void initView() {
        rootLayout = new FrameLayout(getContext());
        mediaView = new AdFrameLayout(getContext());
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(R.id.bch);
        mediaView.setId(R.id.pet);
        bottomLayout.setId(R.id.wd5);

        addView(rootLayout);
        views.add(rootLayout);
        // Only the media container and source row are bound here; this tile has no title,
        // description or button ids.
        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootLayout);
        builder.setMediaId(R.id.pet);//媒体容器
        builder.setDescId(R.id.wd5);//来源布局
        binderBuilder = builder;

        //透明度
        try {
            String alphaStr = adParam.getConfigValue(XorStringDecoder.decodeString(new byte[]{}, 115));
            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 223),
                    XorStringDecoder.decodeString(new byte[]{}, 116) + alphaStr);//配置的透明度
            if (alphaStr != null && !alphaStr.isEmpty()) {
                // The config value is a percentage: "50" gives 0.5 and keeps the border, "30"
                // gives 0.3 and drops it, and "0" is treated as fully opaque. A non-numeric value
                // is caught, leaving default alpha and the border on.
                float alpha = Float.parseFloat(alphaStr) / 100F;
                if (alpha == 0) {
                    alpha = 1;
                }
                showGifBorder = alpha >= 0.5F;
                setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAdUrl() {
        return CipherStringsKt.decodeString(new byte[]{}, 23);
    }

    @Override
    public boolean isValid() {
        // Position and size come from config and are used as raw pixels, unlike the dp-converted
        // padding below. A missing or non-numeric value makes parseInt throw out of isValid.
        int oX = Integer.parseInt(adParam.getConfigValue(CipherStringsKt.decodeString(new byte[]{}, 184)));
        int oY = Integer.parseInt(adParam.getConfigValue(XorStringDecoder.decodeString(new byte[]{}, 84)));
        int width = Integer.parseInt(adParam.getConfigValue(CipherStringsKt.decodeString(new byte[]{}, 80)));
        int height = Integer.parseInt(adParam.getConfigValue(CipherStringsKt.decodeString(new byte[]{}, 88)));

        final int paddingPx = DensityUtil2.dpToPx(getContext(), 2);
        int closeWidth = DensityUtil2.dpToPx(getContext(), 15);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(width, width * 6 / 5);
        layoutParams1.gravity = Gravity.CENTER;
        layoutParams1.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
        rootLayout.addView(mediaView);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.addView(bottomLayout, layoutParams2);
        // The source/logo row is filled before the GIF border and close button are added, so those
        // two are drawn above it.
        addSourceAndLogo(bottomLayout);

        //添加动效GIF
        if (showGifBorder) {
            GifImageView gifImageView = new GifImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(gifImageView, layoutParams3);
        }

        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeWidth, closeWidth);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.setMargins(paddingPx, paddingPx, paddingPx, paddingPx);
        rootLayout.addView(closeView, params);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // Position is set through top and left margins within the parent FrameLayout.
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(width, height);
        selfParams.topMargin = oY;
        selfParams.leftMargin = oX;
        setLayoutParams(selfParams);
        // The white background shows through wherever the ad content does not cover the tile.
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The image fills the media container and is scaled with FIT_CENTER, so it keeps its
        // aspect ratio.
        mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addAdView(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

}

/*
 * Shows one native ad as a card: initView inflates the layouts, fills the text from the ad config
 * and registers view ids with the base class's binder builder. showBitmap layers the ad image over
 * a masked background built by setupBackground, and addAdView puts an outside view into the same
 * container and loads the icon. initView must run first, since the other methods use the views it
 * looks up, and blurredBitmap is the shared state recycled in close.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dw.jjbb.vivo.R;
import com.adview.AdFrameLayout;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import app.assets.secure.LogHelper;
import image.cache.ImageCache;

public class NativeAdCardView extends BaseNativeAdView {

    private static final String logTag = NativeAdCardView.class.getSimpleName();


    /**
     * Inflated without a parent and never attached here; getContentLayout hands it out so the
     * caller decides where it goes.
     */
    private RelativeLayout contentLayout;
    /**
     * Holds either the RGB_565 copy made in showBitmap or a bitmap delivered by the image loader,
     * and is recycled in close.
     */
    private Bitmap blurredBitmap;

    private ImageView iconView;
    private ImageView logoView;
    private AdFrameLayout adContainer;

    private View rootView;
    private View.OnClickListener clickListener;

    public NativeAdCardView(@NonNull Context context, NativeAdContent config) {
        super(context, config);
    }

    /**
     * Fills the container's background in one of three ways: from the given bitmap, from an image
     * loaded asynchronously from the config's first image URL, or with a plain color when there is
     * neither. In both image cases a mask drawable is stacked over the image.
     */
    private void setupBackground(final AdFrameLayout container, final Bitmap bitmap) {
        // 1. 处理本地位图
        if (bitmap != null) {
            final int srcWidth = bitmap.getWidth();
            final int srcHeight = bitmap.getHeight();
            // Center-crop fills the container with the bitmap, cropping whichever side overflows,
            // and the mask is added after it so it draws on top.
            final ImageView imageView = createImageView(this.getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            final ImageView maskView = new ImageView(this.getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.xat);
            container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // 2. 处理图片 URL
            String imageUrl = this.getFirstImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 先添加图片视图
                final ImageView finalImageView = this.createImageView(this.getContext(), null);
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imgParams.gravity = Gravity.CENTER;
                container.addView(finalImageView, imgParams);

                // 添加蒙版视图
                final ImageView maskView = new ImageView(this.getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.xat);
                container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                // 加载大图（带回调）
                this.loadBigImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap loadedBitmap) {
                        // The callback may arrive after the ad data is gone, so with no adParam it
                        // only logs and leaves the views alone.
                        if (NativeAdCardView.this.adParam == null) {
                            LogHelper.logInfo(
                                    CipherStringsKt.decodeString(new byte[]{}, 41),
                                    XorStringDecoder.decodeString(new byte[]{}, 85));
                        } else if (loadedBitmap == null) {
                            LogHelper.logDebug(NativeAdCardView.logTag, CipherStringsKt
                                    .decodeString(new byte[]{}, 250));
                            // A successful load that delivers no bitmap falls back to a solid
                            // background color.
                            container.setBackgroundColor(Color.parseColor(
                                    CipherStringsKt.decodeString(new byte[]{},
                                            184)));
                        } else {
                            LogHelper.logDebug(NativeAdCardView.logTag,
                                    CipherStringsKt.decodeString(new byte[]{},
                                            141));
                            NativeAdCardView.this.blurredBitmap = loadedBitmap;
                            finalImageView.setImageBitmap(NativeAdCardView.this.blurredBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        // The same adParam check guards the error path; otherwise the container
                        // gets a solid fallback color.
                        if (NativeAdCardView.this.adParam == null) {
                            LogHelper.logInfo(
                                    XorStringDecoder.decodeString(new byte[]{}, 213),
                                    CipherStringsKt.decodeString(new byte[]{}, 123));
                        } else {
                            LogHelper.logDebug(NativeAdCardView.logTag,
                                    XorStringDecoder.decodeString(new byte[]{}, 153) + errorMessage);
                            container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{},
                                    246)));
                        }
                    }
                });
            } else {
                // 3. 无图片，设置默认背景色
                container.setBackgroundColor(Color.parseColor(
                        CipherStringsKt.decodeString(new byte[]{},
                                213)));
            }
        }

        LogHelper.logDebug(logTag, CipherStringsKt.decodeString(new byte[]{}, 100));
    }


    @Override
    public String getAdUrl() {
        return XorStringDecoder.decodeString(new byte[]{}, 177);
    }

    @Override
    public void initView() {
        // rootView is built detached and is only added to this view at the end, after every lookup
        // and binding is done.
        this.rootView = View.inflate(this.getContext(), R.layout.otk, null);
        final NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(this.rootView);
        // The ids registered with the builder let the binder find the title, description, icon,
        // button and container views inside rootView. The title, description and button views are
        // also collected in the base class's views list.
        builder.setTextId(R.id.c4j);
        super.binderBuilder = builder;
        this.adContainer = this.rootView.findViewById(R.id.c4j);
        this.logoView = this.rootView.findViewById(R.id.ad_logo);
        this.contentLayout = (RelativeLayout) View.inflate(this.getContext(), R.layout.kmm, null);
        TextView tvTitle = this.contentLayout.findViewById(R.id.tv_tittle);
        this.iconView = this.contentLayout.findViewById(R.id.awm);
        super.binderBuilder.setIconId(R.id.awm);
        super.binderBuilder.setTitleId(R.id.tv_tittle);
        TextView tvDesc = this.contentLayout.findViewById(R.id.tv_desc);
        super.binderBuilder.setDescId(R.id.tv_desc);
        TextView tvBtn = this.contentLayout.findViewById(R.id.tv_btn);
        super.binderBuilder.setCallToActionId(R.id.tv_btn);
        super.binderBuilder.setTextId(R.id.c4j);
        tvTitle.setText(super.config.getTitle());
        tvDesc.setText(super.config.getDesc());
        tvBtn.setText(super.config.getButtonText());
        super.views.add(tvTitle);
        super.views.add(tvDesc);
        super.views.add(tvBtn);
        // Without a logo in the config, the logo view keeps whatever the layout gives it.
        if (super.config.getAdLogo() != null) {
            this.logoView.setImageBitmap(super.config.getAdLogo());
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        super.addView(this.rootView, params);
    }


    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        // The bitmap is used three times: as the icon, as the foreground image, and as a mutable
        // copy for the background.
        final ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gwq);
        this.iconView.setImageBitmap(bitmap);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Images under 150 px on either side are shown at their own size rather than stretched. A
        // 120 x 200 bitmap gets 120 x 200 params, centered, while a 300 x 400 one keeps
        // MATCH_PARENT and is fit-centered.
        if (bitmapWidth < 150.0f || bitmapHeight < 150.0f) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // Bitmap.copy may return null, in which case setupBackground takes the URL or color path
        // instead of the local bitmap.
        this.blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(this.adContainer, this.blurredBitmap);
        // Added after setupBackground so that the foreground image is drawn above the background
        // and mask layers.
        this.adContainer.addView(imageView, params);

    }

    public RelativeLayout getContentLayout() {
        return this.contentLayout;
    }

    @Override
    public void close() {
        // adParam is dereferenced here, so close expects the ad data to be set.
        LogHelper.logInfo(NativeAdCardView.logTag, CipherStringsKt.decodeString(new byte[]{}, 125) + this.adParam.getAdId());
        super.close();
        // The bitmap is recycled after the base close and the field is cleared, so a later close
        // does not recycle the same bitmap twice.
        if (this.blurredBitmap != null && !this.blurredBitmap.isRecycled()) {
            this.blurredBitmap.recycle();
            this.blurredBitmap = null;
        }
    }

    @Override
    public void addAdView(View view) {
        // The outside view fills the container like the other layers. When an icon URL is present,
        // Glide loads it asynchronously into iconView, replacing any icon set by showBitmap.
        this.adContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Context context = view.getContext();
        if (!TextUtils.isEmpty(super.config.getIconUrl())) {
            Glide.with(context).load(super.config.getIconUrl()).into(this.iconView);
        }
    }
}

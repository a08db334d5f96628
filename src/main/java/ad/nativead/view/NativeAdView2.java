/*
 * Renders a native ad in one of two shapes chosen by the layout type from adParam: an inflated
 * text layout with title, description, call-to-action button and optional app-info links, or a
 * picture layout built in code around a media container. initView reads the type, builds the
 * layout and wires listeners; showAd then calls isValid to size the view and choose between
 * renderAd and binding plus loadAd. Ad views or bitmaps are placed into mediaContainer over a
 * background image and shade layer, and addSourceAndLogo fills footerLayout. bigBitmap is shared
 * by showBitmap, the async image callback and close, which recycles it.
 */
package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import app.toast.DensityUtil2;
import image.cache.ImageCache;

/**
 * 自定义广告布局
 */
public class NativeAdView2 extends BaseNativeAdView {
    /**
     * Background bitmap: a mutable RGB_565 copy made by showBitmap, or the bitmap delivered by the
     * async image load; close recycles it and resets it to null.
     */
    public Bitmap bigBitmap;
    public TextView titleView;
    public TextView descView;
    public ImageView closeButton;
    public LinearLayout footerLayout;
    /**
     * Holds the ad content; its ratio is set by addAdView or showBitmap, and loadBackground stacks
     * a background image and shade into it.
     */
    public AdFrameLayout mediaContainer;
    public TextView actionButton;
    public ViewGroup rootLayout;
    public TextView appNameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;

    /**
     * Pixel height derived in isValid from the dp height of the layout type and applied as this
     * view's layout height.
     */
    public int adHeight;
    /**
     * Copied from adParam in initView; types 9, 10 and 11 select the code-built picture layout,
     * every other value the inflated layout.
     */
    public int layoutType;

    public NativeAdView2(Context context, NativeAdContent config) {
        super(context, config);
        CipherStringsKt.decodeString(new byte[]{}, 230);
    }

    /**
     * Static accessor used by the anonymous image callback to check whether adParam is still set
     * before touching the view.
     */
    public static AdParam getPresenter(NativeAdView2 view) {
        return view.adParam;
    }

    public static AdParam getAdPresenter(NativeAdView2 view) {
        return view.adParam;
    }

    /**
     * Assigns and returns the same bitmap, so the callback can store it and use it in one
     * expression.
     */
    public static Bitmap setBigBitmap(NativeAdView2 view, Bitmap bitmap) {
        view.bigBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBigBitmap(NativeAdView2 view) {
        return view.bigBitmap;
    }

    @Override
    public String getAdUrl() {
        // showAd passes this value to loadAd on the picture-layout path.
        return XorStringDecoder.decodeString(new byte[]{}, 78);
    }

    // 按布局类型设置高度(dp)，返回 true 表示直接渲染，false 表示先加载图片
    @Override
    public boolean isValid() {
        // Example: type 3 gives 120dp and three description lines, converted to pixels for
        // adHeight. The default branch touches titleView and descView, which exist only in the
        // inflated layout; it is safe because 9, 10 and 11, the only picture types, have their own
        // cases. Types 9 to 11 leave the text views untouched, since they are null there.
        boolean hasAd = true;
        int height;
        switch (layoutType) {
            case 1:
                height = 80;
                descView.setLines(2);
                break;
            case 2:
                height = 100;
                descView.setLines(2);
                break;
            case 3:
                height = 120;
                descView.setLines(3);
                break;
            case 4:
                height = 150;
                descView.setLines(3);
                break;
            case 9:
                height = 50;
                hasAd = false;
                break;
            case 10:
                height = 80;
                hasAd = false;
                break;
            case 11:
                height = 100;
                hasAd = false;
                break;
            default:
                titleView.setLines(1);
                descView.setLines(1);
                height = 50;
                break;
        }
        adHeight = DensityUtil2.dpToPx(getContext(), height);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        return hasAd;
    }

    @Override
    public void initView() {
        // layoutType must be read before the layout is built and before isValid switches on it.
        layoutType = adParam.getLayoutType();
        if (layoutType != 9 && layoutType != 10 && layoutType != 11) {
            initNormalLayout();
            // App info is bound only for the inflated layout, because its views are looked up in
            // that resource.
            bindAdInfo();
        } else {
            initPictureLayout();
        }
        // Registers this view itself in the inherited views list.
        views.add(NativeAdView2.this);
        // Runs after the layout is built so closeButton and actionButton are already assigned, or
        // still null in the picture layout.
        setupListeners();
    }

    public final void initNormalLayout() {
        // Inflated without a parent and then added with explicit match-parent params, so the root
        // fills this view.
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_custom, null);
        addView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = findViewById(R.id.native_ad_title);
        descView = findViewById(R.id.native_ad_desc);
        closeButton = findViewById(R.id.native_ad_close);
        // Draws the close button above its siblings so other content cannot cover it.
        closeButton.bringToFront();
        footerLayout = findViewById(R.id.native_ad_logo);
        mediaContainer = findViewById(R.id.native_ad_media);
        View container = findViewById(R.id.native_ad_action_container);
        // The binder is built on rootLayout and kept in the inherited binderBuilder field for
        // later binding.
        NativeAdViewBinder.Builder binderBuilder = new NativeAdViewBinder.Builder(rootLayout);
        binderBuilder.setTextId(R.id.native_ad_media);
        binderBuilder.setDescId(R.id.native_ad_logo);
        this.binderBuilder = binderBuilder;
        // Default button text, replaced by the config's button text when that is non-empty.
        String actionBtnText = XorStringDecoder.decodeString(new byte[]{}, 87);
        if (!TextUtils.isEmpty(config.getButtonText())) {
            actionBtnText = config.getButtonText();
        }
        if (!TextUtils.isEmpty(config.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(config.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(config.getDesc())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(config.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }
        // An empty title is still shown with fallback text, overriding the GONE set a few lines
        // above.
        if (TextUtils.isEmpty(config.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(CipherStringsKt.decodeString(new byte[]{}, 203));
        }
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        // Type 4 uses the wide button and stretches its container to full width; other types use
        // the compact button with wrap-content width. Only the chosen button is made visible and
        // registered as call-to-action.
        if (layoutType == 4) {
            actionButton = findViewById(R.id.native_ad_action_wide);
            binderBuilder.setCallToActionId(R.id.native_ad_action_wide);
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.native_ad_action);
            binderBuilder.setCallToActionId(R.id.native_ad_action);
            containerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(actionBtnText);
        container.setLayoutParams(containerParams);
        // The close button is moved to the right only when closeAlign equals the decoded constant;
        // the cast requires its parent in the resource to be a RelativeLayout.
        String closeAlign = adParam.getCloseAlign();
        if (!TextUtils.isEmpty(closeAlign)) {
            if (XorStringDecoder.decodeString(new byte[]{}, 231).equals(closeAlign)) {
                RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
            }
        }
    }

    public final void bindAdInfo() {
        // Every failure here is caught and logged, so missing info views or data cannot abort
        // initView.
        try {
            final String appName = config.getAdName();
            // The info block with company, version and the three links appears only when the ad
            // has a non-empty name; otherwise it is just logged.
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout adInfoLayout = findViewById(R.id.native_ad_info);
                appNameView = findViewById(R.id.ad_app_name);
                companyView = findViewById(R.id.ad_company);
                versionView = findViewById(R.id.ad_app_version);
                privacyView = findViewById(R.id.ad_privacy);
                permissionView = findViewById(R.id.ad_permission);
                introduceView = findViewById(R.id.ad_introduce);
                adInfoLayout.setVisibility(View.VISIBLE);
                String company = config.getAdCompany();
                String version = config.getAdVersion();
                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);
                LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 255), CipherStringsKt.decodeString(new byte[]{}, 112) + appName + XorStringDecoder.decodeString(new byte[]{}, 82) + company + CipherStringsKt.decodeString(new byte[]{}, 65) + version);
                privacyView.setText(XorStringDecoder.decodeString(new byte[]{}, 251));
                // Each link forwards to config.onViewClick with its own link action and the
                // clicked view.
                privacyView.setOnClickListener(this::onPrivacyClick);
                permissionView.setText(XorStringDecoder.decodeString(new byte[]{}, 53));
                permissionView.setOnClickListener(this::onPermissionClick);
                introduceView.setText(XorStringDecoder.decodeString(new byte[]{}, 125));
                introduceView.setOnClickListener(this::onIntroduceClick);
            } else {
                LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 163), CipherStringsKt.decodeString(new byte[]{}, 207));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 101), CipherStringsKt.decodeString(new byte[]{}, 76) + throwable);
        }
    }

    private void onPrivacyClick(View v) {
        // Reports a privacy-link click to the ad content together with the clicked view.
        this.config.onViewClick(AdEvent.LinkKind.LinkAction.PRIVACY, v);
    }

    private void onPermissionClick(View v) {
        // Reports a permission-link click to the ad content together with the clicked view.
        this.config.onViewClick(AdEvent.LinkKind.LinkAction.PERMISSION, v);
    }

    private void onIntroduceClick(View v) {
        // Reports an introduction-link click to the ad content together with the clicked view.
        this.config.onViewClick(AdEvent.LinkKind.LinkAction.INTRODUCE, v);
    }

    public final void initPictureLayout() {
        // Picture layout is built entirely in code; titleView, descView and actionButton stay null
        // here, which setupListeners and loadAd check for.
        rootLayout = new FrameLayout(getContext());
        addView(rootLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        NativeAdViewBinder.Builder binderBuilder = new NativeAdViewBinder.Builder(rootLayout);
        binderBuilder.setTextId(R.id.native_ad_media);
        this.binderBuilder = binderBuilder;
        // The close button is 18dp square, and the media views are offset by half of it, so the
        // button at the top-left overlaps their corner. Example: 45 px gives integer margins of 22
        // px.
        int closeSize = DensityUtil2.dpToPx(getContext(), 18);
        if (config.getMediaView() != null) {
            FrameLayout mediaWrapper = new FrameLayout(getContext());
            mediaWrapper.setId(R.id.native_ad_media);
            View mediaView = config.getMediaView();
            try {
                // A View can have only one parent, so the media view is detached first; adding it
                // while attached would throw IllegalStateException.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The supplied media view sits in a 2dp square wrapper carrying the native_ad_media id
            // that the binder was given.
            int wrapSize = DensityUtil2.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(wrapSize, wrapSize);
            innerParams.gravity = Gravity.LEFT | Gravity.TOP;
            innerParams.leftMargin = closeSize / 2;
            innerParams.topMargin = closeSize / 2;
            mediaWrapper.addView(mediaView);
            rootLayout.addView(mediaWrapper, innerParams);
        }
        // Added after the wrapper, so the content container draws above it.
        mediaContainer = new AdFrameLayout(getContext());
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.leftMargin = mediaParams.topMargin = closeSize / 2;
        rootLayout.addView(mediaContainer, mediaParams);
        footerLayout = new LinearLayout(getContext());
        rootLayout.addView(footerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        // The close button is added last, making it the topmost child of rootLayout.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(closeButton, closeParams);
    }

    @Override
    public void addAdView(View view) {
        // Ad views always get a fixed 1.6 width-to-height ratio, unlike bitmaps, whose ratio is
        // measured.
        mediaContainer.setRatio(1.6F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil2.dpToPx(getContext(), 4);
        params.gravity = Gravity.CENTER;
        // The background goes in before the ad view, so the ad view draws on top of it and its
        // shade.
        loadBackground(mediaContainer, config.getBigBitmap());
        mediaContainer.addView(view, params);
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 75), XorStringDecoder.decodeString(new byte[]{}, 27));
        // Adds the source and logo to the footer after the content is in place.
        addSourceAndLogo(footerLayout);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // The original bitmap is displayed in the foreground, while a mutable RGB_565 copy is kept
        // in bigBitmap for the background.
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.native_ad_image);
        // Float division of the bitmap's size; example: 1280 by 720 gives a ratio of about 1.78.
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        mediaContainer.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.bigBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Background is added before the foreground image, so the image stays on top.
        loadBackground(mediaContainer, bigBitmap);
        mediaContainer.addView(iv, params);
        int count = mediaContainer.getChildCount();
        LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 247), CipherStringsKt.decodeString(new byte[]{}, 232) + count);
        addSourceAndLogo(footerLayout);
    }

    public final void loadBackground(AdFrameLayout container, Bitmap bitmap) {
        // Three cases: a given bitmap is used directly, else the first image URL is loaded
        // asynchronously, else a solid color fills the container. The first two cases stack a
        // CENTER_CROP image and a stretched shade drawable; this direct case does not store the
        // bitmap in bigBitmap.
        if (bitmap != null) {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 246), CipherStringsKt.decodeString(new byte[]{}, 110));
            int bigWidth = bitmap.getWidth();
            int bigHeight = bitmap.getHeight();
            ImageView bgImage = createImageView(getContext(), bitmap);
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(bgImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView shadeView = new ImageView(getContext());
            shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
            shadeView.setImageResource(R.drawable.native_ad_shade);
            container.addView(shadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final String bigImageUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(bigImageUrl)) {
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 232), XorStringDecoder.decodeString(new byte[]{}, 45));
                // An empty image view is added now as a placeholder, so layering is fixed before
                // the download finishes.
                ImageView bgImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(bgImage, params);
                ImageView shadeView = new ImageView(getContext());
                shadeView.setScaleType(ImageView.ScaleType.FIT_XY);
                shadeView.setImageResource(R.drawable.native_ad_shade);
                container.addView(shadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadBigImage(bigImageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Results arriving while adParam is null are dropped without touching the
                        // views.
                        if (NativeAdView2.getPresenter(NativeAdView2.this) == null) {
                            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 80), XorStringDecoder.decodeString(new byte[]{}, 10));
                            return;
                        }
                        // A null bitmap on success falls back to a solid background color, like
                        // the error path.
                        if (bitmap == null) {
                            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 63), CipherStringsKt.decodeString(new byte[]{}, 53));
                            container.setBackgroundColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 111)));
                            return;
                        }
                        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 208), XorStringDecoder.decodeString(new byte[]{}, 97));
                        // Storing the bitmap in bigBitmap lets close recycle it later.
                        NativeAdView2.setBigBitmap(NativeAdView2.this, bitmap);
                        bgImage.setImageBitmap(NativeAdView2.getBigBitmap(NativeAdView2.this));
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        if (NativeAdView2.getAdPresenter(NativeAdView2.this) == null) {
                            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 60), XorStringDecoder.decodeString(new byte[]{}, 70));
                            return;
                        }
                        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 207), CipherStringsKt.decodeString(new byte[]{}, 212) + errorMsg);
                        container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 124)));
                    }
                });
            } else {
                LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 138), XorStringDecoder.decodeString(new byte[]{}, 234));
                // Without a bitmap or image URL, the container gets only a solid background color.
                container.setBackgroundColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 169)));
            }
        }
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 74), CipherStringsKt.decodeString(new byte[]{}, 48));
    }

    public final void setupListeners() {
        // Only set when a close button exists; both layouts create one.
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeAdView2.this.close();
                }
            });
        }
        // The empty listener makes this view clickable, so clicks on it are consumed instead of
        // reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (actionButton != null) {
            // Only the inflated layout has an action button to bind as download button.
            bindDownloadButton(actionButton);
        }
    }

    @Override
    public void close() {
        // The base close runs first; then the background bitmap is recycled once and nulled, so a
        // second close skips it.
        super.close();
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    @Override
    public void loadAd(AdViewHost viewHost, String url) {
        // The pulse runs only when an action button exists, which excludes the picture layout.
        super.loadAd(viewHost, url);
        if (actionButton == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Two animators scale the button from 1 to 0.8 and back, each repeating without end; the
        // set gives both a 1000 ms duration and runs them together.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton, XorStringDecoder.decodeString(new byte[]{}, 93), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton, CipherStringsKt.decodeString(new byte[]{}, 89), 1f, 0.8f, 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        set.setDuration(1000);
        set.play(scaleX).with(scaleY);
        // Kept in the inherited animator field after the set is built.
        animator = set;
        set.start();
    }

    @Override
    public void showAd(AdViewHost viewHost) {
        // A view that already has a parent is not rendered again; the attempt is logged and
        // reported as an event instead.
        if (getParent() != null) {
            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 106), XorStringDecoder.decodeString(new byte[]{}, 102) + this);
            adParam.reportEvent(CipherStringsKt.decodeString(new byte[]{}, 136), CipherStringsKt.decodeString(new byte[]{}, 165), "", "");
            return;
        }
        // isValid also sizes the view, so it must run before either branch. The inflated layouts
        // render directly.
        if (isValid()) {
            renderAd(viewHost);
        } else {
            // For picture layouts, the loaded flag is set and the stored binder is built and bound
            // before loadAd fetches content from getAdUrl.
            loaded = true;
            if (binderBuilder != null) {
                bindParam(binderBuilder.build());
            }
            loadAd(viewHost, getAdUrl());
        }
    }
}

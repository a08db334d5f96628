/*
 * Builds a native ad view from a NativeAdContent and gets it shown in a host. When the content is
 * valid, the constructor runs onAdReady, which uses a media view, a bitmap the content already
 * holds, or an image fetched by url through ImageCache. The first two mark the view loaded at
 * once; the fetch marks it loaded only in its success callback, and that callback then attaches
 * the view itself. renderAd, also reached through setAdViewHost, stores the host and, if the view
 * is already loaded, binds the child views and calls loadAd. loadAd checks the ad parameters and
 * adds the view to the host, or to AdManager when there is none. The inherited config, adParam,
 * loaded and binderBuilder fields are shared by all of these steps.
 */
package ad.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.jjbb.vivo.R;

import java.util.List;

import app.toast.DensityUtil2;
import image.cache.ImageCache;
import app.assets.secure.LogHelper;
import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import app.crypto.strings.XorStringDecoder;

public abstract class BaseNativeAdView extends AdFrameView {
    /** Where the view goes once its image has loaded. */
    private AdViewHost adViewHost;

    public BaseNativeAdView(@NonNull Context context,
            NativeAdContent config) {
        this(context, null, config);
    }

    public BaseNativeAdView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            NativeAdContent config) {
        this(context, attrs, 0, config);
    }

    /**
     * The constructor passes a null host to onAdReady, so an image fetch that finishes later
     * relies on adViewHost or, failing that, on AdManager.
     */
    public BaseNativeAdView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr, NativeAdContent config) {
        super(context, attrs, defStyleAttr, config);
        if (isValid()) {
            onAdReady(null);
        }
    }

    /**
     * Returns the first non-empty image url, falling back to the icon url.
     */
    public String getFirstImageUrl() {
        // Returns null only when there is no content. A list like ["", "b.jpg"] returns "b.jpg". A
        // null, empty or all-empty list returns the icon url, which may itself be empty.
        AdEvent event = config;
        if (event != null) {
            List<String> imageList = event.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String s : imageList) {
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
            }
            return config.getIconUrl();
        }
        return null;
    }

    @Override
    public void loadAd(AdViewHost host, String url) {
        // prepare and load run before the type is read, so the checks below see the loaded values.
        if (adParam != null) {
            adParam.prepare();
            adParam.load();
            // With a type set, a mismatch is reported only when none of the four parameter
            // comparisons match, ignoring case. With no type, a NO_TYPE event is reported instead.
            // The view is attached in either case.
            if (!TextUtils.isEmpty(adParam.getAdType())) {
                if (!XorStringDecoder.decode(new byte[] {}, 228)
                        .equalsIgnoreCase(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 159))) &&
                        !XorStringDecoder.decode(new byte[] {}, 235)
                                .equalsIgnoreCase(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 245))) &&
                        !XorStringDecoder.decode(new byte[] {}, 61)
                                .equalsIgnoreCase(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 52))) &&
                        !XorStringDecoder.decode(new byte[] {}, 56)
                                .equalsIgnoreCase(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 39)))) {
                    adParam.reportMismatch();
                }
            } else {
                AdParam.report(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 53)),
                        AdParam.AdEvent.NO_TYPE, adParam.getErrorInfo());
            }
        }
        // Attaching is wrapped so an exception from the host or manager is logged rather than
        // thrown to the caller.
        try {
            if (host != null) {
                host.addADView(this, url);
            } else {
                AdManager.getManager().attachView(this, url);
            }
        } catch (Exception e) {
            LogHelper.logThrowable(XorStringDecoder.decode(new byte[] {}, 196),
                    XorStringDecoder.decode(new byte[] {}, 179), e);
        }
    }

    /**
     * Center-crop fills the view. A null bitmap gives a solid-color placeholder instead of an
     * empty image. The fixed tag lets callers find this view later.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(XorStringDecoder.decode(new byte[] {}, 84));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[] {}, 146)));
        }
        return imageView;
    }

    /**
     * The listener rewrites the button text on each download state. If textView is null, the
     * listener is still registered but every callback does nothing.
     */
    public void bindDownloadButton(final TextView textView) {
        config.setDownloadListener(new AdEvent.DownloadListener() {
            @Override
            public void downloadActive(int progress) {
                if (textView != null) {
                    // Progress text is prefix, number, suffix; progress 42 gives the prefix, then
                    // "42", then the suffix.
                    textView.setText(XorStringDecoder.decode(new byte[] {}, 20)
                            + progress
                            + XorStringDecoder.decode(new byte[] {}, 16));
                }
            }

            @Override
            public void downloadFailed(int code, String message) {
                // On failure the button text is restored only if the content has one; otherwise
                // the previous progress text stays.
                if (textView != null && !TextUtils.isEmpty(config.getButtonText())) {
                    textView.setText(config.getButtonText());
                }
            }

            @Override
            public void downloadFinished() {
                if (textView != null) {
                    textView.setText(XorStringDecoder.decode(new byte[] {}, 79));
                }
            }

            @Override
            public void appInstalled() {
                if (textView != null) {
                    textView.setText(XorStringDecoder.decode(new byte[] {}, 34));
                }
            }
        });
    }

    @Override
    public void renderAd(AdViewHost host) {
        // The host is stored before the loaded check so an image fetch still in progress can
        // attach to it when it finishes.
        adViewHost = host;
        // The media-view and held-bitmap paths in onAdReady set loaded but do not attach the view,
        // so this call is what shows them. A view that is not yet loaded is attached from the
        // fetch callback instead.
        if (loaded) {
            if (binderBuilder != null) {
                bindParam(binderBuilder.build());
            }
            loadAd(host, getAdUrl());
        }
    }

    /** Gives the view its host: a loaded view goes into it now, one still loading once it has loaded. */
    public void setAdViewHost(AdViewHost host) {
        renderAd(host);
    }

    /**
     * The optional source label is added first, then the logo, so the logo sits after the label in
     * the container.
     */
    public void addSourceAndLogo(LinearLayout container) {
        AdEvent event = config;
        if (event == null) {
            return;
        }
        // The label is added only for a non-empty source: white 10sp text, 5dp horizontal padding,
        // on a colored background.
        if (!TextUtils.isEmpty(event.getAdSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[] {}, 101)));
            textView.setText(config.getAdSource());
            textView.setPadding(DensityUtil2.dpToPx(getContext(), 5.0F), 0,
                    DensityUtil2.dpToPx(getContext(), 5.0F), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10.0F);
            textView.setText(config.getAdSource());
            container.addView(textView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        int height = DensityUtil2.dpToPx(getContext(), 15.0F);
        ImageView logo = new ImageView(getContext());
        int logoWidth;
        // With a 45px height and a 100x50 logo, the width is 45*100/50 = 90px. The integer math
        // rounds down.
        if (config.getAdLogo() != null) {
            // keep the logo's aspect ratio at the fixed height
            logoWidth = height * config.getAdLogo().getWidth() / config.getAdLogo().getHeight();
            logo.setImageBitmap(config.getAdLogo());
        } else {
            // Without a logo bitmap, a bundled drawable is shown at a fixed 30dp by 15dp.
            logoWidth = DensityUtil2.dpToPx(getContext(), 30.0F);
            logo.setImageResource(R.drawable.evm);
        }
        logo.setId(R.id.sw5);
        LinearLayout.LayoutParams
                logoLayoutParams = new LinearLayout.LayoutParams(logoWidth, DensityUtil2.dpToPx(getContext(), 15.0F));
        // The 10dp left margin keeps the logo apart from the source label.
        logoLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 10.0F);
        container.addView(logo, logoLayoutParams);
    }

    /**
     * Fetching goes through the shared ImageCache instance; onAdReady handles the results in its
     * callback.
     */
    public void loadBigImage(String url, ImageCache.LoadCallback cb) {
        ImageCache.obtainInstance().fetchImage(getContext(), url, cb);
    }

    public int getDelayMillis(final AdParam adParam) {
        // A negative value becomes 1000. Zero and positive values pass through: -1 gives 1000, 0
        // gives 0.
        int result = adParam.getIntParam(XorStringDecoder.decode(new byte[] {}, 197));
        return result < 0 ? 1000 : result;
    }

    @Override
    public void bindParam(NativeAdViewBinder viewBinder) {
        // Each registration has its own try so a failure in one does not skip the other. The cast
        // here throws ClassCastException when the view's layout params are not
        // FrameLayout.LayoutParams.
        try {
            config.registerView(viewBinder, views, (FrameLayout.LayoutParams) viewBinder.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logThrowable(XorStringDecoder.decode(new byte[] {}, 249),
                    XorStringDecoder.decode(new byte[] {}, 246), e);
        }
        try {
            // This registration casts the bound view to ViewGroup and passes its layout params
            // unchanged.
            config.registerView((ViewGroup) viewBinder.getView(), views, viewBinder.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logThrowable(XorStringDecoder.decode(new byte[] {}, 9),
                    XorStringDecoder.decode(new byte[] {}, 161), e);
        }
    }

    @Override
    public void onAdReady(AdViewHost host) {
        // Sources are tried in order: media view, then a bitmap already held by the content, then
        // the first image url.
        View mediaView = config.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, so it is detached first; otherwise addAdView would
            // throw IllegalStateException.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // loaded is set before adding so a later renderAd will bind and attach the view.
            loaded = true;
            addAdView(mediaView);
        } else {
            String url = getFirstImageUrl();
            // A bitmap kept from an earlier fetch is reused without a new download.
            if (config.getBigBitmap() != null) {
                loaded = true;
                showBitmap(config.getBigBitmap());
            } else if (!TextUtils.isEmpty(url)) {
                loadBigImage(url, new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String url, String error) {
                        // Without adParam a failure is only logged. Otherwise it is reported as an
                        // error when a type is set, or as a LOAD_FAILED event when it is not.
                        if (adParam == null) {
                            LogHelper.logInfo(XorStringDecoder.decode(new byte[] {}, 240),
                                    XorStringDecoder.decode(new byte[] {}, 108));
                        } else if (!TextUtils.isEmpty(adParam.getAdType())) {
                            adParam.reportError(XorStringDecoder.decode(new byte[] {}, 222), error, "", "");
                        } else {
                            AdParam.report(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 91)),
                                    AdParam.AdEvent.LOAD_FAILED, adParam.getErrorInfo());
                        }
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            LogHelper.logInfo(XorStringDecoder.decode(new byte[] {}, 230),
                                    XorStringDecoder.decode(new byte[] {}, 210));
                        } else if (bitmap == null) {
                            adParam.reportError(XorStringDecoder.decode(new byte[] {}, 243),
                                    XorStringDecoder.decode(new byte[] {}, 109), "", "");
                        } else if (bitmap.isRecycled()) {
                            adParam.reportError(XorStringDecoder.decode(new byte[] {}, 30),
                                    XorStringDecoder.decode(new byte[] {}, 11), "", "");
                        } else {
                            // Storing the bitmap in the content lets a later onAdReady take the
                            // held-bitmap branch instead of fetching again.
                            config.setBigBitmap(bitmap);
                            loaded = true;
                            showBitmap(bitmap);
                            if (binderBuilder != null) {
                                bindParam(binderBuilder.build());
                            }
                            // host is null when this runs from the constructor, so adViewHost is
                            // used. If renderAd has not run yet, both are null and loadAd falls
                            // back to AdManager.
                            loadAd(host != null ? host : adViewHost, getAdUrl());
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(adParam.getAdType())) {
                adParam.reportError(XorStringDecoder.decode(new byte[] {}, 35),
                        XorStringDecoder.decode(new byte[] {}, 75), "", "");
            } else {
                AdParam.report(adParam.getParamValue(XorStringDecoder.decode(new byte[] {}, 53)),
                        AdParam.AdEvent.LOAD_FAILED, adParam.getErrorInfo());
            }
        }
    }
}

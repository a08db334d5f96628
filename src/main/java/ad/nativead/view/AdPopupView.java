package ad.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adaction.AdActionView;
import com.adview.AdFrameLayout;
import com.dw.jjbb.vivo.R;

import java.util.List;
import java.util.Random;

import app.toast.DensityUtil2;
import image.cache.ImageCache;
import app.toast.DensityUtil2;
import app.assets.secure.LogHelper;
import app.assets.secure.PrefsStore;
import app.ads.nativead.AdEvent.LinkKind;
import app.ads.nativead.NativeAdViewBinder;
import app.ads.nativead.NativeAdContent;
import ad.view.base.BaseNativeAdView;
import ad.nativead.util.CachedConfigReader;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AdPopupView extends BaseNativeAdView {


    public TextView introduceText;
    public TextView appNameText;
    public TextView companyText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public FrameLayout closeLayout;

    public int topOffset;
    public View closeView;
    public View rootView;
    public View contentView;
    public TextView titleText;
    public TextView descText;
    public TextView actionButton;
    public AdFrameLayout adView;
    public LinearLayout buttonRow;
    public int layoutResId;
    public int layoutType;
    public Callback2 listener;
    public int preDrawPasses;
    // 1 为竖屏，0 为横屏
    public int orientation;
    public int screenWidth;
    public int screenHeight;

    public interface Callback2 {
        int onResult(AdParam param);
    }

    public TextView getActionButton() {
        return actionButton;
    }

    public AdPopupView(@NonNull Context context, @NonNull NativeAdContent config) {
        super(context, config);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gwq);
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER;
        if (imgWidth == imgHeight) {
            if (imgWidth < 150f || imgHeight < 150f) {
                layoutParam.width = imgWidth;
                layoutParam.height = imgHeight;
            }
        }

        if (layoutType >= 9 && layoutType <= 17) {
            if (layoutType == 15) {
                int verticalPadding = DensityUtil2.dpToPx(getContext(), 4);
                int horizontalPadding = DensityUtil2.dpToPx(getContext(), 2);
                imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                imageView.setBackgroundResource(R.drawable.s78);
            }
        } else {
            float aspectRatio = ((float) imgWidth / (float) imgHeight);
            if (aspectRatio == 0) {
                adView.setRatio(1.6f);
            } else {
                adView.setRatio(aspectRatio);
            }
        }
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 236),
                CipherStringsKt.decode(new byte[]{}, 237) + layoutType + CipherStringsKt.decode(new byte[]{}, 184) + adView.getRatio());


        if (layoutType != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            config.setBigBitmap(copy);
            fillAdContent(adView, copy);
        }
        adView.addView(imageView, layoutParam);
        FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        adView.addView(buttonRow, layoutParam2);
        addSourceAndLogo(buttonRow);
    }

    @Override
    public void loadAd(AdViewHost adParamHost, String adNumber) {
        // 先调用父类完成广告加载
        super.loadAd(adParamHost, adNumber);
        // 获取配置的延迟毫秒数
        int delayMs = getDelayMillis(adParam);
        // 延迟显示关闭按钮区域
        if (delayMs > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, delayMs);
        } else {
            // 无延迟，立即显示
            if (closeLayout != null) {
                closeLayout.setVisibility(View.VISIBLE);
            }

        }


        if (layoutType == 15) {
            ObjectAnimator translateYFloat = ObjectAnimator.ofFloat(
                    rootView.findViewById(R.id.bch),
                    XorStringDecoder.decode(new byte[]{}, 85),
                    screenHeight, 0);

            // 动画时长500毫秒
            translateYFloat.setDuration(500);

            // 启动动画
            animator = translateYFloat;
            translateYFloat.start();
        } else {
            // 创建动画集合
            AnimatorSet animatorSet = new AnimatorSet();

            // 创建两个不同的缩放动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(actionButton, CipherStringsKt.decode(new byte[]{}, 69), 1f, 0.8f, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(actionButton, XorStringDecoder.decode(new byte[]{}, 37), 1f, 0.8f, 1f);

            // 设置每个动画都无限重复
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            // 设置动画集合播放时长
            animatorSet.setDuration(1000);
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animator = animatorSet;
            // 启动动画
            animatorSet.start();
        }

    }

    @Override
    public String getAdUrl() {
        return XorStringDecoder.decode(new byte[]{}, 27);
    }

    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(adParam.getExtra(XorStringDecoder.decode(new byte[]{}, 246)))) {
            topOffset = Integer.parseInt(adParam.getExtra(CipherStringsKt.decode(new byte[]{}, 42)));
        }
        FrameLayout.LayoutParams layoutParam;
        if (adParam.getChannel().equalsIgnoreCase(CipherStringsKt.decode(new byte[]{}, 214))
                || adParam.getChannel().equalsIgnoreCase(XorStringDecoder.decode(new byte[]{}, 247))) {
            layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        layoutParam.gravity = Gravity.CENTER;
        if (getChildCount() == 1) {
            if (topOffset > 0) {
                View childAt = getChildAt(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.topMargin = topOffset;
            }
        }
        setLayoutParams(layoutParam);
        return true;
    }

    public final void adjustButtonSize() {

        int closeSize = 0;
        if (layoutType == 19) {
            closeSize = DensityUtil2.dpToPx(getContext(), 11);
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 99), XorStringDecoder.decode(new byte[]{}, 141));
        } else if (layoutType == 20 || layoutType == 23) {
            closeSize = DensityUtil2.dpToPx(getContext(), 15);
            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 169), XorStringDecoder.decode(new byte[]{}, 247));
        } else if (layoutType == 21) {
            closeSize = DensityUtil2.dpToPx(getContext(), 20);
            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 50), CipherStringsKt.decode(new byte[]{}, 104));
        } else if (layoutType == 22) {
            closeSize = DensityUtil2.dpToPx(getContext(), 10);
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 25), XorStringDecoder.decode(new byte[]{}, 22));
        } else if (layoutType == 32) {
            closeSize = DensityUtil2.dpToPx(getContext(), 32);
            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 254), CipherStringsKt.decode(new byte[]{}, 52));
        } else {
            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 161), CipherStringsKt.decode(new byte[]{}, 132));
        }

        if (closeSize > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                closeView.setLayoutParams(layoutParams);
                String adType = adParam.getAdType().toLowerCase();
                if (!TextUtils.isEmpty(adType) && XorStringDecoder.decode(new byte[]{}, 244).equals(adType)) {
                    if (closeLayout != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
                        params.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (closeLayout != null) {
            closeLayout.setVisibility(INVISIBLE);
        }
    }

    public final void applyTopMargin(AdFrameLayout adView) {
        RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        adLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 44f) + adLayoutParams.topMargin;
        adView.setLayoutParams(adLayoutParams);
        RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        topLayout.setLayoutParams(params);
        RelativeLayout mediaLayout = rootView.findViewById(R.id.juk);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mediaLayout.getLayoutParams();
        params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaLayout.setLayoutParams(params2);
    }

    public NativeAdViewBinder.Builder getButtonBinder() {
        if (binderBuilder != null) {
            return binderBuilder;
        }
        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootView);
        builder.setTextId(R.id.pet);
        builder.setDescId(R.id.wd5);
        builder.setCallToActionId(R.id.ofq);
        builder.setTitleId(R.id.title_text);
        builder.setIconId(R.id.iy3);
        binderBuilder = builder;
        return binderBuilder;
    }

    public final void fillAdContent(AdFrameLayout adView, Bitmap bigBitmap) {
        if (bigBitmap != null) {
            float imgWidth = bigBitmap.getWidth();
            float imgHeight = bigBitmap.getHeight();
            if (orientation == 1) {
                if (layoutType >= 9 && layoutType <= 17) {
                    adView.addView(createImageView(getContext(), bigBitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.xat);
                    adView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    float aspectRatio = imgWidth / imgHeight;
                    if (aspectRatio < 1.6666666f || imgWidth < 150f || imgHeight < 150f) {
                        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 117), XorStringDecoder.decode(new byte[]{}, 162) + 1.6666666f);
                        adView.setRatio(1.6666666f);
                        ImageView imageView = createImageView(getContext(), bigBitmap);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        adView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        ImageView imageView2 = new ImageView(getContext());
                        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView2.setImageResource(R.drawable.xat);
                        adView.addView(imageView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    }
                }
            } else {
                adView.addView(createImageView(getContext(), bigBitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.xat);
                adView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            String firstImageUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(firstImageUrl)) {
                ImageView imageView0 = createImageView(getContext(), null);
                adView.addView(imageView0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.xat);
                adView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadBigImage(firstImageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 164), CipherStringsKt.decode(new byte[]{}, 85));
                            return;
                        }
                        if (bitmap == null) {
                            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 46), XorStringDecoder.decode(new byte[]{}, 205));
                            adView.setBackgroundColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 69)));
                        } else {
                            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 252), XorStringDecoder.decode(new byte[]{}, 21));
                            config.setBigBitmap(bitmap);
                            imageView0.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String e) {
                        if (adParam == null) {
                            LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 157), XorStringDecoder.decode(new byte[]{}, 197));
                            return;
                        }
                        LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 228), CipherStringsKt.decode(new byte[]{}, 137) + e);
                        adView.setBackgroundColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 164)));
                    }
                });
            } else {
                adView.setBackgroundColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 31)));
            }
        }
        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 92), CipherStringsKt.decode(new byte[]{}, 152));
    }


    public List<View> getChildViews() {
        return views;
    }


    public void setListener(Callback2 callback) {
        this.listener = callback;
    }


    @Override
    public void close() {
        super.close();
    }

    public final void setUpCloseButton() {
        int loadCount = PrefsStore.getInt(CipherStringsKt.decode(new byte[]{}, 0), 0);
        int closedProbabilityValue = PrefsStore.getInt(CipherStringsKt.decode(new byte[]{}, 215), 0);
        int closedProbability;
        if (loadCount <= closedProbabilityValue) {
            loadCount++;
            PrefsStore.putInt(CipherStringsKt.decode(new byte[]{}, 42), 0);
            closedProbability = 0;
        } else {
            loadCount++;
            closedProbability = loadCount * CachedConfigReader.readCachedValue() - closedProbabilityValue * 100;
        }
        // 保存加载次数
        PrefsStore.putInt(CipherStringsKt.decode(new byte[]{}, 55), loadCount);
        //先随机一下
        int random = new Random().nextInt(100);
        boolean show = false;
        if (random >= closedProbability) {
            show = true;
        }
        LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 222),
                XorStringDecoder.decode(new byte[]{}, 212) + loadCount
                        + CipherStringsKt.decode(new byte[]{}, 231) + closedProbabilityValue
                        + XorStringDecoder.decode(new byte[]{}, 143) + closedProbability
                        + XorStringDecoder.decode(new byte[]{}, 176) + random
                        + XorStringDecoder.decode(new byte[]{}, 180));

        LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 191),
                XorStringDecoder.decode(new byte[]{}, 204) + CachedConfigReader.readCachedValue()
                        + CipherStringsKt.decode(new byte[]{}, 157) + show
                        + CipherStringsKt.decode(new byte[]{}, 212));
        if (show) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int response = listener.onResult(adParam);
                        if (response == 1) {
                            release(0);
                        } else {
                            close();
                        }
                    } else {
                        close();
                    }
                }
            });
        } else {
            views.add(closeView);
        }


        addClickView(actionButton);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public final void adjustAdLayout(AdFrameLayout adView, FrameLayout.LayoutParams layoutParams) {
        WindowManager wm = (WindowManager) getContext().getSystemService(XorStringDecoder.decode(new byte[]{}, 162));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) {
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 92), XorStringDecoder.decode(new byte[]{}, 175));
            orientation = 0;
            ViewGroup.LayoutParams layoutParams1 = adView.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            adView.setLayoutParams(layoutParams1);
        } else {
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 151), CipherStringsKt.decode(new byte[]{}, 139));
            orientation = 1;
        }
        adView.setScreenOrientation(orientation);
        if (orientation == 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 251), XorStringDecoder.decode(new byte[]{}, 58));
            preDrawPasses = 0;
            if (layoutType == 2 || layoutType == 5) {
                View inflate = rootView.findViewById(R.id.kgy);
                if (inflate != null) {
                    ViewGroup.LayoutParams layoutParams1 = inflate.getLayoutParams();
                    layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    inflate.setLayoutParams(layoutParams1);
                }
            }
            adView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawPasses > 1) {
                        adView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams layoutParams1 = contentView.getLayoutParams();
                    if (layoutParams1 != null) {
                        int leftPadding = contentView.getPaddingLeft();
                        int rightPadding = contentView.getPaddingRight();
                        int totalWidth = leftPadding + adView.getWidth() + rightPadding;

                        if (layoutType >= 9 && layoutType <= 17) {
                            totalWidth += DensityUtil2.dpToPx(getContext(), 10) * 2;
                        }
                        // 根布局高度的9/10作为允许的最大宽度
                        int maxContentWidth = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams adLayoutParams = adView.getLayoutParams();
                        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 151),
                                XorStringDecoder.decode(new byte[]{}, 186) + totalWidth
                                        + XorStringDecoder.decode(new byte[]{}, 255) + adView.getHeight()
                                        + XorStringDecoder.decode(new byte[]{}, 36) + adView.getRatio());
                        LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 64),
                                XorStringDecoder.decode(new byte[]{}, 133) + totalWidth
                                        + XorStringDecoder.decode(new byte[]{}, 93) + maxContentWidth);

                        // 如果总宽度小于最大宽度，调整广告宽度
                        if (totalWidth < maxContentWidth) {
                            int adjustedAdWidth;
                            if (layoutType >= 9 && layoutType <= 17) {
                                adjustedAdWidth = maxContentWidth - leftPadding - rightPadding - DensityUtil2.dpToPx(getContext(), 10) * 2;
                            } else {
                                adjustedAdWidth = maxContentWidth - leftPadding - rightPadding;
                            }
                            adLayoutParams.width = adjustedAdWidth;
                            LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 202), XorStringDecoder.decode(new byte[]{}, 73) + adLayoutParams.width);
                            adView.setRatio((float) adLayoutParams.width / adView.getHeight());

                            adView.setLayoutParams(adLayoutParams);
                            totalWidth = maxContentWidth;
                        } else {
                            float ratio = (float) adView.getWidth() / adView.getHeight();
                            if (adView.getRatio() != 0 && (ratio > (adView.getRatio() + 1) || ratio < (adView.getRatio() - 1))) {
                                Log.d(XorStringDecoder.decode(new byte[]{}, 155), CipherStringsKt.decode(new byte[]{}, 164) + adView.getRatio());
                                adLayoutParams.width = (int) (adView.getHeight() * adView.getRatio());
                                adView.setRatio(0);
                                adView.setLayoutParams(adLayoutParams);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding + DensityUtil2.dpToPx(getContext(), 10) * 2;
                                } else {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding;
                                }
                            } else if (adView.getRatio() == 0) {
                                Log.d(CipherStringsKt.decode(new byte[]{}, 194), CipherStringsKt.decode(new byte[]{}, 189) + adView.getRatio());
                                adLayoutParams.width = (int) (adView.getHeight() * 1.6);
                                adView.setRatio(1.6f);
                                adView.setLayoutParams(adLayoutParams);
                                Log.d(CipherStringsKt.decode(new byte[]{}, 27),
                                        XorStringDecoder.decode(new byte[]{}, 27) + adLayoutParams.width
                                                + CipherStringsKt.decode(new byte[]{}, 183) + adLayoutParams.height);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding + DensityUtil2.dpToPx(getContext(), 10) * 2;
                                } else {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding;
                                }
                            } else if (adView.getRatio() == 0) {
                                LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 23), CipherStringsKt.decode(new byte[]{}, 254) + adView.getRatio());
                                adLayoutParams.width = (int) (adView.getHeight() * 1.6);
                                adView.setRatio(1.6f);
                                adView.setLayoutParams(adLayoutParams);
                                LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 191),
                                        XorStringDecoder.decode(new byte[]{}, 57) + adLayoutParams.width
                                                + XorStringDecoder.decode(new byte[]{}, 48) + adLayoutParams.height);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding + DensityUtil2.dpToPx(getContext(), 10) * 2;
                                } else {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding;
                                }
                            } else if (adView.getRatio() == 0) {
                                LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 241), CipherStringsKt.decode(new byte[]{}, 79) + adView.getRatio());
                                adLayoutParams.width = (int) (adView.getHeight() * 1.6);
                                adView.setRatio(1.6f);
                                adView.setLayoutParams(adLayoutParams);
                                LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 240),
                                        XorStringDecoder.decode(new byte[]{}, 220) + adLayoutParams.width
                                                + CipherStringsKt.decode(new byte[]{}, 227) + adLayoutParams.height);
                                if (layoutType >= 9 && layoutType <= 17) {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding + DensityUtil2.dpToPx(getContext(), 10) * 2;
                                } else {
                                    totalWidth = adLayoutParams.width + leftPadding + rightPadding;
                                }
                            }
                        }

                        // 设置内容区域的宽度
                        layoutParams1.width = totalWidth;
                        layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentView.setLayoutParams(layoutParams1);
                    }

                    preDrawPasses = preDrawPasses + 1;
                    return false;
                }
            });

        }
    }


    @Override
    public void onClick() {
        super.onClick();
        try {
            int clickCount = PrefsStore.getInt(XorStringDecoder.decode(new byte[]{}, 167), 0) + 1;
            PrefsStore.putInt(CipherStringsKt.decode(new byte[]{}, 30), clickCount);
            LogHelper.logWarn(XorStringDecoder.decode(new byte[]{}, 42), XorStringDecoder.decode(new byte[]{}, 81) + clickCount);

            if (layoutType == 19 || layoutType == 20 || layoutType == 21) {
                //处理关闭按钮
                int closeSize = 0;
                closeSize = DensityUtil2.dpToPx(getContext(), 25);

                // 获取当前大小
                ViewGroup.LayoutParams closeLayoutParams = closeView.getLayoutParams();
                // 设置新的大小
                closeLayoutParams.width = closeSize;
                closeLayoutParams.height = closeSize;
                // 应用新的大小
                closeView.setLayoutParams(closeLayoutParams);
                LogHelper.logDebug(XorStringDecoder.decode(new byte[]{}, 222), CipherStringsKt.decode(new byte[]{}, 193));
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void addAdView(View adView) {
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER;
        this.adView.setRatio(1.6f);
        LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 54), CipherStringsKt.decode(new byte[]{}, 202) + 1.6f);
        fillAdContent(this.adView, config.getBigBitmap());
        this.adView.addView(adView, layoutParam);
        FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        this.adView.addView(buttonRow, layoutParam2);
        addSourceAndLogo(buttonRow);
        if (layoutType == 15) {
            applyTopMargin(this.adView);
        }
    }

    @Override
    public void initView() {
        // 解析布局并加载视图
        resolveLayout();

        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootView);
        builder.setTextId(R.id.pet);
        builder.setDescId(R.id.wd5);
        builder.setCallToActionId(R.id.ofq);
        builder.setTitleId(R.id.title_text);
        builder.setIconId(R.id.iy3);
        binderBuilder = builder;

        // 获取视图对象
        titleText = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        closeLayout = rootView.findViewById(R.id.close_layout);
        adView = rootView.findViewById(R.id.pet);
        descText = rootView.findViewById(R.id.iy3);
        actionButton = rootView.findViewById(R.id.ofq);

        bindAdInfo();


        if (actionButton == null) {
            AdActionView actionView = rootView.findViewById(R.id.rlf);
            actionButton = actionView.getTextView();
            actionButton.setId(R.id.ofq);
            actionView.setPrimaryColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 147)));
            actionView.setSecondaryColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 57)));
        }
        // 创建一个LinearLayout，用于包含来源显示和广告标识
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.wd5);
        View actionButtonLayout = rootView.findViewById(R.id.bze);
        contentView = rootView.findViewById(R.id.bch);
        views.add(contentView);
        views.add(adView);
        if (actionButtonLayout != null) {
            if (layoutType == 10 || layoutType == 12 || layoutType == 14) {
                actionButtonLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.topMargin = 0;
                contentView.setLayoutParams(layoutParams);
            } else {
                views.add(actionButtonLayout);
            }
        }

        if (layoutType == 15) {
            String imageUrl = config.getIconUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // 显示图标并加载图片
                ImageView imageView = rootView.findViewById(R.id.awm);
                imageView.setVisibility(VISIBLE);
                binderBuilder.setMediaId(R.id.awm);
                ImageCache.obtainInstance().fetchImage(getContext(), imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (imageView != null) {
                            cachedBitmap = bitmap;
                            imageView.setImageBitmap(cachedBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {

                    }
                });
            }
        }
        String desc = "";
        if (!TextUtils.isEmpty(config.getDesc())) {
            desc = config.getDesc();
        }
        String title = XorStringDecoder.decode(new byte[]{}, 3);
        if (!TextUtils.isEmpty(config.getTitle())) {
            title = config.getTitle();
        }
        String btnText = CipherStringsKt.decode(new byte[]{}, 231);
        if (!TextUtils.isEmpty(config.getButtonText())) {
            btnText = config.getButtonText();
        }
        if (titleText != null) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            binderBuilder.setTitleId(R.id.title_text);
        }
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            //描述加上标题
            if ((layoutType == 3 || layoutType == 6)) {
                desc = title + CipherStringsKt.decode(new byte[]{}, 223) + desc;
            } else {
                if (TextUtils.isEmpty(desc)) {
                    desc = title;
                }
            }
            if (descText != null) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(desc);
                binderBuilder.setIconId(R.id.iy3);
            }
        }


        if (actionButton != null) {
            views.add((actionButton));
            actionButton.setText(btnText);
            binderBuilder.setIconId(actionButton.getId());
        }


        setUpCloseButton();
        //调整关闭按钮尺寸
        adjustButtonSize();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adjustAdLayout(adView, params);
        if (layoutType == 15) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = DensityUtil2.getStatusBarHeight(getContext());
        } else {
            params.gravity = Gravity.CENTER;
            if (orientation == 1) {
                try {
                    String adType = adParam.getAdType().toLowerCase();
                    if (TextUtils.equals(adType, XorStringDecoder.decode(new byte[]{}, 244))
                            || TextUtils.equals(adType, XorStringDecoder.decode(new byte[]{}, 91))
                            || TextUtils.equals(adType, XorStringDecoder.decode(new byte[]{}, 149))
                            || TextUtils.equals(adType, CipherStringsKt.decode(new byte[]{}, 119))) {
                        params.leftMargin = params.rightMargin = DensityUtil2.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        }
        addView(rootView, params);


        int delayMs = getDelayMillis(adParam);
        // 延迟显示关闭按钮区域
        if (delayMs > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, delayMs);
        } else {
            // 无延迟，立即显示
            if (closeLayout != null) {
                closeLayout.setVisibility(View.VISIBLE);
            }

        }


        if (layoutType == 15) {
            ObjectAnimator translateYFloat = ObjectAnimator.ofFloat(
                    rootView.findViewById(R.id.bch),
                    CipherStringsKt.decode(new byte[]{}, 84),
                    screenHeight, 0);

            // 动画时长500毫秒
            translateYFloat.setDuration(500);

            // 启动动画
            animator = translateYFloat;
            translateYFloat.start();
        } else {
            // 创建动画集合
            AnimatorSet animatorSet = new AnimatorSet();

            // 创建两个不同的缩放动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(actionButton, CipherStringsKt.decode(new byte[]{}, 105), 1f, 0.8f, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(actionButton, CipherStringsKt.decode(new byte[]{}, 174), 1f, 0.8f, 1f);

            // 设置每个动画都无限重复
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);

            // 设置动画集合播放时长
            animatorSet.setDuration(1000);
            animatorSet.play(scaleXAnimator).with(scaleYAnimator);
            animator = animatorSet;
            // 启动动画
            animatorSet.start();
        }
    }

    public final void bindAdInfo() {

        try {
            String adName = config.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                RelativeLayout adLayout = rootView.findViewById(R.id.go0);
                appNameText = rootView.findViewById(R.id.ad_app_name);
                companyText = rootView.findViewById(R.id.ad_company);
                versionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);
                adLayout.setVisibility(View.VISIBLE);

                String adCompany = config.getAdCompany();
                String adVersion = config.getAdVersion();
                appNameText.setText(adName);
                companyText.setText(adCompany);
                versionText.setText(adVersion);
                LogHelper.logInfo(XorStringDecoder.decode(new byte[]{}, 104),
                        CipherStringsKt.decode(new byte[]{}, 102) + adName + XorStringDecoder.decode(new byte[]{}, 237) + adCompany
                                + CipherStringsKt.decode(new byte[]{}, 172) + adVersion);
                privacyText.setText(XorStringDecoder.decode(new byte[]{}, 49));
                privacyText.setOnClickListener(v -> {
                    onPrivacyClick(v);
                });
                permissionText.setText(CipherStringsKt.decode(new byte[]{}, 148));
                permissionText.setOnClickListener(v -> {
                    onPermissionClick(v);
                });
                introduceText.setText(CipherStringsKt.decode(new byte[]{}, 22));
                introduceText.setOnClickListener(v -> {
                    onIntroduceClick(v);
                });
            } else {
                LogHelper.logInfo(CipherStringsKt.decode(new byte[]{}, 247), XorStringDecoder.decode(new byte[]{}, 121));
            }
        } catch (Throwable throwable) {

            throwable.printStackTrace();
            LogHelper.logDebug(CipherStringsKt.decode(new byte[]{}, 209), CipherStringsKt.decode(new byte[]{}, 70) + throwable);
        }

    }

    private void onPermissionClick(View view) {
        config.onViewClick(LinkKind.LinkAction.PERMISSION, view);

    }

    private void onPrivacyClick(View view) {
        config.onViewClick(LinkKind.LinkAction.PRIVACY, view);
    }

    private void onIntroduceClick(View view) {
        config.onViewClick(LinkKind.LinkAction.INTRODUCE, view);
    }


    public final void resolveLayout() {
        layoutType = adParam.getLayoutType();
        switch (layoutType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                if (layoutType == 1) {
                    layoutResId = R.layout.h4g;
                } else if (layoutType == 2) {
                    layoutResId = R.layout.x9a;
                } else if (layoutType == 3) {
                    layoutResId = R.layout.i68;
                } else if (layoutType == 4) {
                    layoutResId = R.layout.vmd;
                } else if (layoutType == 5) {
                    layoutResId = R.layout.onj;
                } else if (layoutType == 6) {
                    layoutResId = R.layout.ko;
                } else if (layoutType == 7) {
                    layoutResId = R.layout.iur;
                } else { // layoutType 8
                    layoutResId = R.layout.lnc;
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                if (layoutType == 9 || layoutType == 10) {
                    layoutResId = R.layout.hx;
                } else if (layoutType == 11 || layoutType == 12) {
                    layoutResId = R.layout.hsj;
                } else if (layoutType == 13 || layoutType == 14) {
                    layoutResId = R.layout.mt1;
                }else {
                    layoutResId = R.layout.jf8;
                }
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutResId = R.layout.i68;
                break;
            case 24:
            case 25:
            case 26:
                layoutResId = R.layout.hsj;
                break;
            case 32:
                layoutResId = R.layout.i68;
                break;
            default:
                adParam.reportEvent(CipherStringsKt.decode(new byte[]{}, 100), XorStringDecoder.decode(new byte[]{}, 230));
                layoutType = 3;
                layoutResId = R.layout.i68;
        }
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        if (!adParam.getChannel().equalsIgnoreCase(CipherStringsKt.decode(new byte[]{}, 121))
                && !adParam.getChannel().equalsIgnoreCase(CipherStringsKt.decode(new byte[]{}, 77))) {
            setBackgroundColor(Color.parseColor(CipherStringsKt.decode(new byte[]{}, 30)));
        }
    }

    public AdFrameLayout getAdView() {
        return adView;
    }


    @Override
    public void release(int type) {
        super.release(type);
    }
}

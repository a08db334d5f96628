package ad.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dw.jjbb.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.adview.AdFrameLayout;

import java.util.Random;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.ads.nativead.NativeAdContent;
import ad.view.base.BaseNativeAdView;
import app.ads.nativead.NativeAdViewBinder;
import ad.sdk.view.AdViewHelper;
import ads.host.AdManager;
import ads.host.AdParam;
import app.assets.secure.ImageSize;
import app.assets.secure.LogHelper;
import registry.ServiceRegistry;
import sdk.ads.core.util.service.anim.AdPlayOptions;
import app.toast.DensityUtil2;
import app.toast.ScreenUtils;
import app.promo.notice.PromoManager;
import app.analytics.SdkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPopupView2 extends BaseNativeAdView {
    public RelativeLayout contentLayout;
    public ImageView closeButton1;
    public ImageView closeButton2;
    public ImageView closeButton3;
    public ImageView closeButton4;

    public ImageView closeButton5;

    public AdFrameLayout adImage;
    public ViewGroup rootView;

    public String adType;

    public AdPopupView2(@NonNull Context context, NativeAdContent contentAd) {
        super(context, contentAd);
    }

    @Override
    public void addAdView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adImage.addView(view, params);
        AdViewHelper.measureWidthOnLayout(view);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adImage.addView(imageView, params);
    }

    public final void resizeCloseButton(float size) {
        if (size <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeButton5.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            closeButton5.setLayoutParams(params);
        }
        closeButton5.getLayoutParams().width = DensityUtil2.dpToPx(SdkManager.getSharedInstance().getApplication(), size);
        closeButton5.getLayoutParams().height = DensityUtil2.dpToPx(SdkManager.getSharedInstance().getApplication(), size);
        closeButton5.requestLayout();
    }

    @Override
    public String getAdUrl() {
        return adParam.getAdStyle();
    }

    @Override
    public void onClick() {
        super.onClick();
        String posInfo = TextUtils.isEmpty(adParam.getPosInfo()) ? "" : adParam.getPosInfo().toLowerCase();
        if (TextUtils.equals(posInfo, CipherStringsKt.decodeString(new byte[]{}, 163))) {
            if (XorStringDecoder.decodeString(new byte[]{}, 191).equals(adType)) {
                LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 30), CipherStringsKt.decodeString(new byte[]{}, 54));
                resizeCloseButton(20);
            }
        }
    }


    @Override
    public void close() {
        super.close();
    }

    @Override
    public void initView() {
        FrameLayout.LayoutParams viewLayoutParams;
        adType = adParam.getAdStyle();
        if (TextUtils.equals(adType, XorStringDecoder.decodeString(new byte[]{}, 59))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            adImage = new AdFrameLayout(getContext());
            rootView.addView(adImage);
            viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fk9, null);
            contentLayout = rootView.findViewById(R.id.bch);
            adImage = rootView.findViewById(R.id.pet);
            closeButton1 = rootView.findViewById(R.id.close_view);
            closeButton2 = rootView.findViewById(R.id.close_view2);
            closeButton3 = rootView.findViewById(R.id.close_view3);
            closeButton4 = rootView.findViewById(R.id.close_view4);
            closeButton5 = rootView.findViewById(R.id.close_view5);
            viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootView);
        builder.setTextId(R.id.pet);
        binderBuilder = builder;
        bindClickListeners();
        views.add(contentLayout);
        views.add(adImage);
        viewLayoutParams.gravity = Gravity.CENTER;
        addView(rootView, viewLayoutParams);
    }

    public final void bindClickListeners() {
        if (closeButton1 != null) {
            closeButton1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (closeButton2 != null) {
            closeButton2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        if (closeButton3 != null) {
            closeButton3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consumes the touch without closing the ad
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 233), XorStringDecoder.decodeString(new byte[]{}, 116));
                    return true;
                }
            });
        }
        if (closeButton5 != null) {
            closeButton5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 97),
                            XorStringDecoder.decodeString(new byte[]{}, 17));
                    close();
                }
            });
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public boolean isValid() {
        setEnabled(false);
        setClickable(false);
        ImageSize displaySize = DeviceUtil.getDisplaySize(AdManager.getManager().getCurrentActivity());
        int width = Integer.parseInt(adParam.getExtra(CipherStringsKt.decodeString(new byte[]{}, 140)));
        int height = Integer.parseInt(adParam.getExtra(CipherStringsKt.decodeString(new byte[]{}, 247)));
        int phoneWidth = displaySize.getWidth();
        int phoneHeight = displaySize.getHeight();
        if (width == 0 || height == 0) {
            if (ScreenUtils.isPortrait(SdkManager.getSharedInstance().getContext())) {
                width = phoneWidth;
                height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                width = FrameLayout.LayoutParams.WRAP_CONTENT;
                height = phoneHeight;
            }
        }

        Pair<Integer, Integer> paramLeftTopPosition = parseWeightedPair(adParam.getExtra(XorStringDecoder.decodeString(new byte[]{}, 212)));
        int configLeft = paramLeftTopPosition.first;
        int configTop = paramLeftTopPosition.second;

        // Pixels per percent of the screen width and height
        float widthPercentPixel = phoneWidth / 100.0f;
        float heightPercentPixel = phoneHeight / 100.0f;


        int left = Integer.parseInt(adParam.getExtra(XorStringDecoder.decodeString(new byte[]{}, 144)));
        int top = Integer.parseInt(adParam.getExtra(CipherStringsKt.decodeString(new byte[]{}, 187)));

        FrameLayout.LayoutParams adParams;
        if (adParam.getDisplayMode().equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 223)) || adParam.getDisplayMode().equalsIgnoreCase(XorStringDecoder.decodeString(new byte[]{}, 137))) {
            adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 186), XorStringDecoder.decodeString(new byte[]{}, 186) + adParam.getAdId());
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 143), CipherStringsKt.decodeString(new byte[]{}, 245) + phoneWidth);
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 246), CipherStringsKt.decodeString(new byte[]{}, 144) + phoneHeight);
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 94), CipherStringsKt.decodeString(new byte[]{}, 83) + width);
        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 21), CipherStringsKt.decodeString(new byte[]{}, 242) + height);
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 150), CipherStringsKt.decodeString(new byte[]{}, 121) + configLeft);
        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 113), XorStringDecoder.decodeString(new byte[]{}, 137) + configTop);

        try {
            String posInfo = "";
            if (!TextUtils.isEmpty(adParam.getPosInfo())) {
                posInfo = adParam.getPosInfo().toLowerCase();
            }
            if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 255))) {
                int padding = DensityUtil2.dpToPx(getContext(), 10);
                LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 44), CipherStringsKt.decodeString(new byte[]{}, 42) + adParam.getDisplayMode());
                if (adParam.getDisplayMode().equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 164)) || adParam.getDisplayMode().equalsIgnoreCase(CipherStringsKt.decodeString(new byte[]{}, 53))) {
                    adParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    adParams.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 140)));
                    adParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 150))) {
                    ViewGroup.LayoutParams contentParam = contentLayout.getLayoutParams();
                    contentParam.height = contentParam.width = displaySize.getWidth();
                    contentLayout.setLayoutParams(contentParam);
                }
                String adSource = adParam.getSource();
                int currentOrientation = SdkManager.getSharedInstance().getTopActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(posInfo, CipherStringsKt.decodeString(new byte[]{}, 143)) && adSource.contains(XorStringDecoder.decodeString(new byte[]{}, 187)) && currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams contentParam = contentLayout.getLayoutParams();
                    contentParam.width = displaySize.getWidth() * 3 / 4;
                    contentParam.height = contentParam.width * 3 / 4;
                    contentLayout.setLayoutParams(contentParam);
                }
                if (TextUtils.equals(posInfo, CipherStringsKt.decodeString(new byte[]{}, 216)) ||
                        TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 0)) ||
                        TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 158))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.lwx);
                    if (PromoManager.getInstance().getCloseMode() == 0) {
                        closeButton2.setVisibility(View.VISIBLE);
                    }else{
                        rootView.findViewById(R.id.uw3).setVisibility(View.VISIBLE);
                        closeButton1.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 91))) {
                    int closeSize = adParam.getIntExtra(XorStringDecoder.decodeString(new byte[]{}, 20));
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 96), CipherStringsKt.decodeString(new byte[]{}, 252) + closeSize);
                    if (closeSize > 0) {
                        closeButton3.setVisibility(View.VISIBLE);
                        closeButton4.setVisibility(View.VISIBLE);
                        closeButton5.setVisibility(View.VISIBLE);
                        // Keep the close button size within 10..20
                        if (closeSize >= 20) {
                            closeSize = 20;
                        } else if (closeSize < 10) {
                            closeSize = 10;
                        }
                        resizeCloseButton(closeSize);
                    }
                }
            } else if (adType.equals(CipherStringsKt.decodeString(new byte[]{}, 226))) {
                adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                adParams.gravity = Gravity.CENTER;
            } else {
                adType = CipherStringsKt.decodeString(new byte[]{}, 196);

                if (!adParam.getDisplayMode().contains(CipherStringsKt.decodeString(new byte[]{}, 232))) {
                    if (TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 3))) {
                        if (width < DensityUtil2.dpToPx(SdkManager.getSharedInstance().getContext(), 240f)) {
                            width = DensityUtil2.dpToPx(SdkManager.getSharedInstance().getContext(), 240f);
                            height = width;
                        }
                    }
                }

                if (adParam.getDisplayMode().contains(CipherStringsKt.decodeString(new byte[]{}, 235))) {
                    AdPlayOptions animationHolder = ServiceRegistry.animationHolder;
                    if (animationHolder != null && !animationHolder.isSupported(adParam.getDisplayMode(), adParam.getAdStyle(), true, true, false)) {
                        LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 4), CipherStringsKt.decodeString(new byte[]{}, 186));
                        width = displaySize.getWidth() / 3;
                        height = width;
                    }
                }
                if (height == 0) {
                    height = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                if (width == 0) {
                    width = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
                adParams.width = width;
                adParams.height = height;

                if (left != 0) {
                    adParams.leftMargin = left;
                }
                if (top != 0) {
                    adParams.topMargin = top;
                }
                if (TextUtils.equals(posInfo, CipherStringsKt.decodeString(new byte[]{}, 251))) {
                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    contentParams.height = (int) (adParams.width * 0.9);
                    adParams.height = contentParams.height;
                    rootView.setLayoutParams(contentParams);
                }

                adParam.putExtra(XorStringDecoder.decodeString(new byte[]{}, 210), adParams.width + "");
                adParam.putExtra(CipherStringsKt.decodeString(new byte[]{}, 185), height + "");
                adParam.putExtra(XorStringDecoder.decodeString(new byte[]{}, 204), adParams.leftMargin + "");
                adParam.putExtra(XorStringDecoder.decodeString(new byte[]{}, 70), adParams.topMargin + "");

                if (TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 248)) ||
                        TextUtils.equals(posInfo, XorStringDecoder.decodeString(new byte[]{}, 171))) {
                    int padding = DensityUtil2.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.lwx);
                    closeButton2.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
                if (!ScreenUtils.isPortrait(SdkManager.getSharedInstance().getTopActivity())) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adImage.setAspectRatio(1f);
                    adImage.setAdjustMode(0);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                adImage.setLayoutParams(layoutParams);

                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int marginLeft, marginTop;


                    @Override
                    public void onGlobalLayout() {
                        // Re-position only when the view's size has changed
                        if (getHeight() != lastHeight || getWidth() != lastWidth) {
                            lastHeight = getHeight();
                            lastWidth = getWidth();

                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 225), CipherStringsKt.decodeString(new byte[]{}, 130) + getAdOwnerA(AdPopupView2.this).getDisplayMode() + this);

                            int x = configLeft;
                            int y = configTop;
                            int UNSET = -1;
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 20), CipherStringsKt.decodeString(new byte[]{}, 40) + phoneWidth);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 33), CipherStringsKt.decodeString(new byte[]{}, 117) + phoneHeight);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 13), CipherStringsKt.decodeString(new byte[]{}, 82) + x);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 38), XorStringDecoder.decodeString(new byte[]{}, 130) + y);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 106), CipherStringsKt.decodeString(new byte[]{}, 0) + lastWidth);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 10), XorStringDecoder.decodeString(new byte[]{}, 22) + lastHeight);
                            if (x == UNSET && y == UNSET) {
                                if (XorStringDecoder.decodeString(new byte[]{}, 120).equals(getAdOwnerD(AdPopupView2.this).getDisplayMode())) {
                                    if (phoneHeight > phoneWidth) {
                                        x = 50;
                                        y = 20;
                                    } else {
                                        x = 20;
                                        y = 50;
                                    }
                                    marginTop = (int) (y * heightPercentPixel) - lastHeight / 2;
                                    marginLeft = (int) (x * widthPercentPixel) - lastWidth / 2;
                                } else if (XorStringDecoder.decodeString(new byte[]{}, 141).equals(getAdOwnerC(AdPopupView2.this).getDisplayMode())) {
                                    if (phoneHeight > phoneWidth) {
                                        x = 50;
                                        y = 80;
                                    } else {
                                        x = 80;
                                        y = 50;
                                    }
                                    marginTop = (int) (y * heightPercentPixel) - lastHeight / 2;
                                    marginLeft = (int) (x * widthPercentPixel) - lastWidth / 2;
                                } else if (getAdOwnerB(AdPopupView2.this).getDisplayMode().equals(CipherStringsKt.decodeString(new byte[]{}, 145))) {
                                    x = 50;
                                    y = 50;
                                    marginTop = (int) (y * heightPercentPixel) - lastHeight / 2;
                                    marginLeft = (int) (x * widthPercentPixel) - lastWidth / 2;
                                } else {
                                    marginLeft = left;
                                    marginTop = top;
                                }
                            } else {
                                // Configured position in percent, y counted from the bottom; the view is centered on it
                                if (x == UNSET) {
                                    x = 50;
                                }
                                if (y == UNSET) {
                                    y = 50;
                                }
                                y = 100 - y;
                                marginTop = (int) (y * heightPercentPixel) - lastHeight / 2;
                                marginLeft = (int) (x * widthPercentPixel) - lastWidth / 2;
                            }

                            ViewGroup.LayoutParams viewLayoutParams = getLayoutParams();
                            if (viewLayoutParams instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewLayoutParams;
                                layoutParams.topMargin = marginTop;
                                layoutParams.leftMargin = marginLeft;
                            }
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 66), XorStringDecoder.decodeString(new byte[]{}, 31) + x);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 64), CipherStringsKt.decodeString(new byte[]{}, 221) + y);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 54), CipherStringsKt.decodeString(new byte[]{}, 116) + marginLeft);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 13), XorStringDecoder.decodeString(new byte[]{}, 3) + marginTop);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 169), XorStringDecoder.decodeString(new byte[]{}, 84) + viewLayoutParams.width);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 200), XorStringDecoder.decodeString(new byte[]{}, 183) + viewLayoutParams.height);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 114), CipherStringsKt.decodeString(new byte[]{}, 171) + lastWidth);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 206), XorStringDecoder.decodeString(new byte[]{}, 132) + lastHeight);
                            setLayoutParams(viewLayoutParams);
                        }

                    }
                });
            }
            setLayoutParams(adParams);
            return true;
        } catch (Exception e) {
            adParam.reportEvent(CipherStringsKt.decodeString(new byte[]{}, 240), CipherStringsKt.decodeString(new byte[]{}, 64), "", "");
            LogHelper.logThrowable(XorStringDecoder.decodeString(new byte[]{}, 200), XorStringDecoder.decodeString(new byte[]{}, 37) + adParam.getAdId() + XorStringDecoder.decodeString(new byte[]{}, 146), e);
            return false;
        }
    }

    public static AdParam getAdOwnerA(AdPopupView2 adPopupView) {
        return adPopupView.adParam;
    }

    public static AdParam getAdOwnerB(AdPopupView2 adPopupView) {
        return adPopupView.adParam;
    }

    public static AdParam getAdOwnerC(AdPopupView2 adPopupView) {
        return adPopupView.adParam;
    }

    public static AdParam getAdOwnerD(AdPopupView2 adPopupView) {
        return adPopupView.adParam;
    }

    // Picks one of the configured positions at random, weighted by the matching entry of the weight list.
    public Pair<Integer, Integer> parseWeightedPair(String jsonString) {
        try {
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 62), XorStringDecoder.decodeString(new byte[]{}, 6) + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 234), XorStringDecoder.decodeString(new byte[]{}, 62) + jsonObject.toString());
            JSONArray positionList = jsonObject.optJSONArray(CipherStringsKt.decodeString(new byte[]{}, 36));
            JSONArray weightList = jsonObject.optJSONArray(CipherStringsKt.decodeString(new byte[]{}, 148));

            if (weightList.length() != positionList.length()) {
                throw new Exception(XorStringDecoder.decodeString(new byte[]{}, 239));
            }
            if (positionList.length() == 0) {
                return new Pair<>(-1, -1);
            }
            if (positionList.length() == 1) {
                JSONObject position = positionList.getJSONObject(0);
                int x = position.optInt(XorStringDecoder.decodeString(new byte[]{}, 39), -1);
                int y = position.optInt(XorStringDecoder.decodeString(new byte[]{}, 101), -1);
                return new Pair<>(x, y);
            }
            int totalWeight = 0;
            for (int i = 0; i < weightList.length(); i++) {
                totalWeight += weightList.getInt(i);
            }

            Random random = new Random();
            int randomValue = random.nextInt(totalWeight);

            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 212), XorStringDecoder.decodeString(new byte[]{}, 23) + totalWeight);
            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 242), XorStringDecoder.decodeString(new byte[]{}, 36) + randomValue);
            int cumulativeWeight = 0;
            for (int i = 0; i < weightList.length(); i++) {
                cumulativeWeight += weightList.getInt(i);

                if (randomValue < cumulativeWeight) {
                    JSONObject position = positionList.getJSONObject(i);
                    int x = position.optInt(CipherStringsKt.decodeString(new byte[]{}, 51), -1);
                    int y = position.optInt(XorStringDecoder.decodeString(new byte[]{}, 13), -1);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 102), CipherStringsKt.decodeString(new byte[]{}, 217) + x);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 98), CipherStringsKt.decodeString(new byte[]{}, 124) + y);
                    LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 247), CipherStringsKt.decodeString(new byte[]{}, 129) + i);
                    LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 215), CipherStringsKt.decodeString(new byte[]{}, 204) + weightList.getInt(i));
                    return new Pair<>(x, y);
                }
            }


        } catch (Exception e) {
            LogHelper.logThrowable(XorStringDecoder.decodeString(new byte[]{}, 235), XorStringDecoder.decodeString(new byte[]{}, 62) + e.getMessage(), e);
        }
        return new Pair<>(-1, -1);

    }
}

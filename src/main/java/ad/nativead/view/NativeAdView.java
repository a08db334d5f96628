/*
 * Builds and sizes an Android native ad card: it picks one of seven layouts, inflates it, fills it
 * with the ad's title, description, button text, icon and app-detail links, and draws a background
 * image under the content. initView must run first, since it fills the view fields and screen size
 * that the other methods read. isValid then turns the ad's string parameters into a square size,
 * margins and layout-specific text and button sizes, and writes the final size and margins back
 * into adParam. The close button stays hidden until loadAd reveals it, and close recycles the
 * background bitmap this view holds.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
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

import com.bumptech.glide.Glide;
import com.dw.jjbb.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.adview.AdFrameLayout;

import app.analytics.SdkManager;
import image.cache.ImageCache;
import app.toast.DensityUtil2;
import app.toast.ScreenUtils;
import app.assets.secure.LogHelper;
import app.assets.secure.ImageSize;
import ads.host.AdManager;
import ads.host.AdViewHost;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import app.ads.nativead.NativeAdViewBinder;
import ad.view.base.BaseNativeAdView;
import ad.nativead.util.WeightedPicker;
import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;


/**
 * Most fields are filled by initView or bindAdText and stay null when the inflated layout lacks
 * the matching id, which is why later code null-checks several of them.
 */
public class NativeAdView extends BaseNativeAdView {
    public Bitmap backgroundBitmap;
    public ImageView closeView;
    public TextView titleView;
    public TextView descView;
    public TextView actionButton;

    public TextView appNameView;
    public TextView companyView;
    public TextView installVersionView;

    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;

    public LinearLayout buttonContainer;

    public AdFrameLayout container;
    public ImageView iconView;

    public ViewGroup rootView;

    /**
     * layoutType is normalized by chooseLayout to 0..6, and isValid switches on it. screenWidth
     * and screenHeight stay 0 until initView has run.
     */
    public int layoutId;
    public int layoutType;
    public int adWidth;
    public int marginLeft;
    public int adHeight;
    public int marginTop;
    public int screenWidth;
    public int screenHeight;


    public NativeAdView(@NonNull Context context, @NonNull NativeAdContent config) {
        super(context, config);
    }

    @Override
    public String getAdUrl() {
        return CipherStringsKt.decodeString(new byte[]{}, 96);
    }

    /**
     * Draws the background in one of three ways: a given bitmap, an image loaded asynchronously
     * from the first image URL, or a flat color when there is neither.
     */
    public final void setupBackground(AdFrameLayout container, Bitmap bigBitmap) {

        if (bigBitmap != null) {
            int width = bigBitmap.getWidth();
            int height = bigBitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bigBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Children of a FrameLayout are drawn in the order they are added, so the mask added
            // next sits on top of this image.
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.xat);
            container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getFirstImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // Added empty now so that it holds its place under the mask; the bitmap is set
                // later in onSuccess.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(imageView, layoutParams);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.xat);
                container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadBigImage(url, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null adParam makes the late result be dropped without touching any
                        // view.
                        if (adParam == null) {
                            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 144), CipherStringsKt.decodeString(new byte[]{}, 7));
                            return;
                        }

                        // A successful load with no bitmap falls back to the flat color, as
                        // onError does.
                        if (bitmap == null) {
                            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 32), XorStringDecoder.decodeString(new byte[]{}, 206));
                            container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 203)));
                            return;
                        }

                        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 22), XorStringDecoder.decodeString(new byte[]{}, 167));

                        // Kept in the field so that close can recycle it.
                        backgroundBitmap = bitmap;
                        imageView.setImageBitmap(backgroundBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adParam == null) {
                            LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 3), XorStringDecoder.decodeString(new byte[]{}, 25));
                            return;
                        }

                        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 96), CipherStringsKt.decodeString(new byte[]{}, 186) + error);
                        container.setBackgroundColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 198)));

                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 244)));
            }
        }

        LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 31), CipherStringsKt.decodeString(new byte[]{}, 211));
    }

    /**
     * The empty listener makes the view consume taps on the ad's own area, so they reach neither
     * its parent nor the views behind it.
     */
    public final void setupListeners() {
        // swallows clicks on the ad background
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
        if (actionButton != null) {
            bindDownloadButton(actionButton);
        }
    }

    /**
     * The close button stays INVISIBLE, as set in initView, for getDelayMillis milliseconds; zero
     * or less shows it at once.
     */
    @Override
    public void loadAd(AdViewHost host, String adId) {
        super.loadAd(host, adId);


        int delay = getDelayMillis(adParam);
        if (delay > 0) {
            // new Handler() binds to the calling thread's Looper, so this call needs a thread that
            // has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isValid() {
        try {
            LogHelper.logDebug(CipherStringsKt.decodeString(new byte[]{}, 39), XorStringDecoder.decodeString(new byte[]{}, 89) + adParam.getAdId());
            ImageSize size = DeviceUtil.getScreenSize(AdManager.getManager().getApplication());
            int displayWidth = size.getWidth();
            int displayHeight = size.getHeight();

            int width = Integer.parseInt(adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 232)));
            int height = Integer.parseInt(adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 246)));
            boolean isTablet;

            // The tablet check only matters when width or height is 0, because only the zero-size
            // path below reads it.
            if (width == 0 || height == 0) {
                isTablet = ScreenUtils.isTablet(SdkManager.getSharedInstance().getContext());
            } else {
                isTablet = false;
            }

            String param = adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 93));
            // Returns an (x, y) anchor in percent of the display, with -1 meaning no value for
            // that axis.
            Pair<Integer, Integer> pair = WeightedPicker.pickWeightedItem(param);

            int itemX = pair.first;
            int itemY = pair.second;

            // Pixels per percent; for a 1080 x 1920 display stepX is 10.8 and stepY is 19.2.
            float stepX = displayWidth / 100f;
            float stepY = displayHeight / 100f;

            // These two are parsed but then shadowed inside the listener; a bad value here still
            // sends control to the catch.
            int leftMargin = Integer.parseInt(adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 119)));
            int topMargin = Integer.parseInt(adParam.getParam(CipherStringsKt.decodeString(new byte[]{}, 64)));

            adWidth = Integer.parseInt(adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 246)));
            marginLeft = Integer.parseInt(adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 19)));
            marginTop = Integer.parseInt(adParam.getParam(XorStringDecoder.decodeString(new byte[]{}, 50)));

            // Too tall for the screen: the width shrinks to the space left and the card is
            // recentered. With screen 1080 x 1920, marginTop 1000 and adWidth 1200, adWidth
            // becomes 920 and marginLeft (1080 - 920) / 2 = 80.
            if ((marginTop + adWidth) > screenHeight) {
                adWidth = screenHeight - marginTop;
                marginLeft = (screenWidth - adWidth) / 2;
            } else if (marginTop > screenHeight) {
                // Otherwise a top margin below the screen edge reports an event, clears loaded and
                // rejects the ad.
                adParam.reportEvent(XorStringDecoder.decodeString(new byte[]{}, 12), XorStringDecoder.decodeString(new byte[]{}, 235), "", "");
                loaded = false;
                return false;
            }


            // The card is always square at this point; type 3 and type 1 change the height later.
            adHeight = adWidth;

            FrameLayout.LayoutParams layoutParams;
            // With no size given, a provisional square of the display width (tablet) or height is
            // used, and the real position is set once layout has measured the view.
            if (adWidth == 0 || adHeight == 0) {
                if (isTablet) {
                    layoutParams = new FrameLayout.LayoutParams(displayWidth, displayWidth);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(displayHeight, displayHeight);
                }

                // centers the view on an anchor given in percent of the screen once its size is known
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The last seen size lets onGlobalLayout act only on a size change;
                    // setLayoutParams below triggers another layout pass, and without this check
                    // it would reposition on every pass.
                    public int lastHeight = 0, lastWidth = 0;
                    public int topMargin, leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight != getHeight() || lastWidth != getWidth()) {

                            int x = itemX;
                            int y = itemY;

                            lastHeight = getHeight();
                            lastWidth = getWidth();
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 161), XorStringDecoder.decodeString(new byte[]{}, 117) + adParam.getPosition() + this);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 123), CipherStringsKt.decodeString(new byte[]{}, 69) + displayWidth);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 218), XorStringDecoder.decodeString(new byte[]{}, 13) + displayHeight);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 32), CipherStringsKt.decodeString(new byte[]{}, 135) + x);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 250), CipherStringsKt.decodeString(new byte[]{}, 148) + y);
                            LogHelper.logWithStack(CipherStringsKt.decodeString(new byte[]{}, 125), CipherStringsKt.decodeString(new byte[]{}, 250) + lastWidth);
                            LogHelper.logWithStack(XorStringDecoder.decodeString(new byte[]{}, 203), CipherStringsKt.decodeString(new byte[]{}, 225) + lastHeight);
                            // Both axes missing: the anchor comes from the position string
                            // instead, placed 20% or 80% along the longer side of the display and
                            // centered on the shorter side. A position matching neither string
                            // leaves the margins at their previous values, 0 on the first pass.
                            if (x == -1 && y == -1) {
                                if (XorStringDecoder.decodeString(new byte[]{}, 42).equals(adParam.getPosition())) {
                                    if (displayWidth >= displayHeight) {
                                        x = 20;
                                        y = 50;
                                    } else {
                                        x = 50;
                                        y = 20;
                                    }

                                    // The view's center lands on the anchor, measured from the
                                    // top-left corner. For a 1080 x 1920 portrait display with x
                                    // 50, y 20 and a 600 x 600 view: topMargin 384 - 300 = 84,
                                    // leftMargin 540 - 300 = 240.
                                    topMargin = (int) (y * stepY) - lastHeight / 2;
                                    leftMargin = (int) (x * stepX) - lastWidth / 2;
                                } else if (XorStringDecoder.decodeString(new byte[]{}, 28).equals(adParam.getPosition())) {
                                    if (displayWidth >= displayHeight) {
                                        x = 80;
                                        y = 50;
                                    } else {
                                        x = 50;
                                        y = 80;
                                    }

                                    topMargin = (int) (y * stepY) - lastHeight / 2;
                                    leftMargin = (int) (x * stepX) - lastWidth / 2;
                                }
                            } else {
                                // A single missing axis defaults to the middle, 50%.
                                if (x == -1) {
                                    x = 50;
                                }

                                if (y == -1) {
                                    y = 50;
                                }

                                // Here y is counted from the bottom of the display. With y 25,
                                // stepY 19.2 and height 600: (75 * 19.2) - 300 = 1140.
                                topMargin = (int) ((100 - y) * stepY) - lastHeight / 2;
                                leftMargin = (int) (x * stepX) - lastWidth / 2;
                            }

                            ViewGroup.LayoutParams p = getLayoutParams();
                            if (p instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) p;
                                flp.topMargin = topMargin;
                                flp.leftMargin = leftMargin;
                            }

                            // Applied even when p is not FrameLayout params; the margins are then
                            // left as they were.
                            setLayoutParams(p);
                        }
                    }
                });
            } else {
                layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            }

            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;

            int w;
            int h;
            // Types 4 to 6 resize the action button, which these layouts must contain, since
            // actionButton is used without a null check.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
                w = lp.width;
                h = lp.height;
                switch (layoutType) {
                    case 4:
                        // The button is three sevenths of the card wide and four ninths as tall as
                        // it is wide: adWidth 700 gives w 300 and h 133.
                        w = adWidth * 3 / 7;
                        h = w * 4 / 9;
                        break;
                    case 5:
                        // Type 5 keeps the button's layout width and only caps its height at a
                        // sixth of the card.
                        h = adHeight / 6;
                        break;
                    case 6:
                        w = adWidth * 3 / 7;
                        h = w * 4 / 9;
                        // The cast throws if the container's parent is not a RelativeLayout; it is
                        // caught here so that the button sizing still goes on.
                        try {
                            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                            llp.topMargin = adHeight / 20;
                            container.setLayoutParams(llp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;

                }

                // The height is only ever lowered to h, never raised.
                if (lp.height > h) {
                    lp.height = h;
                }

                lp.width = w;

                // Text takes two fifths of the button height, converted from px to dp; the button
                // is capped at 18 and the title gets 5 more.
                float textSize = DensityUtil2.pxToDp(getContext(), lp.height * 2 / 5);

                actionButton.setTextSize(textSize > 18 ? 18 : textSize);

                actionButton.setLayoutParams(lp);
                descView.setTextSize(textSize);
                TextView title = rootView.findViewById(R.id.title_text);
                if (title != null) {
                    title.setTextSize(textSize + 5);
                }
            } else if (layoutType == 1) {
                // Type 1 fills the parent, so the stored size becomes the screen size and the
                // margins become 0, and those are what is written back to adParam below.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                adWidth = screenWidth;
                adHeight = screenHeight;
                marginLeft = 0;
                marginTop = 0;

                container.setAspectRatio(16f / 9);
            } else if (layoutType == 2) {

            } else if (layoutType == 3) {
                // Type 3 is four thirds as wide as tall: a width of 720 gives a height of 540.
                layoutParams.height = adHeight = layoutParams.width * 3 / 4;

                if (titleView != null) {
                    // Text sizes scale against a 720 px reference width, so a 720 px card gets a
                    // 40 px title and a 33 px description.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                }

                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }

                if (actionButton != null) {
                    ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
                    // The button is half the card wide and 110/598 of it tall, about 132 px on a
                    // 720 px card, with text at 40% of that height in dp.
                    lp.width = adWidth / 2;
                    lp.height = adWidth * 110 / 598;

                    actionButton.setTextSize(DensityUtil2.pxToDp(getContext(), adWidth * 110f / 598) * 4 / 10);

                    actionButton.setLayoutParams(lp);
                }

                ImageView gifView = rootView.findViewById(R.id.x6m);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifView);

            } else {
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                }

                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                }

                if (iconView != null) {
                    ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                    // The icon is 54/720 of the card width: 54 px on a 720 px card.
                    iconParams.height = iconParams.width = adWidth * 18 * 3 / 720;
                    iconView.setLayoutParams(iconParams);
                }

                if (actionButton != null) {
                    ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
                    lp.width = adWidth / 2;
                    lp.height = adWidth * 110 / 598;

                    actionButton.setTextSize(DensityUtil2.pxToDp(getContext(), adWidth * 110f / 598) * 4 / 10);

                    actionButton.setLayoutParams(lp);
                }

                ImageView gifView = rootView.findViewById(R.id.x6m);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gifView);
            }

            // Applied again because the branches above may have changed marginTop and marginLeft.
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;

            setLayoutParams(layoutParams);

            // The final size and margins are written back into adParam as strings for code that
            // reads them later.
            adParam.putParam(CipherStringsKt.decodeString(new byte[]{}, 127), adWidth + "");
            adParam.putParam(XorStringDecoder.decodeString(new byte[]{}, 192), "" + adHeight);
            adParam.putParam(XorStringDecoder.decodeString(new byte[]{}, 248), "" + marginLeft);
            adParam.putParam(CipherStringsKt.decodeString(new byte[]{}, 185), "" + marginTop);
        } catch (Exception e) {
            // Reached by any failure above, including parse errors and a null anchor pair from the
            // picker.
            adParam.reportEvent(CipherStringsKt.decodeString(new byte[]{}, 165), CipherStringsKt.decodeString(new byte[]{}, 135), "", "");
            LogHelper.logThrowable(CipherStringsKt.decodeString(new byte[]{}, 69), XorStringDecoder.decodeString(new byte[]{}, 169) + adParam.getAdId() + XorStringDecoder.decodeString(new byte[]{}, 103), e);
            return false;
        }

        return true;
    }

    @Override
    public void close() {
        LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 158), CipherStringsKt.decodeString(new byte[]{}, 57) + adParam.getAdId());

        super.close();
        // Recycling runs after super.close; the reference is then cleared so that a second close
        // skips it.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    /**
     * Maps the layout type from adParam to a layout resource; any value outside 1..6 becomes type
     * 0, which isValid treats in its final else branch.
     */
    public final void chooseLayout() {
        layoutType = adParam.getLayoutType();
        switch (layoutType) {
            case 1:
                layoutId = R.layout.mgx;
                break;
            case 2:
                layoutId = R.layout.cld;
                break;
            case 3:
                layoutId = R.layout.z95;
                break;
            case 4:
                layoutId = R.layout.ws2;
                break;
            case 5:
                layoutId = R.layout.jum;
                break;
            case 6:
                layoutId = R.layout.a4v;
                break;
            default:
                layoutType = 0;
                layoutId = R.layout.m_5;
                break;
        }
    }

    @Override
    public void addAdView(View v) {
        // The ad's own view gets full width and its natural height, centered over the background.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // The background is added before the content view so that it is drawn underneath it.
        setupBackground(container, config.getBigBitmap());
        container.addView(v, layoutParams);
        addSourceAndLogo(buttonContainer);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.gwq);

        int w = bitmap.getWidth(), h = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // A bitmap under 150 px on either side keeps its own pixel size; a 100 x 300 image shows
        // at 100 x 300 rather than stretched to fill.
        if (w < 150 || h < 150) {
            layoutParams.width = w;
            layoutParams.height = h;
        }

        LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 10), CipherStringsKt.decodeString(new byte[]{}, 213) + layoutType + XorStringDecoder.decodeString(new byte[]{}, 207) + container.getDebugInfo());


        // The RGB_565 copy drops alpha and uses two bytes per pixel; because it is a copy, close
        // recycles it without touching the caller's bitmap, which the foreground view still shows.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(container, backgroundBitmap);
        container.addView(imageView, layoutParams);
        addSourceAndLogo(buttonContainer);
    }

    @Override
    public void initView() {
        // Must come first, since the inflate below needs layoutId.
        chooseLayout();

        Context context = getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(XorStringDecoder.decodeString(new byte[]{}, 197));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // Inflated without a parent, so the layout root's own params are ignored; addView at the
        // end gives it match-parent params instead.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);

        closeView = rootView.findViewById(R.id.close_view);
        container = rootView.findViewById(R.id.pet);
        descView = rootView.findViewById(R.id.iy3);
        actionButton = rootView.findViewById(R.id.ofq);
        iconView = rootView.findViewById(R.id.awm);
        titleView = rootView.findViewById(R.id.title_text);
        buttonContainer = rootView.findViewById(R.id.wd5);

        View labelView = rootView.findViewById(R.id.bch);

        // Runs after the fields above are found, since it looks views up in rootView.
        bindAdText();

        // The ids are registered with the binder; binderBuilder keeps the builder for use outside
        // this method.
        NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(rootView);
        builder.setTextId(R.id.pet);
        builder.setDescId(R.id.wd5);
        binderBuilder = builder;
        if (iconView != null) {
            builder.setMediaId(iconView.getId());
        }

        container.setMode(1);

        // labelView, container and, when present, actionButton are collected in views, which this
        // class fills but does not read.
        views.add(labelView);
        views.add(container);

        if (iconView != null) {
            String url = config.getIconUrl();
            if (!TextUtils.isEmpty(url)) {
                loadBigImage(url, new ImageCache.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            LogHelper.logInfo(CipherStringsKt.decodeString(new byte[]{}, 7), CipherStringsKt.decodeString(new byte[]{}, 195));
                            return;
                        }

                        cachedBitmap = bitmap;
                        iconView.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {

                    }
                });
            }
        }

        String title;
        // An empty title is replaced by a fixed string; an empty description becomes "".
        if (!TextUtils.isEmpty(config.getTitle())) {
            title = config.getTitle();
        } else {
            title = XorStringDecoder.decodeString(new byte[]{}, 219);
        }

        String desc;
        if (!TextUtils.isEmpty(config.getDesc())) {
            desc = config.getDesc();
        } else {
            desc = "";
        }

        String buttonText;
        if (!TextUtils.isEmpty(config.getButtonText())) {
            buttonText = config.getButtonText();
        } else {
            buttonText = CipherStringsKt.decodeString(new byte[]{}, 153);
        }

        if (titleView != null) {
            titleView.setText(title);
            builder.setTitleId(titleView.getId());
        }

        // The description view shows the description when one is set, or else the title.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(desc)) {
                title = desc;
            }

            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(title);
                builder.setIconId(descView.getId());
            }
        }

        if (actionButton != null) {
            views.add(actionButton);
            actionButton.setText(buttonText);
            builder.setCallToActionId(R.id.ofq);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout until loadAd shows it.
        closeView.setVisibility(View.INVISIBLE);


        setupListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    /**
     * Fills the app-details block only when the ad has a name. Any Throwable, such as a layout
     * that lacks these views, is caught and logged, so a missing block never breaks initView.
     */
    public final void bindAdText() {
        try {
            String appName = config.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout layout = rootView.findViewById(R.id.go0);
                appNameView = rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                installVersionView = rootView.findViewById(R.id.ad_app_version);

                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);

                layout.setVisibility(View.VISIBLE);

                String company = config.getAdCompany();
                String version = config.getAdVersion();

                // Company and version are set as given, even when they are empty.
                appNameView.setText(appName);
                companyView.setText(company);
                installVersionView.setText(version);

                LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 33), XorStringDecoder.decodeString(new byte[]{}, 165) + appName + CipherStringsKt.decodeString(new byte[]{}, 77) + company + XorStringDecoder.decodeString(new byte[]{}, 153) + version);

                privacyView.setText(XorStringDecoder.decodeString(new byte[]{}, 136));
                privacyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPrivacyClick(v);
                    }
                });

                permissionView.setText(XorStringDecoder.decodeString(new byte[]{}, 49));
                permissionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPermissionClick(v);
                    }
                });

                introduceView.setText(XorStringDecoder.decodeString(new byte[]{}, 250));
                introduceView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onIntroduceClick(v);
                    }
                });
            } else {
                LogHelper.logInfo(XorStringDecoder.decodeString(new byte[]{}, 53), XorStringDecoder.decodeString(new byte[]{}, 2));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.logDebug(XorStringDecoder.decodeString(new byte[]{}, 72), CipherStringsKt.decodeString(new byte[]{}, 35) + e);
        }
    }

    /**
     * Each link view passes its own action kind and the tapped view to config.onViewClick.
     */
    private void onPrivacyClick(View v) {
        config.onViewClick(AdEvent.LinkKind.LinkAction.PRIVACY, v);
    }

    private void onPermissionClick(View v) {
        config.onViewClick(AdEvent.LinkKind.LinkAction.PERMISSION, v);
    }

    private void onIntroduceClick(View v) {
        config.onViewClick(AdEvent.LinkKind.LinkAction.INTRODUCE, v);
    }
}

/*
 * Builds a horizontal floating ad card: an icon image beside a framed two-line title, with both
 * backgrounds loaded as bitmaps from the app's assets. The one- and two-argument constructors
 * create the child views. The three-argument constructor installs a click handler that turns the
 * last recorded touch-up position into a ClickInfo for the listener given to setDownloadListener.
 * bindAd decides whether the title frame stays visible, keeping it only for a not-yet-installed
 * download ad that has a non-empty material title.
 */
package com.vivo.mobilead.unified.base.view.floatcard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DownloadStatusUtil;
import com.vivo.mobilead.util.NetworkUtil;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class FloatAdCard extends LinearLayout implements S4View {

    private ImageView iconView;

    private ViewGroup container;

    private TextView titleView;

    /**
     * Screen-absolute position of the last ACTION_UP; touchX and touchY hold the same point
     * relative to this view. All four are truncated to int when reported and stay 0 until a
     * touch-up is seen.
     */
    private float touchRawX;

    private float touchRawY;

    private float touchX;

    private float touchY;

    /**
     * While null, clicks on the card are consumed without any report.
     */
    private OnADWidgetClickListener downloadListener;

    private String presetText = CipherStringsKt.decode(new byte[] {}, 203);

    private String presetSubText = CipherStringsKt.decode(new byte[] {}, 167);

    private String presetExtraText = XorStringDecoder.decode(new byte[] {}, 80);

    public FloatAdCard(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 记录抬起时的触摸坐标，用于点击上报
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Stored before super.onTouchEvent, which is where View runs the click listener for an
            // up event, so onClick reads this gesture's position rather than the previous one's.
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setDownloadListener(OnADWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Relies on iconView, so the card must have been built through the one- or two-argument
     * constructor.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        iconView.setScaleType(scaleType);
    }

    public FloatAdCard(Context context, @Nullable AttributeSet attrs) {
        // Chaining first registers the click handler; the body below then adds a 52x60 dp icon and
        // a 60 dp tall title frame.
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(),
                AssetUtil.loadBitmap(context, CipherStringsKt.decode(new byte[] {}, 219))));
        LayoutParams iconParams = new LayoutParams(
                NetworkUtil.dp2px(context, 52),
                NetworkUtil.dp2px(context, 60));
        addView(iconView, iconParams);

        container = new FrameLayout(context);

        container.setPadding(0, 0, NetworkUtil.dp2px(context, 6), 0);
        container.setBackground(new BitmapDrawable(context.getResources(),
                AssetUtil.loadBitmap(context, XorStringDecoder.decode(new byte[] {}, 157))));

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                NetworkUtil.dp2px(context, 60));
        addView(container, layoutParams);
        titleView = new TextView(context);
        titleView.setTextColor(ColorUtil.parseColor(CipherStringsKt.decode(new byte[] {}, 143)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dp cap with exactly two lines makes longer titles wrap, keeping the frame narrow.
        titleView.setMaxWidth(NetworkUtil.dp2px(context, 36f));
        titleView.setLines(2);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleParams.gravity = Gravity.CENTER;
        container.addView(titleView, titleParams);
    }

    public void bindAd(AdModel adModel, Context context) {
        String adTitle = "";
        if (SystemUtils.isVivoPhone()) {
            if (adModel != null) {
                boolean canShow = false;
                if (!adModel.isRpkAd() && !adModel.isAppointmentAd()) {
                    AdAppInfo2 adAppInfo = adModel.getAppInfo();
                    String appPkgName = "";
                    if (adAppInfo != null) {
                        appPkgName = adAppInfo.getPackageName();
                    }
                    // An installed app sets canShow and skips the title lookup; because canShow is
                    // recomputed from the title afterwards, an installed app ends with an empty
                    // title and a hidden frame.
                    if (ClickUtil.isAppInstalled(context, appPkgName)) {
                        canShow = true;
                    }
                }
                // A title is taken only when isRpkAd, isAppointmentAd and isWebAd are all false
                // and the material counts as a download type; an uninstalled download ad titled
                // "Game" shows "Game", while a web ad leaves adTitle empty.
                if (!canShow && !adModel.isRpkAd() && !adModel.isAppointmentAd() && !adModel.isWebAd()) {
                    AdMaterial materialInfo = adModel.getMaterial();
                    if (DownloadStatusUtil.isDownloadType(materialInfo)) {
                        if (materialInfo != null) {
                            adTitle = materialInfo.getTitle();
                        }
                    }
                }
                // A null material title counts as empty here, so it hides the frame too.
                canShow = !TextUtils.isEmpty(adTitle);
                if (canShow) {
                    titleView.setText(adTitle);
                } else {
                    // GONE removes the frame from layout so the card shrinks to the icon alone; no
                    // branch here sets it back to VISIBLE.
                    container.setVisibility(GONE);
                    titleView.setVisibility(GONE);
                }
            } else {
                container.setVisibility(GONE);
                titleView.setVisibility(GONE);
            }
        } else {
            container.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }
    }

    public FloatAdCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    // A click raised without a touch, such as performClick from code, reuses
                    // whatever coordinates were stored last.
                    ClickInfo clickInfo = ClickInfo.create((int) touchRawX, (int) touchRawY, (int) touchX, (int) touchY, true, ClickSource.CLICK).setView(v);
                    downloadListener.onClick(v, clickInfo);
                }
            }
        });
    }
}

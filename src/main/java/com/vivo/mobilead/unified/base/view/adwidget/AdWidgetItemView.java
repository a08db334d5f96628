/*
 * Renders one ad item as a vertical column of a rounded icon, a one-line title and an action
 * button, sized by the screen orientation read once at construction. Taps on the item, the icon or
 * the button each build or receive a ClickInfo, stamp it with this item's position and forward it
 * to one shared listener. The last touch coordinates, captured in onTouchEvent, feed the
 * whole-item click path. bindAd fills the three children from an AdModel, loading the icon either
 * through ImageLoader or from PageCache.
 */
package com.vivo.mobilead.unified.base.view.adwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;
import com.vivo.mobilead.unified.base.view.clickable.NativeAreaClickView;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.DownloadStatusUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.image.load.callback.ImageListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

/**
 * Description: 广告组件单个item视图
 */

public class AdWidgetItemView extends LinearLayout implements S8View {
    private NativeAreaClickView imageView;
    private TextView titleView;
    private ActionButtonView actionButton;
    private OnADWidgetClickListener itemClickListener;
    /**
     * Screen coordinates of the last ACTION_UP, while downX and downY hold the same event's
     * view-local coordinates; both pairs are cast to int when the whole-item click builds its
     * ClickInfo.
     */
    private float rawDownX;
    private float rawDownY;
    private float downX;
    private float downY;
    /**
     * Index supplied by the two-argument constructor and written into every forwarded ClickInfo;
     * it stays 0 when another constructor is used.
     */
    private int position;
    private boolean isPortrait;
    private String reservedText1 = XorStringDecoder.decode(new byte[]{}, 23);
    private String reservedText2 = CipherStringsKt.decode(new byte[]{}, 95);
    private String reservedText3 = XorStringDecoder.decode(new byte[]{}, 116);

    /**
     * Delegation runs init first and assigns position afterwards, which still works because the
     * click callbacks read the field only when a click happens.
     */
    public AdWidgetItemView(Context context, int index) {
        this(context, null);
        this.position = index;
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        init(context);
    }

    /**
     * Coordinates are stored before calling super because super's ACTION_UP handling is what
     * triggers the item click, and that click reads these fields; returning super's result keeps
     * normal click delivery.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.downX = event.getX();
            this.downY = event.getY();
            this.rawDownX = event.getRawX();
            this.rawDownY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 初始化布局
     */
    private void init(Context context) {
        // Orientation is sampled once here, so the icon size and button margin do not follow later
        // rotations of an existing view.
        isPortrait = NetworkUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

        // 最外层
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // A plain ClickInfo is created first so that, if building the detailed one
                    // throws, the listener still receives a non-null object, just without
                    // coordinates, position or area.
                    ClickInfo clickInfo = new ClickInfo();
                    try {
                        clickInfo = ClickInfo.create((int) rawDownX, (int) rawDownY, (int) downX, (int) downY, false,
                                ClickSource.ITEM_VIEW)
                                .setPosition(position)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable e) {

                    }
                    itemClickListener.onClick(v, clickInfo);
                }
            }
        });

        // 中间图片
        imageView = new NativeAreaClickView(context, NetworkUtil.dp2px(context, 13.0F));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Square icon side: 58.3dp in portrait, 48.6dp otherwise, converted to pixels for the
        // current density.
        int w = NetworkUtil.dp2px(context, isPortrait ? 58.3F : 48.6F);
        LayoutParams ivLP = new LayoutParams(w, w);

        imageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View v, ClickInfo clickInfo) {
                // Unlike the button path, clickInfo is not null-checked here before setPosition.
                if (itemClickListener != null) {
                    clickInfo.setPosition(position);
                    itemClickListener.onClick(v, clickInfo);
                }
            }
        });

        // 标题文本
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        // A width of at most 5 ems on a single line with end ellipsis keeps long titles from
        // widening the column.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 248)));
        LayoutParams titleViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewLP.topMargin = NetworkUtil.dp2px(context, 6.0F);

        // 底部 按钮
        actionButton = new ActionButtonView(context);
        actionButton.setBackground(DrawableUtil.getRoundDrawable(context, 12.0F,
                CipherStringsKt.decode(new byte[]{}, 179)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        actionButton.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 160)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);

        LayoutParams btnLP = new LayoutParams(
                NetworkUtil.dp2px(context, 67.0F), NetworkUtil.dp2px(context, 24.0F));
        btnLP.topMargin = NetworkUtil.dp2px(context, 6.0F);
        // This assignment replaces the previous one, so the effective gap is 8dp in portrait and
        // 6dp otherwise.
        btnLP.topMargin = NetworkUtil.dp2px(context, isPortrait ? 8.0F : 6.0F);

        actionButton.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View v, ClickInfo clickInfo) {
                // The click is dropped when no item listener is set or the button supplies no
                // ClickInfo.
                if (itemClickListener == null || clickInfo == null) {
                    return;
                }
                clickInfo.setPosition(position);
                itemClickListener.onClick(v, clickInfo);
            }
        });

        // Insertion order sets the vertical stacking: icon on top, then title, then button.
        addView(imageView, ivLP);
        addView(titleView, titleViewLP);
        addView(actionButton, btnLP);
    }

    /**
     * 绑定广告数据
     *
     * @param adModel 广告数据
     */
    public void bindAd(AdModel adModel) {
        // A null model returns early and leaves whatever the views currently show.
        if (adModel == null) {
            return;
        }
        // 获取广告素材
        String iconUrl = DownloadStatusUtil.getIconUrl(adModel);
        String title = DownloadStatusUtil.getTitle(adModel);
        String buttonText = DownloadStatusUtil.getButtonText(getContext(), adModel);
        // 是否通过图片加载器加载
        boolean loadRemote = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(XorStringDecoder.decode(new byte[]{}, 54));
        if (loadRemote) {
            // 通过图片加载器加载
            ImageLoader.getInstance().load(iconUrl, new ImageListener() {
                @Override
                public void onFile(final String url, final byte[] data, final File saveFile) {
                    // The loader result is applied through post so the ImageView is updated on the
                    // view's UI thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // 设置内容
                            imageView.setImageData(data, saveFile);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError error) {
                    // 加载图片失败
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // On load failure a bundled asset bitmap replaces the icon, also
                            // posted to the UI thread.
                            imageView.setImageBitmap(
                                    AssetUtil.loadBitmap(getContext(), CipherStringsKt.decode(new byte[]{}, 137)));
                        }
                    });
                }
            });
        } else {
            // 从缓存读取图片
            Bitmap cacheBitmap = PageCache.getInstance().getBitmap(iconUrl);
            if (cacheBitmap == null) {
                // 默认图片
                imageView.setImageBitmap(
                        AssetUtil.loadBitmap(getContext(), XorStringDecoder.decode(new byte[]{}, 249)));
            } else {
                imageView.setImageBitmap(cacheBitmap);
            }
        }
        // Title and button text are set immediately on every call, while a remotely loaded icon
        // arrives later through the posted callback.
        titleView.setText(title);
        actionButton.setText(buttonText);
    }

}

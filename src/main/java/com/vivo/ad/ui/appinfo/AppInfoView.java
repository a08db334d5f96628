/*
 * Builds a vertically stacked, centered app-info card entirely in code: an icon, a single-line
 * title, a description, a hidden message line, and a horizontal row holding a rating, a download
 * count and a size separated by two thin dividers. Every child is created once in initView, which
 * each constructor reaches. The setters therefore only change text, images or visibility on those
 * existing views. setMessage swaps the description for the message line, and the score row can be
 * hidden while still keeping its space.
 */
package com.vivo.ad.ui.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.File;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class AppInfoView extends LinearLayout {

    private LinearLayout.LayoutParams descParams;

    private LinearLayout.LayoutParams actionParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams scoreParams;

    // 文案
    private TextView titleView;
    private TextView descView;

    /**
     * Starts out GONE and only appears after setMessage, which also hides descView.
     */
    private TextView messageView;

    //评分
    private LinearLayout scoreLayout;
    private RatingView ratingView;
    private TextView downloadCountView;
    private TextView sizeView;

    //图标
    private com.vivo.mobilead.unified.base.view.clickable.NativeAreaClickView iconView;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used, and every setter can assume its child view exists.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        //初始化icon
        iconView = new com.vivo.mobilead.unified.base.view.clickable.NativeAreaClickView(context, NetworkUtil.dp2px(context, 16.0f));
        // The icon is fixed at 60 dp square regardless of the bitmap size it later receives.
        LayoutParams params = new LayoutParams(NetworkUtil.dp2px(context, 60.0f), NetworkUtil.dp2px(context, 60.0f));
        iconView.setLayoutParams(params);

        //初始化标题
        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = NetworkUtil.dp2px(context, 17.0f);
        titleView.setLayoutParams(titleParams);
        // A 181 dp width cap plus single-line mode makes long titles end with an ellipsis instead
        // of wrapping.
        titleView.setMaxWidth(NetworkUtil.dp2px(context, 181.0f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(XorStringDecoder.decodeString(new byte[]{}, 154), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        titleView.setTextColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 234)));

        //初始化卖点
        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        descParams.topMargin = NetworkUtil.dp2px(context, 10.0f);
        descView.setLayoutParams(descParams);
        // The size is converted to pixels with dp2px before being passed as a PX unit, so it
        // scales with density like the dip sizes used elsewhere.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtil.dp2px(context, 15.0f));
        // The description may wrap, but only to two lines within 260 dp, each centered.
        descView.setMaxLines(2);
        descView.setMaxWidth(NetworkUtil.dp2px(context, 260.0f));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 237)));

        // 评分
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = NetworkUtil.dp2px(context, 10.0f);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new RatingView(context);

        View line1 = new View(context);
        View line2 = new View(context);
        // Both dividers share this one params object, so each is a 1 x 8 dp bar with 8 dp on
        // either side; editing it changes both dividers.
        LayoutParams lineLayoutParams = new LayoutParams(NetworkUtil.dp2px(context, 1.0f), NetworkUtil.dp2px(context, 8.0f));
        lineLayoutParams.leftMargin = NetworkUtil.dp2px(context, 8.0f);
        lineLayoutParams.rightMargin = NetworkUtil.dp2px(context, 8.0f);
        line1.setLayoutParams(lineLayoutParams);
        line1.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 200)));
        line2.setLayoutParams(lineLayoutParams);
        line2.setBackgroundColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 75)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtil.dp2px(context, 15.0f));
        downloadCountView.setTextColor(Color.parseColor(XorStringDecoder.decodeString(new byte[]{}, 251)));

        Drawable drawableArrow = DrawableUtil.loadDrawable(context, CipherStringsKt.decodeString(new byte[]{}, 43));
        // If the drawable cannot be loaded, the count is shown as plain text with no trailing icon
        // or padding.
        if (drawableArrow != null) {
            // setCompoundDrawables draws using the drawable's existing bounds, so they must be set
            // first; the drawable's minimum width and intrinsic height are each passed through
            // dp2px.
            drawableArrow.setBounds(0, 0, NetworkUtil.dp2px(context, drawableArrow.getMinimumWidth()), NetworkUtil.dp2px(context, drawableArrow.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawableArrow, null);
            downloadCountView.setCompoundDrawablePadding(NetworkUtil.dp2px(context, 4.0f));
        }

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NetworkUtil.dp2px(context, 15.0f));
        sizeView.setTextColor(Color.parseColor(CipherStringsKt.decodeString(new byte[]{}, 120)));

        // The add order fixes the row layout as rating, divider, count, divider, size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2);
        scoreLayout.addView(sizeView);

        actionParams = new LayoutParams(NetworkUtil.dp2px(context, 200.0f),
                NetworkUtil.dp2px(context, 41.0f));
        actionParams.topMargin = NetworkUtil.dp2px(context, 20.0f);

        // Children appear in the order they are added. initMessageView inserts the message line
        // between the description and the score row, so that call must stay between these addView
        // calls.
        addView(iconView);
        addView(titleView);
        addView(descView);
        initMessageView();
        addView(scoreLayout);
    }

    private void initMessageView(){
        messageView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gravity on the params centers the message horizontally within this vertical parent.
        params.gravity = Gravity.CENTER;
        params.topMargin = NetworkUtil.dp2px(getContext(), 10.0f);
        messageView.setLayoutParams(params);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        // A fixed single line with end ellipsis keeps long messages from growing the card's
        // height.
        messageView.setLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView.setPadding(NetworkUtil.dp2px(getContext(), 10.0f), 0, NetworkUtil.dp2px(getContext(), 10.0f), 0);
        // GONE rather than INVISIBLE, so the line takes no space until a message is set.
        messageView.setVisibility(GONE);
        addView(messageView, params);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public void setAppSize(long appSize) {
        try {
            // Integer division by 1024 drops any remainder before a fixed suffix is appended:
            // 5,242,880 becomes 5120 and 1023 becomes 0. Any exception is swallowed, leaving the
            // previous text in place.
            sizeView.setText((appSize / 1024L) + CipherStringsKt.decodeString(new byte[]{}, 55));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void setIcon(Bitmap appIcon) {
        iconView.setImageBitmap(appIcon);
    }

    public void setIconClick(final OnADWidgetClickListener listener) {
        // A null listener is ignored, so any listener set earlier stays active.
        if (listener != null && iconView != null) {
            // The wrapper forwards the view and ClickInfo unchanged to the caller's listener.
            iconView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
                @Override
                public void onClick(View view, ClickInfo clickInfo) {
                    listener.onClick(view, clickInfo);
                }
            });
        }
    }

    public void setLlScoreState(boolean isVisible) {
        if (isVisible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space, so the views above it do not shift when it is
            // hidden.
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Once called, the description stays GONE, because no method of this class makes descView
     * visible again; setDesc only changes its text.
     */
    public void setMessage(SpannableStringBuilder message){
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setIconBytes(byte[] bytes, File cachedFile) {
        // The raw image bytes and the cache file go straight to the icon view, which decides how
        // to display them.
        iconView.setImageData(bytes, cachedFile);
    }

    public void hideScore() {
        // Has the same effect as setLlScoreState(false): the row is hidden but still occupies its
        // space.
        scoreLayout.setVisibility(INVISIBLE);
    }
}

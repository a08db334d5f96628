/*
 * Builds a full-screen H5 ad layer for a RelativeLayout parent from four views: a white backdrop,
 * an AdWebView, an ad tag at the top left and an optional tip label at the top right. The
 * constructor creates and styles all four once, and they stay owned by this object across attach
 * and detach cycles. attachViews adds them in that order, so later children draw over earlier
 * ones, and detachViews removes them again. The web view gets content through loadAd and through
 * its preload URL each time it is added to a parent. pause, resume and destroy pass lifecycle
 * calls on to it.
 */
package com.vivo.mobilead.unified.base.view.light;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.NetworkUtil;

import app.crypto.strings.XorStringDecoder;

public class H5AdOverlay {
    private View backgroundView;
    private TextView tipText;
    private AdWebView h5View;
    private AdTagView tagView;
    /**
     * Read only once, in initViews, so changing this field afterwards does not change the label's
     * text.
     */
    private String tipMessage = XorStringDecoder.decode(new byte[]{}, 9);

    public H5AdOverlay(Context context) {
        initViews(context);
    }

    /**
     * Only creates and styles the views and sets their layout params; nothing is added to a parent
     * until attachViews runs.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(bgParams);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        h5View = new AdWebView(context);
        h5View.setLayoutParams(webParams);

        tipText = new TextView(context);
        GradientDrawable tipBg = new GradientDrawable();
        tipBg.setShape(GradientDrawable.RECTANGLE);
        tipBg.setColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 191)));
        tipBg.setStroke(1, Color.parseColor(XorStringDecoder.decode(new byte[]{}, 220)));
        tipBg.setCornerRadius(NetworkUtil.dp2px(context, 12.67f));
        tipText.setText(tipMessage);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 17)));
        tipText.setBackground(tipBg);
        int width = NetworkUtil.dp2px(context, 54.67f);
        int height = NetworkUtil.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(width, height);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The orientation is checked once at construction: 20dp in portrait, 24.66dp otherwise. A
        // later rotation does not recompute it because these params are set only here.
        int margin = NetworkUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT ? NetworkUtil.dp2px(context, 20.0f) : NetworkUtil.dp2px(context, 24.66f);
        tipParams.rightMargin = margin;
        tipParams.topMargin = NetworkUtil.dp2px(context, 19.33f);
        tipText.setLayoutParams(tipParams);
        // Новый тег
        tagView = new AdTagView(context);
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setShape(GradientDrawable.RECTANGLE);
        tagBg.setColor(Color.parseColor(XorStringDecoder.decode(new byte[]{}, 146)));
        tagBg.setStroke(1, Color.parseColor(XorStringDecoder.decode(new byte[]{}, 224)));
        tagBg.setCornerRadius(NetworkUtil.dp2px(context, 3.0f));
        tagView.setTagBackground(tagBg);
        tagView.setTextStyle(10, Color.WHITE);
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = NetworkUtil.dp2px(context, 20.0f);
        tagParams.topMargin = NetworkUtil.dp2px(context, 25.0f);
        tagView.setLayoutParams(tagParams);
    }

    /**
     * Checks direct children only, and returns false for a null parent.
     */
    public boolean isH5Attached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        return h5View != null && parent.indexOfChild(h5View) >= 0;
    }

    public void pause() {
        if (h5View != null) {
            h5View.pause();
        }
    }

    public void resume() {
        if (h5View != null) {
            h5View.resume();
        }
    }

    /**
     * Smart-H5 mode is switched on before binding, and the call is made on every load. h5View is
     * assigned in the constructor.
     */
    public void loadAd(AdModel adModel, String url, BackUrlInfo backUrlInfo, int from, int type) {
        h5View.setSmartH5(true);
        h5View.bindAd(adModel, url, backUrlInfo, from, type);
    }

    public void setFromType(int type) {
        if (h5View != null) {
            h5View.setFrom(type);
        }
    }

    /**
     * Each view is added only if it is absent, so repeated calls never duplicate children. The add
     * order fixes stacking: backdrop at the bottom, then the web view, with the tag and tip above
     * it. The tip is added or removed to match showTip.
     */
    public void attachViews(RelativeLayout parent, boolean showTip) {
        if (parent == null) {
            return;
        }
        if (parent.indexOfChild(backgroundView) < 0) {
            parent.addView(backgroundView);
        }
        if (parent.indexOfChild(h5View) < 0) {
            parent.addView(h5View);
            // The preload flag is reset and the preload URL loaded only when the web view is newly
            // added, so calling again with the same parent does not reload the page.
            h5View.setPreloadFlag(0);
            h5View.loadPreloadUrl();
        }
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }
        if (showTip) {
            if (parent.indexOfChild(tipText) < 0) {
                parent.addView(tipText);
            }
        } else if (parent.indexOfChild(tipText) >= 0) {
            parent.removeView(tipText);
        }
    }

    /**
     * ViewGroup.removeView ignores views that are not children, so no presence checks are needed.
     * The views are kept for reattachment, and the web view is not destroyed here.
     */
    public void detachViews(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        parent.removeView(backgroundView);
        parent.removeView(h5View);
        parent.removeView(tagView);
        parent.removeView(tipText);
    }

    public void setWebCallback(WebCallback callback) {
        h5View.setWebCallback(callback);
    }

    /**
     * The bitmap is looked up in the shared PageCache by imageUrl, and whatever the cache returns
     * is passed on together with the title and flag.
     */
    public void updateTag(String imageUrl, String title, String adFlag) {
        if (tagView != null) {
            tagView.setData(PageCache.getInstance().getBitmap(imageUrl), title, adFlag, false);
        }
    }

    public void setTipClickListener(View.OnClickListener listener) {
        if (tipText != null) {
            tipText.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is released. It is not removed from its parent, so call detachViews as
     * well if it is still attached.
     */
    public void destroy() {
        if (h5View != null) {
            h5View.destroy();
        }
    }
}

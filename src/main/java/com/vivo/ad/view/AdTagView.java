package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * The ad mark over an ad's web page: the source's icon and the ad flag, with the source's title when asked.
 */
public class AdTagView extends android.widget.TextView {

    public AdTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTextStyle(int sizeSp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        setTextColor(color);
    }

    public void setData(Bitmap icon, String title, String adFlag, boolean showTitle) {
        setCompoundDrawablesWithIntrinsicBounds(icon == null ? null : new BitmapDrawable(getResources(), icon), null, null, null);
        setText(showTitle && title != null ? title + " " + adFlag : adFlag);
    }
}

/*
 * A FrameLayout holding one TextView that fills it, backed by a GradientDrawable: the primary
 * colour paints that drawable and the secondary colour paints the text. getButton and getTextView
 * return the same TextView.
 */
package com.adaction;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A native ad's call-to-action button: a rounded button in the primary colour with its text in the
 * secondary colour.
 */
public class AdActionView extends FrameLayout {
    private final TextView button;
    private final GradientDrawable background = new GradientDrawable();

    public AdActionView(Context context) {
        this(context, null);
    }

    public AdActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        // 24 dp in pixels, e.g. 72 px on a density of 3.0.
        background.setCornerRadius(24 * context.getResources().getDisplayMetrics().density);
        setPrimaryColor(0xFF1E88E5);
        setSecondaryColor(0xFFFFFFFF);
        // The drawable is kept in a field, so later setPrimaryColor calls recolour the background
        // already set here.
        button.setBackground(background);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButton() {
        return button;
    }

    public TextView getTextView() {
        return button;
    }

    public void setPrimaryColor(int color) {
        background.setColor(color);
    }

    public void setSecondaryColor(int color) {
        button.setTextColor(color);
    }
}

/*
 * Builds a dialog body entirely in code, with no XML: a rounded white panel stacking a centred
 * title, a content text and a row of two equal-width buttons. Callers fill the views through the
 * getters and attach the layout with getDefaultLayoutParams. Those params fix the width at 300 dp
 * and let the height follow the content.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK's dialog layout, built in code: a title, the content, and two buttons side by side.
 */
public class DialogLayout extends LinearLayout {
    public enum DialogStyle {
        DEFAULT
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, DialogStyle.DEFAULT);
    }

    public DialogLayout(Context context, DialogStyle style) {
        super(context);
        setOrientation(VERTICAL);
        // One padding value, 16 dp, is used for the panel's four sides and again above and below
        // the content.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        setBackground(background);

        titleView = text(context, 18, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        contentView = text(context, 15, Color.DKGRAY);
        contentView.setPadding(0, padding, 0, padding);
        addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = button(context, Color.LTGRAY, Color.BLACK);
        rightButton = button(context, Color.rgb(0x41, 0x6f, 0xfc), Color.WHITE);
        // Zero width with weight 1 on both buttons splits the row evenly, whatever the text
        // lengths.
        buttons.addView(leftButton, new LayoutParams(0, dp(44), 1f));
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1f));
        addView(buttons);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest by adding 0.5 before truncation; at density
        // 2.75, dp(16) gives 44.0 + 0.5 = 44.5, which is cut to 44.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        // The single-argument setTextSize takes scaled pixels, so these sizes follow the user's
        // font scale.
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    private static TextView button(Context context, int background, int color) {
        TextView view = text(context, 16, color);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        return view;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Shows an app's star rating and a download text side by side in one horizontal row; the two
 * setters only pass values on to the two child views.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * An app's rating in stars, beside its download count.
 */
public class RatingView extends LinearLayout {
    private final RatingBar ratingBar;
    private final TextView downloadView;

    public RatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Small style with five stars and a step of 0.1, set as an indicator so users can see the
        // rating but not change it.
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        downloadView = new TextView(context);
        addView(downloadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public void setDownloadStr(String text) {
        downloadView.setText(text);
    }
}

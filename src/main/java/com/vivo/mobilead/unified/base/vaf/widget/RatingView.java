package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * A template's rating node (stars out of 5).
 */
public class RatingView extends ViewBase {
    private float rating;

    public RatingView(String name) {
        super(name);
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}

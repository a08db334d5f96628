package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/**
 * Puts one of an ad's texts on a view, or the ad's title when the text is empty.
 */
public final class TextBinder {
    private TextBinder() {
    }

    public static void bindText(Context context, AdModel ad, TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) && ad != null ? ad.getAdInfo().getTitle() : text);
    }
}

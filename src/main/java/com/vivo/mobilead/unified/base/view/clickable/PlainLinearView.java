/*
 * A LinearLayout typed as S1View that keeps LinearLayout's layout unchanged. Its constructors
 * chain, so every path passes attrs and a style value to the three-argument LinearLayout
 * constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PlainLinearView extends LinearLayout implements S1View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{81}, 96);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 56);
    private String spareText = XorStringDecoder.decodeString(new byte[]{110}, 90);

    public PlainLinearView(Context context) {
        // Instances created in code get null attributes.
        this(context, null);
    }

    public PlainLinearView(Context context, @Nullable AttributeSet attrs) {
        // This is the form LayoutInflater calls for XML; it adds the default style value 0.
        this(context, attrs, 0);
    }

    public PlainLinearView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

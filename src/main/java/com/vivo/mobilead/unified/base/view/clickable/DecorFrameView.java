/*
 * A FrameLayout typed as S9View. Apart from three private string fields it adds nothing, so it
 * lays out children exactly as FrameLayout does, and it can only be built in code through its
 * single Context constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.crypto.strings.XorStringDecoder;

public class DecorFrameView extends FrameLayout implements S9View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{-58}, 244);
    private String extraText = XorStringDecoder.decodeString(new byte[]{115}, 71);
    private String spareText = XorStringDecoder.decodeString(new byte[]{-77}, 134);

    public DecorFrameView(@NonNull Context context) {
        super(context);
    }
}

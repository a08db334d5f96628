/*
 * A FrameLayout typed as S1View with no layout or click behavior of its own. All three
 * constructors funnel into the three-argument FrameLayout constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PlainFrameView extends FrameLayout implements S1View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{-101}, 170);
    private String extraText = XorStringDecoder.decodeString(new byte[]{103}, 85);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 6);

    public PlainFrameView(@NonNull Context context) {
        // The one-argument form is for code and passes null attributes. The two-argument form is
        // the one LayoutInflater calls when inflating XML.
        this(context, null);
    }

    public PlainFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is 0 when reached from the shorter constructors, meaning no default style
     * attribute.
     */
    public PlainFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

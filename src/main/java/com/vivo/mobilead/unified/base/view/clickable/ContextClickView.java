/*
 * A ClickTrackingLayout that reports each click to its listener as a ClickInfo holding the
 * recorded coordinates and NativeManager's handler-jump and area values. The three constructors
 * chain into one another, so creating it in code and inflating it from XML reach the same
 * superclass constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ContextClickView extends ClickTrackingLayout implements S9View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{80}, 98);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 239);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 200);

    public ContextClickView(Context context) {
        // Passes null attributes, as for a view created in code.
        this(context, null);
    }

    public ContextClickView(Context context, @Nullable AttributeSet attrs) {
        // A default style attribute of 0 means no theme style attribute is looked up.
        this(context, attrs, 0);
    }

    public ContextClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View clickView) {
        ClickInfo clickinfo = new ClickInfo();
        // Only Exception is caught. An Error thrown while building the info escapes onClick and
        // the listener is never called, while an Exception leaves the empty ClickInfo, which is
        // still delivered.
        try {
            clickinfo = ClickInfo.create(rawClickX, rawClickY, clickX, clickY, true,
                    ClickSource.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(clickView))
                    .setArea(NativeManager.getInstance().getArea(clickView));
        } catch (Exception e) {
            //可不处理异常
        }

        if (clickListener != null) {
            clickListener.onClick(clickView, clickinfo);
        }
    }
}

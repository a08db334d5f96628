/*
 * A ClickTrackingLayout typed as S2View that reports each click as a ClickInfo with the recorded
 * coordinates and NativeManager's handler-jump and area values. Its click handling matches
 * ContextClickView's; it differs in the interface it implements and in having only a Context
 * constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class S2ClickView extends ClickTrackingLayout implements S2View {

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 21);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 29);
    private String spareText = XorStringDecoder.decodeString(new byte[]{-116}, 185);

    public S2ClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        ClickInfo clickinfo = new ClickInfo();
        // Only an Exception falls back to the empty ClickInfo; an Error escapes and the listener
        // is skipped.
        try {
            clickinfo = ClickInfo.create(rawClickX, rawClickY, clickX, clickY, true,
                    ClickSource.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(clickView))
                    .setArea(NativeManager.getInstance().getArea(clickView));
        } catch (Exception e) {
            //可不处理异常
        }

        // The info is built first, so NativeManager is asked even when no listener is set.
        if (clickListener != null) {
            clickListener.onClick(clickView, clickinfo);
        }
    }
}

/*
 * Turns a click on a ClickableWidgetView into a ClickInfo and passes it to the inherited click
 * listener. The raw and local coordinates the superclass recorded are packed together with the
 * handler-jump and area values NativeManager reports for the clicked view. When no listener is
 * set, nothing happens.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableWidgetView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ActionClickView extends ClickableWidgetView implements S9View {

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 69);
    private String extraText = XorStringDecoder.decodeString(new byte[]{79}, 123);
    private String spareText = XorStringDecoder.decodeString(new byte[]{21}, 32);

    public ActionClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        // Without a listener the click is dropped before any ClickInfo is built or NativeManager
        // is asked.
        if (clickListener != null) {
            ClickInfo clickinfo = new ClickInfo();
            // If create or either NativeManager call throws, clickinfo stays the empty ClickInfo
            // made above, and the listener is still called with it.
            try {
                clickinfo = ClickInfo
                        .create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.WIDGET)
                        .setRatioX(-1.0)
                        .setRatioY(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(clickView))
                        .setArea(NativeManager.getInstance().getArea(clickView));
            } catch (Throwable t) {
            }

            clickListener.onClick(clickView, clickinfo);
        }
    }
}

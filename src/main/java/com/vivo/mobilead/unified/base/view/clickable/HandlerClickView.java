/*
 * Reports clicks on a ClickTrackingStyleView, whose constructor takes a radius, as a ClickInfo
 * with the recorded coordinates and NativeManager's handler-jump and area values for the view. The
 * info is built for every click, whether or not a listener is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingStyleView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class HandlerClickView extends ClickTrackingStyleView implements S1View {
    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 43);
    private String extraText = XorStringDecoder.decodeString(new byte[]{28}, 46);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 118);

    public HandlerClickView(Context context, int radius) {
        // radius is handed straight to ClickTrackingStyleView; this class never reads it.
        super(context, radius);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();
        // Catching Throwable means even an Error from NativeManager only leaves the empty
        // ClickInfo, which is still passed to a set listener.
        try {
            clickInfo = ClickInfo.create(rawClickX, rawClickY, clickX, clickY, false,
                    ClickSource.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable th) {
            //ignore
        }

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}

/*
 * Wraps a ClickTrackingView click into a ClickInfo with the recorded raw and local coordinates and
 * the clicked view, and delivers it through the listener's onWidgetClick.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class PlainClickView extends ClickTrackingView implements S1View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{-86}, 155);
    private String extraText = XorStringDecoder.decodeString(new byte[]{-87}, 155);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 80);

    public PlainClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        // There is no NativeManager data and no try block, so any exception from create propagates
        // out of onClick. The info is built even when no listener is set.
        ClickInfo clickinfo = ClickInfo
                .create(rawClickX, rawClickY, clickX, clickY, false,
                        ClickSource.WIDGET)
                .setView(clickView);
        if (clickListener != null) {
            clickListener.onWidgetClick(clickView, clickinfo);
        }
    }
}

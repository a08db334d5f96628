/*
 * Reports clicks on a ClickTrackingWidget as a ClickInfo carrying the recorded raw and local
 * coordinates plus the clicked view itself. No NativeManager data is attached, and no exception is
 * caught here.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingWidget;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.crypto.strings.CipherStringsKt;

public class BoundClickView extends ClickTrackingWidget implements S1View {

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 89);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 162);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 187);

    public BoundClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        // The ClickInfo is built before the null check, so a click with no listener still creates
        // it and then discards it; an exception from create leaves onClick.
        ClickInfo clickInfo = ClickInfo
                .create(rawClickX, rawClickY, clickX, clickY, false,
                        ClickSource.WIDGET)
                .setView(clickView);
        if (clickListener != null) {
            clickListener.onClick(clickView, clickInfo);
        }
    }
}

/*
 * Reports clicks on an interstitial widget as ClickInfo records for the S7View callback. onClick
 * builds a WIDGET-sourced record from the touch coordinates kept by the InterstitialWidgetView
 * base. It attaches the clicked view, then notifies the listener if one exists.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class InterstitialClickView extends com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView implements S7View {
    private String tag = CipherStringsKt.decode(new byte[]{}, 8);
    private String label = CipherStringsKt.decode(new byte[]{}, 120);
    private String note = XorStringDecoder.decode(new byte[]{-64}, 245);

    public InterstitialClickView(Context context) {
        super(context);
    }
    @Override
    public void onClick(View v) {
        // No NativeManager lookup happens here, so the record carries no area or jump data.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v);
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}

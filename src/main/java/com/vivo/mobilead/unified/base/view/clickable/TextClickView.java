/*
 * The text-based native component, built on TextWidgetView and exposed as an S8View. On click it
 * builds a WIDGET-sourced ClickInfo from the base class's touch coordinates and attaches the view.
 * It then passes the record to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.strings.CipherStringsKt;

 /**
 * 单纯的实现了原生组件的文本基础类
 */
public class TextClickView extends com.vivo.ad.view.TextWidgetView implements S8View {
    private String tag = CipherStringsKt.decode(new byte[]{}, 54);
    private String label = CipherStringsKt.decode(new byte[]{}, 11);
    private String note = CipherStringsKt.decode(new byte[]{}, 147);

    public TextClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The coordinates come from fields on TextWidgetView. They are not captured here.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v);
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}

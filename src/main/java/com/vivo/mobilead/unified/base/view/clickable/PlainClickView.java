/*
 * A RoundCornerWidgetView exposed as an S7View. It turns each click into a ClickInfo built from
 * the base class's touch coordinates, with the WIDGET source and the view attached. The corner
 * radius is handed to the base unchanged.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class PlainClickView extends com.vivo.ad.view.RoundCornerWidgetView implements S7View {
    private String tag = XorStringDecoder.decode(new byte[]{-50}, 255);
    private String label = XorStringDecoder.decode(new byte[]{-30}, 214);
    private String note = XorStringDecoder.decode(new byte[]{-31}, 212);

    public PlainClickView(Context context, int radius) {
        super(context, radius);
    }
    @Override
    public void onClick(View v) {
        // No area or jump data is added, so the record holds only the coordinates, the flag, the
        // source and the view.
        ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v);
        if(clickListener!=null){
            clickListener.onClick(v,clickInfo);
        }
    }
}

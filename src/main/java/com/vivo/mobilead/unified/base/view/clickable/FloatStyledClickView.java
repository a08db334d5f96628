/*
 * A rounded-corner widget that reports clicks with the area and jump data from NativeManager. Two
 * constructors set the corner shape: one takes a single radius and one takes a per-corner array.
 * Each constructor also fills the three string fields itself.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class FloatStyledClickView extends com.vivo.ad.view.RoundCornerWidgetView implements S8View {
    /**
     * These three fields are assigned in the constructors rather than where they are declared, so
     * each constructor supplies its own values.
     */
    private String tag;
    private String label;
    private String note;

    public FloatStyledClickView(Context context, int radius) {
        super(context, radius);
        tag = CipherStringsKt.decode(new byte[]{}, 242);
        label = CipherStringsKt.decode(new byte[]{}, 156);
        note = CipherStringsKt.decode(new byte[]{}, 236);
    }

    @Override
    public void onClick(View v) {
        // This default record is the one reported when the builder chain throws an Exception.
        ClickInfo clickInfo = new ClickInfo();
        try {
            // The area and the jump handling are looked up for the clicked view v, not for this
            // view.
            clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception exp) {
        }
        // The record is built even when no listener is set. In that case it is dropped.
        if(clickListener!=null){
            clickListener.onClick(v,clickInfo);
        }
    }

    public FloatStyledClickView(Context context, float[] corner) {
        super(context, corner);
        tag = CipherStringsKt.decode(new byte[]{}, 210);
        label = CipherStringsKt.decode(new byte[]{}, 67);
        note = XorStringDecoder.decode(new byte[]{-94}, 151);
    }
}

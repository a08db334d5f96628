/*
 * A rounded NativeParamWidgetView that reports clicks with the area and jump-handling data from
 * NativeManager. The radius goes straight to the base. onClick builds a WIDGET-sourced record from
 * the inherited touch coordinates and notifies the listener when one is set.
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
public class NativeAreaClickView extends com.vivo.ad.view.NativeParamWidgetView implements S8View {
    private String tag = XorStringDecoder.decode(new byte[]{-123}, 180);
    private String label = XorStringDecoder.decode(new byte[]{-14}, 193);
    private String note = CipherStringsKt.decode(new byte[]{}, 3);

    public NativeAreaClickView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View v) {
        // This fallback is what gets reported if building the full record throws an Exception.
        ClickInfo clickInfo = new ClickInfo();
        try {
             // The jump handling is resolved before the area here. Both use the clicked view v.
             clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception exp) {
        }
        if(clickListener!=null){
          clickListener.onClick(v,clickInfo);
        }
    }
}

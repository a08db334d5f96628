/*
 * A ClickableWidgetView exposed as an S8View. Each click becomes a WIDGET-sourced ClickInfo built
 * from the inherited touch coordinates, with the view attached. The record is forwarded only when
 * a listener is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class SimpleClickView extends com.vivo.ad.view.ClickableWidgetView implements S8View {
   private String tag = XorStringDecoder.decode(new byte[]{-102}, 171);
   private String label = CipherStringsKt.decode(new byte[]{}, 203);
   private String note = XorStringDecoder.decode(new byte[]{108}, 89);

   public SimpleClickView(Context context) {
      super(context);
   }

   @Override
   public void onClick(View v) {
      // With the flag set to false and no NativeManager lookup, this matches the S7
      // ClickableStyleView except for the interface it implements.
      ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v);
      if(clickListener!=null){
         clickListener.onClick(v,clickInfo);
      }
   }
 }

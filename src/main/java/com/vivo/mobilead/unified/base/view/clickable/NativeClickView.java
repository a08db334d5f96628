/*
 * An AdWidgetView that implements onClick and returns click details through the widget click
 * listener. It relies on the built-in NativeManager to add the area and jump-handling data to each
 * ClickInfo. If that enrichment throws an Exception, an empty ClickInfo is reported instead.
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
 * 1、实现onClick 并且回调 OnADWidgetClickListener返回点击信息
 * 2、内置 NativeManager 做逻辑处理
 */
public class NativeClickView extends com.vivo.ad.view.AdWidgetView implements S8View {
   private String tag = XorStringDecoder.decode(new byte[]{24}, 41);
   private String label = CipherStringsKt.decode(new byte[]{}, 201);
   private String note = CipherStringsKt.decode(new byte[]{}, 15);

   public NativeClickView(Context context) {
      super(context);
   }

   @Override
   public void onClick(View v) {
      // Starting from an empty record guarantees the listener never receives null, even when the
      // builder chain fails.
      ClickInfo clickInfo = new ClickInfo();
      try {
         // The touch coordinates come from fields on the AdWidgetView base. They are filled before
         // this handler runs.
         clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET)
                 .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
      } catch (Exception exp) {
      }
      // Listener absence is only checked after the record is built, so NativeManager is queried on
      // every click.
      if(clickListener!=null){
         clickListener.onClick(v,clickInfo);
      }
   }
 }

/*
 * A rounded NativeParamWidgetView that is exposed as an S3View. It reports each click as a
 * ClickInfo enriched with the area and jump data from NativeManager. The radius is passed through
 * to the base.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
  * 单纯的实现了原生组件基类 S3View
  */
public class NativeParamClickView extends com.vivo.ad.view.NativeParamWidgetView implements S3View {
   private String tag = CipherStringsKt.decode(new byte[]{}, 245);
   private String label = CipherStringsKt.decode(new byte[]{}, 240);
   private String note = XorStringDecoder.decode(new byte[]{-25}, 210);

   public NativeParamClickView(Context context, int radius) {
      super(context, radius);
   }

   @Override
   public void onClick(View v) {
      // This fallback record is reported if the enrichment below fails.
      ClickInfo clickInfo = new ClickInfo();
      try {
         // Any Throwable is caught here, including Errors, so a failure inside NativeManager still
         // ends in a listener call.
         clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET)
                 .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
      } catch (Throwable exp) {
      }
      // The click is only forwarded when a listener has been set.
      if(clickListener!=null){
         clickListener.onClick(v,clickInfo);
      }
   }
 }

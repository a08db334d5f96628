/*
 * Turns a click on an ad widget into a ClickInfo and hands it to the widget click listener.
 * onClick builds the record from the coordinate fields inherited from the AdWidgetView base, with
 * the flag set to false and the source set to WIDGET. It then attaches the clicked view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.crypto.strings.XorStringDecoder;

public class AdClickView extends com.vivo.ad.view.AdWidgetView implements S3View {
   private String tag = XorStringDecoder.decode(new byte[]{-4}, 207);
   private String label = XorStringDecoder.decode(new byte[]{116}, 64);
   private String note = XorStringDecoder.decode(new byte[]{0}, 53);

   @Override
   public void onClick(View v) {
      ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v);
      // The ClickInfo is always built first, so without a listener the record is simply discarded.
      if(clickListener!=null){
         clickListener.onClick(v,clickInfo);
      }
   }

   public AdClickView(Context context) {
      super(context);
   }
}

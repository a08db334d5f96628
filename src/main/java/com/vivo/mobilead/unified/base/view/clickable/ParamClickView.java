/*
 * A rounded NativeParamWidgetView that is exposed as an S7View. Its clicks become a WIDGET-sourced
 * ClickInfo built from the inherited touch coordinates with the clicked view attached. Unlike
 * NativeParamClickView, it asks NativeManager for nothing.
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
 public class ParamClickView extends com.vivo.ad.view.NativeParamWidgetView implements S7View {
  private String tag = XorStringDecoder.decode(new byte[]{-126}, 179);
  private String label = XorStringDecoder.decode(new byte[]{23}, 35);
  private String note = XorStringDecoder.decode(new byte[]{-81}, 154);

  public ParamClickView(Context context, int radius) {
   super(context, radius);
  }
  @Override
  public void onClick(View v) {
   // The record is built on every click, whether or not a listener exists to receive it.
   ClickInfo clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(v);
    if (clickListener!=null){
      clickListener.onClick(v,clickInfo);
    }
  }
 }

/*
 * A LinearLayout that carries the S3View marker for use as a native component container. It has
 * only a context constructor and no custom click or layout logic.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.crypto.strings.CipherStringsKt;

 /**
 * 单纯的实现了原生组件基类
 */
public class LinearContainerView extends LinearLayout implements S3View {
   private String tag = CipherStringsKt.decode(new byte[]{}, 189);
   private String label = CipherStringsKt.decode(new byte[]{}, 5);
   private String note = CipherStringsKt.decode(new byte[]{}, 148);

   public LinearContainerView(Context context) {
      super(context);
   }
 }

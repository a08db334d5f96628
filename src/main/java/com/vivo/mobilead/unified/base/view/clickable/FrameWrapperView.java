/*
 * A bare FrameLayout that is tagged with the S14View interface. It has a single code-only
 * constructor and adds no layout or click handling.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class FrameWrapperView extends FrameLayout implements S14View {
    private String tag = XorStringDecoder.decode(new byte[]{75}, 122);
    private String label = XorStringDecoder.decode(new byte[]{69}, 118);
    private String note = XorStringDecoder.decode(new byte[]{105}, 93);

    public FrameWrapperView(@NonNull Context context) {
        super(context);
    }
 }

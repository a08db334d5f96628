/*
 * A plain FrameLayout that carries the S8View marker so it can be used as an S8-type native
 * component container. It adds no behaviour of its own. Its three constructors chain to the full
 * one.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class FrameContainerView extends FrameLayout implements S8View {
    private String tag = CipherStringsKt.decode(new byte[]{}, 183);
    private String label = CipherStringsKt.decode(new byte[]{}, 37);
    private String note = XorStringDecoder.decode(new byte[]{-35}, 232);

    /**
     * Delegating with null attributes keeps all the setup in the three-argument constructor.
     */
    public FrameContainerView(@NonNull Context context) {
        this(context, null);
    }

    public FrameContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A style attribute of 0 means FrameLayout applies no default style from the theme.
     */
    public FrameContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 }

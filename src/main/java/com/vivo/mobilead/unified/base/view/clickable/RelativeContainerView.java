/*
 * A RelativeLayout that carries the S8View marker for use as a native component container. Its
 * three constructors chain to the full one, so XML inflation and code construction behave the
 * same. It has no click handling of its own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class RelativeContainerView extends RelativeLayout implements S8View {
    private String tag = CipherStringsKt.decode(new byte[]{}, 216);
    private String label = CipherStringsKt.decode(new byte[]{}, 191);
    private String note = XorStringDecoder.decode(new byte[]{-91}, 144);

    public RelativeContainerView(Context context) {
        this(context, null);
    }

    public RelativeContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A defStyleAttr of 0 means no default theme style is applied.
     */
    public RelativeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 }

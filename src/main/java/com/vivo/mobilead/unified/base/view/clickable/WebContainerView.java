/*
 * Wraps CommonWebView as an S5View so that web content can act as a native component. It adds
 * nothing beyond the constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class WebContainerView extends CommonWebView implements S5View {
    private String tag = XorStringDecoder.decode(new byte[]{-19}, 223);
    private String label = CipherStringsKt.decode(new byte[]{}, 106);
    private String note = XorStringDecoder.decode(new byte[]{93}, 104);

    /**
     * useCache is passed straight to CommonWebView. This class applies no caching rule of its own.
     */
    public WebContainerView(Context context, boolean useCache) {
        super(context, useCache);
    }
}

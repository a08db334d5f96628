/*
 * Reports clicks on a ClickTrackingStyleView as a ClickInfo with the recorded coordinates and
 * NativeManager's handler-jump and area values. Unlike most views here, it hands the info to the
 * listener's onWidgetClick method rather than onClick.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingStyleView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ParamClickView extends ClickTrackingStyleView implements S9View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{121}, 75);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 159);
    private String spareText = XorStringDecoder.decodeString(new byte[]{-63}, 244);

    public ParamClickView(Context context, int i) {
        // The int argument goes unchanged to ClickTrackingStyleView.
        super(context, i);
    }

    @Override
    public void onClick(View clickView) {
        ClickInfo clickinfo = new ClickInfo();
        // An Exception leaves the empty ClickInfo, which is still delivered; an Error is not
        // caught and ends onClick before the listener is reached.
        try {
            clickinfo = ClickInfo.create(rawClickX, rawClickY, clickX, clickY, false,
                    ClickSource.WIDGET)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(clickView))
                    .setArea(NativeManager.getInstance().getArea(clickView));
        } catch (Exception e) {
            //可不处理异常
        }

        if (clickListener != null) {
            // onWidgetClick, not onClick, is the callback used here, so a listener must implement
            // that method to see these clicks.
            clickListener.onWidgetClick(clickView, clickinfo);
        }
    }
}

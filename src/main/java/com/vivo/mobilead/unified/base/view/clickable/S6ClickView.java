/*
 * A ClickableWidgetView typed as S6View that sends its listener a ClickInfo with the recorded
 * coordinates and the clicked view. It attaches no NativeManager data and sets no ratio values.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableWidgetView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import app.crypto.strings.CipherStringsKt;

public class S6ClickView extends ClickableWidgetView implements S6View {

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 205);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 233);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 97);

    public S6ClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        // Nothing is built without a listener. With one, an exception from create or setView is
        // not caught and leaves onClick before the listener is called.
        if (clickListener != null) {
            ClickInfo clickinfo = ClickInfo
                    .create(clickRawX, clickRawY, clickX, clickY, true,
                            ClickSource.WIDGET)
                    .setView(clickView);
            clickListener.onClick(clickView, clickinfo);
        }
    }
}

/*
 * An AdWidgetView typed as S9View whose click becomes a ClickInfo filled in field by field through
 * setters rather than through create. The info carries the raw and local coordinates, the flag
 * true, the WIDGET source and the view, and is then given to the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class SourceClickView extends AdWidgetView implements S9View {

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 176);
    private String extraText = XorStringDecoder.decodeString(new byte[]{26}, 46);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 84);

    public SourceClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        // Nothing here is wrapped in a try block, so a failure in a setter ends onClick without
        // calling the listener. The info is built even when no listener is set.
        ClickInfo clickInfo = new ClickInfo()
                .setRawX(clickRawX)
                .setRawY(clickRawY)
                .setX(clickX)
                .setY(clickY)
                .setClickFlag(true)
                .setClickSource(ClickSource.WIDGET)
                .setView(clickView);
        if (clickListener != null) {
            clickListener.onClick(clickView, clickInfo);
        }
    }
}

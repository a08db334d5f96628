/*
 * Install-button click handler typed as S4View. On a click with a listener it first calls
 * handleClick, then delivers a ClickInfo built from the recorded coordinates, NativeManager's area
 * and handler-jump values, and a trigger type of 1. Apart from that trigger type, it builds the
 * same info as BaseActionClickView.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.InstallButtonView;

import app.crypto.strings.CipherStringsKt;

public class InstallClickView extends InstallButtonView implements S4View {

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 134);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 89);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 105);

    public InstallClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        if (clickListener != null) {
            // handleClick is done before the info is built, so a failure in the try block below
            // cannot skip it.
            handleClick(clickView);
            ClickInfo clickinfo = new ClickInfo();
            // A Throwable from any setter or lookup falls back to the empty ClickInfo, which the
            // listener still receives.
            try {
                clickinfo = ClickInfo
                        .create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.WIDGET)
                        .setRatioY(-1.0)
                        .setRatioX(-1.0)
                        .setTriggerType(1)
                        .setArea(NativeManager.getInstance().getArea(clickView))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(clickView));

            } catch (Throwable t) {
            }

            clickListener.onClick(clickView, clickinfo);
        }
    }
}

/*
 * Handles clicks on an install-style button. It first lets InstallButtonView react through
 * handleClick, then reports the click to the inherited listener as a ClickInfo. That ClickInfo
 * combines the recorded raw and local coordinates with NativeManager's handler-jump and area
 * values for the view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.InstallButtonView;

import app.crypto.strings.XorStringDecoder;

public class BaseActionClickView extends InstallButtonView implements S9View {

    private String reservedText = XorStringDecoder.decodeString(new byte[]{55}, 5);
    private String extraText = XorStringDecoder.decodeString(new byte[]{101}, 81);
    private String spareText = XorStringDecoder.decodeString(new byte[]{-61}, 246);

    public BaseActionClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View clickView) {
        if (clickListener != null) {
            // handleClick runs only when a listener is set. It runs before the ClickInfo is built,
            // so it still happens even if building that info fails.
            handleClick(clickView);
            ClickInfo clickinfo = new ClickInfo();
            // Any Throwable here leaves the plain new ClickInfo in place, and the listener is
            // called regardless.
            try {
                clickinfo = ClickInfo
                        .create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.WIDGET)
                        .setRatioX(-1.0)
                        .setRatioY(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(clickView))
                        .setArea(NativeManager.getInstance().getArea(clickView));
            } catch (Throwable t) {
            }

            clickListener.onClick(clickView, clickinfo);
        }
    }
}

/*
 * An install button whose click runs the base button handling and then reports a detailed
 * ClickInfo. The three constructors chain down to the full one, so inflation from XML and plain
 * construction take the same path.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.InstallButtonView;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

 /**
 * 可监听事件的installView
 * onClick事件传递
 */
public class ExtendedClickView extends InstallButtonView implements S2View {
    private String tag = XorStringDecoder.decode(new byte[]{-76}, 133);
    private String label = XorStringDecoder.decode(new byte[]{104}, 92);
    private String note = CipherStringsKt.decode(new byte[]{}, 180);

    public ExtendedClickView(Context context) {
        this(context, null);
    }

    public ExtendedClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A defStyleAttr of 0 means no default style attribute is applied by the inflating chain
     * above.
     */
    public ExtendedClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // handleClick and the report both run only when a listener is set, so with no listener a
        // click does nothing here.
        if(clickListener!=null){
            handleClick(v);
            // This empty ClickInfo is the fallback that gets reported if anything in the builder
            // chain below throws.
            ClickInfo clickInfo = new ClickInfo();
            try {
                // Unlike the sibling views, the flag is true and the trigger type is 1. Both
                // ratios are fixed at -1.0. The area and the jump handling are asked of the
                // NativeManager singleton for this exact view.
                clickInfo = ClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.WIDGET).setTriggerType(1).setRatioX(-1.0).setRatioY(-1.0)
                        .setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable exp) {

            }

            // The listener receives either the full record or the bare fallback, never null.
            clickListener.onClick(v,clickInfo);
        }
    }
}

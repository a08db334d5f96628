/*
 * Makes an InterstitialWidgetView report its own clicks. The view registers itself as its own
 * OnClickListener and remembers where the last touch was lifted. On the resulting click it hands a
 * ClickInfo with those coordinates and NativeManager's values to the listener given to
 * setOnADWidgetClickListener. The touch must be recorded before onClick reads it, which holds
 * because View.onTouchEvent triggers the click while handling the same ACTION_UP.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView;

import app.crypto.strings.CipherStringsKt;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;

public class InterstitialTouchClickView extends InterstitialWidgetView implements View.OnClickListener, S1View {

    /**
     * Written only by setOnADWidgetClickListener; clicks that come before it is set, or after it
     * is set to null, are ignored.
     */
    private OnADWidgetClickListener clickListener;
    /**
     * Position inside the view; stays 0 until the first ACTION_UP.
     */
    private int localTouchX = 0;
    private int localTouchY = 0;

    private String reservedText = CipherStringsKt.decodeString(new byte[]{}, 106);
    private String extraText = CipherStringsKt.decodeString(new byte[]{}, 24);
    private String spareText = CipherStringsKt.decodeString(new byte[]{}, 82);

    private int rawTouchX = 0;
    private int rawTouchY = 0;

    public InterstitialTouchClickView(Context context) {
        super(context);
        // If other code later calls setOnClickListener, it replaces this handler and ClickInfo
        // reporting stops.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ClickInfo clickInfo = new ClickInfo();

        try {
            clickInfo = ClickInfo
                    .create(rawTouchX, rawTouchY, localTouchX, localTouchY, false, ClickSource.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            //ignore
        }

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only the lift is recorded, so the stored point is where the finger left the screen. The
        // float values are truncated, so 120.8 becomes 120.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) motionEvent.getRawX();
            rawTouchY = (int) motionEvent.getRawY();

            localTouchX = (int) motionEvent.getX();
            localTouchY = (int) motionEvent.getY();
        }
        // The coordinates are saved before super runs, because super is where the click that reads
        // them is triggered.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.clickListener = listener;
    }
}

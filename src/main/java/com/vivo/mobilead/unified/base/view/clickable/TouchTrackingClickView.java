/*
 * An interstitial widget that tracks its own touch coordinates and click listener instead of using
 * the base class's. The constructor registers the view as its own OnClickListener. onTouchEvent
 * stores the screen and view coordinates of each finger-up event. onClick then turns the last
 * stored values into a ClickInfo enriched by NativeManager and hands it to the listener stored by
 * setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.constant.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;

import app.crypto.strings.XorStringDecoder;

 /**
 * 单纯的实现了原生组件基类
 */
public class TouchTrackingClickView extends com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView implements View.OnClickListener,S8View {
    /**
     * This private listener is separate from any listener held by the base class. Only
     * setOnADWidgetClickListener below writes it.
     */
    private OnADWidgetClickListener clickListener;
    /**
     * The coordinates stay 0 until the first ACTION_UP, so a click triggered without a touch, such
     * as performClick from code, reports 0,0.
     */
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private int localTouchX = 0;
    private int localTouchY = 0;
    private String tag = XorStringDecoder.decode(new byte[]{68}, 117);
    private String label = XorStringDecoder.decode(new byte[]{127}, 76);
    private String note = XorStringDecoder.decode(new byte[]{98}, 87);

    public TouchTrackingClickView(Context context) {
        super(context);
        // Without this call, onClick would never run for taps on this view.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This fallback is reported if the NativeManager enrichment throws an Exception.
        ClickInfo clickInfo = new ClickInfo();
        try {
             clickInfo = ClickInfo.create(rawTouchX, rawTouchY, localTouchX, localTouchY, false, ClickSource.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception exp) {

        }
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before calling super, so a click raised by that same up event
        // reads the new values. Casting the floats to int truncates, for example 120.7 becomes
        // 120.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();//触点相对于屏幕的x坐标
            rawTouchY = (int) event.getRawY();//触点相对于屏幕的y坐标
            localTouchX = (int) event.getX();//触点相对于View的x坐标
            localTouchY = (int) event.getY();//触点相对于View的y坐标
        }
        // The event is still passed to the base so that normal press and click handling takes
        // place.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(OnADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

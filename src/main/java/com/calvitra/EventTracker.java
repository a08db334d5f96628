/*
 * Forwards analytics events from the ChannelListener callbacks to Analytics and ignores the rest:
 * the payment, lifecycle, activity-result and destroy callbacks do nothing, and init always
 * reports success. The two shorter event overloads funnel into the map overload. A bare event id
 * becomes an empty label, a non-empty label goes into a one-entry map keyed by the event id, and
 * that map is passed to recordStringEvent.
 */
package com.calvitra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import analytics.tracker.ChannelListener;
import analytics.collector.Analytics;

/**
 * A channel listener for event tracking.
 * <p>
 * This class provides a way to track events and forward them to Analytics.
 */
public class EventTracker extends ChannelListener {
    @Override
    public void pay(double income, double price, int priceLevel) {

    }

    @Override
    public void pay(double income, String ware, int channelId, double price,
            int priceLevel) {

    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> data) {
        Analytics.getInstance().recordStringEvent(eventId, data);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // A null or empty label leaves the map empty, so event(ctx, "open") records "open"
            // with no entries rather than a blank value.
            if (!TextUtils.isEmpty(label)) {
                map.put(eventId, label);
            }
            event(context, eventId, map);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventId) {
        event(context, eventId, "");
    }

    @Override
    public boolean init(Context context) {
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}

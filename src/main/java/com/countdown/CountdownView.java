/*
 * A TextView that shows the whole seconds left until an end time on the uptime clock. It
 * reschedules itself on its own message queue every tick interval until the time runs out.
 */
package com.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down from a time and shows the seconds left, refreshed every tick interval.
 */
public class CountdownView extends TextView {
    private long endTime;
    private long tickInterval = 1000;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(endTime - SystemClock.uptimeMillis(), 0);
            // Rounds up: 1500 ms left shows 2, 1 ms shows 1, and 0 shows 0.
            setText(String.valueOf((left + 999) / 1000));
            if (left > 0) {
                postDelayed(this, tickInterval);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        endTime = SystemClock.uptimeMillis() + millis;
        // Drops any pending tick, so a restart does not leave two chains running.
        removeCallbacks(tick);
        tick.run();
    }

    public void setTickInterval(long millis) {
        tickInterval = Math.max(millis, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/**
 * The retention dialog of a reward counted in steps (reward style 1): the same choices, with the countdown's
 * config and the time the video started.
 */
public class CountdownDialog extends ActionDialog {
    private final String countdownConfig;
    private long startTime;

    public CountdownDialog(Context context, String countdownConfig) {
        super(context);
        this.countdownConfig = countdownConfig;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

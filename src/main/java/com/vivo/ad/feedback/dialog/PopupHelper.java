/*
 * Collects a feedback popup's settings through chained setters and shows it with show(gravity,
 * dim). Each show call builds a new Dialog around an empty LinearLayout, places its window at the
 * given Gravity and dim amount, and attaches the stored show and dismiss listeners. Nothing
 * appears unless an ad has been set.
 */
package com.vivo.ad.feedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdModel;

/**
 * Shows the ad's feedback popup at the gravity asked (centre, bottom, top), dimmed by the weight given.
 */
public class PopupHelper {
    private final Context context;
    private AdModel ad;
    private String sourceAppend;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public PopupHelper(Context context) {
        this.context = context;
    }

    public PopupHelper setAd(AdModel ad) {
        this.ad = ad;
        return this;
    }

    public PopupHelper setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public PopupHelper setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public PopupHelper setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * gravity takes android.view.Gravity values, and dim runs from 0 (no dimming) to 1 (fully dark
     * behind the popup).
     */
    public void show(int gravity, float dim) {
        if (ad == null) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new LinearLayout(context));
        // A Dialog's window can be null, in which case the default position and dimming apply.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setDimAmount(dim);
        }
        // The listeners are attached before show() so that the show listener fires for this
        // showing. A listener left unset is passed as null.
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }
}

/*
 * Shows an ad's details as a dialog of plain text rows, built fresh on each show(int) call: the
 * title and description, then the app's name, version and developer when the ad has app info. A
 * VisibilityListener, if set, is told after the dialog shows through show(int) and after it is
 * dismissed.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;

/**
 * The ad's info page, opened from its feedback options or its ad mark: the ad's title and description and, for an
 * app, its name, version and developer.
 */
public class AdInfoDialog extends Dialog {
    private final AdModel ad;
    private final String positionId;
    private VisibilityListener visibilityListener;

    public AdInfoDialog(Context context, AdModel ad, String positionId) {
        super(context);
        this.ad = ad;
        this.positionId = positionId;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Each call builds a new layout and replaces the content view, so the rows reflect the ad's
     * info at that moment.
     */
    public void show(int page) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addText(layout, ad.getAdInfo().getTitle());
        addText(layout, ad.getAdInfo().getDesc());
        AdAppInfo2 app = ad.getAppInfo();
        // Without app info, only the title and description rows are shown.
        if (app != null) {
            addText(layout, app.getAppName());
            addText(layout, app.getVersionName());
            addText(layout, app.getDeveloperName());
        }
        setContentView(layout);
        show();
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // The listener hears of the dismissal only after the dialog's own dismiss has run.
        super.dismiss();
        if (visibilityListener != null) {
            visibilityListener.dismiss();
        }
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        layout.addView(view);
    }

    public interface VisibilityListener {
        void onShow();

        void dismiss();
    }
}

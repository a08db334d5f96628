package com.vivo.mobilead.unified.base.view.interaction;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.InteractionView;

/**
 * Gives an interaction view its id in the ad's layout, so the dialog can find and place it.
 */
public final class ViewIdProvider {
    private ViewIdProvider() {
    }

    /** @param id the id to give, or -1 for a new one */
    public static int createViewId(ViewStateListener listener, int id, AdModel ad, Context context, View anchor, InteractionView interactionView) {
        View view = interactionView.getView();
        if (view.getId() == View.NO_ID || id != -1) {
            view.setId(id == -1 ? View.generateViewId() : id);
        }
        return view.getId();
    }
}

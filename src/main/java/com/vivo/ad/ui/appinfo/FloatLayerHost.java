package com.vivo.ad.ui.appinfo;

import android.view.View;

/**
 * The ending scene's view that the float layer is added to, told when a layer has been added.
 */
public interface FloatLayerHost {
    View getView();

    void onLayerAdded();
}

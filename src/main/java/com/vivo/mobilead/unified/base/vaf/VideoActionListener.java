package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ClickReportInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * What a reward video's interactive panel tells its host: a tap, a slide, or a tap on one of its areas.
 */
public interface VideoActionListener {
    void onClick(ViewBase node, boolean clickable, String actionParam, int downX, int downY, int posX, int posY);

    void onSlide(ViewBase node, boolean clickable, String actionParam, int clickType, double pressure, int downX, int downY, int posX, int posY);

    void onAreaClick(ViewBase node, ClickReportInfo area, boolean autoDl);
}

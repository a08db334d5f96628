package com.vivo.mobilead.unified.base.virtualview.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.download.AppDownloader;
import com.vivo.mobilead.download.DownloadHelper;

/**
 * A template's action button node: triggering it starts, pauses or resumes the ad app's download as the install
 * button does.
 */
public class ActionView extends ViewBase {
    public ActionView(String name) {
        super(name);
    }

    public void triggerAction(AdModel ad) {
        AppDownloader downloader = DownloadHelper.getDownloader(ad);
        if (downloader != null) {
            downloader.handleStatus(9, 1);
        }
    }
}

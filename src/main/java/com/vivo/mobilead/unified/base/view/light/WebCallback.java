package com.vivo.mobilead.unified.base.view.light;

import com.vivo.mobilead.model.constant.ClickSource;

/**
 * What an ad's web page tells its host: a second of the interactive page passed, a download was asked for from
 * the page, the page loaded or failed.
 */
public interface WebCallback {
    void onTimerTick();

    void onDownloadClick(int code, boolean appShowing, ClickSource source);

    void onPageLoaded(String url);

    void onLoadError();
}

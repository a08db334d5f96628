package com.vivo.mobilead.unified.base.view.floatcard;

/**
 * The JS bridge of an interactive ad page: the page starts the app's download, reports its events and asks
 * whether it is seen.
 */
public abstract class WebAppInterface {
    public abstract void downloadApp();

    public abstract void reportAdEvent(String adId, String eventData);

    public abstract Boolean isViewable();
}

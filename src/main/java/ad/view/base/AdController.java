/*
 * Lets an ad be shown in a host, clicked, closed and watched.
 */
package ad.view.base;

import ads.host.AdViewHost;

public interface AdController {
    void setCloseListener(CloseListener closeListener);

    void showAd(AdViewHost adViewHost);

    void close();

    void onClick();
}

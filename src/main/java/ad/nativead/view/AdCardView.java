/*
 * Lays out a horizontal row of text ad views from a JSON list of positions, one card for each
 * position whose unit has loaded native content. Closing closes every card, detaches the row and
 * tells the close listener, and a click goes to each card.
 */
package ad.nativead.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.view.base.AdController;
import ad.view.base.CloseListener;
import ads.host.AdManager;
import ads.host.AdParam;
import ads.host.AdViewHost;
import app.ads.nativead.AdEvent;
import app.ads.nativead.NativeAdContent;
import app.sdk.ads.nativead.view.NativeTextAdView;

/**
 * A card of two native ads side by side: the positions of a JSON list of two, each showing the latest
 * loaded ad of its unit.
 */
public class AdCardView extends LinearLayout implements AdController {
    private final List<NativeTextAdView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public AdCardView(Context context, String positions) {
        super(context);
        for (AdParam position : AdManager.getManager().parseAdParams(positions)) {
            AdEvent content = AdManager.getManager().latestContentOfUnit(position.getUnitId());
            // A null or non-native content adds no card, so the row can hold fewer cards than
            // positions, or none at all.
            if (content instanceof NativeAdContent) {
                NativeTextAdView card = new NativeTextAdView(context, (NativeAdContent) content);
                cards.add(card);
                // Width 0 with weight 1 splits the row equally, so two cards each take half of it.
                addView(card, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void showAd(AdViewHost host) {
        host.addADView(this, "");
    }

    @Override
    public void close() {
        for (NativeTextAdView card : cards) {
            card.close();
        }
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        // The listener is optional and stays null when setCloseListener was never called.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onClick() {
        for (NativeTextAdView card : cards) {
            card.onClick();
        }
    }
}

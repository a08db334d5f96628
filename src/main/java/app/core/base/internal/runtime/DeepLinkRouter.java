package app.core.base.internal.runtime;

import android.content.Context;
import android.content.Intent;

import app.analytics.SdkManager;
import app.promo.notice.PromoManager;

/**
 * Hands a deep link to the game activity that is already running.
 */
public final class DeepLinkRouter {
    private DeepLinkRouter() {
    }

    /** Starts the game activity with the link's data and extras; {@code context} may be null. */
    public static void route(Context context, Intent link) {
        if (context == null) {
            context = SdkManager.getSharedInstance().getContext();
        }
        Intent intent = new Intent().setClassName(context, PromoManager.getInstance().getActivityName());
        intent.setData(link.getData());
        if (link.getExtras() != null) {
            intent.putExtras(link.getExtras());
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

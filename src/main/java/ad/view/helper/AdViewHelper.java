package ad.view.helper;

import android.widget.Button;

import com.vivo.ad.dialog.AdFeedbackDialog;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;

/**
 * The app's hold on the ad SDK's interstitial views: the action button and the close button of the interstitial
 * being shown, with its dialog.
 */
public class AdViewHelper {
    public static ActionButtonView unifiedView;
    public static Button interstitialCloseButton;
    public static AdFeedbackDialog interstitialDialog;

    public static void setUnifiedView(ActionButtonView view) {
        unifiedView = view;
    }

    public static void initInterstitial(Button closeButton, AdFeedbackDialog dialog) {
        interstitialCloseButton = closeButton;
        interstitialDialog = dialog;
    }
}

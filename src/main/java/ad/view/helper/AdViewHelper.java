package ad.view.helper;

import android.app.Activity;
import android.widget.Button;

import com.vivo.ad.dialog.AdFeedbackDialog;
import com.vivo.mobilead.unified.base.view.clickable.ActionButtonView;

import ads.host.AdParam;
import app.analytics.SdkManager;

/**
 * The app's hold on the ad SDK's interstitial views: the action button and the close button of the interstitial
 * being shown, with its dialog; and the rules of an ad's exposure count.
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

    /** An exposure is seen only while the app is in front: it has a top activity that is not finishing. */
    public static boolean isAppInFront(AdParam param, String adType) {
        Activity top = SdkManager.getSharedInstance().getTopActivity();
        return top != null && !top.isFinishing();
    }

    /** An exposure counts only while the ad is shown (not yet closed or failed). */
    public static boolean isAdShowing(AdParam param, String adType) {
        return param.getState() == 3;
    }
}

package ads.host;

/** The interstitial agent of an ad platform's adapter ({@link BaseAdAdapter}), with its secondary interstitial. */
public abstract class InterstitialAgent {
    public abstract void loadAd(AdParam adParam);

    public abstract void loadSecondaryAd(AdParam adParam);

    public abstract void showAd(AdParam adParam);

    public abstract void showSecondaryAd(AdParam adParam);

    public abstract void clearTimeOutAd(String adKey);

    public abstract void closeAd(AdParam adParam);

    public abstract void closeSecondaryAd(AdParam adParam);
}

package ads.host;

/** The banner agent of an ad platform's adapter ({@link BaseAdAdapter}). */
public abstract class BannerAgent {
    public abstract void loadAd(AdParam adParam);

    public abstract void showAd(AdParam adParam, AdViewHost host);

    public abstract void clearTimeOutAd(String adKey);

    public abstract void closeAd(AdParam adParam);
}

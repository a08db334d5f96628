package ads.host;

/** The splash agent of an ad platform's adapter ({@link BaseAdAdapter}); it starts after the platform's init agent. */
public abstract class SplashAgent {
    public InitAgent initAgent;

    public abstract void loadAd(AdParam adParam);

    public abstract void showAd(AdParam adParam, AdViewHost host);

    public abstract void clearTimeOutAd(String adKey);

    public abstract void closeAd();

    public abstract void openSplash(String sdkId, String appId, String positionId, String sspId);
}

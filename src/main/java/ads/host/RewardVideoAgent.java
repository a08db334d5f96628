package ads.host;

/** The reward video agent of an ad platform's adapter ({@link BaseAdAdapter}). */
public abstract class RewardVideoAgent {
    public abstract void loadAd(AdParam adParam);

    public abstract void showAd(AdParam adParam);

    public abstract void clearTimeOutAd(String adKey);

    public abstract void closeAd(AdParam adParam);
}

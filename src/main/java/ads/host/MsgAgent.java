package ads.host;

/** The message (native) ad agent of an ad platform's adapter ({@link BaseAdAdapter}), one load a kind. */
public abstract class MsgAgent {
    public abstract void requestAd(AdParam adParam);

    public abstract void fetchAd(AdParam adParam);

    public abstract void prepareAd(AdParam adParam);

    public abstract void loadAd(AdParam adParam);

    public abstract void reloadAd(AdParam adParam);

    public abstract void clearTimeOutAd(String adKey);
}

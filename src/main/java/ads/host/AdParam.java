package ads.host;

/**
 * One ad request and its state.
 */
public class AdParam {
    /** The status of an ad that was shown to its end. */
    public static final int SPECIAL_STATUS = 1;
}

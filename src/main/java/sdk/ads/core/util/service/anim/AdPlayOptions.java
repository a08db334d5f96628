package sdk.ads.core.util.service.anim;

/** A module service that tells whether an ad's display mode and style can play their animation here. */
public interface AdPlayOptions {
    boolean isSupported(String displayMode, String style, boolean option1, boolean option2, boolean option3);
}

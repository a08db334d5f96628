package app.sdk.status;

/**
 * Which ad SDK the app's ads run on: "vivo" when the vivo ad SDK is bundled, else "".
 */
public final class EventStore {

    private EventStore() {
    }

    public static String getSdkName() {
        try {
            Class.forName("com.vivo.mobilead.nativead.VivoNativeAd");
            return "vivo";
        } catch (ClassNotFoundException e) {
            return "";
        }
    }
}

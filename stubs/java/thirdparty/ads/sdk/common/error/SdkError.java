// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// the error of a failed load.
package thirdparty.ads.sdk.common.error;

public class SdkError {
    private final int code;
    private final String message;

    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

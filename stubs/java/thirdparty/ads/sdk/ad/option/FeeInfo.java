// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// the video options of an express ad load, which no ad of this stand-in plays.
package thirdparty.ads.sdk.ad.option;

public class FeeInfo {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            return this;
        }

        public FeeInfo build() {
            return new FeeInfo();
        }
    }
}

// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// the video options of an express ad load.
package thirdparty.ads.sdk.ad.option;

public class FeeInfo {
    public final boolean autoPlayMuted;
    public final int videoPolicy;
    public final boolean detailPageMuted;

    FeeInfo(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        videoPolicy = builder.videoPolicy;
        detailPageMuted = builder.detailPageMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted;
        private int videoPolicy;
        private boolean detailPageMuted;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            this.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            this.detailPageMuted = detailPageMuted;
            return this;
        }

        public FeeInfo build() {
            return new FeeInfo(this);
        }
    }
}

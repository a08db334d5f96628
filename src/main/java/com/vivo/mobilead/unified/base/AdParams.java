package com.vivo.mobilead.unified.base;

/**
 * What a unified ad is asked for: the position id, how long the media waits for it, and (splash) the
 * screen orientation (1 portrait, 2 landscape).
 */
public class AdParams {

    private final String positionId;

    private final int fetchTimeout;

    private final int splashOrientation;

    private final int nativeExpressWidth;

    private final int videoPolicy;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        fetchTimeout = builder.fetchTimeout;
        splashOrientation = builder.splashOrientation;
        nativeExpressWidth = builder.nativeExpressWidth;
        videoPolicy = builder.videoPolicy;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    /** The express ad's width in dp; 0 for the full width. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    /** When the express ad's video plays by itself (0: on Wi-Fi only). */
    public int getVideoPolicy() {
        return videoPolicy;
    }

    public static class Builder {
        private final String positionId;
        private int fetchTimeout = 3000;
        private int splashOrientation = 1;
        private int nativeExpressWidth;
        private int videoPolicy;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }

    /** Appended to the ad's reports to tell the app's source; none set. */
    public String getSourceAppend() {
        return "";
    }
}

/*
 * Immutable options for one resolver, made only through the Builder, which passes its three values
 * at build time; later Builder changes don't reach a built instance.
 */
package com.vivo.httpdns;

/**
 * Options of one HTTP DNS resolver: its app id, statistics collector and whether the network name
 * (a sensitive value) may be read.
 */
public class ConfigOptions {
    private final String appId;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        appId = builder.appId;
        collector = builder.collector;
        sensitiveFlag = builder.sensitiveFlag;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    /**
     * Any nonzero flag counts as set, so the Builder's default of 0 reads as false.
     */
    public boolean getSensitiveFlag() {
        return sensitiveFlag != 0;
    }

    /**
     * Unset values stay null for the app id and collector and 0 for the flag; the builder can be
     * reused, and each build makes a new object.
     */
    public static class Builder {
        private String appId;
        private BaseCollector collector;
        private int sensitiveFlag;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder setSensitiveFlag(int sensitiveFlag) {
            this.sensitiveFlag = sensitiveFlag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}

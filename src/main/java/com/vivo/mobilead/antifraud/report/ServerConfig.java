package com.vivo.mobilead.antifraud.report;

/**
 * The anti-fraud server's retry configuration: how many more times to poll, and whether it is in force.
 */
public final class ServerConfig {

    private final int retryLimit;

    private final int validFlag;

    public ServerConfig(int retryLimit, int validFlag) {
        this.retryLimit = retryLimit;
        this.validFlag = validFlag;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isValid() {
        return validFlag != 0;
    }
}

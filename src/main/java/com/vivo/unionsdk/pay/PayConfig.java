package com.vivo.unionsdk.pay;

/**
 * The game's pay identity in web mode: its app id, package and signature.
 */
public class PayConfig {
    private final String appId;
    private final String packageName;
    private final String signature;

    public PayConfig(String appId, String packageName, String signature) {
        this.appId = appId;
        this.packageName = packageName;
        this.signature = signature;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }
}

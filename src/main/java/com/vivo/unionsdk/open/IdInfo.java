package com.vivo.unionsdk.open;

/**
 * The device's advertising ids as far as this device gives them.
 */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}

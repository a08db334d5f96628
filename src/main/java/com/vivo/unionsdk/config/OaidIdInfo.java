package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/**
 * The device ids with the OAID beside the VAID.
 */
public class OaidIdInfo extends IdInfo {
    private final String oaid;

    public OaidIdInfo(String vaid, String oaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}

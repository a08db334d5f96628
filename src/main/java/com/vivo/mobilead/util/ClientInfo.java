package com.vivo.mobilead.util;

import com.vivo.ic.SystemUtils;

/**
 * What the SDK tells the ad server about the client: its user agent, and whether the vivo-only param goes along.
 */
public final class ClientInfo {

    private static final ClientInfo INSTANCE = new ClientInfo();

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return SystemUtil.getUserAgent();
    }

    public boolean isVivoParamEnabled() {
        return SystemUtils.isVivoPhone();
    }
}

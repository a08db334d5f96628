package com.vivo.httpdns.http;

import com.vivo.httpdns.device.DnsUtils;
import com.vivo.httpdns.service.NetworkType;

import java.util.List;

/**
 * A request of the resolver: a lookup of one host, or the fetch of its config.
 */
public abstract class HttpRequest2 extends BaseRequest {
    private NetworkType networkType = NetworkType.IPV4;
    private int sequence;
    private boolean notInWhiteList;

    protected HttpRequest2(String host, List<String> servers) {
        super(host, servers);
    }

    public String getCacheKey() {
        return DnsUtils.buildKey(host, networkType);
    }

    /** The sources the lookup may use. */
    public int getFlags() {
        return flags;
    }

    public int getIpType() {
        return networkType.ordinal();
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    /** 0 for a lookup, 1 for the config. */
    public abstract int getRequestType();

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** Whether HTTP DNS may answer: it serves the config's white list only. */
    public boolean isRemoteEnabled() {
        return (flags & 4) != 0 && !notInWhiteList;
    }

    @Override
    public boolean hasFlag(int flag) {
        return flag == 4 ? isRemoteEnabled() : super.hasFlag(flag);
    }

    public boolean isHttpOnly() {
        return false;
    }

    public boolean switchServer() {
        return switchToNextUrl();
    }

    public void setNotInWhiteList(boolean notInWhiteList) {
        this.notInWhiteList = notInWhiteList;
    }
}

package com.vivo.httpdns.http;

import java.util.List;

/**
 * A request to one of several servers, tried in turn. Its flags name the sources a lookup may use
 * (2 system DNS, 4 HTTP DNS, 8 guaranteed IPs).
 */
public abstract class BaseRequest {
    protected final String host;
    protected List<String> servers;
    private int serverIndex;
    protected int flags = 14;
    private int triedFlags;

    protected BaseRequest(String host, List<String> servers) {
        this.host = host;
        this.servers = servers;
    }

    public String getHost() {
        return host;
    }

    /** The server in use, as host[:port]. */
    public String getServer() {
        return servers.isEmpty() ? "" : servers.get(Math.min(serverIndex, servers.size() - 1));
    }

    /** The URL of the request on the server in use. */
    public abstract String getUrl();

    /** Moves to the next server; false when none is left. */
    public boolean switchToNextUrl() {
        if (serverIndex + 1 >= servers.size()) {
            return false;
        }
        serverIndex++;
        return true;
    }

    /** Whether each source checks the request's flags before it runs. */
    public abstract boolean isRetryEnabled();

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /** Marks a source as tried. */
    public void markTried(int flag) {
        triedFlags |= flag;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}

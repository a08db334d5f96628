package com.vivo.httpdns;

/**
 * Lets the app send a host to the system resolver instead of HTTP DNS.
 */
public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String host);
}

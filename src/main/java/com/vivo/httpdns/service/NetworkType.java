/*
 * Its ordinal serves as the IP type: NONE is 0, IPV4 is 1 and IPV6 is 2.
 */
package com.vivo.httpdns.service;

public enum NetworkType {
    NONE, IPV4, IPV6
}

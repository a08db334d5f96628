/*
 * Handler given a list of OrderResultInfo entries for missed orders.
 */
package com.vivo.unionsdk.open;

public interface MissOrderEventHandler {
    void process(java.util.List<OrderResultInfo> orderResultInfos);
}

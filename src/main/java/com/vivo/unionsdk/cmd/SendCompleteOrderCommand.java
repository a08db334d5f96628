package com.vivo.unionsdk.cmd;

/**
 * Confirms the delivery of orders (their trans numbers, comma-separated).
 */
public class SendCompleteOrderCommand extends BaseCommand {
    public void setParams(String transNos) {
        put("transNos", transNos);
    }
}

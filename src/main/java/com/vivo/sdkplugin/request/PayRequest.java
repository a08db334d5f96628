package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app for the order that buys this paid game; it comes back as a pay info.
 */
public class PayRequest extends BaseCommand {
    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}

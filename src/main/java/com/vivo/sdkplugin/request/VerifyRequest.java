package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app whether the signed-in user owns this paid game; the answer comes back as a result
 * code (0 owned).
 */
public class VerifyRequest extends BaseCommand {
    public void setParams(Map<String, String> values) {
        putAll(values);
    }
}

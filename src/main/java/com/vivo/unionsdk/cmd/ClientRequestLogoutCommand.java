package com.vivo.unionsdk.cmd;

/**
 * Asks the service app to sign the user out, with the reason.
 */
public class ClientRequestLogoutCommand extends BaseCommand {
    public void setCommandParams(int reason) {
        put("reason", reason);
    }
}

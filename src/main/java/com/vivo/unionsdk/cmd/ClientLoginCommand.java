package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the user signed in, with the last login record.
 */
public class ClientLoginCommand extends BaseCommand {
    public void setCommandParams(String loginRecord, boolean autoLogin) {
        put("loginRecord", loginRecord);
        put("autoLogin", autoLogin);
    }
}

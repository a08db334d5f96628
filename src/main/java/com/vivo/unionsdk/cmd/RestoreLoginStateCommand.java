package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.info.PayParams;

/**
 * Asks the service app to restore the game's signed-in account after a reconnect.
 */
public class RestoreLoginStateCommand extends BaseCommand {
    public void setCommandParams(PayParams account) {
        put("openId", account.getOpenId());
        put("authToken", account.getAuthToken());
        put("userName", account.getUserName());
        put("packageName", account.getPackageName());
    }

    public void addParentParam(PayParams parent) {
        put("parentOpenId", parent.getOpenId());
        put("parentPackageName", parent.getPackageName());
    }
}

package com.vivo.unionsdk.cmd;

/**
 * Hands the game's own login to the service app.
 */
public class RegisterLoginCommand extends BaseCommand {
    public void setCommandParams(String openId, String token, String extra, String session) {
        put("openId", openId);
        put("token", token);
        put("extra", extra);
        put("session", session);
    }
}

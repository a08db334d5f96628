package com.vivo.unionsdk.cmd;

/**
 * Tells the service app that the game started, with its channel and version.
 */
public class ClientLaunchCommand extends BaseCommand {
    public void setParams(String channel, String pkgVersion) {
        put("channel", channel);
        put("pkgVersion", pkgVersion);
    }
}

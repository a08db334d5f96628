package com.vivo.unionsdk.cmd;

/**
 * Sends the game's channel info.
 */
public class SendChannelInfoCommand extends BaseCommand {
    public void setParams(String channelInfo) {
        put("channelInfo", channelInfo);
    }
}

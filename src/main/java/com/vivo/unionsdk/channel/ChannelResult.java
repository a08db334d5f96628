package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/**
 * The channel server's answer: whether the check went through, and whether the channel is bound to the
 * game (code 0).
 */
public class ChannelResult extends DataResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isBound() {
        return getCode() == 0;
    }
}

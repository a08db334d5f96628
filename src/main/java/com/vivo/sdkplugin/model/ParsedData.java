package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResult;

/**
 * An account server's answer: the account's type, token, user id, status and when the token expires.
 */
public class ParsedData extends DataResult {
    private int type;
    private String token;
    private String userId;
    private int status;
    private int expireTime;

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }
}

/*
 * Holds a login's username, token and user id, filled through setters. toString joins decoded
 * separators with the three values, putting a single quote after each and a closing brace at the
 * end.
 */
package app.sdk.account;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.net.callback.listener.PlainMarker;

public class AccountInfo implements PlainMarker {
    public String username;
    public String token;
    public String userId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return XorStringDecoder.decodeString(new byte[]{}, 253) + username + '\'' + CipherStringsKt.decodeString(new byte[]{}, 175) + token + '\'' + CipherStringsKt.decodeString(new byte[]{}, 4) + userId + '\'' + '}';
    }
}

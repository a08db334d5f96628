package com.vivo.mobilead.net;

/**
 * Base of the SDK's requests: running one gives its parsed result or a {@link RequestException}.
 */
public class BaseRequest {

    public Object execute() throws RequestException {
        return null;
    }
}

/*
 * Sends one ad request as an encrypted POST to the configured ad request URL and parses the reply
 * into an AdInfo. The constructor builds the parameters once: the payload plus a timestamp taken
 * at construction, not when call runs. call reports the parsed result, or the error code and
 * message, to an optional listener. It also returns the AdInfo, or null on failure.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.parse.AdObjectParser;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.TimeUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.crypto.strings.CipherStringsKt;

public class AdRequestTask implements Callable<AdInfo> {

    private ResponseListener listener;
    private EncryptedPostRequest request;

    public AdRequestTask(String payload, ResponseListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(CipherStringsKt.decode(new byte[]{}, 7), payload);
        String timestamp = String.valueOf(TimeUtil.getTimestamp());
        params.put(CipherStringsKt.decode(new byte[]{}, 218), timestamp);
        request = new EncryptedPostRequest(2, UrlConfig.AD_REQUEST_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdInfo call() throws Exception {
        // A new HttpRequestTask is built on every call and sends the system user agent. The cast
        // to AdInfo relies on the AdObjectParser given to the request in the constructor.
        HttpRequestTask task = new HttpRequestTask(request, true, "", SystemUtil.getUserAgent(), "", "");
        try {
            AdInfo response = (AdInfo) task.execute();
            if (null != listener) {
                listener.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailed(e.getErrorCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}

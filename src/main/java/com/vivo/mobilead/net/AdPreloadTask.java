/*
 * Makes sure a page URL is ready before use. If the page cache already holds the main entry for
 * the URL, it reports success at once. Otherwise it fetches the URL over HTTP with retries. The
 * returned Integer mirrors what the optional callback is told: 0 for success, 1 for failure.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.crypto.strings.XorStringDecoder;

public class AdPreloadTask implements Callable<Integer> {

    private String url;

    private LoadCallback listener;

    public AdPreloadTask(String sign, String url, LoadCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails with error code 402122 before any cache lookup or network work is
        // attempted.
        if (url == null) {
            if (null != listener) {
                listener.onFailed(new AdError(402122, XorStringDecoder.decode(new byte[]{}, 250), null, null));
            }
            return 1;
        }

        boolean hasMain = PageCache.getInstance().hasMain(url);
        LogUtil.debug(XorStringDecoder.decode(new byte[]{}, 13), XorStringDecoder.decode(new byte[]{}, 190) + hasMain);
        if (hasMain) {
            if (null != listener) {
                listener.onSuccess();
            }
            return 0;
        } else {
            HttpRequest request = new HttpRequest(url, null);
            HttpRequestTask task = new HttpRequestTask(request);
            // A RequestException from the retried request becomes an AdError with the same code
            // and message. The response body is not read here; only whether the request completed
            // matters.
            try {
                task.executeWithRetry(3);
            } catch (RequestException e) {
                if (null != listener) {
                    listener.onFailed(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
                }
                return 1;
            }
            if (null != listener) {
                listener.onSuccess();
            }
            return 0;
        }
    }
}

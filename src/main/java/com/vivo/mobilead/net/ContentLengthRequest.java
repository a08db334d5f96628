/*
 * Works out the size of a response body and then hands the body stream to the page cache, keyed by
 * the request URL. parse first takes the stream's available byte count and lets a parsed header
 * value replace it. Only after that does it pass the stream on, so the count is taken before any
 * other code reads from it. A class-wide lock makes parse run one call at a time across every
 * instance.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.PageCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class ContentLengthRequest extends ApiRequest<ContentLengthRequest.LengthResult> {
    /**
     * Static, so one monitor is shared by all requests rather than one per object.
     */
    private static byte[] lock = new byte[0];
    private String url;
    public ContentLengthRequest(String url, RequestConfig config){
        super(1,url,config);
        this.url = url;
    }

    @Override
    public Map<String, String> getParams() {
        // This request adds no query parameters.
        return null;
    }

    @Override
    public LengthResult parse(HttpResponse response) {
        synchronized (lock) {
            LengthResult result = new LengthResult();
            if (null != response) {
                try {
                    InputStream inputStream = response.inputStream;
                    if (null != inputStream) {
                        // available() counts bytes readable without blocking, which can be less
                        // than the whole body; an IOException leaves the length at zero.
                        result.contentLength = inputStream.available();
                    }
                } catch (IOException e) {
                }
            }
            try {
                // the header value, when sent, is the length; the stream's readable bytes stand in without it
                if (null != response && null != response.headers && response.headers.containsKey(XorStringDecoder.decode(new byte[]{}, 228))) {
                    String headerValue = response.headers.get(CipherStringsKt.decode(new byte[]{}, 123));
                    // An empty header value keeps the stream-based count; a value that is not a
                    // valid long throws, is swallowed below, and also keeps that count.
                    if (!TextUtils.isEmpty(headerValue))
                        result.contentLength = Long.parseLong(headerValue);
                }
            } catch (Exception e){}
            if(null != response && null != response.inputStream) {
                // available() consumes no bytes, so the cache receives the stream from its start.
                PageCache.getInstance().putTertiary(url, response.inputStream);
            }
            return result;
        }
    }
    public static class LengthResult{
        public long contentLength;
    }
}

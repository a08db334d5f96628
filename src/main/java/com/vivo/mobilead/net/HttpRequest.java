package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.PageCache;

import java.util.Map;

/**
 * Downloads one material (image, video, page) into the main disk cache ({@link PageCache#putMain}).
 * Request type 0: no body and no method set, so the connection makes its default GET.
 */
public class HttpRequest extends ApiRequest<HttpRequest.Response> {

    public HttpRequest(String url, RequestConfig config) {
        super(0, url, config);
    }

    @Override
    public Response parse(HttpResponse response) {
        Response result = new Response();
        result.success = PageCache.getInstance().putMain(getUrl(), response.inputStream);
        return result;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public static class Response {
        public boolean success;
    }
}

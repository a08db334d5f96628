/*
 * Builds the config fetch URL on the server in use, adding each common parameter to the query.
 */
package com.vivo.httpdns.http;

import android.net.Uri;

import com.vivo.httpdns.params.ParamSource;

import java.util.List;
import java.util.Map;

/**
 * The fetch of the resolver's config from the config servers: {@code http://server/config?params}.
 */
public class DnsHttpRequest extends HttpRequest2 {
    private final ParamSource params;

    public DnsHttpRequest(List<String> servers, ParamSource params) {
        // No host, since the request is for the config and not a lookup.
        super("", servers);
        this.params = params;
    }

    @Override
    public String getUrl() {
        Uri.Builder url = Uri.parse("http://" + getServer()).buildUpon().appendPath("config");
        for (Map.Entry<String, String> param : params.getCommonParams().entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        return url.build().toString();
    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}

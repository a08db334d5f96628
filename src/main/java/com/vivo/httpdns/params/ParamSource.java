package com.vivo.httpdns.params;

import com.vivo.httpdns.http.HttpRequest2;

import java.util.Map;

/**
 * The device, app and signing parameters of the resolver's requests.
 */
public interface ParamSource {
    String getAppVersion();

    String getAppKey();

    String getSdkVersion();

    String getClientId();

    Map<String, String> buildParams(HttpRequest2 request);

    void putParam(Map<String, String> map, String key, String value);

    Map<String, String> getCommonParams();

    Map<String, String> getBaseParams();
}

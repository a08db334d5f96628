package com.vivo.httpdns.service;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.device.ProcessNameHelper;
import com.vivo.httpdns.http.BaseRequest;
import com.vivo.httpdns.http.HttpManager;

/**
 * What one resolver offers its parts: config, cache, HTTP manager and the task queue.
 */
public interface DnsManager {
    ConfigManager getConfigManager();

    BaseCollector getCollector();

    ProcessNameHelper getProcessNameHelper();

    void onRecordEvent(BaseRequest request);

    HttpManager getHttpManager();

    DnsCache getIpCache();

    void preResolve(String host);

    void submitTask(BaseTask task);

    void scheduleNext(BaseTask task);
}

package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

/**
 * A test hook told of each lookup with the config in force.
 */
public interface ApiInterface {
    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}

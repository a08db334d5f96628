/*
 * Builds a registry once, in a static block, keyed by service interface, where each key holds a
 * SparseArray of instances by integer slot; AppLifecycleService gets one AdServiceImpl at slot 0.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import ad.sdk.service.AdServiceImpl;
import registry.InstanceStore;
import app.core.base.common.service.lifecycle.AppLifecycleService;

/**
 * Service Registration Class
 * 服务注册类
 */
public final class ServiceRegistry implements InstanceStore {
    
    private final static HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    
    static {
        SparseArray<Object> lifecycles = new SparseArray<>();
        
        lifecycles.put(0, new AdServiceImpl());
        
        services.put(AppLifecycleService.class, lifecycles);
    }
    
    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Returns the live static map, so changes made by one caller are seen by every later
        // caller.
        return services;
    }
}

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
        SparseArray<Object> _tempSparseArray = new SparseArray<>();
        
        Object appDownloadService = new AdServiceImpl();
        _tempSparseArray.put(0, appDownloadService);
        
        services.put(AppLifecycleService.class, _tempSparseArray);
    }
    
    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}

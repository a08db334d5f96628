package com.app.services;

import android.util.SparseArray;

import java.util.HashMap;

import registry.service.AnalyticsService;
import registry.InstanceStore;
import app.analytics2.AnalyticsServiceImpl;
import analytics.tracker.LifecycleService;
import app.core.base.common.service.lifecycle.AppLifecycleService;

public final class ServiceTable implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        SparseArray<Object> analytics = new SparseArray<>();
        analytics.put(0, new AnalyticsServiceImpl());
        services = new HashMap<>();
        services.put(AnalyticsService.class, analytics);
        SparseArray<Object> lifecycles = new SparseArray<>();
        lifecycles.put(0, new LifecycleService());
        services.put(AppLifecycleService.class, lifecycles);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}

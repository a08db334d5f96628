package com.app.registry;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.common.service.lifecycle.AppLifecycleService;
import registry.InstanceStore;
import app.bridge.config.AppLifecycleImpl;
import app.bridge.config.QuotaTrackerImpl;
import registry.quota.QuotaTracker;

public final class ServiceRegistry implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        SparseArray<Object> lifecycles = new SparseArray<>();
        lifecycles.put(0, new AppLifecycleImpl());
        services = new HashMap<>();
        services.put(AppLifecycleService.class, lifecycles);
        SparseArray<Object> trackers = new SparseArray<>();
        trackers.put(0, new QuotaTrackerImpl());
        services.put(QuotaTracker.class, trackers);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}

package com.app.services;

import android.util.SparseArray;

import java.util.HashMap;

import registry.service.AnalyticsService;
import registry.InstanceStore;
import app.analytics2.AnalyticsServiceImpl;

public final class ServiceTable implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        SparseArray<Object> analytics = new SparseArray<>();
        analytics.put(0, new AnalyticsServiceImpl());
        services = new HashMap<>();
        services.put(AnalyticsService.class, analytics);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}

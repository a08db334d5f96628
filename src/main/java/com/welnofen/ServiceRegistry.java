package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.cdkey.bridge.CdkeyServiceImpl;
import registry.InstanceStore;
import registry.events.CdkeyService;

public final class ServiceRegistry implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap();

    static {
        SparseArray<Object> serviceKeyArray = new SparseArray<>();
        serviceKeyArray.put(0, new CdkeyServiceImpl());
        services.put(CdkeyService.class, serviceKeyArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}

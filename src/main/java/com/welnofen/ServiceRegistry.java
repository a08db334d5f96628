package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.cdkey.bridge.CdkeyServiceImpl;
import registry.InstanceStore;
import app.sdk.core.base.registry.keys.ServiceKey;

public final class ServiceRegistry implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap();

    static {
        SparseArray<Object> serviceKeyArray = new SparseArray<>();
        serviceKeyArray.put(0, new CdkeyServiceImpl());
        services.put(ServiceKey.class, serviceKeyArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}

/*
 * Builds, once when the class loads, a fixed map from service interface to a SparseArray holding
 * one implementation under key 0, and hands that same map out through getInstances.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.cdkey.bridge.CdkeyServiceImpl;
import app.cdkey.bridge.RedeemServiceImpl;
import registry.InstanceStore;
import registry.events.CdkeyService;
import registry.events.PayEvents;

public final class ServiceRegistry implements InstanceStore {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap();

    static {
        SparseArray<Object> serviceKeyArray = new SparseArray<>();
        serviceKeyArray.put(0, new CdkeyServiceImpl());
        services.put(CdkeyService.class, serviceKeyArray);
        SparseArray<Object> redeemArray = new SparseArray<>();
        redeemArray.put(0, new RedeemServiceImpl());
        services.put(PayEvents.class, redeemArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Returns the shared static map itself, so a change made by one caller is seen by every
        // other caller.
        return services;
    }
}

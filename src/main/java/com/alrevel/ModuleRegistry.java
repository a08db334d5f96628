/*
 * Keeps one process-wide map from the AppLifecycleService interface to its implementations indexed
 * by int slot, with InitServiceImpl at 0 and LifecycleServiceImpl at 1. The map is built once at
 * class load, and getInstances hands out that same mutable map rather than a copy.
 */
package com.alrevel;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.bridge.LifecycleServiceImpl;
import app.startup2.InitServiceImpl;
import registry.InstanceStore;
import app.core.base.common.service.lifecycle.AppLifecycleService;

public final class ModuleRegistry implements InstanceStore {

    private static final HashMap<Class, SparseArray<Object>> modules = new HashMap<>();

    static {
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new InitServiceImpl());
        sparseArray.put(1, new LifecycleServiceImpl());
        modules.put(AppLifecycleService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return modules;
    }
}

/*
 * Collects the game's declared components into four name-keyed maps plus a meta-data bundle.
 * Entries are keyed by their getName(), so adding a second entry with the same name replaces the
 * first. The getters return the live maps, so changes made through them change the registry.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.receiver.ActivityComponentInfo;
import com.vivo.unionsdk.receiver.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game's manifest declares: activities, receivers, services, other components, meta-data.
 */
public class ComponentRegistry {
    private final Map<String, ActivityComponentInfo> activities = new HashMap<>();
    /**
     * Receivers use the same info type as activities.
     */
    private final Map<String, ActivityComponentInfo> receivers = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> providers = new HashMap<>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    public void addActivity(ActivityComponentInfo info) {
        activities.put(info.getName(), info);
    }

    public void addReceiver(ActivityComponentInfo info) {
        receivers.put(info.getName(), info);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addComponent(ComponentEntry entry) {
        // Goes into the providers map, which getProviders returns.
        providers.put(entry.getName(), entry);
    }

    public Map<String, ActivityComponentInfo> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponentInfo> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, ComponentEntry> getProviders() {
        return providers;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}

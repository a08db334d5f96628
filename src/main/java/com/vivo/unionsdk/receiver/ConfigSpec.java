/*
 * Holds the lists the integration spec names, grouped by kind. ManifestParser fills the
 * package-private fields directly while reading the XML, so each list keeps the document's order
 * and any duplicates. The getters hand out the live lists, not copies, so a change made by one
 * caller is seen by every other reader.
 */
package com.vivo.unionsdk.receiver;

import java.util.ArrayList;

/**
 * The SDK's integration spec: what the game's manifest must and must not declare, and the resource names
 * the game must leave to the SDK.
 */
public class ConfigSpec {
    /**
     * Filled from activity elements; the excluded receivers further down are stored as the same
     * type.
     */
    final ArrayList<ActivityComponentInfo> activities = new ArrayList<>();
    final ArrayList<ActivityComponentInfo> excludedActivities = new ArrayList<>();
    final ArrayList<ActivityComponentInfo> excludedReceivers = new ArrayList<>();
    final ArrayList<ComponentEntry> requiredServices = new ArrayList<>();
    final ArrayList<ComponentEntry> excludedComponents = new ArrayList<>();
    /**
     * An entry's expected value is null when its meta-data element has no value attribute.
     */
    final ArrayList<ExtraEntry> metaDataEntries = new ArrayList<>();
    final ArrayList<String> stringNames = new ArrayList<>();
    final ArrayList<String> idNames = new ArrayList<>();
    final ArrayList<String> drawableNames = new ArrayList<>();

    public ArrayList<ActivityComponentInfo> getActivities() {
        return activities;
    }

    public ArrayList<ActivityComponentInfo> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityComponentInfo> getExcludedReceivers() {
        return excludedReceivers;
    }

    public ArrayList<ComponentEntry> getRequiredServices() {
        return requiredServices;
    }

    public ArrayList<ComponentEntry> getExcludedComponents() {
        return excludedComponents;
    }

    public ArrayList<ExtraEntry> getMetaDataEntries() {
        return metaDataEntries;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }

    public ArrayList<String> getIdNames() {
        return idNames;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }
}

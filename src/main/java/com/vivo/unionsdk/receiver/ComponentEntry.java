package com.vivo.unionsdk.receiver;

/**
 * A component named in a manifest or in the SDK's integration spec.
 */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

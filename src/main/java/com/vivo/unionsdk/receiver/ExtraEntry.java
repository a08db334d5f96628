package com.vivo.unionsdk.receiver;

/**
 * A meta-data entry the spec requires, with the value it must have (empty: any value).
 */
public class ExtraEntry {
    private final String key;
    private final String expectedValue;

    public ExtraEntry(String key, String expectedValue) {
        this.key = key;
        this.expectedValue = expectedValue;
    }

    public String getKey() {
        return key;
    }

    public String getExpectedValue() {
        return expectedValue;
    }
}

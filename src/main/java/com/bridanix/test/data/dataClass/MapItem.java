package com.bridanix.test.data.dataClass;

/**
 * One entry of a thing-model enum: the property's identifier, the enum key and its label.
 */
public class MapItem {
    private String identifier;
    private String key;
    private String value;

    public MapItem(String identifier, String key, String value) {
        this.identifier = identifier;
        this.key = key;
        this.value = value;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

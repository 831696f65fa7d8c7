package com.dortefen.kemi.net.bean;

import java.io.Serializable;

/**
 * One key with one value, e.g. a contact's tag: key the tag id, value the tag name.
 */
public class KeyValue implements Serializable {
    public String key;
    public String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

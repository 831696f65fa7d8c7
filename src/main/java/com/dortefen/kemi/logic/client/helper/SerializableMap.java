/*
 * Puts a string-keyed map inside a Serializable type. Serialization works only if the stored map
 * and its values can be serialized.
 */
package com.dortefen.kemi.logic.client.helper;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap<T> implements Serializable {

    private Map<String, T> values;

    public Map<String, T> getValues() {
        return values;
    }

    public void setValues(Map<String, T> values) {
        this.values = values;
    }

}

package com.dortefen.mislibs.net.param;

/**
 * One request parameter: a name with a String (already encoded) or a File value.
 */
public class Param {
    public String name;
    public Object value;

    public Param(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}

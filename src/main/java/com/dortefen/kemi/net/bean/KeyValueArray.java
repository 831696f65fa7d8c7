/*
 * Pairs one key with a list of string values, and toString serializes it as JSON through fastjson;
 * NetContact uses it for its grouped extra fields.
 */
package com.dortefen.kemi.net.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeyValueArray implements Serializable {
    public KeyValueArray() {
    }

    public KeyValueArray(String k, String v) {
        key = k;
        value = new ArrayList<String>(1);
        value.add(v);
    }

    public KeyValueArray(String k, List<String> v) {
        key = k;
        value = v;
    }

    public String key;
    public List<String> value;

    /**
     * 转为json字符串
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

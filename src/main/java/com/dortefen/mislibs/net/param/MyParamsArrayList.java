package com.dortefen.mislibs.net.param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Request parameters in order. A name may repeat, and every value is kept.
 */
public class MyParamsArrayList extends ArrayList<Param> {

    /**
     * The value is percent-encoded as UTF-8 here, since the bodies write values as given. A null
     * value is sent empty.
     */
    public void addEncodedParam(String name, String value) {
        addEncodedParam(name, value, "");
    }

    /**
     * As addEncodedParam(name, value), with defaultValue sent when value is null.
     */
    public void addEncodedParam(String name, String value, String defaultValue) {
        String text = value != null ? value : defaultValue != null ? defaultValue : "";
        try {
            add(new Param(name, URLEncoder.encode(text, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A value sent as is, such as a File for a form-data body.
     */
    public void addParam(String name, Object value) {
        add(new Param(name, value));
    }
}

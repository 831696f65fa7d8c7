package com.dortefen.mislibs.net.body;

import com.dortefen.mislibs.net.param.Param;

import org.apache.http.HttpEntity;

import java.util.List;

/**
 * A request body built from params in memory, so it can be read again at will.
 */
public abstract class RequestBody implements HttpEntity {

    protected List<Param> params;

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    public abstract String getContentTypeValue();

    public abstract byte[] getBytes();
}

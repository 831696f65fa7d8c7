/*
 * RequestBody for the Raw body type. It stores the params but does not use them. It reports a
 * length of zero, returns null for the content type, encoding and content, writes nothing, and
 * returns an empty byte array.
 */
package com.dortefen.mislibs.net.body;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;

import com.dortefen.mislibs.net.param.Param;

class RawBody extends RequestBody {

    public RawBody(List<Param> params) {
        this.params = params;
    }

    @Override
    public long getContentLength() {
        return 0;
    }

    @Override
    public Header getContentType() {
        return null;
    }

    public Header getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() {
        return null;
    }

    @Override
    public void writeTo(OutputStream outputStream) {
    }

    @Override
    public void consumeContent() {
    }

    @Override
    public String getContentTypeValue() {
        return null;
    }

    @Override
    public byte[] getBytes() {
        return new byte[0];
    }
}

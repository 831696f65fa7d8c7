/*
 * Builds an application/x-www-form-urlencoded body from a Param list. An UrlEncoder is filled once
 * on first use, and every content method reads from it.
 */
package com.dortefen.mislibs.net.body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.dortefen.mislibs.net.param.Param;

class FormUrlEncodedBody extends RequestBody {

    private UrlEncoder encoder;

    public FormUrlEncodedBody(List<Param> params) {
        this.params = params;
    }

    /**
     * A null encoder is the "not built yet" marker. Only the first call fills it, and later calls
     * reuse the same bytes.
     */
    private UrlEncoder prepare() {
        if (encoder == null) {
            encoder = new UrlEncoder();
            // An empty or null list still calls finish, so the body is an empty byte array of
            // length 0.
            if (params == null || params.size() <= 0) {
                encoder.finish();
            } else {
                for (int i = 0; i < params.size(); i++) {
                    Param p = params.get(i);
                    // Only String values are added, and they are appended exactly as given. Params
                    // a="1" and b="x" give the body a=1&b=x.
                    if (p.value instanceof String) {
                        encoder.addParam(p.name, (String) p.value);
                    }
                }
                encoder.finish();
            }
        }
        return encoder;
    }

    @Override
    public long getContentLength() {
        return prepare().getContentLength();
    }

    @Override
    public Header getContentType() {
        // Calls prepare because the content type comes from the encoder, which is created lazily.
        return new BasicHeader("Content-Type", prepare().getContentType());
    }

    public Header getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() {
        // Copies the buffer for each call, so every returned stream starts at the beginning.
        return prepare().getBuffer() != null
                ? new ByteArrayInputStream(prepare().getBuffer().toByteArray()) : null;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if (prepare().getBuffer() != null) {
            outputStream.write(prepare().getBuffer().toByteArray());
        }
    }

    @Override
    public void consumeContent() {
        // Throws only when isStreaming is true. Otherwise it does nothing, because the body is
        // held in memory.
        if (isStreaming()) {
            throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public String getContentTypeValue() {
        return prepare().getContentType();
    }

    @Override
    public byte[] getBytes() {
        return prepare().toByteArray();
    }
}

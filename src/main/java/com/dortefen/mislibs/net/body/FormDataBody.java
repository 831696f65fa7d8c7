/*
 * Builds a multipart/form-data body from a Param list. The parts are written once into a
 * MultipartBuilder, and every content method then reads that builder's buffer.
 */
package com.dortefen.mislibs.net.body;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import com.dortefen.mislibs.net.param.Param;

class FormDataBody extends RequestBody {

    private MultipartBuilder builder;

    public FormDataBody(List<Param> params){
        this.params = params;
        this.builder = new MultipartBuilder();
    }

    /**
     * The finished flag makes the parts get added only once. Later calls return the same builder.
     * When params is null or empty, nothing is added and finish is not called here.
     */
    private MultipartBuilder prepare() {
        if (!builder.finished && params != null && params.size() > 0) {
            synchronized (FormDataBody.class) {
                for (int i = 0; i < params.size(); i++) {
                    Param param = params.get(i);
                    // File values become file parts and String values become text parts. Values of
                    // any other type are skipped.
                    if (param.value instanceof File) {
                        File file = (File) param.value;
                        if (file != null) {
                            builder.addFilePart(param.name, file);
                        }
                    } else if (param.value instanceof String) {
                        String p = (String) param.value;
                        builder.addTextPart(param.name, p);
                    }
                }
                builder.finish();
            }
        }
        return builder;
    }

    @Override
    public long getContentLength() {
        // Because getContentLength calls finish, the closing boundary is also written when there
        // were no params.
        return prepare().getContentLength();
    }

    @Override
    public Header getContentType() {
        // Does not call prepare, because the boundary is fixed in the MultipartBuilder
        // constructor.
        return new BasicHeader("Content-Type", builder.getContentType());
    }

    public Header getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() {
        // Each call copies the whole buffer into a new array, so each returned stream starts from
        // the first byte.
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
        // Throws only when isStreaming reports true. Otherwise it does nothing, because the
        // content lives in memory.
        if (isStreaming()) {
            throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public String getContentTypeValue() {
        return builder.getContentType();
    }

    @Override
    public byte[] getBytes() {
        return prepare().toByteArray();
    }
}

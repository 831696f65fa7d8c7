/*
 * Volley request that sends the headers and RequestBody set through chained setters and hands the
 * text result to a listener. Volley reads getHeaders, getBodyContentType and getBody while
 * sending, and subclasses supply parseNetworkResponse to turn the reply into that text.
 */
package com.dortefen.mislibs.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.dortefen.mislibs.net.body.RequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request with text results, given headers and a RequestBody.
 */
public abstract class BaseRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private Map<String, String> mHeaders = new HashMap<String, String>();
    private RequestBody mBody;

    public BaseRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Replaces the whole header map rather than merging into it, and keeps the caller's map
     * itself.
     */
    public BaseRequest setHeader(Map<String, String> map) {
        mHeaders = map;
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders;
    }

    public BaseRequest setBody(RequestBody body) {
        mBody = body;
        return this;
    }

    @Override
    public String getBodyContentType() {
        // Without a body, Volley's own defaults apply to both the content type and the bytes.
        return mBody == null ? super.getBodyContentType() : mBody.getContentTypeValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return mBody == null ? super.getBody() : mBody.getBytes();
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}

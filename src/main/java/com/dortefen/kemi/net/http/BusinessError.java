/*
 * Gives the network code a distinct VolleyError subtype that callers can catch or test by type.
 * Each constructor forwards to the matching VolleyError constructor, and getNetworkTimeMs only
 * returns the parent's value.
 */
package com.dortefen.kemi.net.http;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class BusinessError extends VolleyError {
    public BusinessError() {
    }

    public BusinessError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public BusinessError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public BusinessError(Throwable exception) {
        super(exception);
    }

    public BusinessError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    @Override
    public long getNetworkTimeMs() {
        return super.getNetworkTimeMs();
    }
}

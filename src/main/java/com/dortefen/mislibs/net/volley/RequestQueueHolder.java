/*
 * Holds one shared Volley RequestQueue. initQueue must run before getQueue, and a second initQueue
 * call replaces the queue.
 */
package com.dortefen.mislibs.net.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

    private static RequestQueue queue;

    public static void initQueue(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getQueue() {
        if (queue == null) {
            // Thrown whenever getQueue is called before initQueue has set the queue.
            throw new IllegalStateException("Not initialized");
        }
        return queue;
    }
}

/*
 * Ends WebPageActivity's loading indicator when a page finishes; loadPage installs this client
 * right after starting the load, so showLoading and hideLoading pair up.
 */
package com.dortefen.kemi.logic.company;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final WebPageActivity activity;
    PageLoadClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
    }
}

/*
 * Keeps every link followed in WebPageActivity inside the same web view by loading the URL itself
 * and reporting the tap as handled.
 */
package com.dortefen.kemi.logic.company;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final WebPageActivity activity;
    PageWebViewClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

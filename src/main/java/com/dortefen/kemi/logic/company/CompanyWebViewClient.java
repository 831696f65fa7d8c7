/*
 * Routes link taps inside CompanyInfoActivity's web view: http and https links load in the same
 * view, while any other scheme is handed to the system as a view intent.
 */
package com.dortefen.kemi.logic.company;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CompanyWebViewClient extends WebViewClient {
    final CompanyInfoActivity activity;
    CompanyWebViewClient(CompanyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:") ) {
            view.loadUrl(url);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this scheme; the link is ignored.
            }
        }
        // Returning true tells the WebView the tap is handled here, so it never tries to load the
        // non-web schemes itself.
        return true;
    }
}

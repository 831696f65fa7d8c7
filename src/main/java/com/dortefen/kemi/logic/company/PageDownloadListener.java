package com.dortefen.kemi.logic.company;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class PageDownloadListener implements DownloadListener {
    final WebPageActivity activity;

    PageDownloadListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // A download link on the page (such as a new version) is handed to the system.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

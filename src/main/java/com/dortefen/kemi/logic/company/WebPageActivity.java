/*
 * Shows one of three server web pages chosen by the intent's "type" extra: 0 for the introduction,
 * 1 for the protocol page, 3 for update contents. onCreate binds the views, applies the app
 * typeface and configures the WebView before loading, so the title view and settings are ready
 * when the load starts. Each load shows a loading indicator that PageLoadClient hides once the
 * page finishes. onResume and onPause report page start and end to the analytics agent under a key
 * derived once from the page type.
 */
package com.dortefen.kemi.logic.company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.mislibs.sjbbase.BaseActivity;

public class WebPageActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;

    /**
     * Analytics key, built lazily by getPageKey and then reused for the rest of the activity's
     * life.
     */
    private String pageKey;
    /**
     * Set from the intent during onCreate, which runs before onResume first asks for the page key.
     */
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_web);
        titleView = (TextView)findViewById(R.id.tv_web_title);
        webView = (WebView)findViewById(R.id.wv_simple_web);
        findViewById(R.id.iv_web_back).setOnClickListener(this);

        setTitleTypeface();
        initWebSettings();
        handleIntent(getIntent());
    }

    private void setTitleTypeface() {
        Typeface commonTypeface = MyApplication.getInstance().getTypeface();
        titleView.setTypeface(commonTypeface);
    }

    private void initWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Single-column layout together with the wide viewport and overview mode fits server pages
        // to the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);

        // This link-handling client stays active only until loadPage, called later in onCreate,
        // replaces it with PageLoadClient.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setDownloadListener(new PageDownloadListener(this));
    }

    private void handleIntent(Intent intent) {
        // A missing extra defaults to 0, the introduction page.
        pageType = intent.getIntExtra("type", 0);
        loadPage(pageType);
    }

    private void loadPage(int pageType) {
        String curVersionCode = MyApplication.getInstance().getVersionCode();
        String curVersionName = MyApplication.getInstance().getVersionName();
        String url = "";
        // Any type other than 0, 1 or 3 leaves url empty and the title unchanged, and the load
        // below still runs.
        switch (pageType) {
            case 0:
                titleView.setText(R.string.gn_intro);
                // Appending the current time as the "_" parameter gives each load a distinct query
                // string, so a cache keyed on the URL cannot match an earlier load.
                url = String.format("%sintroduction?platform=android_phone&curversion=%s&_=%s", "http://app.example/", curVersionCode, String.valueOf(System.currentTimeMillis()));
                break;
            case 1:
                titleView.setText(R.string.ysxy);
                url = String.format("%sprotocol?platform=android_phone&curversion=%s&_=%s", "http://app.example/", curVersionCode, String.valueOf(System.currentTimeMillis()));
                break;
            case 3:
                titleView.setText(R.string.gxnr);
                // Only the update page sends both the version code and the version name.
                url = String.format("%sdlandupdates?platform=android_phone&curcheckversion=%s&curshowversion=%s&_=%s",
                        "http://app.example/", curVersionCode, curVersionName, String.valueOf(System.currentTimeMillis()));
                break;
        }

        showLoading();
        webView.loadUrl(NetConstants.toServer(url));
        // Swapping the client after loadUrl lets PageLoadClient call hideLoading when the page
        // finishes; from here on, links fall back to WebViewClient's default handling instead of
        // PageWebViewClient.
        webView.setWebViewClient(new PageLoadClient(this));
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view registered with this listener, so any click closes the
        // page.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end calls must carry the same key; getPageKey caches it so both sides match.
        MobclickAgent.onPageStart(getPageKey());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageKey());
        MobclickAgent.onPause(this);
    }

    private String getPageKey() {
        if (pageKey != null) {
            return pageKey;
        }

        // Example: type 1 yields the class name plus "_service_clause"; an unknown type leaves
        // just the class name.
        pageKey = getClass().getName();
        switch (pageType) {
            case 0:
                pageKey += "_functions_introduction";
                break;
            case 1:
                pageKey += "_service_clause";
                break;
            case 3:
                pageKey += "_new_version";
                break;
        }
        return pageKey;
    }
}

/*
 * Shows a web page in a WebView under a title bar with back and close buttons. The page comes from
 * the "url" extra, with the "title" extra shown as the title. If no url is given, a search URL is
 * built from the "info" extra and the stored user name, URL-encoded and passed through
 * NetConstants.toServer. The back key steps back through the WebView's history before it leaves
 * the activity. onResume and onPause report page start and end to the analytics library.
 */
package com.dortefen.kemi.logic.company;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.kemi.MyApplication;
import com.dortefen.kemi.R;
import com.dortefen.kemi.data.prefs.PrefsHelper;
import com.dortefen.kemi.net.http.NetConstants;
import com.dortefen.mislibs.sjbbase.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CompanyInfoActivity extends BaseActivity {

    private ImageView backButton;

    private TextView titleText;

    private TextView rightText;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        webView = (WebView) findViewById(R.id.web_view);
        backButton = (ImageView) findViewById(R.id.company_back_btn);
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.right_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        rightText.setOnClickListener(new CloseClickListener(this));
        initTypeface();
        loadPage(getIntent());
    }

    private void loadPage(Intent intent) {
        String key = intent.getStringExtra("info");
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // Falls back to a default user name when none is stored.
        String user = PrefsHelper.getString("userName", "mobile_00000000000");
        // TextUtils.isEmpty treats both null and "" as no URL, so either case builds the search
        // URL and leaves the title as the layout sets it.
        if (TextUtils.isEmpty(url)) {
            try {
                // Each query value is encoded as UTF-8 so spaces, & and non-ASCII text cannot
                // break the query string; for example "a&b c" becomes "a%26b+c".
                String from = URLEncoder.encode("YOUR_FROM_SDK_ID", "UTF-8");
                String search = URLEncoder.encode(key, "UTF-8");
                user = URLEncoder.encode(user, "UTF-8");
                url = "https://info.camcard.com/site/sdk?from_sdk=" + from + "&search=" + search + "&user=" + user;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // The fallback puts the key and user name into the URL without encoding.
                url = "https://info.camcard.com/site/sdk?from_sdk=YOUR_FROM_SDK_ID&search=" + key + "&user=" + user;
            }
            url = NetConstants.toServer(url);
        } else {
            titleText.setText(title);
        }
        loadWebUrl(url);
    }

    private void loadWebUrl(String url) {
        // Turns on JavaScript, zoom with built-in controls, and DOM storage. The wide viewport,
        // overview mode and single-column layout make the page fit the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new CompanyWebViewClient(this));
    }

    private void initTypeface() {
        Typeface typeface = MyApplication.getInstance().getTypeface();
        titleText.setTypeface(typeface);
        rightText.setTypeface(typeface);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    private String pageName;

    private String getPageName() {
        if (pageName != null) {
            return pageName;
        } else {
            pageName = getClass().getName();
            return pageName;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView's history and only leaves the activity
        // when there is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

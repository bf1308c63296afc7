/*
 * Shows a web page whose address comes from the "link_url_ad" intent extra, in a WebView with
 * JavaScript and zoom turned on. Followed links load in the same WebView, and the empty layout is
 * hidden whenever a page finishes loading.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.widget.emptyview.EmptyLayout;

public class AdActivity extends SwipeBaseFragmentActivity {
    private WebView mWebView;
    private EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mWebView = (WebView) findViewById(R.id.ad_webView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.ad_empty);
        initWebView();
    }

    public void initWebView(){
        final WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including ones reached by followed links, so the
                // overlay is gone after the first load.
                mEmptyLayout.hideAll();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView.
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("link_url_ad"));


    }

}

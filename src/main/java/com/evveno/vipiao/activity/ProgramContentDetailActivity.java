/*
 * Shows a detail web page for the scene id passed in the Intent, with JavaScript and DOM storage
 * enabled. A loading view covers the page until the WebView reports that it has finished, and the
 * title-bar back area closes the activity.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.widget.emptyview.EmptyLayout;

public class ProgramContentDetailActivity extends SwipeBaseFragmentActivity
        implements View.OnClickListener {
	ImageView titleBackBtn;
	RelativeLayout titleBackRl;
	private EmptyLayout mEmptyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_detail);

		TextView mTitleTv = (TextView) findViewById(R.id.common_title_center_tv);
		mTitleTv.setText("演出详情");

		titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
		titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
		titleBackBtn.setVisibility(View.VISIBLE);
		titleBackRl.setOnClickListener(this);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// The loading view stays up until onPageFinished calls hideAll.
		mEmptyLayout.showLoading();

		WebView webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				mEmptyLayout.hideAll();
			}

		});
		Intent intent = getIntent();
		// Without a scene_id extra nothing is loaded, so onPageFinished never fires and the
		// loading view remains.
		if (intent != null && intent.getStringExtra("scene_id") != null) {
			// The URL is mobileBaseUrl followed by activeContent.html?id= and the scene id.
			webView.loadUrl(UrlConstants.mobileBaseUrl + "activeContent.html?id="
					+ intent.getStringExtra("scene_id"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_rl:
			finish();

			break;
		default:
			break;
		}
	}
}

/*
 * Renders a program description, passed as an HTML string extra, in a WebView that is created in
 * code and added to the layout. Before loading, Jsoup rewrites every img to full width with
 * automatic height, and a style block for body text is prepended. onCreate must call initView
 * first so the WebView exists, then initIntent to read the text, then updateWbViewContent to load
 * it. onDestroy detaches and tears down the WebView.
 */
package com.evveno.vipiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ProgramDescriptionActivity extends SwipeBaseFragmentActivity
		implements View.OnClickListener {

	private Context mContext;
	private WebView wv_introduce_content;
	private String description;
	private RelativeLayout description_layolut;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program_description);
		mContext = this;
		initView();
		initIntent();
		updateWbViewContent();
	}

	/**
	 * A blank or absent description yields an empty string, so an empty page is loaded.
	 */
	private String getHtmlContent() {
		if (!TextHelper.isBlank(description)) {

			// 图片宽度撑满并按比例缩放
			Document doc = Jsoup.parse(description);
			// Setting width and height attributes on each image lets it fill the column and keep
			// its aspect ratio.
			for (Element imgElement : doc.select("img")) {
				imgElement.attr("width", "100%").attr("height", "auto");

			}

			// The style block repeats the img rule in CSS and sets body margin, padding, wrapping
			// and font. doc.toString serializes the whole parsed document after it.
			String content = "<style type=\"text/css\"> img { width:100%; height:auto; } body { margin:0px; word-wrap:break-word; "
					+ "font-size: 18px; color: #656565; line-height: 32px;padding:20px; } </style>" + doc.toString();
			return content;

		}
		return "";
	}

	private void initView() {
		findViewById(R.id.left_icon).setOnClickListener(this);
		findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
		TextView tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("演出介绍");
		description_layolut = (RelativeLayout) findViewById(R.id.description_Layolut);

		// Created here rather than from the layout, then given a top margin of the ds38 dimension
		// and added to description_layolut.
		wv_introduce_content = new WebView(mContext);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = mContext.getResources().getDimensionPixelSize(
				R.dimen.ds38);
		wv_introduce_content.setLayoutParams(params);
		wv_introduce_content.setHorizontalScrollBarEnabled(false);
		wv_introduce_content.setVerticalScrollBarEnabled(false);
		// A wide viewport is turned off and narrow-column layout with smaller text is used, so
		// content wraps to the screen width.
		wv_introduce_content.getSettings().setUseWideViewPort(false);
		wv_introduce_content
				.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		wv_introduce_content.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		description_layolut.addView(wv_introduce_content);
	}

	private void initIntent() {
		if (getIntent() != null) {
			description = getIntent().getStringExtra("program_description");
		}
	}

	private void updateWbViewContent() {
		String content = getHtmlContent();
		// With a null base URL, relative links in the description are not resolved against any
		// host.
		wv_introduce_content.loadDataWithBaseURL(null, content, "text/html",
				"utf-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wv_introduce_content != null) {
			try {
				// Detaching from the parent before destroy means no view hierarchy still holds the
				// WebView.
				ViewParent parent = wv_introduce_content.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(wv_introduce_content);
				}
				wv_introduce_content.stopLoading();
				wv_introduce_content.getSettings().setJavaScriptEnabled(false);
				wv_introduce_content.clearHistory();
				wv_introduce_content.clearView();
				wv_introduce_content.removeAllViews();
				// Any Throwable thrown during teardown is caught and ignored, so onDestroy always
				// completes.
				wv_introduce_content.destroy();
			} catch (Throwable t) {

			}

		}
	}
}

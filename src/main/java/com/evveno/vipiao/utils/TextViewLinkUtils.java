package com.evveno.vipiao.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Makes the web addresses in a post's text clickable.
 */
public class TextViewLinkUtils {

	private static TextViewLinkUtils instance;
	private final Context context;

	private TextViewLinkUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized TextViewLinkUtils getInstance(Context context) {
		if (instance == null) {
			instance = new TextViewLinkUtils(context);
		}
		return instance;
	}

	/**
	 * Shows text in tv with every address from start on drawn in colorRes; a tap on one goes to
	 * listener with the address.
	 */
	public void setLinkText(TextView tv, String text, int start, int colorRes, final OnUrlLinkClickListener listener) {
		if (tv == null) {
			return;
		}
		String content = text == null ? "" : text;
		final int color = context.getResources().getColor(colorRes);
		SpannableString spannable = new SpannableString(content);
		Matcher matcher = Patterns.WEB_URL.matcher(content);
		int from = Math.max(0, Math.min(start, content.length()));
		while (from < content.length() && matcher.find(from)) {
			final String url = matcher.group();
			spannable.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.onLinkClick(widget, url);
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(color);
					ds.setUnderlineText(false);
				}
			}, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			from = matcher.end();
		}
		show(tv, spannable);
	}

	/** Same, in the text colour of tv; a tapped address opens in the app's web view. */
	public void setLinkText(String text, TextView tv) {
		if (tv == null) {
			return;
		}
		String content = text == null ? "" : text;
		SpannableString spannable = new SpannableString(content);
		Matcher matcher = Patterns.WEB_URL.matcher(content);
		while (matcher.find()) {
			final String url = matcher.group();
			spannable.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					ActivityNavigator.openCommonWebViewByUrl(widget.getContext(), url);
				}
			}, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		show(tv, spannable);
	}

	/** Only a text with an address takes taps itself; any other leaves them to the row around it. */
	private static void show(TextView tv, SpannableString spannable) {
		tv.setText(spannable);
		tv.setMovementMethod(spannable.getSpans(0, spannable.length(), ClickableSpan.class).length > 0 ? LinkMovementMethod.getInstance() : null);
	}

	public interface OnUrlLinkClickListener {
		void onLinkClick(View v, String url);
	}
}

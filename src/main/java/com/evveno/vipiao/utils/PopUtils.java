/*
 * Builds bottom pop-up panels entirely in code. Each public method makes a white vertical panel,
 * adds centered text rows with option, and opens it with show at the bottom edge of the anchor's
 * window. It then wires the rows so that each closes the popup before calling the listener. The
 * pay-password panel finishes on its own when six digits are typed and passes them on through a
 * Handler; the picture and report panels end on a choice or on cancel. Only the two instance
 * methods need getInstance, since the pay-password method is static.
 */
package com.evveno.vipiao.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * Bottom pop-up panels: pay password, picture source and report reason.
 */
public class PopUtils {

	/**
	 * The length filter and the completion check both read this constant. The field therefore
	 * never holds more digits than the number that triggers completion.
	 */
	private static final int PAY_PASSWORD_LENGTH = 6;
	/**
	 * Row order fixes the report codes: the first string reports as "1" and the fourth as "4".
	 * Reordering or inserting an entry changes the codes sent.
	 */
	private static final String[] REPORT_REASONS = {"色情低俗", "广告骚扰", "人身攻击", "其他"};

	private static PopUtils instance;

	/**
	 * Lazy creation of one shared instance, synchronized so two threads cannot build two. The
	 * class keeps no per-instance state, so the instance only gives access to the non-static
	 * methods.
	 */
	public static synchronized PopUtils getInstance() {
		if (instance == null) {
			instance = new PopUtils();
		}
		return instance;
	}

	/**
	 * Asks for the 6-digit pay password of a payment of amount; the typed password goes to the
	 * listener (through handler) as soon as it is complete.
	 */
	public static void showPayPasswordPop(Activity activity, View anchor, double amount, final Handler handler, final OnPayPasswordListener listener) {
		LinearLayout panel = panel(activity);
		TextView title = option(activity, panel, "请输入支付密码");
		// option() makes every row clickable, so the title and amount rows switch that off.
		title.setClickable(false);
		// Locale.US fixes a dot as the decimal mark with two places, so 12.5 shows as ¥12.50.
		option(activity, panel, String.format(Locale.US, "¥%.2f", amount)).setClickable(false);
		final EditText password = new EditText(activity);
		// Numeric keyboard with the typed characters masked.
		password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PAY_PASSWORD_LENGTH)});
		password.setGravity(Gravity.CENTER);
		panel.addView(password, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView forget = option(activity, panel, "忘记密码？");
		// The popup is created before the listeners are attached because both listeners dismiss
		// it.
		final PopupWindow pop = show(activity, anchor, panel);
		password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This fires once the text is exactly six characters long. The LengthFilter stops
				// the text going past six, so the check cannot be skipped by overshooting.
				if (s.length() == PAY_PASSWORD_LENGTH) {
					// The text is copied out before dismissing, because s is the field's live
					// Editable.
					final String typed = s.toString();
					pop.dismiss();
					// The listener runs later on the handler's thread, not inside the text
					// callback, after the popup has been asked to close.
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onInputFinish(typed);
						}
					});
				}
			}
		});
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				listener.onForgetPassword();
			}
		});
	}

	/** Camera, album or cancel. */
	public void showSelectPicture(Activity activity, View anchor, final OnPopListenter listener) {
		LinearLayout panel = panel(activity);
		TextView camera = option(activity, panel, "拍照");
		TextView album = option(activity, panel, "从相册选择");
		TextView cancel = option(activity, panel, "取消");
		final PopupWindow pop = show(activity, anchor, panel);
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				listener.camera();
			}
		});
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				listener.album();
			}
		});
		// Cancel only closes the panel, and the listener hears nothing.
		dismissOnClick(cancel, pop);
	}

	/** The report reasons; the chosen one goes to the listener as its code, "1" for the first. */
	public void showReportPop(Activity activity, View anchor, final OnPopReportListenter listener) {
		LinearLayout panel = panel(activity);
		TextView[] reasons = new TextView[REPORT_REASONS.length];
		// One row is added per reason, and cancel is added after the loop so it stays last.
		for (int i = 0; i < REPORT_REASONS.length; i++) {
			reasons[i] = option(activity, panel, REPORT_REASONS[i]);
		}
		TextView cancel = option(activity, panel, "取消");
		final PopupWindow pop = show(activity, anchor, panel);
		for (int i = 0; i < reasons.length; i++) {
			// Each row captures its own final copy, so the third row sends "3". Reading i inside
			// onClick would not compile, because i changes.
			final String type = String.valueOf(i + 1);
			reasons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop.dismiss();
					listener.reportType(type);
				}
			});
		}
		dismissOnClick(cancel, pop);
	}

	private static LinearLayout panel(Activity activity) {
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		return panel;
	}

	private static TextView option(Activity activity, LinearLayout panel, String text) {
		TextView option = new TextView(activity);
		// Converts 14 dp to pixels, so on a screen with density 2.0 the padding is 28 px.
		int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
		option.setPadding(padding, padding, padding, padding);
		option.setGravity(Gravity.CENTER);
		option.setTextColor(Color.DKGRAY);
		option.setText(text);
		option.setClickable(true);
		panel.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return option;
	}

	private static PopupWindow show(Activity activity, View anchor, View content) {
		// Full width, height from the content, and focusable (the last argument) so the EditText
		// can take the keyboard.
		PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The background is transparent, so only the panel's own white shows.
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pop.setOutsideTouchable(true);
		// With no anchor, the activity's decor view supplies the window. Either way the panel sits
		// at the bottom edge with no offset.
		View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
		pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		return pop;
	}

	/**
	 * Used by the cancel rows: it closes the popup without telling any listener.
	 */
	private static void dismissOnClick(View view, final PopupWindow pop) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}

	/**
	 * onInputFinish gets the six typed digits. onForgetPassword is called right after the panel
	 * closes.
	 */
	public interface OnPayPasswordListener {
		void onInputFinish(String password);

		void onForgetPassword();
	}

	public interface OnPopListenter {
		void camera();

		void album();
	}

	/**
	 * type is the chosen reason's 1-based position, as a string.
	 */
	public interface OnPopReportListenter {
		void reportType(String type);
	}
}

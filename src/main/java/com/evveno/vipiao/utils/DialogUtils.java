package com.evveno.vipiao.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialogs shown while a request runs.
 */
public class DialogUtils {

	/** Shows a spinner with msg that a touch outside does not close. */
	public static ProgressDialog showProgressDialog(Activity activity, String msg) {
		ProgressDialog dialog = ProgressDialog.show(activity, null, msg, true, false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** Dismisses the dialog if it is showing; null is ignored. */
	public static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

/*
 * Shows toasts through the application context. showToast keeps one static toast and a
 * Handler-posted task that cancels it after 1000 ms. Each new call first cancels the previous
 * toast and its pending hide task, then shows the next one. The other methods create independent
 * toasts.
 */
package com.evveno.vipiao.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;

public class ToastUtils {
	
	/**
	 * Bound to the looper of the thread that loads this class; hideToastTask runs on that thread.
	 */
	private static Handler handler = new Handler();	
	private static Toast toast;
	
	/**
	 * 
	 * show normal toast by handler
	 * use this function，the toast won't visible for a long time
	 * 
	 */
	public static void showToast(Context context, String info) {
		// Removing the old hide task keeps it from cancelling the new toast early.
		if (null != toast) {
			handler.removeCallbacks(hideToastTask);
			toast.cancel();
		}
		toast = Toast.makeText(VipiaoApplication.getContext(), info, Toast.LENGTH_SHORT);

		// Cancels the toast after about one second, which is shorter than LENGTH_SHORT.
		handler.postDelayed(hideToastTask, 1000);
		toast.show();
	}
	
	public static void showCenterToast(String info) {
			Toast toast = Toast.makeText(VipiaoApplication.getContext(), info, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
	}
	
	public static void showShortToast(String info) {
		Toast.makeText(VipiaoApplication.getContext(), info,
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The Context argument is ignored, and both variants display for LENGTH_LONG.
	 */
	public static void showShortToast(Context mContext,String info) {
		Toast.makeText(VipiaoApplication.getContext(), info,
				Toast.LENGTH_LONG).show();
	}
	
	public static void showToastResource(Context context,int info) {
		Toast.makeText(VipiaoApplication.getContext(), info,
				Toast.LENGTH_LONG).show();
	}
	
	private static Runnable hideToastTask = new Runnable() {

		@Override
		public void run() {
			// Setting the field to null lets the next showToast skip the cancel step.
			if (null != toast) {
				toast.cancel();
				toast = null;
			}
		}
	};
	
	// shows a custom centered toast with a points value and its type
	public static void showPointsToast(Context context,String nums,String types) {
		// Unlike the other methods, this one uses the caller's context both to inflate the layout
		// and to create the toast.
		View view = View.inflate(context, R.layout.toast_xml, null);
		TextView nums_tv = (TextView) view.findViewById(R.id.jifen_num);
		TextView types_tv = (TextView) view.findViewById(R.id.jifen_type_title);

		nums_tv.setText(nums);
		types_tv.setText(types);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}
}

/*
 * Gets the user's city with the AMap location client and shows a dialog that leads to the app's
 * system settings page. startLocation discards any earlier client, then builds a new one for a
 * single high-accuracy fix. The listener posts the result on the default EventBus as a FlagText
 * and then stops and destroys the client. So each startLocation call yields exactly one event, and
 * a successful one carries the city name.
 */
package com.evveno.vipiao.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evveno.vipiao.R;
import com.evveno.vipiao.pair.FlagText;

import org.greenrobot.eventbus.EventBus;

public class LocationHelper {
	/**
	 * Holds the client between startLocation and the listener's stop; it is null whenever no fix
	 * is pending.
	 */
	private AMapLocationClient locationClient = null;
	
	private AMapLocationClientOption locationOption = null;
	
	/**
	 * Shared static flag; this class only ever clears it, when the user chooses to open settings.
	 */
	public static boolean locationPermissionRequested = false;
	
	/**
	 * Builds a custom two-button dialog from open_location_layout: the left button only closes it,
	 * and the right button closes it and opens settings.
	 */
	public static void showLocationPermissionDialog(final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                context, R.style.DialogNoActionBar).create();
        final View contentView = View.inflate(context,
                R.layout.open_location_layout, null);
        final LinearLayout leftLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_left_btn);
        final LinearLayout rightLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_right_btn);
        final TextView content = (TextView)contentView.findViewById(R.id.text1);
        final TextView rightText = (TextView)contentView.findViewById(R.id.tv_right);
        final TextView letfText = (TextView)contentView.findViewById(R.id.tv_left);
        content.setText("是否允许获取定位信息");
        rightText.setText("允许");
        letfText.setText("取消");
        leftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                // Settings is started from the given context with FLAG_ACTIVITY_NEW_TASK, which
                // the intent builder always adds.
                context.startActivity(buildAppSettingsIntent(context));
                LocationHelper.locationPermissionRequested = false;
            }
        });

        // Zero spacing lets the custom layout fill the dialog without default padding.
        alertDialog.setView(contentView, 0, 0, 0, 0);
        alertDialog.show();
    }
	
	/**
	 * Every API level gets a usable intent: 9 and above use the details-settings action with a
	 * package URI, and 8 and below name the old InstalledAppDetails activity directly.
	 */
	private static Intent buildAppSettingsIntent(Context context) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // android 2.3以上, 新api支持打开程序指定页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(),
                    null));

            // android 2.3以下, 要通过已安装程序的旧api
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }

        return intent;
    }
	
	/**
	 * Reached once per fix, because the option asks for a single location.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// An error code of 0 means success; only then is the city posted with true.
				if (amapLocation.getErrorCode() == 0) {
					// 定位成功，发送城市信息
					final double latitude = amapLocation.getLatitude();
					final double longitude = amapLocation.getLongitude();
					final String city = amapLocation.getCity();
					LogUtils.logDebug("城市Code："+amapLocation.getCityCode());
					EventBus.getDefault().post(new FlagText(true, city));
				} else {
					// Errors and a null location both post false with an empty city, so
					// subscribers always get one event.
					EventBus.getDefault().post(new FlagText(false, ""));
				}
			} else {
				EventBus.getDefault().post(new FlagText(false, ""));
			}
			// Stopping here releases the client after the one fix.
			stopLocation();
		}
	};
	
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Together with setOnceLocationLatest, this asks for one fix using the latest location
		// data, after which the client stops reporting.
		option.setOnceLocation(true);
		option.setOnceLocationLatest(true);
		return option;
	}
	
	public void startLocation(Context context) {
		// Clears any previous client first, so repeated calls never leave two clients running.
		stopLocation();
		// The application context is used so the client holds no reference to an activity.
		locationClient = new AMapLocationClient(context.getApplicationContext());
		locationOption = createLocationOption();
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
		// 启动定位
		locationClient.startLocation();
	}
	
	/**
     * 停止定位
     * 
     */
	private void stopLocation(){
		// 停止定位
        if (null != locationClient) {
        	locationClient.stopLocation();
        	// stopLocation comes before onDestroy; the field is then nulled so a second stop is a
        	// no-op.
        	locationClient.onDestroy();
        }
        locationClient = null;
	}
}

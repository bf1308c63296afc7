/*
 * Shows an AMap map centred on the user's position, under a loading overlay, while CatchActivity
 * starts for a result from onCreate. A single high-accuracy fix from locationClient is passed to
 * the map through the LocationSource listener captured in activate. A unity_load_finish broadcast
 * hides the overlay, and any result from CatchActivity finishes this activity too. Lifecycle
 * callbacks are forwarded to the MapView, and the location client is destroyed along with it.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.textutil.DeviceInfo;
import com.android.textutil.StorageManager;
import com.evveno.vipiao.R;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewmodel.CatchDemonVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.io.File;

public class MapActivity extends Activity implements LocationSource {

    /**
     * The MapView must be given the activity's lifecycle calls by hand, as the overrides below do.
     */
    private MapView mMapView;

    private AMap aMap;

    private UiSettings mUiSettings;

    /**
     * Set by the map in activate; locationListener forwards every fix through it.
     */
    private LocationSource.OnLocationChangedListener mListener;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    private CatchDemonVModel vModel;

    private RelativeLayout rl_loading;

    private String userId;
    private String userNick;
    private String userHeader;
    private View root;
    private EmptyLayout mEmptyLayout;

    /**
     * False when the latest fix carried a non-zero error code, true after any other non-null fix.
     */
    private boolean isGrant = true;

    /**
     * Request code for CatchActivity; when that request returns, onActivityResult finishes this
     * screen whatever the result code.
     */
    public static final int REQUEST_CODE_UNITY = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_layout);
        // Launched before the map is built, so the map and location set up behind the child
        // activity.
        startUnityActivity();
        mMapView = (MapView) findViewById(R.id.mapView);
        // The MapView gets onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        initLocation();
        initMap();
        registerReceiver();
    }

    private void startUnityActivity(){
        Intent intent = new Intent(MapActivity.this, CatchActivity.class);
        // The user id, nickname and header extras are passed on unchanged from this activity's own
        // launch intent.
        intent.putExtra("catch_demon_user_id",getIntent().getStringExtra("catch_demon_user_id"));
        intent.putExtra("catch_demon_user_nick",getIntent().getStringExtra("catch_demon_user_nick"));
        intent.putExtra("catch_demon_user_header",getIntent().getStringExtra("catch_demon_user_header"));
        startActivityForResult(intent,REQUEST_CODE_UNITY);
    }

    /**
     * Listens for unity_load_finish, which hides the loading overlay.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("unity_load_finish");
        registerReceiver(new UnityLoadFinishBroadcastReciver(),filter);
    }


    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        // One-shot mode: each startLocation call delivers one fix rather than continuous updates.
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(true);
        return mOption;
    }
    /**
     * 默认的定位参数
     */
    private void initLocation(){
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Also started again in initMap; in one-shot mode each start yields a single fix.
        locationClient.startLocation();
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Every non-null result, even one with a non-zero error code, is passed to the map's
            // listener, and only isGrant records the error.
            if (null != location) {
                isGrant = true;
                mListener.onLocationChanged(location);
                if(location.getErrorCode()!=0){
                    isGrant = false;
                }
            } else {
                ToastUtils.showShortToast("定位失败，请确认是否已授权定位功能！");
            }
        }
    };

    private void initMap(){
        // The null guard makes the setup run once per aMap instance.
        if(aMap == null){
            aMap = mMapView.getMap();
            aMap.setLocationSource(this);//设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            // 自定义系统定位蓝点
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Both colours set below have alpha 0, so the accuracy circle is fully transparent.
            myLocationStyle.myLocationType(3);
            // 自定义精度范围的圆形边框颜色
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            // 设置圆形的填充颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            // 将自定义的 myLocationStyle 对象添加到地图上
            aMap.setMyLocationStyle(myLocationStyle);
            locationClient.startLocation();
            //获得UI设置实例
            mUiSettings = aMap.getUiSettings();

            //隐藏默认定位按钮及缩放按钮
            mUiSettings.setMyLocationButtonEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            //设置地图中定位点为地图中心
            aMap.setPointToCenter(NumberUtils.toInteger(DeviceInfo.getScreenWidth(this)) / 2, NumberUtils.toInteger(DeviceInfo.getScreenHeight(this)) * 4 / 5);
            // The custom style is applied only if the file exists in app storage; otherwise the
            // default style and buildings stay.
            String strPath = StorageManager.getPath(this, "CustomMap4.data");
            if(new File(strPath).exists()){
                aMap.setCustomMapStylePath(strPath);
                aMap.showBuildings(false);
                aMap.setMapCustomEnable(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if(null != locationClient){
            // The location client is released after the map view.
            locationClient.onDestroy();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener for locationListener, and builds and starts a high-accuracy
        // client only if none exists yet.
        mListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        if (locationClient != null) {
            // Stops updates but keeps the client, which onDestroy releases.
            locationClient.stopLocation();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_CODE_UNITY, success or not, also closes the map, so leaving
        // CatchActivity goes back past this screen.
        switch (requestCode){
            case REQUEST_CODE_UNITY:
                finish();
                break;
        }
    }

    /**
     * Hides the loading overlay to reveal the map once the unity_load_finish action arrives.
     */
    class UnityLoadFinishBroadcastReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("unity_load_finish")){

                LogUtils.logDebug("收到Unity加载完成的广播了");

                rl_loading.setVisibility(View.GONE);

            }
        }
    }
}

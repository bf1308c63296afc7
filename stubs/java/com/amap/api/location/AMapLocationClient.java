// Stand-in for the AMap location and map SDK (not served; ships native libraries): the fix comes from system property "vipiao.location" ("city,lat,lng"), else an error; the map is a plain view.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Delivers one fix per startLocation, on the main thread, read from system property "vipiao.location". */
public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "vipiao.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** "city,lat,lng" gives a fix; a missing or malformed setting gives an error location. */
    static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(LOCATION_PROPERTY);
        String[] parts = value == null ? new String[0] : value.split(",");
        try {
            if (parts.length != 3 || parts[0].trim().isEmpty()) {
                throw new NumberFormatException("vipiao.location is not \"city,lat,lng\"");
            }
            location.setLatitude(Double.parseDouble(parts[1].trim()));
            location.setLongitude(Double.parseDouble(parts[2].trim()));
            location.setCity(parts[0].trim());
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        return location;
    }
}

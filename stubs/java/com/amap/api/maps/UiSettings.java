// Stand-in for the AMap location and map SDK (not served; ships native libraries): the fix comes from system property "vipiao.location" ("city,lat,lng"), else an error; the map is a plain view.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}

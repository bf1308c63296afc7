// Stand-in for the AMap location and map SDK (not served; ships native libraries): the fix comes from system property "vipiao.location" ("city,lat,lng"), else an error; the map is a plain view.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}

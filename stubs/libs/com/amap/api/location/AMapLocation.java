/*
 * Stand-in for AMap's location result (com.amap.api.location.AMapLocation). The real SDK fills it
 * by asking AMap's servers; here it is a plain android.location.Location that the app's own
 * location code fills through the setters.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String city;
    private String adCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** Administrative division code of the district, e.g. "310115". */
    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}

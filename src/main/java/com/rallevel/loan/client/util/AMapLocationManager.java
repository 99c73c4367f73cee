/*
 * One-shot location of the current city. No AMap location client is started (it would ask AMap's
 * servers): the position is the device's location setting, the system property "device.location"
 * in the form "city,adCode" (for example "深圳市,440305"). start() answers on the main thread,
 * after the caller has returned, either with an AMapLocation holding that city and ad code or,
 * when the setting is unset or empty, with fail("定位失败").
 *
 * The second listener form hands over a CityBean instead: its code is the ad code with its last
 * digit replaced by "0" (the rule ShopFragment uses, "440305" -> "440300") and its name is the
 * city; it fails when there is no city or no ad code. destory() drops a pending answer.
 */
package com.rallevel.loan.client.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.rallevel.loan.client.bean.CityBean;

public class AMapLocationManager {

    /** The system property that holds the device's position, "city,adCode". */
    public static final String LOCATION_PROPERTY = "device.location";
    private static final String FAIL_INFO = "定位失败";
    private static final String PROVIDER = "lbs";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private LocationListener mLocationListener;
    private ILocationSuccess mLocationSuccess;
    private Runnable mPending;
    private boolean mDestroyed;

    public AMapLocationManager(Activity activity) {
        mActivity = activity;
    }

    public AMapLocationManager setLocationListener(LocationListener listener) {
        mLocationListener = listener;
        return this;
    }

    public AMapLocationManager setLocationListener(Context context, ILocationSuccess listener) {
        mLocationSuccess = listener;
        return this;
    }

    /** Starts one location; a location still pending is replaced. */
    public void start() {
        if (mDestroyed) {
            return;
        }
        cancelPending();
        final AMapLocation location = readLocation();
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                // The screen that asked is gone: nobody is left to show the answer.
                if (mActivity != null && mActivity.isFinishing()) {
                    return;
                }
                deliver(location);
            }
        };
        mHandler.post(mPending);
    }

    /** Stops: a pending answer is dropped and later start() calls do nothing. */
    public void destory() {
        mDestroyed = true;
        cancelPending();
        mLocationListener = null;
        mLocationSuccess = null;
        mActivity = null;
    }

    private void cancelPending() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }

    private void deliver(AMapLocation location) {
        LocationListener listener = mLocationListener;
        if (listener != null) {
            if (location != null) {
                listener.success(location);
            } else {
                listener.fail(FAIL_INFO);
            }
        }
        ILocationSuccess success = mLocationSuccess;
        if (success != null) {
            CityBean city = toCity(location);
            if (city != null) {
                success.success(city);
            } else {
                success.fail();
            }
        }
    }

    /** The device's position, or null when the setting is unset or names no city. */
    private static AMapLocation readLocation() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String value = setting.trim().replace('，', ',');
        int comma = value.indexOf(',');
        String city = (comma >= 0 ? value.substring(0, comma) : value).trim();
        String adCode = comma >= 0 ? value.substring(comma + 1).trim() : "";
        if (city.isEmpty()) {
            return null;
        }
        AMapLocation location = new AMapLocation(PROVIDER);
        location.setCity(city);
        location.setAdCode(adCode);
        return location;
    }

    /** City code = ad code with its last digit set to "0"; null without a city or an ad code. */
    private static CityBean toCity(AMapLocation location) {
        if (location == null || TextUtils.isEmpty(location.getCity()) || TextUtils.isEmpty(location.getAdCode())) {
            return null;
        }
        String adCode = location.getAdCode();
        String code = adCode.substring(0, adCode.length() - 1) + "0";
        return new CityBean(code, location.getCity());
    }

    /** Answer with the AMap location, or the reason it failed. */
    public interface LocationListener {
        void success(AMapLocation location);

        void fail(String errorInfo);
    }

    /** Answer with the located city (code and name), or that there is none. */
    public interface ILocationSuccess {
        void success(CityBean city);

        void fail();
    }
}

/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), built on the support library. The
 * device grants the app's permissions up front, so nothing is asked: each call emits at once
 * whether the permissions are granted now (ContextCompat.checkSelfPermission) and completes.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true when every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just(allGranted(permissions));
    }

    /** Emits one Permission standing for all of them together. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        StringBuilder names = new StringBuilder();
        boolean rationale = false;
        for (String p : permissions) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(p);
            if (!isGranted(p) && activity != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                rationale = true;
            }
        }
        return Observable.just(new Permission(names.toString(), allGranted(permissions), rationale));
    }

    private boolean allGranted(String... permissions) {
        for (String p : permissions) {
            if (!isGranted(p)) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Stand-in for Megvii Face++'s liveness detection licence (com.megvii.livenessdetection). The
 * licence server always refuses, so there is never a cached licence.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}

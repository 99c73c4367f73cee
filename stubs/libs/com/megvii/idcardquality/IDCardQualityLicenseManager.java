/*
 * Stand-in for Megvii Face++'s ID-card scan licence (com.megvii.idcardquality). The licence
 * server always refuses, so there is never a cached licence.
 */
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}

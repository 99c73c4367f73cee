/*
 * Stand-in for the Megvii Face++ licence manager type accepted by Manager.registerLicenseManager
 * (com.megvii.licensemanager). Implemented by the ID-card and liveness licence managers.
 */
package com.megvii.licensemanager;

public interface ILicenseManager {

    /** Seconds of licence left in the local cache; 0 or less means no licence. */
    long checkCachedLicense();
}

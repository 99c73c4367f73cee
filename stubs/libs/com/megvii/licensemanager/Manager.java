/*
 * Stand-in for Megvii Face++'s licence server client (com.megvii.licensemanager.Manager), which
 * would fetch a licence from Megvii's servers. This stand-in always refuses: nothing is sent and
 * no licence is ever granted, so every registered manager keeps answering 0.
 */
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    /** The licence request is refused: returns null and grants nothing. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}

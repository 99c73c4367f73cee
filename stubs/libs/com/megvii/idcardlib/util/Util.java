/*
 * Stand-in for Megvii Face++ ID-card helpers (com.megvii.idcardlib.util.Util): only the device id
 * used for licence requests. It is a random UUID kept in the app's own preferences.
 */
package com.megvii.idcardlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Util {

    private Util() {
    }

    public static String getUUIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("megvii_idcard", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}

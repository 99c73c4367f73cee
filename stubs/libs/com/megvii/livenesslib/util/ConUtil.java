/*
 * Stand-in for Megvii Face++ liveness helpers (com.megvii.livenesslib.util.ConUtil): the device id
 * used for licence requests (a random UUID kept in the app's own preferences) and a toast.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.UUID;

public class ConUtil {

    private ConUtil() {
    }

    public static String getUUIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("megvii_liveness", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}

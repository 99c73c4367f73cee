/*
 * Small per-user settings kept in SharedPreferences. Lists of strings (the new-homes search
 * history under "history") are stored as one JSON array string; clearInfo empties the whole file.
 */
package com.rallevel.loan.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserSpUtils {

    private static final String SP_NAME = "user_info";
    private static final Type STRING_LIST = new TypeToken<List<String>>() {
    }.getType();

    private UserSpUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored list for the key as a new mutable list, in the order it was saved; empty
     * when nothing (or something unreadable) is stored. Never null.
     */
    public static List<String> getHistoryData(Context context, String key) {
        List<String> list = null;
        String json = sp(context).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, STRING_LIST);
            } catch (JsonParseException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<String>();
    }

    /** Stores the list under the key, replacing what was there; a null list removes the key. */
    public static void putHistoryData(Context context, String key, List<String> list) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (list == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(list, STRING_LIST));
        }
        editor.apply();
    }

    /** Removes everything stored here (all keys, e.g. the whole search history). */
    public static void clearInfo(Context context) {
        sp(context).edit().clear().apply();
    }
}

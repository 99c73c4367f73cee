/*
 * Remembers the screens of a multi-step flow (ID card, liveness check, trade password) so that
 * the last step can close them all at once with finishActivity().
 */
package com.coco.common.other;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CacheActivity {

    private static final List<Activity> activityList = new ArrayList<>();

    private CacheActivity() {
    }

    /** Registers a screen once; screens already finishing are dropped from the list. */
    public static synchronized void addActivity(Activity activity) {
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** Finishes every registered screen that is not finishing yet, then forgets them all. */
    public static synchronized void finishActivity() {
        List<Activity> activities = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

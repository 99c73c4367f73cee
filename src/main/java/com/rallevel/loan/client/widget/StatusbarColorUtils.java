/*
 * Sets whether the status bar draws dark (for a light background) or light icons, through the
 * decor view's SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23+; older levels are left unchanged). The
 * colour form picks dark icons when the given status bar colour is light.
 */
package com.rallevel.loan.client.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StatusbarColorUtils {

    /** Relative luminance above which a colour counts as light (white = 1, black = 0). */
    private static final double LIGHT_LUMINANCE = 0.5;

    private StatusbarColorUtils() {
    }

    /** dark true: dark icons and text on the status bar; false: the default light ones. */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Dark icons when the status bar colour is light, light icons when it is dark. */
    public static void setStatusBarDarkIcon(Activity activity, int color) {
        setStatusBarDarkIcon(activity, isLightColor(color));
    }

    /** WCAG relative luminance of the colour (alpha ignored), compared with LIGHT_LUMINANCE. */
    private static boolean isLightColor(int color) {
        double luminance = 0.2126 * linear(Color.red(color))
                + 0.7152 * linear(Color.green(color))
                + 0.0722 * linear(Color.blue(color));
        return luminance > LIGHT_LUMINANCE;
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}

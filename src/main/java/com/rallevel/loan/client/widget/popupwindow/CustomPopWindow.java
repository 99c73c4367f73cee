/*
 * A PopupWindow wrapper built with PopupWindowBuilder: given a content view and size it shows the
 * popup and, if asked, dims the hosting activity's window until the popup is dismissed.
 */
package com.rallevel.loan.client.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private static final float DEFAULT_BG_DARK_ALPHA = 0.7f;

    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean backgroundDark;
    private float bgDarkAlpha = DEFAULT_BG_DARK_ALPHA;
    private PopupWindow popupWindow;
    private Window dimmedWindow;
    private float savedAlpha = 1f;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        if (contentView == null) {
            throw new IllegalStateException("CustomPopWindow needs a content view (setView)");
        }
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A background is needed for outside touches and the back key to dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });
        return this;
    }

    /**
     * Shows the popup in the window of {@code parent}; see {@link PopupWindow#showAtLocation}.
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            darkenBackground();
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /** Closes the popup; the activity's window brightness is restored. */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        restoreBackground();
    }

    private void darkenBackground() {
        if (!backgroundDark || dimmedWindow != null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        savedAlpha = params.alpha;
        params.alpha = bgDarkAlpha;
        window.setAttributes(params);
        dimmedWindow = window;
    }

    private void restoreBackground() {
        if (dimmedWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = dimmedWindow.getAttributes();
        params.alpha = savedAlpha;
        dimmedWindow.setAttributes(params);
        dimmedWindow = null;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Collects the popup's settings; {@link #create()} makes the CustomPopWindow. */
    public static class PopupWindowBuilder {

        private final CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            popWindow.contentView = contentView;
            return this;
        }

        /** Width and height in pixels or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT. */
        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        /** Whether the activity behind is dimmed while the popup shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            popWindow.backgroundDark = dark;
            return this;
        }

        /** Window alpha used for the dimmed activity, from 0 (fully see-through) to 1 (unchanged). */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            popWindow.bgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}

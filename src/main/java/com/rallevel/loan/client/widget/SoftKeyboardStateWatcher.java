/*
 * Watches a screen's root view for the soft keyboard opening and closing. After every layout it
 * compares the window's visible frame with the full window height: a gap of more than 100dp
 * counts as an open keyboard. Listeners hear about each change of that state.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    private final List<SoftKeyboardStateListener> listeners = new CopyOnWriteArrayList<>();
    private final View activityRootView;
    private final int keyboardMinHeightPx;
    private final Rect visibleFrame = new Rect();
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View activityRootView, Context context) {
        this.activityRootView = activityRootView;
        this.keyboardMinHeightPx = Math.round(KEYBOARD_MIN_HEIGHT_DP
                * context.getResources().getDisplayMetrics().density);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        activityRootView.getWindowVisibleDisplayFrame(visibleFrame);
        // The part of the window below the visible frame is covered by the keyboard (or the
        // navigation bar, which stays under the threshold).
        int keyboardHeight = activityRootView.getRootView().getHeight() - visibleFrame.bottom;
        if (!isSoftKeyboardOpened && keyboardHeight > keyboardMinHeightPx) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(keyboardHeight);
            }
        } else if (isSoftKeyboardOpened && keyboardHeight <= keyboardMinHeightPx) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}

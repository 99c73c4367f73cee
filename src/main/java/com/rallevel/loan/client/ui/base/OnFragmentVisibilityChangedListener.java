/*
 * Callback for changes in a fragment's visible or hidden state.
 */
package com.rallevel.loan.client.ui.base;

public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean isVisible);
}

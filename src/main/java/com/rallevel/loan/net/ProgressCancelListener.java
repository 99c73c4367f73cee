/*
 * Hook that ProgressDialogHandler calls when a cancelable dialog is cancelled.
 */
package com.rallevel.loan.net;

public interface ProgressCancelListener {
    void onCancelProgress();
}

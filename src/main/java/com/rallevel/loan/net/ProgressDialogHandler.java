/*
 * Shows and dismisses a LoadingDialog in response to two message codes, so subscribers request
 * either by posting a message. The Context is held weakly, so this handler does not keep it
 * reachable. The dialog is built on the first show message and displayed only when show is true
 * and the Context is an Activity that is not finishing. The back key cancels the dialog and
 * finishes the Activity; only when cancelable is set does the cancel reach the
 * ProgressCancelListener. A dismiss happens only while the Activity is still alive.
 */
package com.rallevel.loan.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.coco.common.R;

import java.lang.ref.WeakReference;

class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Built by the first show message and cleared after a successful dismiss; null means no dialog
     * exists.
     */
    private Dialog dialog;
    private boolean cancelable;
    /**
     * When false, the dialog is still built but never shown.
     */
    private boolean show;
    private ProgressCancelListener mProgressCancelListener;
    private WeakReference<Context> context;

    ProgressDialogHandler(Context context, ProgressCancelListener progressCancelListener, boolean cancelable, boolean show) {
        this.context = new WeakReference<>(context);
        this.mProgressCancelListener = progressCancelListener;
        this.cancelable = cancelable;
        this.show = show;
    }

    private void initProgressDialog() {
        // A later show message while a dialog exists does nothing, not even re-showing it.
        if (dialog == null) {
            dialog = new LoadingDialog(context.get(), R.style.LoadingDialog);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // The back key is consumed here whatever cancelable is; cancel() runs the
                    // OnCancelListener only if one was attached below.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.cancel();
                        if(context.get() instanceof Activity){
                            ((Activity)context.get()).finish();
                        }
                        handled = true;
                    }
                    return handled;
                }
            });

            // Only a cancelable dialog reports cancellation; both subscribers in this package pass
            // false.
            if (cancelable) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }

                });
            }
            if (!dialog.isShowing() && show) {
                Context context = this.context.get();
                // A non-Activity Context never shows the dialog.
                if(context instanceof Activity){
                    if(!((Activity) context).isFinishing()){
                        dialog.show();
                    }
                }

            }
        }
    }

    private void dismissProgressDialog() {
        // Dismissing on a destroyed Activity is skipped, and the dialog reference is kept then.
        if (isValidContext() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field lets a later show message build a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages run on the thread whose Looper was current when this Handler was constructed,
        // because the no-argument Handler constructor binds to it.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * True only for a reachable Activity that is not destroyed; a collected reference or a
     * non-Activity Context gives false.
     */
    private boolean isValidContext(){
        boolean isValid = false;
        if(context.get() != null && context.get() instanceof Activity){
            Activity activity = (Activity) context.get();
            if(!activity.isDestroyed()){
                isValid = true;
            }
        }
        return isValid;
    }
}

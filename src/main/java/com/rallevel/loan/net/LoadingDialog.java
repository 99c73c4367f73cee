/*
 * The loading dialog shown while a request runs: a spinner on the LoadingDialog theme.
 */
package com.rallevel.loan.net;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}

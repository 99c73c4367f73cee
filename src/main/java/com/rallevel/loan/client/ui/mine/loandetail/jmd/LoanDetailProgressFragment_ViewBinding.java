/*
 * Connects LoanDetailProgressFragment's llProgress field to the ll_progress view, following the
 * Butter Knife binder pattern. The constructor assigns the field from the source view, and unbind
 * clears both the field and the stored target.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;

public class LoanDetailProgressFragment_ViewBinding implements Unbinder {
    private LoanDetailProgressFragment target;

    @UiThread
    public LoanDetailProgressFragment_ViewBinding(LoanDetailProgressFragment target, View source) {
        this.target = target;


        // Throws if the view tree has no ll_progress of type LinearLayout. The quoted field name
        // appears in that error message.
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanDetailProgressFragment target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.llProgress = null;
    }
}

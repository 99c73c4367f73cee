/*
 * Binds LoanDetailMainInfoFragment's ll_container, into which its rows are added, and clears it on unbind.
 */
package com.rallevel.loan.client.ui.mine.loandetail.jmd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;

public class LoanDetailMainInfoFragment_ViewBinding implements Unbinder {
  private LoanDetailMainInfoFragment target;

  @UiThread
  public LoanDetailMainInfoFragment_ViewBinding(LoanDetailMainInfoFragment target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDetailMainInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}

/*
 * Fills the fragment's title and RecyclerView fields by looking up the ids stt_title and rv_photos
 * in the inflated view, and nulls both fields on unbind. unbind works once per instance; it drops
 * the target before clearing the fields.
 */
package com.rallevel.loan.client.ui.mine.loandetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.ClientTitleView;

public class LoanPreRecycleViewFragment_ViewBinding implements Unbinder {
  private LoanPreRecycleViewFragment target;

  @UiThread
  public LoanPreRecycleViewFragment_ViewBinding(LoanPreRecycleViewFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, so a layout missing either view fails at bind time.
    target.stvTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'stvTitle'", ClientTitleView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanPreRecycleViewFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvTitle = null;
    target.rvPhotos = null;
  }
}

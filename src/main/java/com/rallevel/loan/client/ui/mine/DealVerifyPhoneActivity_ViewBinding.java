/*
 * Binds DealVerifyPhoneActivity's views by id: the masked phone, the code field, the resend label,
 * whose debounced click goes to onTimeClicked, and the commit view, whose debounced click goes to
 * onViewClicked. unbind clears the fields and the listeners, and may run only once.
 */
package com.rallevel.loan.client.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;

public class DealVerifyPhoneActivity_ViewBinding implements Unbinder {
  private DealVerifyPhoneActivity target;

  private View tvTimeView;

  private View tvCommitView;

  @UiThread
  public DealVerifyPhoneActivity_ViewBinding(DealVerifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealVerifyPhoneActivity_ViewBinding(final DealVerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onTimeClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealVerifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etVerifyCode = null;
    target.tvTime = null;
    target.tvCommit = null;

    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

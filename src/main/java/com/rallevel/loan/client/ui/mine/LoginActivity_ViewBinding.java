/*
 * Connects LoginActivity's views and click handler, in the form of the committed bindings: the
 * constructor finds et_phone and tv_next in the source view, stores them in the activity's fields
 * and routes tv_next clicks through a debouncing listener to onViewClicked. unbind clears the
 * target, the fields and the listener, and it may run only once.
 */
package com.rallevel.loan.client.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.ClearableEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvNextView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}

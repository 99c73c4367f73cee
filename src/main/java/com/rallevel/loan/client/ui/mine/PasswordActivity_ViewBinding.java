/*
 * Connects PasswordActivity's views and click handlers. The constructor finds tv_next and pwll in
 * the source view, stores them in the activity's fields, and attaches debouncing click listeners
 * that call onTvNextClicked, onTvForgetClicked and helpClick. The clickable views are kept in
 * fields so that unbind can later remove their listeners. unbind clears the target, the fields and
 * the listeners, and it may run only once.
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
import com.rallevel.loan.client.widget.PasswordLinearLayout;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View tvNextView;

  private View tvForgetView;

  private View tvHelpView;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // When no source view is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, and the description string names the field and method to report if
    // the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onTvNextClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, so a double
    // tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNextClicked();
      }
    });
    target.pwll = Utils.findRequiredViewAsType(source, R.id.pwll, "field 'pwll'", PasswordLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onTvForgetClicked'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvForgetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'helpClick'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // A second call throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.pwll = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}

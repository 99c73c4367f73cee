/*
 * Connects NewPasswordActivity's views and click handler, in the form of the committed bindings:
 * the constructor finds pllPassword, pllConfirmPassword and tv_commit in the source view, stores
 * the fields and routes tv_commit clicks through a debouncing listener to onViewClicked. unbind
 * clears the target, the fields and the listener, and it may run only once.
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

public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  private View tvCommitView;

  @UiThread
  public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.pllPassword = Utils.findRequiredViewAsType(source, R.id.pllPassword, "field 'pllPassword'", PasswordLinearLayout.class);
    target.pllConfirmPassword = Utils.findRequiredViewAsType(source, R.id.pllConfirmPassword, "field 'pllConfirmPassword'", PasswordLinearLayout.class);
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
    NewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pllPassword = null;
    target.pllConfirmPassword = null;
    target.tvCommit = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

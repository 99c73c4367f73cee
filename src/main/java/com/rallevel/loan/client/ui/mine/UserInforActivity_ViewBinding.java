/*
 * Binds UserInforActivity's views by id. The verify row gets its field plus a debounced click to
 * onViewClicked, the nickname row gets only its field, and the address row gets only a debounced
 * click to addressClicked. The clickable views are kept, so unbind can clear their listeners and
 * null the fields, and unbind may run only once.
 */
package com.rallevel.loan.client.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.CContentView;

public class UserInforActivity_ViewBinding implements Unbinder {
  private UserInforActivity target;

  private View ccvVerifyView;

  private View ccvAddressView;

  @UiThread
  public UserInforActivity_ViewBinding(UserInforActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInforActivity_ViewBinding(final UserInforActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ccv_verify, "field 'ccvVerify' and method 'onViewClicked'");
    target.ccvVerify = Utils.castView(view, R.id.ccv_verify, "field 'ccvVerify'", CContentView.class);
    ccvVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ccvNikeName = Utils.findRequiredViewAsType(source, R.id.ccv_nikeName, "field 'ccvNikeName'", CContentView.class);
    view = Utils.findRequiredView(source, R.id.ccvAddress, "method 'addressClicked'");
    ccvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInforActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccvVerify = null;
    target.ccvNikeName = null;

    ccvVerifyView.setOnClickListener(null);
    ccvVerifyView = null;
    ccvAddressView.setOnClickListener(null);
    ccvAddressView = null;
  }
}

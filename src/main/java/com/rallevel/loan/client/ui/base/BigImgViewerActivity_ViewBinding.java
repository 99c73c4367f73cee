/*
 * Binds BigImgViewerActivity's pager and page indicator and clears them on unbind.
 */
package com.rallevel.loan.client.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.NoExceptionViewPager;

public class BigImgViewerActivity_ViewBinding implements Unbinder {
  private BigImgViewerActivity target;

  @UiThread
  public BigImgViewerActivity_ViewBinding(BigImgViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgViewerActivity_ViewBinding(BigImgViewerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoExceptionViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvIndicator = null;
  }
}

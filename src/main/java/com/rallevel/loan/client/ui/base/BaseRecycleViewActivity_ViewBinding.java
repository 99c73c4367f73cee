/*
 * Binds BaseRecycleViewActivity's views (the list, its refresh layout, the toolbar and the
 * containers of layout_base_recycleview) and clears them on unbind. Its subclasses have no
 * bindings of their own, so ButterKnife reaches this class for them.
 */
package com.rallevel.loan.client.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.CToolbar;

public class BaseRecycleViewActivity_ViewBinding implements Unbinder {
  private BaseRecycleViewActivity target;

  @UiThread
  public BaseRecycleViewActivity_ViewBinding(BaseRecycleViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRecycleViewActivity_ViewBinding(BaseRecycleViewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.slToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'slToolbar'", CToolbar.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.flTopView = Utils.findRequiredViewAsType(source, R.id.fl_top_view, "field 'flTopView'", FrameLayout.class);
    target.flBottomView = Utils.findRequiredViewAsType(source, R.id.fl_bottom_view, "field 'flBottomView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecycleViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.slToolbar = null;
    target.rlParent = null;
    target.flTopView = null;
    target.flBottomView = null;
  }
}

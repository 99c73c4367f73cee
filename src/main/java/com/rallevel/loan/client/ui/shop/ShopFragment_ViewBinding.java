/*
 * Connects ShopFragment's view fields and click handlers to the views of its layout, and later
 * disconnects them. The constructor finds each view by id inside source, stores the typed views in
 * the fragment's fields and attaches click listeners that forward to the fragment's handler
 * methods. The View fields of this class keep only the views that got a listener, so unbind can
 * detach them. unbind must come after the constructor and may run only once; afterwards the
 * fragment's view fields are null.
 */
package com.rallevel.loan.client.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.library.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.ObservableScrollView;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, and that null also marks the bindings
   * as already cleared.
   */
  private ShopFragment target;

  /**
   * Each of these holds a view that got a click listener, kept so unbind can remove it; views
   * bound only as fields are not kept here.
   */
  private View tvCityView;
  private View ivCityView;
  private View flClassView;
  private View rlScanView;
  private View stvMoreView;
  private View tvOrderView;
  private View tvGroupView;
  private View tvJuLeView;
  private View tvProgressView;

  /**
   * Every lookup is required: if an id is absent from source, or a view's class differs from the
   * field's type, the Utils call throws with the quoted description in its message, so the layout
   * and the fragment must change together.
   */
  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
    target.rvSale = Utils.findRequiredViewAsType(source, R.id.rv_sale, "field 'rvSale'", RecyclerView.class);
    // tv_city is both a field and a click target, so it is found once, cast for the field, and
    // that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onTvCityClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap calls onTvCityClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCityClicked();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.rvFour = Utils.findRequiredViewAsType(source, R.id.rvFour, "field 'rvFour'", RecyclerView.class);
    target.scHome = Utils.findRequiredViewAsType(source, R.id.scHome, "field 'scHome'", ObservableScrollView.class);
    target.stvSearch = Utils.findRequiredViewAsType(source, R.id.stvSearch, "field 'stvSearch'", SuperTextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_city, "field 'ivCity' and method 'onIvCityClicked'");
    target.ivCity = Utils.castView(view, R.id.iv_city, "field 'ivCity'", ImageView.class);
    ivCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCityClicked();
      }
    });
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    target.llLocationActivity = Utils.findRequiredViewAsType(source, R.id.llLocationActivity, "field 'llLocationActivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_class, "field 'flClass' and method 'onClass'");
    target.flClass = Utils.castView(view, R.id.fl_class, "field 'flClass'", FrameLayout.class);
    flClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClass();
      }
    });
    // iv_scan was already bound to ivScan above; this second lookup returns the same view and only
    // adds the listener, so rlScanView and target.ivScan refer to one view.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    rlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // From here on the views are click targets only; the fragment has no field for them, so only
    // the listener and this class's reference tie them to the code.
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'onMoreClicked'");
    stvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOrder, "method 'orderClicked'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGroup, "method 'groupCliked'");
    tvGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.groupCliked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlJule, "method 'juleClick'");
    tvJuLeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.juleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProgress, "method 'onProgressViewClicked'");
    tvProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgressViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws instead of quietly succeeding, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be freed even if the fragment instance lives
    // on.
    target.rvActivity = null;
    target.rvSale = null;
    target.tvCity = null;
    target.banner = null;
    target.smartRefreshLayout = null;
    target.llTop = null;
    target.rvFour = null;
    target.scHome = null;
    target.stvSearch = null;
    target.ivScan = null;
    target.ivCity = null;
    target.ivClass = null;
    target.llLocationActivity = null;
    target.flClass = null;

    // Each anonymous listener holds the fragment, so it is removed before the reference is
    // dropped; otherwise a view still on screen would keep calling the fragment's handlers.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    ivCityView.setOnClickListener(null);
    ivCityView = null;
    flClassView.setOnClickListener(null);
    flClassView = null;
    rlScanView.setOnClickListener(null);
    rlScanView = null;
    stvMoreView.setOnClickListener(null);
    stvMoreView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
    tvJuLeView.setOnClickListener(null);
    tvJuLeView = null;
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
  }
}

/*
 * Binds ClassFragment's views for ButterKnife. The constructor looks up each required view in the
 * inflated layout, stores it in the fragment's package-private fields, and attaches debounced
 * click listeners that call onAgainViewClicked and onViewClicked. unbind reverses this by clearing
 * every field and both listeners, and it may run only once per binding.
 */
package com.rallevel.loan.client.ui.classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.R;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View btnAgainView;
  private View shoppingCartView;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has another type, so a mismatched layout fails at bind time.
    target.rvProductLevelOne = Utils.findRequiredViewAsType(source, R.id.rvProductLevelOne, "field 'rvProductLevelOne'", RecyclerView.class);
    target.rvProductLevelTwo = Utils.findRequiredViewAsType(source, R.id.rvProductLevelTwo, "field 'rvProductLevelTwo'", RecyclerView.class);
    target.stvSearch = Utils.findRequiredViewAsType(source, R.id.stvSearch, "field 'stvSearch'", SuperTextView.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.btnAgain, "field 'btnAgain' and method 'onAgainViewClicked'");
    target.btnAgain = view;
    btnAgainView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap on retry
    // starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClicked();
      }
    });
    target.pbHint = Utils.findRequiredViewAsType(source, R.id.pbHint, "field 'pbHint'", ProgressBar.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rlError, "field 'rlError'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "field 'ivShoppingCart' and method 'onViewClicked'");
    // The same view feeds both the field and the click handler; it is cast to ImageView only for
    // the field.
    target.ivShoppingCart = Utils.castView(view, R.id.iv_shopping_cart, "field 'ivShoppingCart'", ImageView.class);
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProductLevelOne = null;
    target.rvProductLevelTwo = null;
    target.stvSearch = null;
    target.topView = null;
    target.btnAgain = null;
    target.pbHint = null;
    target.rlError = null;
    target.llContent = null;
    target.ivShoppingCart = null;
    target.ivBack = null;

    // Removing the listeners drops their references to the fragment.
    btnAgainView.setOnClickListener(null);
    btnAgainView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
  }
}

/*
 * Connects RegisterActivity's views and click handlers, in the form of the committed bindings: the
 * constructor finds tvHint, et_verify_code, tv_time, pll_password, tv_commit, et_recommend, iv_scan
 * and protocol in the source view, stores the fields and routes tv_time, tv_commit and protocol
 * clicks through debouncing listeners to onTvTimeClicked, onTvCommitClicked and protocolClieked.
 * unbind clears the target, the fields and the listeners, and it may run only once.
 */
package com.rallevel.loan.client.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.PasswordLinearLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvTimeView;

  private View tvCommitView;

  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onTvTimeClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTimeClicked();
      }
    });
    target.pllPassword = Utils.findRequiredViewAsType(source, R.id.pll_password, "field 'pllPassword'", PasswordLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onTvCommitClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCommitClicked();
      }
    });
    target.etRecommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'etRecommend'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.protocol, "method 'protocolClieked'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolClieked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.etVerifyCode = null;
    target.tvTime = null;
    target.pllPassword = null;
    target.tvCommit = null;
    target.etRecommend = null;
    target.ivScan = null;

    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}

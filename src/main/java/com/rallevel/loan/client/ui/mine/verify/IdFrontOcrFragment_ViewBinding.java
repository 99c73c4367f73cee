/*
 * Binds IdFrontOcrFragment's views by id: the frame, tips, photo, progress bar and hint image,
 * and a debounced click on ll_photo to onViewClicked. unbind clears the fields and the listener,
 * and may run only once.
 */
package com.rallevel.loan.client.ui.mine.verify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;

public class IdFrontOcrFragment_ViewBinding implements Unbinder {
  private IdFrontOcrFragment target;

  private View llPhotoView;

  @UiThread
  public IdFrontOcrFragment_ViewBinding(final IdFrontOcrFragment target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivPhotoContent = Utils.findRequiredViewAsType(source, R.id.iv_photo_content, "field 'ivPhotoContent'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_hint, "field 'progressBar'", ProgressBar.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    llPhotoView = view;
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
    IdFrontOcrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvTips = null;
    target.ivPhotoContent = null;
    target.progressBar = null;
    target.ivHint = null;

    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
  }
}

/*
 * Fills the fragment's five view fields (hint image, content image, progress bar, title and
 * rounded container) by id from the inflated view, and nulls them again on unbind. Each lookup
 * checks both presence and type, so a layout change that drops or retypes one of these ids fails
 * at bind time rather than on first use. unbind works only once per instance.
 */
package com.rallevel.loan.client.ui.mine.loandetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.ClientTitleView;
import com.rallevel.loan.client.widget.RCRelativeLayout;

public class SinglePhotoFragment_ViewBinding implements Unbinder {
  private SinglePhotoFragment target;

  @UiThread
  public SinglePhotoFragment_ViewBinding(SinglePhotoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if iv_hint is missing or is not an ImageView; the four lines
    // below follow the same rule for their ids.
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.ivPhotoContent = Utils.findRequiredViewAsType(source, R.id.iv_photo_content, "field 'ivPhotoContent'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_hint, "field 'progressBar'", ProgressBar.class);
    target.stvTitle = Utils.findRequiredViewAsType(source, R.id.stv_title, "field 'stvTitle'", ClientTitleView.class);
    target.rrlImage = Utils.findRequiredViewAsType(source, R.id.rrlImage, "field 'rrlImage'", RCRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePhotoFragment target = this.target;
    // Guards against a double unbind, which would otherwise clear fields on an already released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binder no longer holds the fragment even while its
    // fields are being cleared.
    this.target = null;

    target.ivHint = null;
    target.ivPhotoContent = null;
    target.progressBar = null;
    target.stvTitle = null;
    target.rrlImage = null;
  }
}

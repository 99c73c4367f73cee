/*
 * Connects ApplyDecorationProtocolActivity's view fields to its layout and routes tvSure clicks to
 * onViewClicked. The constructor looks up each required view under source and assigns it. unbind
 * reverses that by clearing the fields and the click listener, and it may run only once.
 */
package com.rallevel.loan.client.ui.main.newhome.order.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qfxl.view.RoundProgressBar;
import com.rallevel.loan.client.R;

public class ApplyDecorationProtocolActivity_ViewBinding implements Unbinder {
    private ApplyDecorationProtocolActivity target;

    /**
     * Holds tvSure so unbind can remove its listener after the field is nulled.
     */
    private View tvSureView;

    @UiThread
    public ApplyDecorationProtocolActivity_ViewBinding(ApplyDecorationProtocolActivity target) {
        // With no explicit root, lookups search the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyDecorationProtocolActivity_ViewBinding(final ApplyDecorationProtocolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has the wrong type.
        target.rvPdfList = Utils.findRequiredViewAsType(source, R.id.rvPdfList, "field 'rvPdfList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        // DebouncingOnClickListener ignores closely repeated clicks, so a quick double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
        target.rpbCountDown = Utils.findRequiredViewAsType(source, R.id.rpbCountDown, "field 'rpbCountDown'", RoundProgressBar.class);
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.llCountDown, "field 'llCountDown'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyDecorationProtocolActivity target = this.target;
        // A second call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPdfList = null;
        target.tvSure = null;
        target.llData = null;
        target.rpbCountDown = null;
        target.llCountDown = null;

        // Removes the listener so the view no longer holds the activity through it.
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}

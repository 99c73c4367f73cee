/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base, 2.x API for the
 * support library), which no reachable registry serves. The footer shown at the end of a
 * BaseQuickAdapter list while load-more is active. A subclass supplies a layout holding a
 * "loading", a "load failed" and a "no more data" child; this class switches between them.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_FAIL = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Inflates the footer layout for the adapter. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the "no more data" child at the end, the "load failed" child after a failed page and
     * the "loading" child otherwise.
     */
    public void showStatus(View footer) {
        boolean end = mLoadMoreStatus == STATUS_END;
        boolean fail = mLoadMoreStatus == STATUS_FAIL;
        setVisible(footer, getLoadingViewId(), !end && !fail);
        setVisible(footer, getLoadFailViewId(), fail);
        setVisible(footer, getLoadEndViewId(), end);
    }

    private static void setVisible(View footer, int id, boolean visible) {
        if (id == 0) {
            return;
        }
        View child = footer.findViewById(id);
        if (child != null) {
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

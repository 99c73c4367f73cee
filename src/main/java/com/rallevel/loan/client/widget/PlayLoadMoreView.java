/*
 * The load-more footer of the app's lists: layout_play_load_more with a "loading" row, a
 * "load failed, tap to retry" row and a "no more data" row.
 */
package com.rallevel.loan.client.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rallevel.loan.client.R;

public class PlayLoadMoreView extends LoadMoreView {

    public PlayLoadMoreView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_play_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

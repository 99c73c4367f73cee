/*
 * Base activity for paged lists on layout_base_recycleview. init takes the adapter from the
 * subclass, shows the refresh spinner and calls fetchData for the start page. Pull-to-refresh
 * resets currentPage to startPage, and load-more increments it. The subclass reports back through
 * handleListData or handleError. handleListData replaces the list on the start page, appends on
 * later pages and ends paging on an empty page. handleError stops the spinners, steps a failed
 * later page back and may show the network error view.
 */
package com.rallevel.loan.client.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.widget.CToolbar;
import com.rallevel.loan.client.widget.PlayLoadMoreView;
import com.rallevel.loan.client.widget.itemDecoration.LinearLayoutItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 如果需要上拉加载更多和下拉刷新,则实现{@link #fetchData(int, boolean)} 并且在成功请求到数据后调用{@link #handleListData(List, int)}
 * <p>
 * <p>如果请求到异常,则调用{@link #handleError()}
 */
public abstract class BaseRecycleViewActivity<T> extends BaseActivity {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    protected CToolbar slToolbar;
    @BindView(R.id.rl_parent)
    protected RelativeLayout rlParent;
    @BindView(R.id.fl_top_view)
    protected FrameLayout flTopView;
    @BindView(R.id.fl_bottom_view)
    protected FrameLayout flBottomView;

    /**
     * The initializer calls startPage() during construction, before subclass fields are set. An
     * override of startPage must not depend on subclass fields.
     */
    private int currentPage = startPage();
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private String emptyTxt = "还没有相关数据哦~";
    private String btnTxt = "";
    private View.OnClickListener onClickListener;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.layout_base_recycleview);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // The adapter is obtained first because the load-more listener and recyclerView.setAdapter
        // below use it.
        adapter = getAdapter();
        preFetchData();
        slToolbar.setVisibility(showToolbar() ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(getItemDecoration());
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), Color.BLACK);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = startPage();
                fetchData(currentPage, false);
            }
        });
        if (enableLoadMore()) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is advanced before the request; handleError steps it back, and
                    // setCurrentPage lets a subclass reset it.
                    currentPage++;
                    fetchData(currentPage, false);
                }
            }, recyclerView);
        }
        adapter.setLoadMoreView(new PlayLoadMoreView());
        swipeRefreshLayout.setEnabled(enableRefresh());
        recyclerView.setAdapter(adapter);

        // The spinner for the first load is turned off by handleListData or handleError.
        swipeRefreshLayout.setRefreshing(true);
        fetchData(currentPage, false);
    }

    /**
     * 处理加载到的数据
     * @param listData
     * @param page
     */
    protected void handleListData(List<T> listData, int page) {
        // Calls made before init or after the views are gone do nothing.
        if (swipeRefreshLayout != null && adapter != null) {
            // This compares the page argument, not currentPage, so the subclass must pass back the
            // page it fetched. With startPage 1, page 1 with no items shows the empty view, while
            // page 3 with no items ends load-more.
            if (page == startPage()) {
                if (listData == null || listData.size() == 0) {
                    adapter.setNewData(new ArrayList<T>());
                    setEmpty(emptyTxt);
                }else{
                    adapter.setNewData(listData);
                }
            } else {
                // Clears the loading state first. An empty later page then calls loadMoreEnd so
                // that no further pages are requested.
                adapter.loadMoreComplete();
                //判断是否为最后一页
                if (listData == null || listData.size() == 0) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.addData(listData);
                }

            }

            swipeRefreshLayout.setRefreshing(false);
        }

    }

    protected void setNetErrorView() {
        View view = View.inflate(this, R.layout.layout_net_error, null);
        adapter.setEmptyView(view);

    }

    /**
     * Returns early when showEmpty is false. The action button appears only for a non-empty
     * btnTxt, and a click is forwarded with the button as its view.
     */
    private void setEmpty(String msg) {
        if (!showEmpty()) return;
        View view = View.inflate(this, R.layout.lay_empty, null);
        View viewError = view.findViewById(R.id.view_error);
        Button btnAction = view.findViewById(R.id.btn_action);
        if (!TextUtils.isEmpty(btnTxt)) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(btnTxt);
            if (onClickListener != null) {
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(btnAction);
                    }
                });
            }
        }

        viewError.setVisibility(View.VISIBLE);
        TextView tvText = view.findViewById(R.id.tvText);
        tvText.setText(msg);
        adapter.setEmptyView(view);
    }


    protected void setEmptyTxt(String emptyTxt) {
        this.emptyTxt = emptyTxt;
    }

    protected void setEmptyTextAndBtn(String emptyTxt,
                                      String btnTxt, View.OnClickListener onClickListener) {
        this.emptyTxt = emptyTxt;
        this.btnTxt = btnTxt;
        this.onClickListener = onClickListener;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 发生异常后的处理
     */
    protected void handleError() {
        if (adapter == null || swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // A failed later page is asked for again by the next load-more.
        if (currentPage > startPage()) currentPage--;
        // The error view replaces the list only when there is no data and no header, so rows
        // already shown stay visible after a failed refresh.
        if (adapter.getData().isEmpty() && adapter.getHeaderLayoutCount() == 0) {
            setNetErrorView();
        }
    }

    protected void preFetchData() {

    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new LinearLayoutItemDecoration(1f);
    }

    /**
     * Earlier children are not removed, so repeated calls stack the views.
     */
    protected void setFlTopView(View view) {
        flTopView.addView(view);
    }

    /**
     * 获取adapter
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * This class always passes false for showLoading.
     */
    protected abstract void fetchData(int page, boolean showLoading);

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    protected boolean showEmpty() {
        return true;
    }

    protected boolean showToolbar() {
        return true;
    }

    protected void setTitle(String title) {
        slToolbar.setTvTitle(title);
    }

    protected int startPage() {
        return 1;
    }

    protected void refresh() {
        if (enableRefresh()) {
            // Posting to the view's queue runs the refresh on the main thread after pending
            // layout. Nothing happens when enableRefresh is false.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    currentPage = startPage();
                    fetchData(currentPage, false);
                }
            });
        }
    }

    protected void setAllBackground(@ColorInt int color) {
        rlParent.setBackgroundColor(color);
    }
}

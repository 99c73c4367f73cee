/*
 * Provides a paged list screen. init wires the toolbar, layout manager, item decoration,
 * pull-to-refresh and load-more listeners to the adapter that a subclass supplies, then starts the
 * first request through the subclass's fetchData. The subclass reports back through handleListData
 * on success, handleEmpty when it wants the empty view, and handleError on failure. These handlers
 * share currentPage with the two listeners: refresh resets it to getStartPage, load-more advances
 * it, and handleError steps it back. The swipe spinner is turned on before the initial fetch and
 * turned off by whichever handler the response reaches.
 */
package com.rallevel.loan.client.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 基类RecycleView Fragment
 */

public abstract class BaseRecycleViewFragment<T> extends BaseFragment {

    @BindView(R.id.fl_top_view)
    protected FrameLayout flTopView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.fl_bottom_view)
    protected FrameLayout flBottomView;
    @BindView(R.id.rl_parent)
    protected RelativeLayout rlParent;
    @BindView(R.id.toolbar)
    CToolbar slToolbar;
    /**
     * Set from getAdapter during init; the handlers return early while it is still null, so a
     * response that arrives before init has no effect.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * Page of the latest request. Its initial value comes from getStartPage while the object is
     * being constructed, so an override of getStartPage must not rely on subclass fields, which
     * are not yet assigned at that point.
     */
    private int currentPage = getStartPage();
    /**
     * Message for the empty view when the first page returns no items; replaced through
     * setEmptyTxt or setEmptyTextAndBtn.
     */
    private String emptyTxt = "这里什么都没有";
    /**
     * While this is empty, setEmpty leaves the action button in its layout's default state.
     */
    private String btnTxt = "";
    private View.OnClickListener onClickListener;


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(),R.layout.layout_base_recycleview,null);
    }

    @Override
    protected void init(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the adapter exists and before any request, so a subclass can prepare state
        // that fetchData will need.
        preFetchData();
        slToolbar.setVisibility(showToolbar() ? View.VISIBLE : View.GONE);
        adapter = getAdapter();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.addItemDecoration(getItemDecoration());


        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(view.getContext(), R.color
                .colorPrimary), Color.BLACK);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from the first page, and handleListData then replaces the
                // list because page equals getStartPage.
                currentPage = getStartPage();
                fetchData(currentPage, false);
            }
        });

        if (enableLoadMore()) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is incremented before the request and handleError rolls it back,
                    // so a failed load-more followed by a retry asks for the same page again.
                    currentPage++;
                    fetchData(currentPage, false);
                }
            }, recyclerView);
        }
        adapter.setLoadMoreView(new PlayLoadMoreView());
        swipeRefreshLayout.setEnabled(enableRefresh());
        // The adapter is attached only after its load-more listener, load-more view and the
        // refresh flag are configured.
        recyclerView.setAdapter(adapter);
        // 初始化后自动拉数据
        swipeRefreshLayout.setRefreshing(true);
        fetchData(currentPage, false);
    }

    /**
     * 发请求数据
     *
     * @param page    当前加载位置
     * @param showDia 是否显示加载Diag
     */
    protected abstract void fetchData(int page, boolean showDia);

    /**
     * RecycleView数据适配器
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * 刷新数据
     */
    protected void refresh() {
        // Only shows the spinner; it neither resets currentPage nor calls fetchData, so the caller
        // must start the request itself.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 数据处理:将Adapter的loadMore功能处理
     * 且在列表为空的时候自动调用emptyView
     *
     * @param listData 数据源
     * @param page     页码
     */
    protected void handleListData(List<T> listData, int page) {
        // Responses that arrive before init has created the views and adapter are dropped.
        if (swipeRefreshLayout == null || adapter == null) {
            return;
        }
        // A start-page response replaces the list, and any other page is appended. With start page
        // 0, a response for page 2 with ten items is added after the existing rows, while a page-2
        // response with no items marks load-more as finished so the footer stops requesting.
        if (page == getStartPage()) {
            if (listData == null || listData.size() == 0) {
                adapter.setNewData(new ArrayList<T>());
                setEmpty(emptyTxt);
            } else {
                adapter.setNewData(listData);
            }
        } else {
            // Clears the loading footer state before deciding whether more pages exist.
            adapter.loadMoreComplete();
            if (listData == null || listData.size() == 0) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(listData);
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Lets a subclass show a custom empty message directly and stop the spinner, without going
     * through handleListData.
     */
    protected void handleEmpty(String msg) {
        setEmpty(msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void setEmpty(String msg) {
        if (!showEmpty()) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.lay_empty, null);
        View viewError = view.findViewById(R.id.ll_netError);
        Button btnAction = view.findViewById(R.id.btn_action);
        // The button appears only when button text was set through setEmptyTextAndBtn; the stored
        // listener is called with the button itself as the clicked view.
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
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(msg);
        // A new empty view is inflated on each call and replaces any previous empty or
        // network-error view.
        adapter.setEmptyView(view);
    }

    /**
     * 由于多数页面是从0分页开始查询的
     * 有一些也是从1分页的
     * 所以该function可被重写
     */
    protected int getStartPage() {
        return 0;
    }

    protected void setEmptyTxt(String emptyTxt) {
        this.emptyTxt = emptyTxt;
    }

    protected void setEmptyTextAndBtn(String emptyTxt, String btnTxt, View.OnClickListener onClickListener) {
        this.emptyTxt = emptyTxt;
        this.btnTxt = btnTxt;
        this.onClickListener = onClickListener;
    }

    private void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 数据处理
     * 网络请求失败：可能是网络不可用，可能是接口失败
     */
    protected void handleError() {
        if (adapter == null || swipeRefreshLayout == null) {
            return;
        }
        // Stops both the spinner and the load-more footer so the user can retry.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // This pairs with the increment in the load-more listener. With start page 0, a failed
        // request for page 3 returns currentPage to 2, so the next load-more asks for 3 again; it
        // never drops below the start page.
        if (currentPage > getStartPage()) {
            currentPage--;
        }
        // The network-error view replaces the list only when nothing is displayed, so existing
        // rows or a header stay visible after a failed load-more.
        if (adapter.getData().isEmpty() && adapter.getHeaderLayoutCount() == 0) { // 无数据显示网络错误提示信息
            setNetErrorView();
        }
    }
    /**
     * 处理网络错误的布局
     */
    protected void setNetErrorView() {
        // Inflated against swipeRefreshLayout with attachToRoot false, so its layout params are
        // resolved without adding it there; the adapter then holds it as the empty view.
        View netErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_net_error, swipeRefreshLayout, false);
        adapter.setEmptyView(netErrorView);
    }

    /**
     * 在请求数据前执行
     */
    protected void preFetchData(){};

    /**
     * 配置ItemDecoration
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Applied by init.
        return new LinearLayoutItemDecoration(1);
    }

    /**
     * 布局管理器
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    protected boolean showEmpty() {
        return true;
    }

    protected boolean showToolbar(){
        return true;
    }
}

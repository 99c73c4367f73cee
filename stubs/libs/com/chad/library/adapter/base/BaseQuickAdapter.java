/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base, 2.x API for the
 * support library), which no reachable registry serves. Only the members this app calls:
 * constructor (layoutResId), convert(K, T), mContext, setNewData, getData, getItem, addData,
 * remove, setEmptyView/getEmptyView, setOnItemClickListener/getOnItemClickListener,
 * setOnLoadMoreListener (with and without a RecyclerView), loadMoreComplete, loadMoreFail, loadMoreEnd,
 * setLoadMoreView, openLoadAnimation and getHeaderLayoutCount.
 *
 * Item layout: the data rows, then a load-more footer while a load-more listener is set and there
 * is data. When the data is empty and an empty view was set, the only item is that view, wrapped
 * in a FrameLayout. Binding the footer asks the listener for the next page once; the adapter then
 * waits for loadMoreComplete (ask again later), loadMoreFail (ask again when the footer is tapped)
 * or loadMoreEnd (stop until setNewData). Headers are
 * not supported, so getHeaderLayoutCount is always 0 and adapter positions equal data indexes.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int LOADING_VIEW = 0x00000222;
    public static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected int mLayoutResId;

    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    private boolean mLoadMoreFail;
    private boolean mLoadMoreEndGone;
    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
        mData = new ArrayList<>();
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** Uses the given list itself (null means empty) and restarts load-more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mLoadMoreFail = false;
        mLoadMoreEndGone = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** The data item at position, or null when the position is outside the data. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        boolean wasEmpty = mData.isEmpty();
        int start = mData.size();
        mData.addAll(newData);
        if (wasEmpty) {
            // The empty view or a missing footer turns into rows, so the whole layout changes.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    // ---- empty view ----

    /** Shown as the only item while the data is empty; replaces any earlier empty view. */
    public void setEmptyView(View emptyView) {
        // the frame's layout params are set once: the list may still be showing it, holding its holder in them
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams childParams = emptyView.getLayoutParams();
            boolean fill = childParams == null || childParams.height == ViewGroup.LayoutParams.MATCH_PARENT;
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mEmptyLayout.removeAllViews();
        ViewParent oldParent = emptyView.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    private boolean isEmptyViewShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    // ---- clicks and animation ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /** Rows fade in the first time they appear. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        if (isFooterShown()) {
            notifyDataSetChanged();
        }
    }

    /** The page arrived; the next time the footer is bound the next page is requested. */
    public void loadMoreComplete() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        if (isFooterShown()) {
            notifyItemChanged(mData.size());
        }
    }

    /** The page failed; the footer shows its "load failed" view and asks again when it is tapped. */
    public void loadMoreFail() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        mLoadMoreFail = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        }
        if (isFooterShown()) {
            notifyItemChanged(mData.size());
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: gone true removes the footer, false keeps it showing its "end" view. */
    public void loadMoreEnd(boolean gone) {
        boolean wasShown = isFooterShown();
        mLoading = false;
        mLoadMoreEnd = true;
        mLoadMoreEndGone = gone;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        }
        if (wasShown && gone) {
            notifyItemRemoved(mData.size());
        } else if (isFooterShown()) {
            notifyItemChanged(mData.size());
        }
    }

    private boolean isFooterShown() {
        return mRequestLoadMoreListener != null && !mData.isEmpty() && !(mLoadMoreEnd && mLoadMoreEndGone);
    }

    private void requestLoadMore() {
        if (mLoading || mLoadMoreEnd || mLoadMoreFail || mRequestLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null && mLoading) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // Posted, so the listener runs after the current layout pass and may change the data.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            new Handler(Looper.getMainLooper()).post(request);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return mData.size() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        if (position == mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    /** View type of a data row; BaseMultiItemQuickAdapter takes it from the item. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            ViewParent oldParent = mEmptyLayout.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(mEmptyLayout);
            }
            return createBaseViewHolder(mEmptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            View footer;
            if (mLoadMoreView != null) {
                footer = mLoadMoreView.createView(parent);
            } else {
                // Without a LoadMoreView the footer is an empty strip that only triggers loading.
                footer = new View(mContext);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            return createBaseViewHolder(footer);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /** Holder for a data row. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    /** Every caller uses BaseViewHolder itself as K. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            requestLoadMore();
            holder.itemView.setOnClickListener(!mLoadMoreFail ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadMoreFail = false;
                    if (mLoadMoreView != null) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    }
                    notifyItemChanged(mData.size());
                }
            });
            if (mLoadMoreView != null) {
                mLoadMoreView.showStatus(holder.itemView);
            }
            return;
        }
        if (mOnItemClickListener != null) {
            // Set before convert, so a click listener that convert puts on itemView wins.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, adapterPosition - getHeaderLayoutCount());
                    }
                }
            });
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (!mOpenAnimation || viewType == EMPTY_VIEW || viewType == LOADING_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }
}

/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no reachable registry serves. Only
 * what this app uses: a RecyclerView.Adapter base with the abstract getSwipeLayoutResourceId.
 * When the data changes, every SwipeLayout shown by the list is closed, so a recycled row never
 * comes back already swiped open.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private RecyclerView mRecyclerView;

    public RecyclerSwipeAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                closeSwipeLayouts(mRecyclerView);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                closeSwipeLayouts(mRecyclerView);
            }
        });
    }

    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    private static void closeSwipeLayouts(View view) {
        if (view instanceof SwipeLayout) {
            ((SwipeLayout) view).close();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeSwipeLayouts(group.getChildAt(i));
            }
        }
    }
}

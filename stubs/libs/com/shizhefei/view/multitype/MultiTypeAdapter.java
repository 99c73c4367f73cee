/*
 * Stand-in for MultiTypeView (com.shizhefei.view.multitype), which no reachable registry serves.
 * Only the members this app calls: the constructor (ItemBinderFactory) and
 * notifyDataChanged(List, boolean).
 *
 * Each item is a provider.FragmentData and is shown as a fragment of that class, created with the
 * item's arguments, inside the row's FrameLayout (each row container gets a generated id). The
 * fragment is added with the factory's FragmentManager once the row is attached to the window,
 * under the tag "<item tag>:<position>"; a fragment the row showed before is removed first.
 */
package com.shizhefei.view.multitype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shizhefei.view.multitype.provider.FragmentData;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeAdapter.FragmentHolder> {

    public static class FragmentHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        FragmentData data;
        String wantedTag;
        String shownTag;

        FragmentHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }

    private final ItemBinderFactory mFactory;
    private final List<T> mData = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MultiTypeAdapter(ItemBinderFactory factory) {
        mFactory = factory;
    }

    /** isRefresh true replaces the items; false appends them. */
    public void notifyDataChanged(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public FragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FragmentHolder(container);
    }

    @Override
    public void onBindViewHolder(FragmentHolder holder, int position) {
        Object item = mData.get(position);
        if (!(item instanceof FragmentData)) {
            throw new IllegalArgumentException("MultiTypeAdapter shows FragmentData items only, got " + item);
        }
        holder.data = (FragmentData) item;
        holder.wantedTag = holder.data.getTag() + ":" + position;
        scheduleShow(holder);
    }

    @Override
    public void onViewAttachedToWindow(FragmentHolder holder) {
        super.onViewAttachedToWindow(holder);
        scheduleShow(holder);
    }

    /** Posted, so the transaction runs outside the RecyclerView layout pass. */
    private void scheduleShow(final FragmentHolder holder) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showFragment(holder);
            }
        });
    }

    private void showFragment(FragmentHolder holder) {
        FragmentManager fm = mFactory.mFragmentManager;
        if (fm == null || fm.isDestroyed() || holder.data == null
                || !ViewCompat.isAttachedToWindow(holder.container)) {
            return;
        }
        String tag = holder.wantedTag;
        if (tag.equals(holder.shownTag) && isShownIn(fm.findFragmentByTag(tag), holder.container)) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (holder.shownTag != null) {
            Fragment old = fm.findFragmentByTag(holder.shownTag);
            if (isShownIn(old, holder.container)) {
                transaction.remove(old);
            }
        }
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing != null) {
            transaction.remove(existing);
        }
        Context context = holder.container.getContext();
        Fragment fragment = Fragment.instantiate(context, holder.data.getClazz().getName(), holder.data.getArguments());
        transaction.add(holder.container.getId(), fragment, tag);
        transaction.commitNowAllowingStateLoss();
        holder.shownTag = tag;
    }

    private static boolean isShownIn(Fragment fragment, ViewGroup container) {
        return fragment != null && fragment.getView() != null && fragment.getView().getParent() == container;
    }
}

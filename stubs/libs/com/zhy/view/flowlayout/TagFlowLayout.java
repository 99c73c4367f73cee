/*
 * Stand-in for the FlowLayout library (com.zhy.view.flowlayout), which no reachable registry
 * serves. Only the members this app calls: setAdapter and getAdapter. Setting an adapter replaces
 * the children with one view per item, built by TagAdapter.getView and wrapped into rows by
 * FlowLayout.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            ViewParent parent = tagView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tagView);
            }
            addView(tagView);
        }
    }
}

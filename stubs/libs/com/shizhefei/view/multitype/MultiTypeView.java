/*
 * Stand-in for MultiTypeView (com.shizhefei.view.multitype), which no reachable registry serves.
 * The app uses it only as a RecyclerView (layoutManager, adapter, setItemViewCacheSize) holding a
 * MultiTypeAdapter.
 */
package com.shizhefei.view.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MultiTypeView extends RecyclerView {

    public MultiTypeView(Context context) {
        super(context);
    }

    public MultiTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

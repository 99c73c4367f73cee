/*
 * Stand-in for BGABanner (cn.bingoogolapple.bgabanner), which no reachable registry serves for
 * the support library. Only the members this app calls: setAdapter, setDelegate and setData, with
 * the nested Adapter and Delegate interfaces.
 *
 * A FrameLayout holding a ViewPager with one ImageView page per model. The Adapter fills each
 * page; a tap on a page calls the Delegate. Tips are accepted but not shown, and pages do not
 * turn by themselves. Pages are ImageViews, so the item view type V must be ImageView (as it is at
 * every call site).
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager mViewPager;
    private final List<Object> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;
    private final SparseArray<View> mPages = new SparseArray<>();

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(new PageAdapter());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Replaces the pages with one per model and shows the first. */
    public void setData(List<? extends Object> models, List<String> tips) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        refresh();
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public boolean performClick() {
        View page = mPages.get(mViewPager.getCurrentItem());
        return page != null ? page.performClick() : super.performClick();
    }

    private void refresh() {
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView itemView = new ImageView(container.getContext());
            mPages.put(position, itemView);
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Object model = mModels.get(position);
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mPages.remove(position);
        }
    }
}

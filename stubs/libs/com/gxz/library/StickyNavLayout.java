/*
 * Stand-in for StickyNavLayout (com.gxz.library), which no reachable registry serves. The app
 * calls nothing on it beyond View methods; it only needs the layout behaviour.
 *
 * A vertical LinearLayout whose children are, in this order, a top view, an indicator and the
 * content (a ViewPager whose pages hold the inner scrolling views); the app's layouts give them the
 * ids id_stickynavlayout_topview / _indicator / _viewpager, but this class goes by position so it
 * needs no resources. The content is made as tall as the layout minus the indicator. A vertical
 * drag first scrolls the whole layout, up to the height of the top view, so the indicator sticks
 * at the top; dragging down scrolls it back once the visible inner view is at its own top.
 */
package com.gxz.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

public class StickyNavLayout extends LinearLayout {

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 3 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        View indicator = getChildAt(1);
        View content = getChildAt(2);
        int contentHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                - indicator.getMeasuredHeight());
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    /** How far the layout can scroll: the height of the top view. */
    private int getMaxScroll() {
        if (getChildCount() < 3) {
            return 0;
        }
        View top = getChildAt(0);
        return top.getVisibility() == GONE ? 0 : top.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(getMaxScroll(), y)));
    }

    /** True when some visible view inside the content can still scroll up. */
    private static boolean innerCanScrollUp(View view) {
        if (view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (innerCanScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean hideTop = dy < 0 && getScrollY() < getMaxScroll();
                    boolean showTop = dy > 0 && getScrollY() > 0
                            && (getChildCount() < 3 || !innerCanScrollUp(getChildAt(2)));
                    if (hideTop || showTop) {
                        mDragging = true;
                        mLastY = ev.getY();
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                if (mDragging) {
                    scrollBy(0, (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable
 * registry serves for the support library. Only the members this app calls:
 * setOnRefreshListener, autoRefresh and finishRefresh.
 *
 * A FrameLayout around one content view. Dragging down while the content is scrolled to its top
 * pulls the content down; released past REFRESH_DP it starts a refresh: a spinner shows above the
 * content and the listener is called. autoRefresh does the same without a drag (the listener call
 * is posted). finishRefresh slides the content back and hides the spinner.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int REFRESH_DP = 56;
    private static final int MAX_PULL_DP = 150;

    private final ProgressBar mHeader;
    private final int mTouchSlop;
    private final float mRefreshOffset;
    private final float mMaxOffset;

    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshOffset = REFRESH_DP * density;
        mMaxOffset = MAX_PULL_DP * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeader.setIndeterminate(true);
        mHeader.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(mHeader, params);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        animateOffsetTo(mRefreshOffset);
        post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        animateOffsetTo(0);
        return this;
    }

    private void notifyRefresh() {
        if (mRefreshing && mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** The last child that is not the spinner. */
    private View getContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 || mRefreshing ? View.VISIBLE : View.GONE);
        float headerHeight = mHeader.getHeight();
        mHeader.setTranslationY(Math.max(0, (offset - headerHeight) / 2));
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean contentCanScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && isEnabled() && ev.getY() - mDownY > mTouchSlop && !contentCanScrollUp()) {
                    mDragging = true;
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
                // Keeps the gesture when no child took it, so a pull over empty space works too.
                return !mRefreshing && isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mRefreshing && ev.getY() - mDownY > mTouchSlop && !contentCanScrollUp()) {
                    mDragging = true;
                }
                if (mDragging) {
                    float pulled = (ev.getY() - mDownY - mTouchSlop) / 2;
                    setOffset(Math.max(0, Math.min(mMaxOffset, pulled)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= mRefreshOffset) {
                        mRefreshing = true;
                        animateOffsetTo(mRefreshOffset);
                        notifyRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no reachable registry serves
 * for the support library. Only the member this app calls: setOnPhotoTapListener.
 *
 * An ImageView (no zooming) that reports taps: a touch that goes down and up without moving
 * further than the touch slop, inside the area where the drawable is drawn, calls the listener
 * with the position as fractions of that area. Without a drawable of known size (nothing loaded
 * yet) that area is the whole view inside its padding. A click without a position (performClick,
 * as accessibility or the device stand-in's tap gives) is a tap at the centre.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final int mTouchSlop;
    private OnPhotoTapListener mOnPhotoTapListener;
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    onTap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        RectF rect = getDisplayRect();
        if (rect != null) {
            onTap(rect.centerX(), rect.centerY());
        }
        return true;
    }

    private void onTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (mOnPhotoTapListener == null || rect == null || rect.isEmpty() || !rect.contains(x, y)) {
            return;
        }
        mOnPhotoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
    }

    /** Where the drawable is drawn, in view coordinates; null when that area is empty. */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            return content.width() > 0 && content.height() > 0 ? content : null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}

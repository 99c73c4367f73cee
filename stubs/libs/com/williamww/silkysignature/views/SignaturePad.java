/*
 * Stand-in for silkysignature (com.williamww.silkysignature), which no reachable registry serves.
 * Only the members this app calls: setMinWidth, clear, isEmpty and getFixedSizeSignatureBitmap.
 *
 * A View that draws finger strokes (touch down/move/up) in black onto a transparent Bitmap the
 * size of the view. Fast strokes are thinner: the width goes from the maximum (7dp) down to the
 * minimum (3dp, or what setMinWidth sets, in dp) as the finger speeds up.
 */
package com.williamww.silkysignature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class SignaturePad extends View {

    /** Finger speed, in dp per millisecond, at which strokes reach the minimum width. */
    private static final float FAST_DP_PER_MS = 3f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mInkBounds = new RectF();
    private final float mDensity;
    private float mMinWidthDp = 3f;
    private float mMaxWidthDp = 7f;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private boolean mEmpty = true;
    private float mLastX;
    private float mLastY;
    private long mLastTime;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Thinnest stroke, in dp; the thickest stroke is never thinner than this. */
    public void setMinWidth(float minWidth) {
        mMinWidthDp = minWidth;
        mMaxWidthDp = Math.max(mMaxWidthDp, minWidth);
    }

    public void clear() {
        if (mBitmap != null) {
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mEmpty = true;
        mInkBounds.setEmpty();
        invalidate();
    }

    public boolean isEmpty() {
        return mEmpty;
    }

    /**
     * The signature cropped to the strokes (with a small margin) and scaled, keeping its
     * proportions, to size pixels high. An empty pad gives a transparent size x size bitmap.
     */
    public Bitmap getFixedSizeSignatureBitmap(int size) {
        if (mEmpty || mBitmap == null) {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Rect crop = new Rect();
        mInkBounds.roundOut(crop);
        crop.inset(-Math.round(mMaxWidthDp * mDensity), -Math.round(mMaxWidthDp * mDensity));
        if (!crop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            crop.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        int width = Math.max(1, Math.round(size * (float) crop.width() / crop.height()));
        Bitmap result = Bitmap.createBitmap(width, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mBitmap, crop, new Rect(0, 0, width, size), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mBitmap;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        if (old != null) {
            mCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mCanvas == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                mLastTime = event.getEventTime();
                drawSegment(mLastX, mLastY, mLastX, mLastY, mMaxWidthDp * mDensity);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i));
                }
                moveTo(event.getX(), event.getY(), event.getEventTime());
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x, float y, long time) {
        float distanceDp = (float) Math.hypot(x - mLastX, y - mLastY) / mDensity;
        long elapsed = Math.max(1, time - mLastTime);
        float speed = Math.min(1f, distanceDp / elapsed / FAST_DP_PER_MS);
        float widthDp = mMaxWidthDp - (mMaxWidthDp - mMinWidthDp) * speed;
        drawSegment(mLastX, mLastY, x, y, widthDp * mDensity);
        mLastX = x;
        mLastY = y;
        mLastTime = time;
    }

    private void drawSegment(float fromX, float fromY, float toX, float toY, float width) {
        mPaint.setStrokeWidth(width);
        if (fromX == toX && fromY == toY) {
            mPaint.setStyle(Paint.Style.FILL);
            mCanvas.drawCircle(toX, toY, width / 2, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
        } else {
            mCanvas.drawLine(fromX, fromY, toX, toY, mPaint);
        }
        RectF segment = new RectF(Math.min(fromX, toX), Math.min(fromY, toY), Math.max(fromX, toX), Math.max(fromY, toY));
        segment.inset(-width / 2, -width / 2);
        if (mEmpty) {
            mInkBounds.set(segment);
        } else {
            mInkBounds.union(segment);
        }
        mEmpty = false;
        invalidate();
    }
}

/*
 * Draws a text view framed by a thin rounded-rectangle outline, with the outline and the text
 * sharing one color. The constructors fix the stroke width, read the color and corner radius from
 * layout attributes and apply the color to the text. onDraw then strokes the frame beneath the
 * text, and setStatusColor swaps the color at runtime.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.util.DensityUtil;

public class ApplyStatusTextView extends AppCompatTextView {

    /**
     * Reused by every onDraw call, which resets all paint settings and the rectangle each time
     * instead of allocating new ones.
     */
    Paint paint = new Paint();
    RectF rectF = new RectF();
    /**
     * Outline thickness in pixels, set from 0.75dp in init; it is also how far the frame is inset
     * from each edge.
     */
    int strokeWidth;
    @ColorInt
    int color;
    int ovalRadius;


    public ApplyStatusTextView(Context context) {
        this(context, null);
    }

    public ApplyStatusTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplyStatusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ApplyStatusTextView);

        // The frame and text color; the primary theme color is used when the attribute is absent.
        color = typedArray.getColor(R.styleable.ApplyStatusTextView_statusFrameColor, ContextCompat.getColor(context, R.color.colorPrimary));
        // The corner radius in pixels, 12dp by default.
        ovalRadius = typedArray.getDimensionPixelSize(R.styleable.ApplyStatusTextView_statusCornerRadius, DensityUtil.dip2px(context, 12));
        typedArray.recycle();
        setTextColor(color);
    }

    private void init(Context context) {
        strokeWidth = DensityUtil.dip2px(context, 0.75f);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Each edge is inset by the full stroke width, and since a stroke straddles its path the
        // line stays inside the view: a width of 100 with a stroke of 2 gives a frame from x 2 to
        // 98.
        rectF.set(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawRoundRect(rectF, ovalRadius, ovalRadius, paint);
        // The frame is drawn first so the text paints on top of it.
        super.onDraw(canvas);
    }

    public void setStatusColor(@ColorInt int color) {
        this.color = color;
        setTextColor(color);
        // Forces a redraw so the frame picks up the new color along with the text.
        invalidate();
    }
}

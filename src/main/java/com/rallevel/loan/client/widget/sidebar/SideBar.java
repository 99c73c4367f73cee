/*
 * Vertical letter index ("#" for hot cities, then A-Z) beside a list. Touching or dragging over it
 * reports the letter under the finger; lifting the finger reports the end of the touch.
 */
package com.rallevel.loan.client.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SideBar extends View {

    /** Called with each new letter the finger moves onto. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /** touch(letter) while a letter is pressed, up() when the touch ends. */
    public interface OnSideBarTouchChangeListener {
        void up();

        void touch(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int TEXT_COLOR = Color.parseColor("#FF666666");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#FF1890FF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private OnSideBarTouchChangeListener onSideBarTouchChangeListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public void setOnSideBarTouchChangeListener(OnSideBarTouchChangeListener listener) {
        this.onSideBarTouchChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cellHeight = (float) height / LETTERS.length;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean selected = i == choose;
            paint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + cellHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                int index = letterIndexAt(event.getY());
                if (index != choose) {
                    choose = index;
                    String letter = LETTERS[index];
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
                    }
                    if (onSideBarTouchChangeListener != null) {
                        onSideBarTouchChangeListener.touch(letter);
                    }
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                    // Keep the list from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                choose = -1;
                if (onSideBarTouchChangeListener != null) {
                    onSideBarTouchChangeListener.up();
                }
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    /** Letter cell under the y coordinate, clamped to the first and last letter. */
    private int letterIndexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return 0;
        }
        int index = (int) ((y - getPaddingTop()) / height * LETTERS.length);
        if (index < 0) {
            return 0;
        }
        return Math.min(index, LETTERS.length - 1);
    }
}

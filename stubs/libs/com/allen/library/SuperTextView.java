/*
 * Stand-in for the SuperTextView library (com.allen.library), which no reachable registry serves
 * for the support library. Only the members this app calls: setRightString, setRightTextColor,
 * getRightTextView, getCenterTextView, getCenterString/setCenterString,
 * setShapeSelectorNormalColor and useShape.
 *
 * A RelativeLayout row with a left, a centre and a right TextView. Layout XML may set their texts
 * with the app attributes sLeftTextString, sCenterTextString and sRightTextString (a literal or a
 * @string reference); they are read by name, so the stand-in needs no resources of its own.
 */
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftTextView;
    private final TextView mCenterTextView;
    private final TextView mRightTextView;
    private int mShapeNormalColor;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int margin = dp(15);

        mLeftTextView = newTextView(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = margin;
        addView(mLeftTextView, leftParams);

        mCenterTextView = newTextView(context);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(mCenterTextView, centerParams);

        mRightTextView = newTextView(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = margin;
        addView(mRightTextView, rightParams);

        if (attrs != null) {
            mLeftTextView.setText(readText(context, attrs, "sLeftTextString"));
            mCenterTextView.setText(readText(context, attrs, "sCenterTextString"));
            mRightTextView.setText(readText(context, attrs, "sRightTextString"));
        }
    }

    private TextView newTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setSingleLine(true);
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A @string reference is resolved; anything else is taken literally; absent gives "". */
    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            return context.getText(resId);
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        return value == null ? "" : value;
    }

    public SuperTextView setRightString(CharSequence string) {
        mRightTextView.setText(string);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public String getCenterString() {
        return mCenterTextView.getText().toString();
    }

    public void setCenterString(String string) {
        mCenterTextView.setText(string);
    }

    /** Colour of the rounded background that useShape applies. */
    public SuperTextView setShapeSelectorNormalColor(int color) {
        mShapeNormalColor = color;
        return this;
    }

    /** Replaces the background with a rounded shape in the colour set before. */
    public SuperTextView useShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(mShapeNormalColor);
        // Larger than any row height, so the ends are fully round.
        shape.setCornerRadius(dp(100));
        setBackground(shape);
        return this;
    }
}

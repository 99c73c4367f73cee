/*
 * Builds a one-line row in code: a title on the left, a value text that fills the remaining width
 * and hugs the right side, and a trailing arrow image. The constructor creates the three children
 * first, then fills both texts from layout attributes. The public setters later change the value
 * text or its color, or hide the arrow.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.util.DensityUtil;

public class CContentView extends LinearLayout {
    TextView mTvTitle;
    TextView mTvContent;
    ImageView mIvArrow;
    String title = "";
    String content = "";

    public CContentView(Context context) {
        this(context, null);
    }

    public CContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initAttrs, which writes into the text views that init creates.
        init(context);
        initAttrs(context, attrs);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvTitle = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTvTitle.setLayoutParams(layoutParams);
        mTvTitle.setTextColor(Color.parseColor("#d8000000"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTvTitle);

        mTvContent = new TextView(context);
        // Zero width with weight 1 gives the value all the space left after the title and arrow,
        // so a long value is cut to its one line rather than pushing the arrow out.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mTvContent.setLayoutParams(contentParams);
        mTvContent.setLines(1);
        mTvContent.setGravity(Gravity.RIGHT);
        mTvContent.setTextColor(Color.parseColor("#d8000000"));
        addView(mTvContent);

        mIvArrow = new ImageView(context);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 4dp gap keeps the arrow from touching the right-aligned value text.
        arrowParams.setMargins(DensityUtil.dip2px(context, 4), 0, 0, 0);
        mIvArrow.setLayoutParams(arrowParams);
        mIvArrow.setImageResource(R.mipmap.left_arrow);
        addView(mIvArrow);

    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CContentView);
            // An empty or missing title keeps the "" default, so the text is never set to null.
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.CContentView_contentTitle))) {
                title = typedArray.getString(R.styleable.CContentView_contentTitle);
            }
            // The content, with the same empty-value rule.
            if (!TextUtils.isEmpty(typedArray.getString(R.styleable.CContentView_contentText))) {
                content = typedArray.getString(R.styleable.CContentView_contentText);
            }
            typedArray.recycle();
        }
        // Applied even when attrs is null, so an instance built in code starts with both texts
        // empty.
        mTvContent.setText(content);
        mTvTitle.setText(title);
    }

    /**
     * Updates only the displayed text; the content field keeps the value read from attributes.
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }

    /**
     * GONE also drops the arrow's space, so the value text then reaches the end of the row.
     */
    public void hideArrow() {
        mIvArrow.setVisibility(GONE);
    }

    /**
     * The string must be a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB",
     * otherwise it throws IllegalArgumentException.
     */
    public void setContentColor(String color) {
        mTvContent.setTextColor(Color.parseColor(color));
    }
}

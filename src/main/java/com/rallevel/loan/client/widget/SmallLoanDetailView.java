/*
 * A title-and-content row inflated from layout_detail_view. It is filled either from the XML
 * attributes contentTitle, contentText and contentColor, or later through init.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;

public class SmallLoanDetailView extends LinearLayout {
    TextView tvTitle, tvContent;
    String title = "", content = "";

    public SmallLoanDetailView(Context context) {
        this(context, null);
    }

    public SmallLoanDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallLoanDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_view, this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tvContent);

        // getString returns null for an attribute that is not set, so title and content can become
        // null here, and getContent then returns null until init is called. The content color
        // falls back to #ff303844 when contentColor is absent.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmallLoanDetailView);
            title = typedArray.getString(R.styleable.SmallLoanDetailView_contentTitle);
            content = typedArray.getString(R.styleable.SmallLoanDetailView_contentText);
            tvContent.setTextColor(typedArray.getColor(R.styleable.SmallLoanDetailView_contentColor, Color.parseColor("#ff303844")));
            typedArray.recycle();
        }
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    /**
     * Updates both the stored strings and the TextViews, so getContent reflects the last init
     * call.
     */
    public void init(String title, String content) {
        this.title = title;
        this.content = content;
        tvTitle.setText(title);
        tvContent.setText(content);
    }


    public void setContentColor(@ColorInt int colorContent) {
        tvContent.setTextColor(colorContent);
    }


    /**
     * Returns the stored string, not the TextView's current text, so text set on tvContent by
     * other means is not seen.
     */
    public String getContent() {
        return content;
    }
}

/*
 * A horizontal task row built in code, with no layout inflation: a title that takes all spare
 * width, an optional action icon, and a fixed arrow image at the end. The title comes from the
 * taskTitle attribute or setTvTitle. The action icon starts hidden and appears only when
 * setIvActionRes is called.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.util.DensityUtil;

/**
 * Description :个人任务列表
 */
public class SmallLoanTaskListView extends LinearLayout {
    private TextView tvTitle;
    private ImageView ivAction;

    public SmallLoanTaskListView(Context context) {
        this(context, null);
    }

    public SmallLoanTaskListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallLoanTaskListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        tvTitle = new TextView(context);
        // Zero width with weight 1 lets the title take whatever width the icon and arrow leave,
        // pushing them to the right edge.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tvTitle.setLayoutParams(params);
        tvTitle.setTextColor(Color.parseColor("#FF000000"));
        addView(tvTitle);

        ivAction = new ImageView(context);
        ivAction.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden at first; only setIvActionRes makes it visible.
        ivAction.setVisibility(GONE);
        addView(ivAction);

        ImageView arrow = new ImageView(context);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 9dp gap before the arrow, converted to pixels for the current density.
        arrowParams.setMargins(DensityUtil.dip2px(context, 9), 0, 0, 0);
        arrow.setLayoutParams(arrowParams);
        arrow.setImageResource(R.mipmap.left_arrow);
        addView(arrow);

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmallLoanTaskListView);
            tvTitle.setText(typedArray.getString(R.styleable.SmallLoanTaskListView_taskTitle));
            // The taskIcon image, or icon_need when the attribute is absent, is loaded into the
            // action icon, but the icon stays GONE. It shows only after setIvActionRes, which
            // replaces the image anyway.
            ivAction.setImageResource(typedArray.getResourceId(R.styleable.SmallLoanTaskListView_taskIcon, R.mipmap.icon_need));
            typedArray.recycle();
        }
    }

    public void setTvTitle(String text) {
        tvTitle.setText(text);
    }

    /**
     * Shows the action icon and sets its image; no method here hides it again.
     */
    public void setIvActionRes(@DrawableRes int resId) {
        ivAction.setVisibility(VISIBLE);
        ivAction.setImageResource(resId);
    }


}

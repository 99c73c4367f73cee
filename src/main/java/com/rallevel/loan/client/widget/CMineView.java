/*
 * Builds a menu-style row in code: an optional 24dp icon, a title, a smaller grey value text
 * aligned right and a trailing arrow. Title and value share the width left over by the icon and
 * arrow in a 1:2 ratio. The constructor lays out all four children and then, when attributes are
 * given, applies the title, icon image and icon visibility. Setters update the texts, the value
 * color and the icon afterwards.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;
import com.rallevel.loan.client.util.DensityUtil;

public class CMineView extends LinearLayout {

    private TextView tvTitle;
    private ImageView ivIcon;
    private TextView tvContent;
    private int mColor;

    public CMineView(Context context) {
        this(context, null);
    }

    public CMineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CMineView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivIcon = new ImageView(context);
        // The icon is fixed at 24dp square with an 8dp gap before the title, so different images
        // line up the same way.
        LinearLayout.LayoutParams ivIconLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 24), DensityUtil.dip2px(context, 24));
        ivIconLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 8), 0);
        ivIcon.setLayoutParams(ivIconLayoutParams);
        addView(ivIcon);

        tvTitle = new TextView(context);
        // Title and value both have zero width and weights 1 and 2, so the space left after icon
        // and arrow splits one third to two thirds: 300px free gives the title 100px and the value
        // 200px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(Color.parseColor("#ff484848"));
        addView(tvTitle);

        tvContent = new TextView(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.weight = 2;
        tvContent.setLayoutParams(contentParams);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Right alignment and vertical centering keep the value next to the arrow and level with
        // the title.
        tvContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvContent.setTextColor(Color.parseColor("#7f333333"));
        addView(tvContent);

        ImageView ivArrow = new ImageView(context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.setMargins(DensityUtil.dip2px(context, 7), 0, 0, 0);
        ivArrow.setLayoutParams(arrowParams);
        ivArrow.setImageResource(R.mipmap.left_arrow);
        addView(ivArrow);

        // Without attributes the icon stays visible but has no image, so the row keeps a blank
        // 24dp slot and the title stays empty.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CMineView);
            // A missing mineTitle gives null, which the TextView shows as empty text.
            String title = typedArray.getString(R.styleable.CMineView_mineTitle);
            // The icon resource falls back to about_us; mineHideIcon defaults to true.
            int icon = typedArray.getResourceId(R.styleable.CMineView_mineIcon, R.mipmap.about_us);
            boolean hideIcon = typedArray.getBoolean(R.styleable.CMineView_mineHideIcon, true);
            tvTitle.setText(title);
            ivIcon.setImageResource(icon);
            // A true mineHideIcon, including the default, hides the icon; only an explicit false
            // shows it.
            ivIcon.setVisibility(hideIcon ? GONE : VISIBLE);
            typedArray.recycle();
        }
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String str) {
        tvContent.setText(str);
    }

    /**
     * Takes a resolved color int, not a color resource id.
     */
    public void setContentColor(int color) {
        tvContent.setTextColor(color);
    }

    public void setIconRes(@DrawableRes int resId) {
        // Makes the icon visible first, overriding a hidden state set from mineHideIcon.
        ivIcon.setVisibility(VISIBLE);
        ivIcon.setImageResource(resId);
    }
}

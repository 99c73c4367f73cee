/*
 * Extends the support Toolbar with a custom layout that holds a back area, a title, a right text
 * and a right image button. The constructor inflates that layout into the toolbar and wires the
 * back area to finish the hosting activity. It then walks only the attributes present in the
 * layout tag to set icons, texts, colors, sizes and visibilities. Public setters change the title
 * and the right-side controls at runtime, and setBackClickListener can replace the default back
 * behavior.
 */
package com.rallevel.loan.client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;

public class CToolbar extends Toolbar {

    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageButton ibRight;
    private RelativeLayout rlBack;

    public CToolbar(Context context) {
        this(context, null);
    }

    public CToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first, because initOneType writes into the child views that initView
        // looks up.
        initView(context);
        initOneType(context, attrs);
    }

    private void initView(final Context context) {
        // With attachToRoot true the returned view is the toolbar itself, so the lookups below
        // search its new children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_sl_toolbar, this, true);

        rlBack = view.findViewById(R.id.rl_back);
        ivBack = view.findViewById(R.id.iv_left);
        tvRight = view.findViewById(R.id.tv_right);
        tvBack = view.findViewById(R.id.tv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ibRight = view.findViewById(R.id.ib_right);

        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back action finishes only when the context is an Activity instance;
                // any other context, such as a wrapped one, makes the tap do nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }

            }
        });
    }

    private void initOneType(Context context, AttributeSet set) {
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.CToolbar);
        int totalAttributes = typedArray.getIndexCount();
        // getIndexCount and getIndex cover only the attributes actually set, so anything absent
        // keeps the value from the inflated layout rather than a getter default.
        for (int i = 0; i < totalAttributes; i++) {
            int index = typedArray.getIndex(i);

            switch (index) {
                case R.styleable.CToolbar_backIcon:
                    ivBack.setImageDrawable(typedArray.getDrawable(index));
                    break;
                case R.styleable.CToolbar_backLayoutVisible:
                    applyVisibility(typedArray, rlBack, index);
                    break;
                case R.styleable.CToolbar_backText:
                    tvBack.setText(typedArray.getString(index));
                    break;

                case R.styleable.CToolbar_barBackground:

                    // Falls back to the primary color resource; the color is applied to the
                    // toolbar itself, not to a child.
                    int titleBarBackgroundColor = typedArray.getColor(index, ContextCompat.getColor(context, R.color.colorPrimary));
                    setBackgroundColor(titleBarBackgroundColor);
                    break;
                case R.styleable.CToolbar_toolbarTitleColor:
                    tvTitle.setTextColor(typedArray.getColor(index, Color.WHITE));
                    break;
                case R.styleable.CToolbar_rightImage:
                    ibRight.setImageDrawable(typedArray.getDrawable(index));
                    break;
                case R.styleable.CToolbar_rightImageVisible:
                    applyVisibility(typedArray, ibRight, index);
                    break;
                case R.styleable.CToolbar_rightText:
                    tvRight.setText(typedArray.getString(index));
                    break;
                case R.styleable.CToolbar_rightTextColor:
                    tvRight.setTextColor(typedArray.getColor(index, Color.WHITE));
                    break;
                case R.styleable.CToolbar_rightTextSize:
                    // The attribute comes back in pixels, so it is set as a pixel size.
                    tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(index, (int) sp2px(context, 16)));
                    break;
                case R.styleable.CToolbar_rightTextVisible:
                    applyVisibility(typedArray, tvRight, index);
                    break;
                case R.styleable.CToolbar_toolbarTitle:
                    tvTitle.setText(typedArray.getString(index));
                    break;
                case R.styleable.CToolbar_toolbarTitleSize:
                    // Same pixel rule as the right text, with a 17sp default.
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(index, (int) sp2px(context, 17)));
                    break;
                case R.styleable.CToolbar_toolbarTitleVisible:
                    applyVisibility(typedArray, tvTitle, index);
                    break;
            }

        }
        typedArray.recycle();
    }

    private void applyVisibility(TypedArray typedArray, View view, int index) {
        // The false default is not reached from initOneType, which passes only indices of present
        // attributes. A false value yields GONE, so the view also gives up its space.
        boolean visible = typedArray.getBoolean(index, false);
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void setBackClickListener(OnClickListener l) {
        // A null listener is ignored, which keeps the finish-activity default.
        if (l != null)
            rlBack.setOnClickListener(l);
    }

    private float sp2px(Context context, float defaultVal) {
        // Converts sp to pixels using the device's text scaling: at a scaled density of 2, 16sp
        // becomes 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultVal, context.getResources().getDisplayMetrics());
    }

    private float dp2px(Context context, float defaultVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultVal, context.getResources().getDisplayMetrics());
    }

    private float dp2px(Context context, int defaultVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (defaultVal * scale + 0.5);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvRightClickListener(OnClickListener l) {
        // Sets only the listener; visibility is unchanged, so a hidden right text stays hidden.
        tvRight.setOnClickListener(l);
    }

    public void setTvRightText(String tvRightText) {
        // Shows the view first, so text set from code appears even if the layout hid it.
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(tvRightText);
    }

    public void setTvRightCompoundDrawables(@Nullable Drawable left,
                                            @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom, int pad) {
        // The drawables must already have their bounds set, since setCompoundDrawables draws them
        // with their current bounds; pad is the pixel gap between the drawables and the text.
        tvRight.setVisibility(VISIBLE);
        tvRight.setCompoundDrawables(left,top,right,bottom);
        tvRight.setCompoundDrawablePadding(pad);
    }

    public void showRightText(boolean show) {
        tvRight.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Switches the right side to text mode: the image button is hidden, so after this call only
     * the text shows on the right.
     */
    public void setTvRightClickListener(String rightText, OnClickListener l) {
        tvRight.setText(rightText);
        ibRight.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setOnClickListener(l);
    }
}

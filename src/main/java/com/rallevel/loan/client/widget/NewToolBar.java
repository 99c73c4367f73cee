/*
 * Replaces the standard Toolbar content with a custom bar inflated from layout_new_tool_bar: a
 * back area with icon and text, a title, and a right slot holding a text button and an image
 * button. The constructor first inflates and finds these child views, then applies the NewToolBar
 * XML attributes to them, so attribute handling depends on the views already existing. By default,
 * tapping the back area finishes the hosting Activity. Callers can replace that handler and set
 * the title and right slot at runtime through the public setters.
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

public class NewToolBar extends Toolbar {

    private RelativeLayout rlBack;
    private ImageView ivBack;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageButton ibRight;
    private RelativeLayout rlContainer;

    public NewToolBar(Context context) {
        this(context, null);
    }

    public NewToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initOneType, because the attribute loop writes into the views that
     * initView looks up.
     */
    public NewToolBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initOneType(context, attrs);
    }

    private void initOneType(final Context context, AttributeSet attrs) {
        // The index loop below visits only attributes actually written in XML, so any attribute
        // left out keeps whatever the inflated layout defines.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewToolBar);
        final int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            final int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.NewToolBar_backIcon:
                    ivBack.setImageDrawable(typedArray.getDrawable(index));
                    break;
                case R.styleable.NewToolBar_backLayoutVisible:
                    applyVisibility(typedArray, rlBack, index);
                    break;
                case R.styleable.NewToolBar_backText:
                    tvBack.setText(typedArray.getString(index));
                    break;
                case R.styleable.NewToolBar_barBackground:
                    int backgroundColor = typedArray.getColor(index, ContextCompat.getColor(context, R.color.colorPrimary));
                    rlContainer.setBackgroundColor(backgroundColor);
                    break;
                // Case order here does not matter; each attribute is matched independently.
                case R.styleable.NewToolBar_toolbarTitleColor:
                    tvTitle.setTextColor(typedArray.getColor(index,Color.WHITE));
                    break;
                case R.styleable.NewToolBar_rightImage:
                    ibRight.setImageDrawable(typedArray.getDrawable(index));
                    break;
                case R.styleable.NewToolBar_rightImageVisible:
                    applyVisibility(typedArray, ibRight, index);
                    break;
                case R.styleable.NewToolBar_rightText:
                    tvRight.setText(typedArray.getString(index));
                    break;
                case R.styleable.NewToolBar_rightTextColor:
                    tvRight.setTextColor(typedArray.getColor(index, Color.WHITE));
                    break;
                case R.styleable.NewToolBar_rightTextSize:
                    // The attribute comes back in pixels, so it is set as a pixel size.
                    tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(index, (int) sp2px(context, 16)));
                    break;
                case R.styleable.NewToolBar_rightTextVisible:
                    applyVisibility(typedArray, tvRight, index);
                    break;
                case R.styleable.NewToolBar_toolbarTitle:
                    tvTitle.setText(typedArray.getString(index));
                    break;
                case R.styleable.NewToolBar_toolbarTitleSize:
                    // Same pixel handling as the right text, with a 17sp fallback instead of 16sp.
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(index, (int) sp2px(context, 17)));
                    break;
                case R.styleable.NewToolBar_toolbarTitleVisible:
                    applyVisibility(typedArray, tvTitle, index);
                    break;
            }
        }
        // Recycling returns the TypedArray to the shared pool, so it must come after the last read
        // in the loop.
        typedArray.recycle();
    }

    /**
     * Reads a boolean attribute and shows the view when it is true. False, or a value that cannot
     * be read, uses GONE rather than INVISIBLE, so the view takes no space in the bar.
     */
    private void applyVisibility(TypedArray typedArray, View view, int index) {
        boolean visible = typedArray.getBoolean(index, false);
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * A null listener is ignored, which leaves the current handler in place, by default the
     * finish-Activity one from initView. This method cannot clear the handler.
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        if (null != onClickListener) {
            rlBack.setOnClickListener(onClickListener);
        }
    }

    /**
     * Converts scaled pixels to pixels with the current display metrics, so the result follows the
     * user's font scale. For example, 16sp at a scaled density of 3 gives 48px.
     */
    private float sp2px(Context context, float val) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, val, context.getResources().getDisplayMetrics());
    }

    /**
     * Float overload using the platform conversion, without rounding. A call with an int argument
     * resolves to the int overload below instead.
     */
    private float dp2px(Context context, float val) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, context.getResources().getDisplayMetrics());
    }

    /**
     * Adds 0.5 so that an int cast of the result rounds to the nearest pixel. For example, 7dp at
     * density 1.5 is 10.5; plus 0.5 gives 11.0, so the cast yields 11 instead of 10.
     */
    private float dp2px(Context context, int val) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (float) (val * scale + 0.5);
    }

    private void initView(final Context context) {
        // attachToRoot true places the layout's views inside this Toolbar, so findViewById on the
        // result finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_tool_bar, this, true);
        rlBack = view.findViewById(R.id.rl_back);
        ivBack = view.findViewById(R.id.iv_left);
        tvRight = view.findViewById(R.id.tv_right);
        tvBack = view.findViewById(R.id.tv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        ibRight = view.findViewById(R.id.ib_right);
        rlContainer = view.findViewById(R.id.rlContainer);

        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished here. With any other context, such as a
                // ContextWrapper, the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTvTitle(String str) {
        tvTitle.setText(str);
    }

    public void setTvRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Forces the right text visible even if the XML hid it; the image button's visibility is left
     * unchanged.
     */
    public void setTvRightText(String tvRightText) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(tvRightText);
    }

    /**
     * setCompoundDrawables uses each drawable's existing bounds, so callers must call setBounds on
     * them first or they will not appear. A null leaves that side empty.
     */
    public void setTvRightCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                            @Nullable Drawable right, @Nullable Drawable bottom, int drawablePadding) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setCompoundDrawables(left, top, right, bottom);
        tvRight.setCompoundDrawablePadding(drawablePadding);
    }

    public void setIbRightClickListener(View.OnClickListener click){
        ibRight.setOnClickListener(click);
    }

    /**
     * Switches the right slot to text mode: the image button is hidden, the text is shown, and
     * then the listener is attached. The one-argument setTvRightClickListener changes only the
     * listener.
     */
    public void setTvRightClickListener(String rightText, View.OnClickListener click) {
      tvRight.setText(rightText);
      ibRight.setVisibility(GONE);
      tvRight.setVisibility(VISIBLE);

      tvRight.setOnClickListener(click);
    }
}

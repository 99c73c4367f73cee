/*
 * A title bar view. It inflates a layout with a title text and an edit text into this FrameLayout,
 * then applies the XML attributes for the title text, its colour and whether the edit text shows.
 * Callers replace the title with setTitle and attach an edit action with setEditClickListener.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallevel.loan.client.R;

public class SmallLoanTitleView extends FrameLayout {
    TextView tvTitle;
    TextView tvEdit;

    public SmallLoanTitleView(Context context) {
        this(context, null);
    }


    public SmallLoanTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallLoanTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before the attribute block because it fills tvTitle and tvEdit; otherwise
        // the setText calls below would hit null fields.
        init(context);
        if(attrs != null){
            //初始化自定义属性
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmallLoanTitleView);
            tvTitle.setText(ta.getString(R.styleable.SmallLoanTitleView_title));
            // Falls back to this fixed colour when the titleColor attribute is absent.
            tvTitle.setTextColor(ta.getColor(R.styleable.SmallLoanTitleView_titleColor, Color.parseColor("#FF303844")));
            // INVISIBLE rather than GONE keeps the edit text's space in the layout while it is
            // hidden; hidden is the default.
            tvEdit.setVisibility(ta.getBoolean(R.styleable.SmallLoanTitleView_isShowEdit , false) ? View.VISIBLE : View.INVISIBLE);
            // Returns the TypedArray for reuse, so it must not be read after this.
            ta.recycle();
        }
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views as children, so findViewById on the
        // result finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small_loan_title_view , this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvEdit = view.findViewById(R.id.tv_edit);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setEditClickListener(View.OnClickListener listener){
        // Attaching a listener always shows the edit text, overriding isShowEdit=false from XML.
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(listener);
    }
}

/*
 * Shows a section header inflated from a layout, with a title and an optional edit action. Layout
 * attributes set the title text, its color and whether the edit view starts visible.
 * setEditClickListener both reveals the edit view and wires its click.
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

public class ClientTitleView extends FrameLayout {
    TextView tvTitle;
    TextView tvEdit;

    public ClientTitleView(Context context) {
        this(context, null);
    }

    public ClientTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClientTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClientTitleView);
            // The title color defaults to #FF6C7791.
            tvTitle.setText(typedArray.getString(R.styleable.ClientTitleView_titleText));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.ClientTitleView_titleColor, Color.parseColor("#FF6C7791")));
            // INVISIBLE rather than GONE keeps the edit view's space reserved; when attrs is null,
            // the layout's own visibility applies instead.
            tvEdit.setVisibility(typedArray.getBoolean(R.styleable.ClientTitleView_isShowEdit, false) ? VISIBLE : INVISIBLE);
            typedArray.recycle();
        }
    }

    private void init(Context context) {
        // With a non-null parent and no attachToRoot argument, the layout is attached to this
        // FrameLayout and the returned view is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_small_loan_title_view, this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvEdit = view.findViewById(R.id.tv_edit);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setEditClickListener(OnClickListener editClickListener) {
        tvEdit.setVisibility(VISIBLE);
        tvEdit.setOnClickListener(editClickListener);
    }
}

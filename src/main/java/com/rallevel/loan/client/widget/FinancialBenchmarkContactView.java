/*
 * Shows one contact block, inflated from a layout: a title header and rows for a relative's name,
 * phone and relationship. The constructor only looks up the rows; init must be called afterwards
 * to fill them from a FinancialRelativeInfoBean.
 */
package com.rallevel.loan.client.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.rallevel.loan.client.R;
import com.rallevel.smallloan.bean.financialbenchmark.FinancialRelativeInfoBean;

public class FinancialBenchmarkContactView extends LinearLayout {
    ClientTitleView stvTitle;
    SuperTextView slsetName;
    SuperTextView slsetPhone;
    SuperTextView stvRelative;
    FinancialRelativeInfoBean mFinancialRelativeInfoBean;

    public FinancialBenchmarkContactView(Context context) {
        this(context, null);
    }

    public FinancialBenchmarkContactView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinancialBenchmarkContactView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout to this view; the rows stay empty until init runs.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contact, this);
        stvTitle = view.findViewById(R.id.stvTitle);
        slsetName = view.findViewById(R.id.ssevContactName);
        slsetPhone = view.findViewById(R.id.ssevContactPhone);
        stvRelative = view.findViewById(R.id.stvContactRelative);
    }

    /**
     * The bean must be non-null because it is read right away. Each value goes into the right-hand
     * text of its row, and the bean is kept in the field.
     */
    public void init(String title, FinancialRelativeInfoBean financialRelativeInfoBean) {
        stvTitle.setTitle(title);
        mFinancialRelativeInfoBean = financialRelativeInfoBean;
        slsetName.setRightString(mFinancialRelativeInfoBean.getRelativeName());
        slsetPhone.setRightString(mFinancialRelativeInfoBean.getRelativePhone());
        stvRelative.setRightString(mFinancialRelativeInfoBean.getRelationShipValue());
    }

}

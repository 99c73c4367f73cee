/*
 * Binds QualityVo items to list rows and picks one of three layouts from each item's type: a
 * divider, an unselected title or a selected title.
 */
package com.rallevel.loan.client.util.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.R;
import com.rallevel.loan.client.bean.decoration.QualityVo;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<QualityVo, BaseViewHolder> {
    public MultipleItemQuickAdapter(Context context, List data) {
        super(data);
        // Each type constant is registered with its layout here, so the base adapter can inflate
        // the right row for every item of that type.
        addItemType(QualityVo.TYPE_DIVIDER, R.layout.layout_quality_divider);
        addItemType(QualityVo.TYPE_UNSELECTED, R.layout.layout_quality_unselect_title);
        addItemType(QualityVo.TYPE_SELECTED, R.layout.layout_quality_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, QualityVo item) {
        // The divider type falls through without binding anything.
        switch (helper.getItemViewType()) {
            // Both title types put the quality name into tv_content; they differ only in the
            // layout registered for each.
            case QualityVo.TYPE_UNSELECTED:
                ((TextView) helper.getView(R.id.tv_content)).setText(item.getQualityName());
                break;
            case QualityVo.TYPE_SELECTED:
                ((TextView) helper.getView(R.id.tv_content)).setText(item.getQualityName());
                break;
        }
    }
}

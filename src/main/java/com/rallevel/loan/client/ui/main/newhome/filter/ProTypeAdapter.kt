/*
 * Binds each PropertyType to the shared tag layout, showing its desc and marking it with the
 * selected background only when sel is 1.
 */
package com.rallevel.loan.client.ui.main.newhome.filter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.loan.client.R
import com.rallevel.loan.client.bean.newhome.filter.PropertyType

class ProTypeAdapter(layoutResId: Int) : BaseQuickAdapter<PropertyType, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: PropertyType?) {
        helper.setText(R.id.tvPriceTag, item?.desc)
        // A null item or any sel other than 1 gets the plain tag background.
        if (item?.sel == 1) {
            helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag_sel)
        } else {
            helper.setBackgroundRes(R.id.tvPriceTag, R.drawable.newhome_filter_tag)
        }
    }
}

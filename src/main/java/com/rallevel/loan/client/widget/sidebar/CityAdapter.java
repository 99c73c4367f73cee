/*
 * Binds a list with two item types to two layouts. Type 1 uses the character layout and shows the
 * item's name in its character text; type 2 uses the contact layout and shows the name in
 * contact_name. The constructor registers both type-to-layout pairs, and convert switches on the
 * holder's view type to choose which text to fill.
 */
package com.rallevel.loan.client.widget.sidebar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.loan.client.R;

import java.util.List;

public class CityAdapter extends BaseMultiItemQuickAdapter<CityMultipleItem, BaseViewHolder> {

    public CityAdapter(List<CityMultipleItem> data) {
        super(data);
        addItemType(1, R.layout.item_character);
        addItemType(2, R.layout.item_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.character, item.getName());
                break;
            }
            case 2: {
                helper.setText(R.id.contact_name, item.getName());
                break;
            }
            // Any other type gets no binding.
            default:
                break;
        }
    }
}

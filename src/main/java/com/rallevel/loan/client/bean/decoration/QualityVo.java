/*
 * One row of the decoration quality list (MultipleItemQuickAdapter): item type 0 is a divider
 * without text, 1 an unselected quality title and 2 the selected one; both titles show
 * qualityName.
 */
package com.rallevel.loan.client.bean.decoration;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QualityVo implements MultiItemEntity {

    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_UNSELECTED = 1;
    public static final int TYPE_SELECTED = 2;

    private int itemType;
    private String qualityName;

    public QualityVo(int itemType, String qualityName) {
        this.itemType = itemType;
        this.qualityName = qualityName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getQualityName() {
        return qualityName;
    }
}

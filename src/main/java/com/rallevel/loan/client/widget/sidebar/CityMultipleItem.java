/*
 * One row of the city list: item type 1 is a first-letter (or "热门城市") header, type 2 a city
 * with the city's name and id. CityAdapter maps these types to their row layouts.
 */
package com.rallevel.loan.client.widget.sidebar;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CityMultipleItem implements MultiItemEntity {

    private final int itemType;
    private final String name;
    private final String cityId;

    public CityMultipleItem(int itemType, String name, String cityId) {
        this.itemType = itemType;
        this.name = name;
        this.cityId = cityId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getCityId() {
        return cityId;
    }
}

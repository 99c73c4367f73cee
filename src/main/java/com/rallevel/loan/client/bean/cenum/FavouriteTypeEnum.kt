/*
 * Kind of a favourite (MyFavouriteDto.itemType): a whole estate or one of its house types.
 */
package com.rallevel.loan.client.bean.cenum

enum class FavouriteTypeEnum(val value: Int) {
    Estate(1),//楼盘
    HouseType(2)//户型
}

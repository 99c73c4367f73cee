/*
 * Identifies a favourite item by id and type, both set once at construction.
 */
package com.rallevel.loan.client.bean.favorite;

public class MyFavouriteDto {
    private String itemId;
    private Integer itemType;

    public MyFavouriteDto(String itemId, Integer itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }
}

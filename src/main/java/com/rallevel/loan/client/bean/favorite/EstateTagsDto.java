/*
 * Holds one tag: a type code, its display value and an id; only tagValue has a getter.
 */
package com.rallevel.loan.client.bean.favorite;

public class EstateTagsDto {
    /**
     * 标签类型(0-户型标签，1-楼盘标签);
     */
    private String type;
    /**
     * 标签值;
     */
    public String tagValue;
    /**
     * 标签Id;
     */
    public String id;

    public String getTagValue() {
        return tagValue;
    }
}

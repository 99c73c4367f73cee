/*
 * Pairs a room count with an area for a label.
 */
package com.rallevel.loan.client.bean.favorite;

import java.io.Serializable;

public class HouseTypeArea implements Serializable {
    /**
     * 户型
     */
    private int houseType;
    private String houseArea;

    /**
     * A count of 3 and an area of "89" give "3居89m²  ", with two trailing spaces.
     */
    public String des() {
        return String.format("%s居%sm²  ", houseType, houseArea);
    }
}

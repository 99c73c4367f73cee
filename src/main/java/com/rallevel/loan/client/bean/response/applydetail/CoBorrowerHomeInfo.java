/*
 * Holds a co-borrower's two home address lines and the id of the application they belong to, each
 * a String with a plain getter and setter. FormalDetail holds one as associatedHomeInfo.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class CoBorrowerHomeInfo implements Serializable {
    private String home_address_1;
    private String home_address_2;
    private String applicationId;
    public void setHome_address_1(String home_address_1) {
        this.home_address_1 = home_address_1;
    }

    public String getHome_address_1() {
        return this.home_address_1;
    }

    public void setHome_address_2(String home_address_2) {
        this.home_address_2 = home_address_2;
    }

    public String getHome_address_2() {
        return this.home_address_2;
    }


    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return this.applicationId;
    }
}

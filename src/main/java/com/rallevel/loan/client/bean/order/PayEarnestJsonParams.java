/*
 * Bundles an order-creation request with the deposit details of the selected package, so both
 * travel as one object through plain accessors.
 */
package com.rallevel.loan.client.bean.order;

import com.rallevel.loan.client.bean.deposit.SelectedMealDepositInfoDto;

import java.io.Serializable;

/**
 * Serializable, so both referenced objects must be serializable for this wrapper to serialize;
 * CreateDecorationOrderReqDto is.
 */
public class PayEarnestJsonParams implements Serializable {
    private CreateDecorationOrderReqDto orderParameter;
    private SelectedMealDepositInfoDto depositInfo;

    public CreateDecorationOrderReqDto getOrderParameter() {
        return orderParameter;
    }

    public void setOrderParameter(CreateDecorationOrderReqDto orderParameter) {
        this.orderParameter = orderParameter;
    }

    public SelectedMealDepositInfoDto getDepositInfo() {
        return depositInfo;
    }

    public void setDepositInfo(SelectedMealDepositInfoDto depositInfo) {
        this.depositInfo = depositInfo;
    }
}

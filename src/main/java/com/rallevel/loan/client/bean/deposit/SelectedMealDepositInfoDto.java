/*
 * Carries the deposit rules for a selected package: a flag, a control ratio, a deposit value and
 * the minimum and maximum deposit, all read-only.
 */
package com.rallevel.loan.client.bean.deposit;

import java.io.Serializable;

/**
 * 针对选定套餐中的定金信息实体类
 */
public class SelectedMealDepositInfoDto implements Serializable {

    /**
     * __true__：应收留存，__false__：应收收足
     */
    private Boolean needDeposit;

    /**
     * 应缴或最低管控比例值（从管控规则中来）
     */
    private String allowControl;

    /**
     * 定金比例、固定金额
     */
    private String depositValue;

    /**
     * 最低应缴定金
     */
    private String minimumDeposit;

    /**
     * 最大应缴定金
     */
    private String maximumDeposit;

    /**
     * Boxed, so it may be null; unboxing an unset value throws NullPointerException.
     */
    public Boolean getNeedDeposit() {
        return needDeposit;
    }

    public String getAllowControl() {
        return allowControl;
    }

    public String getDepositValue() {
        return depositValue;
    }

    /**
     * Amounts are strings and need parsing before comparison.
     */
    public String getMinimumDeposit() {
        return minimumDeposit;
    }

    public String getMaximumDeposit() {
        return maximumDeposit;
    }
}

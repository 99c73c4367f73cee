/*
 * Holds four totals, decoration amount, shopping amount, coupon count and cool currency amount,
 * all as Strings with getters only, so any numeric use needs parsing by the caller.
 */
package com.rallevel.loan.client.bean.response;

public class AllStatisticsBean {
    private String decorationAmount;
    private String shoppingAmount;
    private String couponCount;
    private String coolCurrencyAmount;

    public String getDecorationAmount() {
        return decorationAmount;
    }

    public String getShoppingAmount() {
        return shoppingAmount;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getCoolCurrencyAmount() {
        return coolCurrencyAmount;
    }
}

/*
 * Describes a meal package by id, name and sale amount, all strings.
 */
package com.rallevel.loan.client.bean.decoration;

/**
 * decription: 商品套餐
 */
public class MealBean {

    private String id;
    /**
     * 套餐名称
     */
    private String productName;
    /**
     * 金额
     */
    private String saleAmount;

    public String getProductName() {
        return productName;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    /**
     * Exposes the id field under a product-id name.
     */
    public String getProductId() {
        return id;
    }

}

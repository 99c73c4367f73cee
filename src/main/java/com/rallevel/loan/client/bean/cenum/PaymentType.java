/*
 * Lists the payment methods, each pairing a request code with a Chinese display label; only the
 * code has a getter.
 */
package com.rallevel.loan.client.bean.cenum;

public enum PaymentType {
    WXPAY_APP("WXPAY_APP", "微信支付"),
    ALIPAY_APP("ALIPAY_APP", "支付宝支付"),
    POS("pos", "POS刷卡/现金全额付款"),
    LOAN("loan", "申请贷款支付"),
    TRANSFER("transfer", "银行转账");


    private String code;
    private String value;

    PaymentType(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

}

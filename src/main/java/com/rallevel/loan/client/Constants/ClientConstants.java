/*
 * App-wide constants: the server's base URL (NetUrl, a setting that points at the backend; the
 * system property "client.netUrl" overrides the default of this machine), the page URLs built on
 * it, the current city and the code-to-text maps of the loan details.
 */
package com.rallevel.loan.client.Constants;

import java.util.HashMap;
import java.util.Map;

public class ClientConstants {

    public static final String NetUrl = System.getProperty("client.netUrl", "http://127.0.0.1:8080/");

    private static final String Page = NetUrl + "userapp/app/#/";

    public static final String PreFile = NetUrl + "userapp/loanapplication_microservice/api/files/file_download/";

    /** The city whose estates and filters are shown; changes when the user picks another. */
    public static String CityCode = "440300";

    public static final String NewHomeDetail = Page + "newHomeDetail?id=";
    public static final String NewHomeHTDetail = Page + "houseTypeDetail?id=";
    public static final String DecorationPre = Page + "decoration/";
    public static final String Protocol = Page + "protocol";
    public static final String Fqa = Page + "faq";
    public static final String AfterSales = Page + "afterSales";
    public static final String About = Page + "about";
    public static final String CoolCoinRules = Page + "coolCoinRules";
    public static final String DecorationCashAccountBalance = Page + "decorationCashAccount";
    public static final String GoShoppingCAB = Page + "shoppingCashAccount";
    public static final String CouponView = Page + "coupon";
    public static final String Group = Page + "group";
    public static final String BankProtocol = Page + "bankProtocol";

    public static final String WX_ID = "wx0000000000000000";

    /** Images above this size (KB) are compressed by the picture selector. */
    public static final int MaxKb = 500;

    public static final Map<String, String> InChannelMap = new HashMap<>();
    public static final Map<String, String> CoRelationshipMap = new HashMap<>();
    public static final Map<String, String> AllWorkMap = new HashMap<>();
    public static final Map<String, String> MarryMap = new HashMap<>();

    static {
        InChannelMap.put("01", "门店");
        InChannelMap.put("02", "线上");
        InChannelMap.put("03", "合作机构");
        CoRelationshipMap.put("1", "配偶");
        CoRelationshipMap.put("2", "父母");
        CoRelationshipMap.put("3", "子女");
        CoRelationshipMap.put("4", "其他");
        AllWorkMap.put("1", "企业职员");
        AllWorkMap.put("2", "公务员");
        AllWorkMap.put("3", "个体经营");
        AllWorkMap.put("4", "自由职业");
        MarryMap.put("1", "未婚");
        MarryMap.put("2", "已婚");
        MarryMap.put("3", "离异");
        MarryMap.put("4", "丧偶");
    }
}

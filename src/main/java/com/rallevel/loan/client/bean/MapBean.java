/*
 * One option of a code/value picker (WidgetUtil.selectMap): the code sent to the server and the
 * text shown. Building options also carry the estate (building) name and code they belong to.
 */
package com.rallevel.loan.client.bean;

public class MapBean {

    private String code;
    private String value;
    private String estatesName;
    private String estatesCode;

    public MapBean(String code, String value) {
        this(code, value, null, null);
    }

    public MapBean(String code, String value, String estatesName, String estatesCode) {
        this.code = code;
        this.value = value;
        this.estatesName = estatesName;
        this.estatesCode = estatesCode;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getEstatesName() {
        return estatesName;
    }

    public String getEstatesCode() {
        return estatesCode;
    }
}

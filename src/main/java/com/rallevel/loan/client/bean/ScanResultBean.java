/*
 * Keeps a scanned string and offers its value after '='.
 */
package com.rallevel.loan.client.bean;

import android.text.TextUtils;

public class ScanResultBean {
    private String result;

    public ScanResultBean(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    /**
     * Yields the text after '=' only when splitting gives exactly two pieces: "id=42" gives "42",
     * while null, "a=b=c" and "key=" (the trailing empty piece is dropped) give "".
     */
    public String getShowResult() {
        if (TextUtils.isEmpty(result) || result.split("=").length != 2) {
            return "";
        } else {
            return result.split("=")[1];
        }
    }
}

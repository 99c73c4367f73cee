/*
 * Holds a co-borrower's employer details: company name, two address lines and telephone, plus a
 * loan id and an application id linking them to the loan record. Every field is a String with a
 * plain getter and setter and no checks; FormalDetail holds one as associatedJobInfo.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class CoBorrowerJobInfo implements Serializable{
    private String company;
    private String company_address_1;
    private String company_address_2;
    private String telephone;
    private String loanId;
    private String applicationId;

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return this.company;
    }

    public void setCompany_address_1(String company_address_1) {
        this.company_address_1 = company_address_1;
    }

    public String getCompany_address_1() {
        return this.company_address_1;
    }

    public void setCompany_address_2(String company_address_2) {
        this.company_address_2 = company_address_2;
    }

    public String getCompany_address_2() {
        return this.company_address_2;
    }

    /**
     * loanId and applicationId are set independently, and nothing here checks that they refer to
     * the same application.
     */
    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getLoanId() {
        return this.loanId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return this.telephone;
    }


    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return this.applicationId;
    }
}

/*
 * Groups the sections of a formal application: debit card, emergency contact, attached image ids,
 * funding need, and the main borrower's home, job and personal info, plus the co-borrower's
 * person, home and job info. Getters only, so the shown code never sets any part and each may be
 * null.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class FormalDetail implements Serializable {
    private DebitCardInfo debitCardInfo;
    private EmergencyContactInfo emergencyContactInfo;
    private AddImagesBean formalApplyImagesId;
    private FundingNeed fundingNeed;
    private HomeInfo homeInfo;
    private JobInfo jobInfo;
    private PersonInfo personInfo;
    
    /**
     * The associated fields hold the co-borrower's data, using the CoBorrower types rather than
     * the PersonInfo, HomeInfo and JobInfo used for the main borrower.
     */
    private CoBorrowerPersonInfoBean associatedPersonInfo;
    private CoBorrowerHomeInfo associatedHomeInfo;
    private CoBorrowerJobInfo associatedJobInfo;

    public DebitCardInfo getDebitCardInfo() {
        return debitCardInfo;
    }

    public EmergencyContactInfo getEmergencyContactInfo() {
        return emergencyContactInfo;
    }

    public AddImagesBean getFormalApplyImagesId() {
        return formalApplyImagesId;
    }

    public FundingNeed getFundingNeed() {
        return fundingNeed;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }


    public CoBorrowerPersonInfoBean getAssociatedPersonInfo() {
        return associatedPersonInfo;
    }

    public CoBorrowerHomeInfo getAssociatedHomeInfo() {
        return associatedHomeInfo;
    }

    public CoBorrowerJobInfo getAssociatedJobInfo() {
        return associatedJobInfo;
    }
}

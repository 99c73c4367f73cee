/*
 * Holds the full detail of one loan application: its id, pre-application and formal details, the
 * progress list, a header summary and bank credit info, the last two typed from the smallloan
 * package. Getters only, so every part stays null unless set from outside.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import com.rallevel.smallloan.bean.response.applydetail.BankCreditInfo;
import com.rallevel.smallloan.bean.response.applydetail.BriefBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyDetailResponseBean implements Serializable {
    private String applicationId;
    private PreAppliedInfo preDetail;
    private FormalDetail formalDetail;

    private ArrayList<ProgressBean> procedures;//进度列表

    private BriefBean brief;//头部简易信息
    private BankCreditInfo bankCreditInfo;


    public String getApplicationId() {
        return applicationId;
    }


    public FormalDetail getFormalDetail() {
        return formalDetail;
    }

    /**
     * Returns the ArrayList itself, so changes made by the caller alter this object.
     */
    public ArrayList<ProgressBean> getProcedures() {
        return procedures;
    }

    public PreAppliedInfo getPreDetail() {
        return preDetail;
    }

    public BriefBean getBrief() {
        return brief;
    }

    public BankCreditInfo getBankCreditInfo() {
        return bankCreditInfo;
    }

}

/*
 * Describes one step of an application's progress, keeping its time, number, opinion and remark as
 * text.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class ProgressBean implements Serializable{

    private String phasetime;

    public void setPhasetime(String phasetime) {
        this.phasetime = phasetime;
    }

    public String getPhasetime() {
        return phasetime;
    }

    private String phaseno;

    public void setPhaseno(String phaseno) {
        this.phaseno = phaseno;
    }

    public String getPhaseno() {
        return phaseno;
    }

    /**
     * phaseopinion and remark have getters only, so they stay null on an object built through
     * setters.
     */
    private String phaseopinion;

    public String getPhaseopinion() {
        return phaseopinion;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }
}

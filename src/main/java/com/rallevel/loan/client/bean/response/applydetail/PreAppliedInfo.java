/*
 * Groups the pre-application applicant info, image ids and funding need behind getters only. There
 * are no setters here, so each getter returns null unless its field has been filled.
 */
package com.rallevel.loan.client.bean.response.applydetail;

import java.io.Serializable;

public class PreAppliedInfo implements Serializable {
	private PreApplyInfo preapply_info;

	private PreImagedIds preImagedIds;

	private PreFundingNeed funding_need;

	public PreApplyInfo getPreapply_info() {
		return preapply_info;
	}

	public PreImagedIds getPreImagedIds() {
		return preImagedIds;
	}

	public PreFundingNeed getFunding_need() {
		return funding_need;
	}
}

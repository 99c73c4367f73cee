/*
 * Holds a referrer's job number, mobile and user name; getters only, so values are set outside the
 * class.
 */
package com.rallevel.loan.client.bean.order;

public class ReferreResp {

	private String jobNum;

	private String mobile;

	private String userName;

	public String getUserName() {
		return userName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getJobNum() {
		return jobNum;
	}
}

/*
 * Bundles an application id and sign-in letter with a channel id.
 */
package com.rallevel.loan.client.bean.decoration;

public class CommitSignImageBean {

    private String applicationId;
    /**
     * Fixed for every instance; no setter exists.
     */
    private String channelId = "04";
    private String signInLetter;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setSignInLetter(String signInLetter) {
        this.signInLetter = signInLetter;
    }
}

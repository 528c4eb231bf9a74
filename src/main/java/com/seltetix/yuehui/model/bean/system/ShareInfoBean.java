/*
 * Sharing settings: a logo, a share URL and an evaluation URL, the integer reward for each, and a
 * showCPSSpread integer. All have plain getters and setters with no logic, and a new instance
 * holds null strings and zero ints.
 */
package com.seltetix.yuehui.model.bean.system;

public class ShareInfoBean {
    private String logo;
    private String urlShare;
    private String urlEvaluate;
    private int rewardShare;
    private int rewardEvaluate;
    /**
     * Kept as a raw int; nothing here interprets its values, so callers decide which numbers turn
     * the feature on.
     */
    private int showCPSSpread;

    public String getUrlShare() {
        return urlShare;
    }

    public void setUrlShare(String urlShare) {
        this.urlShare = urlShare;
    }

    public String getUrlEvaluate() {
        return urlEvaluate;
    }

    public void setUrlEvaluate(String urlEvaluate) {
        this.urlEvaluate = urlEvaluate;
    }

    public int getRewardShare() {
        return rewardShare;
    }

    public void setRewardShare(int rewardShare) {
        this.rewardShare = rewardShare;
    }

    public int getRewardEvaluate() {
        return rewardEvaluate;
    }

    public void setRewardEvaluate(int rewardEvaluate) {
        this.rewardEvaluate = rewardEvaluate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getShowCPSSpread() {
        return showCPSSpread;
    }

    public void setShowCPSSpread(int showCPSSpread) {
        this.showCPSSpread = showCPSSpread;
    }
}

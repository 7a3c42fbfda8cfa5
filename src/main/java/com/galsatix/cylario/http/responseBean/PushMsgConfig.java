/*
 * Holds a user's push-notification settings as "1"/"0" strings and exposes three of them as
 * booleans. Each boolean method is true only for a non-empty value equal to "1" ignoring case, so
 * "", "0" or any other text reads as off. The do-not-disturb setting has no boolean form and is
 * read raw.
 */
package com.galsatix.cylario.http.responseBean;

import util.StringUtils;

/**
 * 推送配置
 */
public class PushMsgConfig {

    /**
     * 用户id
     */
    private String userId;
    /**
     * 接收推送会话 1：接收推送 0：不接收推送
     */
    private String isPush;

    /**
     * 1:接收生活缴费推送  0：不接收生活缴费推送
     */
    private String isPushLife;

    /**
     * 1:接收优惠券推送  0：不接收优惠券推送
     */
    private String isPushDiscount;

    /**
     * 0:非免打扰  1:免打扰
     */
    private String isUndisturbed;

    /**
     * The emptiness check runs first, so equalsIgnoreCase is skipped for an unset value.
     */
    public boolean isPush() {
        return StringUtils.isNotEmpty(isPush)&&isPush.equalsIgnoreCase("1");
    }

    public boolean isPushLife() {
        return StringUtils.isNotEmpty(isPushLife)&&isPushLife.equalsIgnoreCase("1");
    }

    /**
     * Backed by the isPushDiscount field despite the method's different name.
     */
    public boolean isPushCoupon() {
        return StringUtils.isNotEmpty(isPushDiscount)&&isPushDiscount.equalsIgnoreCase("1");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getIsPushLife() {
        return isPushLife;
    }

    public void setIsPushLife(String isPushLife) {
        this.isPushLife = isPushLife;
    }

    public String getIsPushDiscount() {
        return isPushDiscount;
    }

    public void setIsPushDiscount(String isPushDiscount) {
        this.isPushDiscount = isPushDiscount;
    }

    public String getIsUndisturbed() {
        return isUndisturbed;
    }

    public void setIsUndisturbed(String isUndisturbed) {
        this.isUndisturbed = isUndisturbed;
    }
}

/*
 * Request body for sharing a coupon, holding the plan, channel, shared user and coupon numbers as
 * strings. getUrl and getLogTag supply the endpoint and the log label from RequestBase's contract,
 * and the fields stay null until their setters are called.
 */
package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class CouponShareRequest extends RequestBase {

    /**
     * 计划编号
     */
    private String planNo;

    /**渠道id*/
    private String channelId;

    /**
     * 被分享人ID
     */
    private String shareUserId;

    /**
     * 卡券编号
     */
    private String couponsNo;

    public String getPlanNo() {
        return planNo;
    }

    public void setPlanNo(String planNo) {
        this.planNo = planNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getCouponsNo() {
        return couponsNo;
    }

    public void setCouponsNo(String couponsNo) {
        this.couponsNo = couponsNo;
    }

    /**
     * Endpoint constant from HttpUrl; the label below is only used in logs.
     */
    @Override
    public String getUrl() {
        return HttpUrl.coupon_share;
    }

    @Override
    public String getLogTag() {
        return "卡券分享接口";
    }
}

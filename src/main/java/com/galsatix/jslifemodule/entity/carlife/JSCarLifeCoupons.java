/*
 * Carries one coupon owned by a user: its identity, sharing and claim details, value, validity
 * dates, display style and status codes. It also has extra fields for coupons that come from a
 * third party, and a list of ParkBusinessCode entries. It is a plain serializable bean with
 * getters and setters. Some fields are also public, so they can be read or written directly and
 * not only through their accessors. The two draw-time getters are the only getters that swap a
 * blank value for "". selectStatus is the only field with a non-null initial value; every other
 * getter returns its field as stored, which may be null.
 */
package com.galsatix.jslifemodule.entity.carlife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import util.StringUtils;

/**
 * desc : 我的优惠券信息
 */
public class JSCarLifeCoupons implements Serializable {
    /**
     * Constant serial version. It must stay the same for serialized coupons to deserialize again.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String userId; //用户ID
    private String shareId;
    /**
     * Public as well as exposed through getCouponType and setCouponType, so a direct write skips
     * the setter.
     */
    public String couponType;
    private String strategyId;
    private String couponName;//券名
    private String strategyName;
    private String shareUser;
    private String shareUserId;
    private int mode;
    /**
     * A boxed Double, so it is null until set. Unboxing it to a double while it is unset throws a
     * NullPointerException.
     */
    private Double couponMoney;
    private String couponNum;
    private Date drawTime;
    private String ditchName;
    private String userName;
    private String store;
    private Date useTime;
    private String orderId;
    /**
     * A boxed Boolean: null means the value was never set, which is not the same as false.
     */
    private Boolean receiveResult;
    private String receiveId;
    /**
     * Int flag that stays 0 when nothing sets it.
     */
    private int isShare;
    private Date shareTime;
    private String couponPhoto;
    private String couponColor;
    private Date startTime;
    private Date stopTime;
    private int status;
    /**
     * Draw start and end times are kept as strings, unlike the Date start, stop, draw, use and
     * share times. Their getters return "" for a blank value.
     */
    private String draw_start_time;
    private String draw_end_time;
    private String description;
    private String strategyType;
    /**
     * Starts as an empty string, so getSelectStatus returns a non-null value unless a caller
     * explicitly sets null.
     */
    private String selectStatus = "";
    /**
     * These int codes default to 0 when nothing sets them.
     */
    private int isOvertime; //是否过期
    private int couponStatus;
    /**
     * Public field. isThirdCoupon() reads it and setThirdCoupon writes it, the JavaBean boolean
     * pair for a property named thirdCoupon.
     */
    public boolean isThirdCoupon = false; // 是否第三方优惠券
    public String thirdEndDate; //第三方优惠券有效期至
    /**
     * Starts at -1 instead of 0. An object whose value was never set therefore reports -1, which
     * can be told apart from any 0 or 1 written later.
     */
    public int thirdIsUse = -1; // 是否可使用
    public String thirdRemark; //第三方优惠券处理信息
    /**
     * The field name is capitalized. It is null until setParkBusinessCodes runs, and both
     * accessors pass the list reference itself, so a caller's changes to the list show up in this
     * object.
     */
    private ArrayList<ParkBusinessCode> ParkBusinessCodes;

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getDraw_end_time() {
        // A blank or null stored value comes back as "", so callers always get a string they can
        // display or compare.
        return StringUtils.isBlank(draw_end_time) ? "" : draw_end_time;
    }

    public void setDraw_end_time(String draw_end_time) {
        this.draw_end_time = draw_end_time;
    }

    public String getDraw_start_time() {
        return StringUtils.isBlank(draw_start_time) ? "" : draw_start_time;
    }

    public void setDraw_start_time(String draw_start_time) {
        this.draw_start_time = draw_start_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * May return null when no amount was set, so callers that unbox the value must check for null
     * first.
     */
    public Double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public Date getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(Date drawTime) {
        this.drawTime = drawTime;
    }

    public String getDitchName() {
        return ditchName;
    }

    public void setDitchName(String ditchName) {
        this.ditchName = ditchName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getUseTime() {
        return useTime;
    }

    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public Date getShareTime() {
        return shareTime;
    }

    public void setShareTime(Date shareTime) {
        this.shareTime = shareTime;
    }

    public String getCouponPhoto() {
        return couponPhoto;
    }

    public void setCouponPhoto(String couponPhoto) {
        this.couponPhoto = couponPhoto;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStopTime() {
        return stopTime;
    }

    public void setStopTime(Date stopTime) {
        this.stopTime = stopTime;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public String getShareUser() {
        return shareUser;
    }

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    /**
     * Returns the boxed value unchanged, so a missing result comes back as null and not as false.
     */
    public Boolean getReceiveResult() {
        return receiveResult;
    }

    public void setReceiveResult(Boolean receiveResult) {
        this.receiveResult = receiveResult;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCouponColor() {
        return couponColor;
    }

    public void setCouponColor(String couponColor) {
        this.couponColor = couponColor;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public int getIsOvertime() {
        return isOvertime;
    }

    public void setIsOvertime(int isOvertime) {
        this.isOvertime = isOvertime;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public boolean isThirdCoupon() {
        return isThirdCoupon;
    }

    public void setThirdCoupon(boolean thirdCoupon) {
        isThirdCoupon = thirdCoupon;
    }

    public String getThirdEndDate() {
        return thirdEndDate;
    }

    public void setThirdEndDate(String thirdEndDate) {
        this.thirdEndDate = thirdEndDate;
    }

    public int getThirdIsUse() {
        return thirdIsUse;
    }

    public void setThirdIsUse(int thirdIsUse) {
        this.thirdIsUse = thirdIsUse;
    }

    public String getThirdRemark() {
        return thirdRemark;
    }

    public void setThirdRemark(String thirdRemark) {
        this.thirdRemark = thirdRemark;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Adding to or removing from the
     * result changes this coupon.
     */
    public ArrayList<ParkBusinessCode> getParkBusinessCodes() {
        return ParkBusinessCodes;
    }

    public void setParkBusinessCodes(ArrayList<ParkBusinessCode> parkBusinessCodes) {
        ParkBusinessCodes = parkBusinessCodes;
    }

    /**
     * Static accessor that returns the class serial constant and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

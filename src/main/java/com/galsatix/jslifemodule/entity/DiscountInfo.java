package com.galsatix.jslifemodule.entity;

public class DiscountInfo {
    private String discountMoney;
    private String discountTime;
    private String allCutTimes;
    private String percent;
    private String queryLine;
    private String isRecently;
    private String storeName;
    private String cardNo;
    private String discountName;
    private String discountType;
    private String discountValue;
    private String totalRecords;
    private String discountId;

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setDiscountTime(String discountTime) {
        this.discountTime = discountTime;
    }

    public void setAllCutTimes(String allCutTimes) {
        this.allCutTimes = allCutTimes;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setQueryLine(String queryLine) {
        this.queryLine = queryLine;
    }

    public void setIsRecently(String isRecently) {
        this.isRecently = isRecently;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }
}

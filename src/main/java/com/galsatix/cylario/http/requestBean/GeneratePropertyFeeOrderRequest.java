/*
 * Collects the values for creating a property-fee order through getters and setters: area id and
 * name, fee id, house number, fee description, month, owner name and an only-property-fee flag. It
 * names generate_property_fee_order from httpClient.HttpUrl with a fixed log label.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class GeneratePropertyFeeOrderRequest extends RequestBase {

    /**
     * Every field is a String that stays null until its setter runs. None is checked here, so
     * empty or missing values reach whatever reads the request.
     */
    private String areaId;

    /**
     * 收费对象业务主键
     */
    private String feeId;
    /**
     * 房号
     */
    private String houseNo;
    /**
     * 费用描述
     */
    private String feeDesc;
    /**
     * 月份
     */
    private String month;

    /**
     * 小区名称
     */
    private String areaName;

    /**
     * 业主名称
     */

    private String personName;

    /**
     * 是否只生成物业费订单
     */

    private String isOnlypropertyFee;


    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getFeeId() {
        return feeId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * The flag is a String rather than a boolean, so the caller chooses its values and no
     * conversion happens here.
     */
    public String getIsOnlypropertyFee() {
        return isOnlypropertyFee;
    }

    public void setIsOnlypropertyFee(String isOnlypropertyFee) {
        this.isOnlypropertyFee = isOnlypropertyFee;
    }

    @Override
    public String getUrl() {
        return HttpUrl.generate_property_fee_order;
    }

    @Override
    public String getLogTag() {
        return "生成物业费订单";
    }
}

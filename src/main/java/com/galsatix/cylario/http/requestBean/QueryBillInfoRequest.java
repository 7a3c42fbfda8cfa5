/*
 * Holds a bill period, operate mode, person id and subsystem code for a property-payment reminder
 * query, and names queryBillInfoNotices from net.HttpUrl with a fixed log label. The class is
 * marked Serializable.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.RequestBase;

import java.io.Serializable;

import net.HttpUrl;

/**
 * 物业缴费提醒
 */

public class QueryBillInfoRequest extends RequestBase implements Serializable{

    /**
     * 缴费账单月份
     */
    private String billPeriod;

    /**
     * 运营模式
     */
    private String operateMode;


    /**
     * 业主id
     */
    private String personId;

    /**
     * 子系统编码
     */
    private String subsystemCode;


    /**
     * The bill period is a String, so its month format is chosen by the caller and is not parsed
     * or checked here.
     */
    public String getBillPeriod() {
        return billPeriod;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    /**
     * Returns the same constant whatever the fields hold.
     */
    @Override
    public String getUrl() {
        return HttpUrl.queryBillInfoNotices;
    }

    @Override
    public String getLogTag() {
        return "查询物业缴费提醒";
    }
}

/*
 * Describes one way to extend a service, with its period, fee and card type kept as raw strings,
 * and through IItemBean reports the view provider that renders it.
 */
package com.galsatix.cylario.activity.serviceDelay.bean;

import common.IItemBean;

public class DelayWay implements IItemBean {

    private String id;//延期方式id
    private String monthPeriod;//延期时间
    private String periodMoney;//延期费用
    private String cardTypeId;//卡类型id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonthPeriod() {
        return monthPeriod;
    }

    public void setMonthPeriod(String monthPeriod) {
        this.monthPeriod = monthPeriod;
    }

    public String getPeriodMoney() {
        return periodMoney;
    }

    public void setPeriodMoney(String periodMoney) {
        this.periodMoney = periodMoney;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    /**
     * Ignores eClass and returns one fixed name, so every DelayWay is drawn by
     * ServiceDelayTypeAdapter.
     */
    @Override
    public String getViewProviderClass(int eClass) {
        return "ServiceDelayTypeAdapter";
    }
}

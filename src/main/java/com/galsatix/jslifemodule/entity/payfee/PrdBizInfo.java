/*
 * Names one product and business pairing a coupon can apply to, as an id, a product type and a
 * business type string. Each getter returns "" in place of a value that StringUtils.isEmpty
 * reports empty.
 */
package com.galsatix.jslifemodule.entity.payfee;

import util.StringUtils;

public class PrdBizInfo {

    private String prdBizId; //优惠券可适用业务
    private String prdType;  //产品类型
    private String bizType;  //业务类型

    public String getPrdBizId() {
        return StringUtils.isEmpty(prdBizId) ? "" : prdBizId;
    }

    public void setPrdBizId(String prdBizId) {
        this.prdBizId = prdBizId;
    }

    public String getPrdType() {
        return StringUtils.isEmpty(prdType) ? "" : prdType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public String getBizType() {
        return StringUtils.isEmpty(bizType) ? "" : bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}

/*
 * Holds a third-party coupon's number, mode, expiry, usability flag, limit and processing remark
 * as public fields, with no accessors.
 */
package com.galsatix.jslifemodule.entity.carlife;

import java.io.Serializable;

/**
 *
 * 第三方类型优惠券
 */
public class ThirdCoupon implements Serializable {
    public String couponNo; //第三方优惠券编号
    public String couponMode;
    public String endDate; //第三方优惠券有效期至
    public int isUse; // 是否可使用
    public double couponLimit; //第三方优惠限额
    public String remark; //第三方优惠券处理信息
}

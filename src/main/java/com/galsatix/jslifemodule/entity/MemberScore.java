package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

/**
 * Public fields only. An unset deductionMode stays 0, meaning no automatic deduction.
 */
public class MemberScore implements Serializable {
    //会员权益名称
    public String levelId;

    //会员电话
    public String phone;

    //抵扣模式	0 不自动抵扣  1 抵扣本金 2 抵扣积分
    public int deductionMode;

    // 积分余额
    public double integralBalance;

    //会员权益备注
    public String remark;
}

package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

/**
 * Only one of consumption and deductionIntegral counts, chosen by mode; with mode 0 neither does.
 */
public class MemberScoreDisCount implements Serializable {
    //会员电话
    public String phone;

    //抵扣模式	0 不自动抵扣  1 抵扣本金 2 抵扣积分
    public int mode;

    //消耗本金 当且仅当 抵扣模式=1 时有效
    public double consumption;

    //抵扣积分 当且仅当 抵扣模式=2 时有效
    public double deductionIntegral;

    //备注
    public String remark;
}

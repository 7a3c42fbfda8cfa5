package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

/**
 * Per its comment, deductionRule 1 means points and 2 means amount, the reverse of deductionMode
 * in MemberScore.
 */
public class MemberScoreRule implements Serializable {
    /**
     * 规则名称
     */
    public String ruleName;

    /**
     * 规则方式 0- 不抵扣   1- 按积分 2- 按金额
     */
    public int deductionRule;

    /**
     * 消费积分 /10元
     */
    public double integralNum;

    /**
     * 消耗积分/10元
     */
    public double deductionNum;

    /**
     * 积分规则备注
     */
    public String ruleRemark;
}

/*
 * Holds three repair-order counts (untreated, in progress and awaiting evaluation) under the keys
 * shown in the sample in the class comment.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

/**
 * Counts are primitive ints, so any count never set reads as 0 rather than null.
 */
public class RepairTotalNumberInfo implements Serializable {
    /**
     * unDeal : 10
     * dealing : 1
     * wait_appraise : 2
     */
    private static final long serialVersionUID = 6272610582037541981L;

    private int unDeal;//未处理数量

    private int dealing;//处理中数量

    private int wait_appraise;//等待评价数量

    public int getUnDeal() {
        return unDeal;
    }

    public void setUnDeal(int unDeal) {
        this.unDeal = unDeal;
    }

    public int getDealing() {
        return dealing;
    }

    public void setDealing(int dealing) {
        this.dealing = dealing;
    }

    public int getWait_appraise() {
        return wait_appraise;
    }

    public void setWait_appraise(int wait_appraise) {
        this.wait_appraise = wait_appraise;
    }
}

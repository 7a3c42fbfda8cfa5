/*
 * Carries unread message counts: one total plus separate counts for notices, business notices and
 * private messages. Each setter stores its number as given, so the total is never computed from
 * the three counts here and matches their sum only if the caller sets it so.
 */
package com.galsatix.jslifemodule.entity;

public class MyMsgNoReadAmount {
    /**
     * Starts at 0 like the other counts; negative values are not rejected.
     */
    private int totalUnreadCount;
    /**
     * 通知公告未读数量
     */
    private int notifyUnreadCount;
    /**
     * 业务通知未读数量
     */
    private int businessUnreadCount;
    /**
     * 管家私信未读数量
     */
    private int managerUnreadCount;

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public int getNotifyUnreadCount() {
        return notifyUnreadCount;
    }

    public void setNotifyUnreadCount(int notifyUnreadCount) {
        this.notifyUnreadCount = notifyUnreadCount;
    }

    public int getBusinessUnreadCount() {
        return businessUnreadCount;
    }

    public void setBusinessUnreadCount(int businessUnreadCount) {
        this.businessUnreadCount = businessUnreadCount;
    }

    public int getManagerUnreadCount() {
        return managerUnreadCount;
    }

    public void setManagerUnreadCount(int managerUnreadCount) {
        this.managerUnreadCount = managerUnreadCount;
    }
}

/*
 * Fixed set of work-order status filters, each constant pairing a Chinese display name with a
 * lowercase code string; the last constant, ALL, covers every status.
 */
package com.galsatix.cylario.http.response;

/**
 * 工单状态项 枚举
 */
public enum OrderStatusItemEnum {
    //*********** 物业 **********/
    //* 待受理 *//
    TO_ACCEPT("待受理","to_accept"),
    //* 已受理 *//
    ACCEPTED("已受理","accepted"),
    //* 待抢单 *//
    TO_GRAB("待抢单","to_grab"),
    //* 待处理 *//
    TO_HANDLE("待处理","to_handle"),
    //* 处理中 *//
    HANDLING("处理中","handling"),
    //* 待验收 *//
    TO_CHECK_ACCEPT("待验收","to_check_accept"),
    //* 待评价 *//
    TO_RATE("待评价","to_rate"),
    //* 待复核 *//
    TO_CHECK("待复核","to_check"),
    //* 已完成 *//
    END("已完成","end"),
    ALL("全部","all");

    /**
     * 字段
     */
    private String name;
    /**
     * 值
     */
    private String val;

    OrderStatusItemEnum(String name, String val) {
        this.name = name;
        this.val = val;
    }

    public String getName() {
        return name;
    }

    /**
     * Each constant is one shared instance, so this changes the name everywhere that constant is
     * used, for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}

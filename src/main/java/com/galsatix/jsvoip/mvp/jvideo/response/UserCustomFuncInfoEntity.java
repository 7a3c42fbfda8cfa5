/*
 * One custom navigation entry made of a function number and a sort number, both held as strings.
 * It is used both when listing and when saving the user's functions.
 */
package com.galsatix.jsvoip.mvp.jvideo.response;

/**
 * 自定义导航功能
 */
public class UserCustomFuncInfoEntity {
    private String funcNo;
    private String sortNumber;

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }
}

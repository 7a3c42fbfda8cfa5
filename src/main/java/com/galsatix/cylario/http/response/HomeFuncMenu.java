/*
 * Serializable container for the home function menu, grouped into four section lists (group, all,
 * frequent and infrequent) plus names and cached parent sections for the two frequent lists. Every
 * field starts null, and each getter returns exactly what its setter stored, with no empty-list
 * substitution.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so its lists and cached sections must hold serializable contents for Java
 * serialization to succeed.
 */
public class HomeFuncMenu implements Serializable {
    /**
     * The four list fields have no access modifier, so other classes in this package can read or
     * assign them directly, bypassing the accessors.
     */
    List<FuncGroupMenuSection> funcMenuListGroupAll;//组字段,0

    /**
     * The trailing numbers 0 to 3 label the four lists. Nothing in this class uses them.
     */
    List<FuncGroupMenuSection> funcMenuListAll;//全部，1

    List<FuncGroupMenuSection> funcMenuList1;//常用,2

    List<FuncGroupMenuSection> funcMenuList2;//非常用,3

    private String funcMenu1ParentName;//常用

    private String funcMenu2ParentName;//非常用

    /**
     * Stays null until setFuncMenu1ParentMenuSection is called, so readers must handle null.
     */
    private FuncGroupMenuSection funcMenu1ParentMenuSection;//缓存常用，之前工具界面下面有个父类是常用,默认为空

    /**
     * Likewise null by default, and set only through its setter.
     */
    private FuncGroupMenuSection funcMenu2ParentMenuSection;//缓存非常，之前工具界面下面有个父类是非常用，默认为空

    public List<FuncGroupMenuSection> getFuncMenuListGroupAll() {
        return funcMenuListGroupAll;
    }

    public void setFuncMenuListGroupAll(List<FuncGroupMenuSection> funcMenuListGroupAll) {
        this.funcMenuListGroupAll = funcMenuListGroupAll;
    }

    public List<FuncGroupMenuSection> getFuncMenuListAll() {
        return funcMenuListAll;
    }

    public void setFuncMenuListAll(List<FuncGroupMenuSection> funcMenuListAll) {
        this.funcMenuListAll = funcMenuListAll;
    }

    /**
     * Returns the stored reference, possibly null, not a copy.
     */
    public List<FuncGroupMenuSection> getFuncMenuList1() {
        return funcMenuList1;
    }

    public void setFuncMenuList1(List<FuncGroupMenuSection> funcMenuList1) {
        this.funcMenuList1 = funcMenuList1;
    }

    public List<FuncGroupMenuSection> getFuncMenuList2() {
        return funcMenuList2;
    }

    public void setFuncMenuList2(List<FuncGroupMenuSection> funcMenuList2) {
        this.funcMenuList2 = funcMenuList2;
    }

    public String getFuncMenu1ParentName() {
        return funcMenu1ParentName;
    }

    public void setFuncMenu1ParentName(String funcMenu1ParentName) {
        this.funcMenu1ParentName = funcMenu1ParentName;
    }

    public String getFuncMenu2ParentName() {
        return funcMenu2ParentName;
    }

    public void setFuncMenu2ParentName(String funcMenu2ParentName) {
        this.funcMenu2ParentName = funcMenu2ParentName;
    }

    public FuncGroupMenuSection getFuncMenu1ParentMenuSection() {
        return funcMenu1ParentMenuSection;
    }

    public void setFuncMenu1ParentMenuSection(FuncGroupMenuSection funcMenu1ParentMenuSection) {
        this.funcMenu1ParentMenuSection = funcMenu1ParentMenuSection;
    }

    public FuncGroupMenuSection getFuncMenu2ParentMenuSection() {
        return funcMenu2ParentMenuSection;
    }

    public void setFuncMenu2ParentMenuSection(FuncGroupMenuSection funcMenu2ParentMenuSection) {
        this.funcMenu2ParentMenuSection = funcMenu2ParentMenuSection;
    }
}

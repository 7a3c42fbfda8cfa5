/*
 * Serializable data for one function menu entry. It holds server-supplied fields such as id, name,
 * icon links, function number, target url, sort order, area-validation and expiry flags. It also
 * holds display fields, a drawable int, a group heading, a title flag and a hide-buttons flag. All
 * values are stored and returned unchanged, with no defaults except the Java zero values of the
 * primitives.
 */
package com.galsatix.cylario.http.response;

import java.io.Serializable;

/**
 * Serializable, so an entry can be passed on whole through Java serialization.
 */
public class FuncChildrenMenuInfo implements Serializable {

    private String id;
    private String name;
    private String iconUrl;
    /**
     * Second icon link, kept separately from iconUrl so both can be carried.
     */
    private String iconUrlGray;
    private String funcNo;
    private String url;
    /**
     * Held as text. Numeric ordering needs parsing, because as strings "10" sorts before "9".
     */
    private String sortNumber;
    private String isValidateArea;//0 无需进行小区验证，1：需要进行小区验证. 需要进行验证后，功能才可用。      如果为“1”，需要进行小区验证的小区选择在列表中有（+）（-）符号

    /**
     * A primitive int, so it is 0 until setDrawable is called, unlike the String fields, which
     * start null.
     */
    private int drawable;

    /**
     * Stored as text "0" or "1". An unset value stays null rather than "0".
     */
    private String overdue;//是否过期,默认为0，1：过期，0：不过期，如果值为1则不跳转，过期样式文案在app端写死.

    private String headName;//分组名称

    /**
     * By JavaBeans naming, the pair isSetTitle and setSetTitle forms a property called "setTitle",
     * not "isSetTitle".
     */
    private boolean isSetTitle;//是否需要画顶部标题

    /**
     * A primitive boolean, so it starts false until set.
     */
    private boolean hideAddDel;//是否隐藏添加，移除按钮，默认false

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrlGray() {
        return iconUrlGray;
    }

    public void setIconUrlGray(String iconUrlGray) {
        this.iconUrlGray = iconUrlGray;
    }


    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getIsValidateArea() {
        return isValidateArea;
    }

    public void setIsValidateArea(String isValidateArea) {
        this.isValidateArea = isValidateArea;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public boolean isSetTitle() {
        return isSetTitle;
    }

    /**
     * Assigns the field without this., which works because the parameter name setTitle differs
     * from the field name isSetTitle.
     */
    public void setSetTitle(boolean setTitle) {
        isSetTitle = setTitle;
    }

    public boolean isHideAddDel() {
        return hideAddDel;
    }

    public void setHideAddDel(boolean hideAddDel) {
        this.hideAddDel = hideAddDel;
    }
}

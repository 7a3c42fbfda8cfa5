/*
 * Holds one guest entry (phone, name, plate, note, type, virtual card and ID document details)
 * that LitePal can store through LitePalSupport, that Java serialization can write whole, and that
 * a list adapter can show through IItemBean. Callers fill it with setters, and nothing here checks
 * or parses values, so guestType and the ID fields stay whatever strings were given. Besides the
 * record data, the same object carries list state: clickType and three selection flags, which
 * start at 0 and false on each new instance. getIdCardNo and getRemark swap a blank value for "",
 * while the other getters return the field as stored.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class GuestInfo extends LitePalSupport implements IItemBean, Serializable {
    private String userId;//用户Id
    private String guestPhone;//客人手机号码
    private String guestName;//客人姓名
    private String guestCarNo;//客人车牌号
    private String guestContent;//客人备注
    private String guestType;//1:车辆预约,2:访客预约
    private String virtualCardNo;//虚拟卡

    private boolean isHistoryGuestListViewItemSelect;//是否删除历史访客
    private int clickType;//点击类型
    private boolean isSelect;//是否选中
    private boolean selectItem;//是否选择
    private String idCardType;//证件类别
    private String idCardNo;//证件号
    private String remark;//备注


    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    /**
     * Returns "" whenever StringUtils.isBlank judges the stored number blank, so display code can
     * use the result directly; any other value comes back unchanged.
     */
    public String getIdCardNo() {
        return StringUtils.isBlank(idCardNo) ? "" : idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getRemark() {
        return StringUtils.isBlank(remark) ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unlike getIdCardNo, no default is applied here: a type that was never set comes back as
     * null.
     */
    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    public boolean isSelectItem() {
        return selectItem;
    }

    public void setSelectItem(boolean selectItem) {
        this.selectItem = selectItem;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The field is named isSelect, so the parameter select is assigned to it without this.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHistoryGuestListViewItemSelect() {
        return isHistoryGuestListViewItemSelect;
    }

    public void setHistoryGuestListViewItemSelect(boolean historyGuestListViewItemSelect) {
        isHistoryGuestListViewItemSelect = historyGuestListViewItemSelect;
    }

    public String getGuestPhone() {
        return guestPhone;
    }

    public void setGuestPhone(String guestPhone) {
        this.guestPhone = guestPhone;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestCarNo() {
        return guestCarNo;
    }

    public void setGuestCarNo(String guestCarNo) {
        this.guestCarNo = guestCarNo;
    }

    public String getGuestContent() {
        return guestContent;
    }

    public void setGuestContent(String guestContent) {
        this.guestContent = guestContent;
    }

    public String getVirtualCardNo() {
        return virtualCardNo;
    }

    public void setVirtualCardNo(String virtualCardNo) {
        this.virtualCardNo = virtualCardNo;
    }

    /**
     * Maps a row type to the name of the view provider that draws this guest; for example viewType
     * 6 gives GuestCarPayProvider, and 0 or any number above 7 falls to the default.
     */
    @Override
    public String getViewProviderClass(int viewType) {
        switch (viewType) {
            case 1:
                return "GuestPayListViewProvider";
            case 2:
                return "GuestDetailInfoListViewProvider";
            // Type 3 has no provider of its own: break leaves the switch, and the return after it
            // gives this type the default list provider.
            case 3:
                break;
            case 4:
                return "GuestListForShareProvider";
            case 5:
                return "GuestHistoryGuestListViewProvider";
            case 6:
                return "GuestCarPayProvider";
            case 7:
                return "HistoryGuestGridViewProvider";
            default:
                return "GuestListViewProvider";
        }
        return "GuestListViewProvider";
    }
}

/*
 * Describes one access device of a community, stored through LitePal and held in
 * UserAreaAndEquip's equipList. compareTo orders devices by slot number, so sorting a list puts
 * lower slots first. getDeviceIconByEquipFlag maps the flag to a drawable for display. Several
 * getters replace empty values with "" so callers can compare strings without null checks.
 */
package com.cylario.opendoor.data;

import com.cylario.opendoor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class EquipDevice extends LitePalSupport implements Serializable, Cloneable, Comparable<EquipDevice> {
    /**
     * gate_door and com are both "0", and not_com and elevator are both "1", so which meaning
     * applies depends on the field being compared.
     */
    public static final String EquipDevice_equipCategory_gate_door = "0";
    public static final String EquipDevice_equipCategory_not_com = "1";
    public static final String EquipDevice_equipCategory_com = "0";
    public static final String EquipDevice_equipCategory_elevator = "1";
    public static final String EquipDevice_equipCategory_else = "2";

    private String areaId;// 小区ID
    private String equipId;// 设备ID
    private String equipCode;// 设备编码
    private String equipName;// 设备名称
    private String equipOnlyCode;// 设备唯一编码
    private String equipType;// 设备类型
    private String equipBlueToothMAC;// 设备MAC地址
    private String equipCategory;// 设备分类
    private String equipFlag;// 设备分类，0：大门，1：电梯，2：其他
    private String slotNo;// 设备槽位号
    private String openCount;// 开门次数
    private List<EquipCard> cards = new ArrayList<EquipCard>();// 开门凭证卡片信息
    private String equipOnlineStatus;// 是否在线

    /**
     * Chooses the icon from getEquipFlag, ignoring case: "0" gives the big-door drawable and "1"
     * the elevator drawable. Anything else gives the default door drawable, including a blank
     * flag, which getEquipFlag turns into "".
     */
    public int getDeviceIconByEquipFlag() {
        if (getEquipFlag().equalsIgnoreCase("0")) {
            return R.drawable.open_door_default_big_door;
        } else if (getEquipFlag().equalsIgnoreCase("1")) {
            return R.drawable.open_door_default_elevator;
        } else {
            return R.drawable.open_door_default_door;
        }
    }

    /**
     * Copies through super.clone(); if that throws CloneNotSupportedException, the trace is
     * printed and null is returned, so callers should check for null.
     */
    @Override
    public EquipDevice clone() {
        EquipDevice equipDeviceClone = null;
        try {
            equipDeviceClone = (EquipDevice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return equipDeviceClone;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * An empty equipId reads back as "", and equipName and equipCategory follow the same rule.
     * getEquipFlag uses isBlank instead, so a whitespace-only flag also becomes "".
     */
    public String getEquipId() {
        if (StringUtils.isEmpty(equipId)) {
            return "";
        }
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getEquipName() {
        if (StringUtils.isEmpty(equipName)) {
            return "";
        }
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipOnlyCode() {
        return equipOnlyCode;
    }

    public void setEquipOnlyCode(String equipOnlyCode) {
        this.equipOnlyCode = equipOnlyCode;
    }

    public String getEquipType() {
        return equipType;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public String getEquipBlueToothMAC() {
        return equipBlueToothMAC;
    }

    public void setEquipBlueToothMAC(String equipBlueToothMAC) {
        this.equipBlueToothMAC = equipBlueToothMAC;
    }

    public String getEquipCategory() {
        if (StringUtils.isEmpty(equipCategory)) {
            return "";
        }
        return equipCategory;
    }

    public void setEquipCategory(String equipCategory) {
        this.equipCategory = equipCategory;
    }

    public String getEquipFlag() {
        if (StringUtils.isBlank(equipFlag)) {
            return "";
        }
        return equipFlag;
    }

    public void setEquipFlag(String equipFlag) {
        this.equipFlag = equipFlag;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    public String getOpenCount() {
        return openCount;
    }

    public void setOpenCount(String openCount) {
        this.openCount = openCount;
    }

    /**
     * Returns the stored list itself with no empty fallback, so a null passed to setCards comes
     * back as null.
     */
    public List<EquipCard> getCards() {
        return cards;
    }

    public void setCards(List<EquipCard> cards) {
        this.cards = cards;
    }

    public String getEquipOnlineStatus() {
        return equipOnlineStatus;
    }

    public void setEquipOnlineStatus(String equipOnlineStatus) {
        this.equipOnlineStatus = equipOnlineStatus;
    }

    /**
     * Subtracts the other device's converted slot from this one's: converted values 2 and 5 give
     * -3, placing this device first, so sorting is ascending by slot.
     */
    @Override
    public int compareTo(EquipDevice equipDevice) {
        return StringUtils.string2Int(this.slotNo) - StringUtils.string2Int(equipDevice.slotNo);
    }
}

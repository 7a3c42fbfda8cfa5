/*
 * Holds one community the user belongs to: its open-door settings, dynamic key and device list, as
 * returned in AreaEquipQueryResponse and stored through LitePal. isDefault and isSelect mark the
 * default and the currently chosen community. Three int fields record support for remote, QR-code
 * and Bluetooth opening. As an IItemBean it names the view provider that draws it in a list.
 */
package com.cylario.opendoor.data;

import common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class UserAreaAndEquip extends LitePalSupport implements Serializable, IItemBean, Cloneable {
    private long id;// 数据库唯一ID

    /**
     * Both flags start false, and nothing here keeps only one community default or selected, so
     * callers must clear the flags on the others themselves.
     */
    private boolean isDefault;// 是否是默认小区，true：默认，false：非默认
    private boolean isSelect;// 是否是选中小区，true：选中，false：非选中

    private String areaId;// 小区ID
    private String areaName;// 小区名称
    private String personId;// 人员ID
    private String operateMode;// 操作模式类型
    private String openDoorWay;// 开门方式
    private String subsystemCode;// 子系统唯一标记
    private String secretKey;// 通道密钥
    private String equipMacInfo;// 设备Mac信息
    /**
     * The meaning of these support states is defined outside this class, and each stays 0 until it
     * is set.
     */
    private int supportRemoteOpen;// 远程开门支持状态
    private int supportScanOpen;// 二维码开门支持状态
    private int supportBluetoothOpen;// 蓝牙开门支持状态

    /**
     * A nested object that stays null until setDynamicKeyInfo is called.
     */
    private UserDynamicKey dynamicKeyInfo;// 用户动态密钥信息

    /**
     * Starts as an empty list, and getEquipList returns this same list, so callers can sort it by
     * EquipDevice's slot order or edit it in place.
     */
    private List<EquipDevice> equipList = new ArrayList<EquipDevice>();// 设备列表

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public String getOpenDoorWay() {
        return openDoorWay;
    }

    public void setOpenDoorWay(String openDoorWay) {
        this.openDoorWay = openDoorWay;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getEquipMacInfo() {
        return equipMacInfo;
    }

    public void setEquipMacInfo(String equipMacInfo) {
        this.equipMacInfo = equipMacInfo;
    }

    public int getSupportRemoteOpen() {
        return supportRemoteOpen;
    }

    public void setSupportRemoteOpen(int supportRemoteOpen) {
        this.supportRemoteOpen = supportRemoteOpen;
    }

    public int getSupportScanOpen() {
        return supportScanOpen;
    }

    public void setSupportScanOpen(int supportScanOpen) {
        this.supportScanOpen = supportScanOpen;
    }

    public int getSupportBluetoothOpen() {
        return supportBluetoothOpen;
    }

    public void setSupportBluetoothOpen(int supportBluetoothOpen) {
        this.supportBluetoothOpen = supportBluetoothOpen;
    }

    public UserDynamicKey getDynamicKeyInfo() {
        return dynamicKeyInfo;
    }

    public void setDynamicKeyInfo(UserDynamicKey dynamicKeyInfo) {
        this.dynamicKeyInfo = dynamicKeyInfo;
    }

    public List<EquipDevice> getEquipList() {
        return equipList;
    }

    public void setEquipList(List<EquipDevice> equipList) {
        this.equipList = equipList;
    }

    /**
     * Ignores viewposition and always names CommunityViewProvider, so every row of a community
     * list uses the same provider.
     */
    @Override
    public String getViewProviderClass(int viewposition) {
        return "CommunityViewProvider";
    }
}

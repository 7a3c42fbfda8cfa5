/*
 * Describes one door or gate device: identifiers, name, type, state, address, picture, Bluetooth
 * address, area, sort and header fields, an opening-time limit and permission cards. It can be
 * saved with LitePal and serialized. As an IItemBean it picks one of three provider names from the
 * view type. Identity for equals and hashCode rests on doorDeviceId alone, so two instances with
 * the same id count as the same device even if every other field differs.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class DoorDevice extends LitePalSupport implements Serializable, IItemBean {

    private static final long serialVersionUID = -8021006239069565401L;
    /**
     * These fields have package access, so other classes in this package can read or write them
     * directly, bypassing the setters.
     */
    String doorDeviceId;
    String doorDeviceCode;
    String doorDeviceName;
    String doorDeviceType;
    String doorDeviceState;
    String doorDeviceAddr;
    String doorDevicePic;
    /**
     * 保存车闸的权限
     *
     * @see CommunityCard
     */
    private List<CommunityCard> cards = new ArrayList<>();

    /**
     * 存储端口权限
     */
    private String cardList;
    private String areaName;
    private boolean isDefaultDoor;
    String sortLetter;
    private int headerId;
    private String headerName;
    /**
     * Starts false, and limitSecond starts at 0, until they are set.
     */
    private boolean limitState = false;
    private int limitSecond;
    private String doorDeviceOnlyCode;
    private String doorDeviceBlueToothMAC;
    /**
     * Starts false. The accessors are isCommonUse and setIsCommonUse.
     */
    boolean isCommonUse = false;

    /**
     * 保存车闸的权限
     *
     * @see CommunityCard
     */
    private List<CommunityCard> communityCardList = new ArrayList<>();

    public List<CommunityCard> getCards() {
        return cards;
    }

    public void setCards(List<CommunityCard> cards) {
        this.cards = cards;
    }

    public String getDoorDeviceBlueToothMAC() {
        return doorDeviceBlueToothMAC;
    }

    public void setDoorDeviceBlueToothMAC(String doorDeviceBlueToothMAC) {
        this.doorDeviceBlueToothMAC = doorDeviceBlueToothMAC;
    }

    public String getDoorDeviceOnlyCode() {
        return doorDeviceOnlyCode;
    }

    public void setDoorDeviceOnlyCode(String doorDeviceOnlyCode) {
        this.doorDeviceOnlyCode = doorDeviceOnlyCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isDefaultDoor() {
        return isDefaultDoor;
    }

    /**
     * The setter is named setIsDefaultDoor while the getter is isDefaultDoor.
     */
    public void setIsDefaultDoor(boolean isDefaultDoor) {
        this.isDefaultDoor = isDefaultDoor;
    }

    public boolean getLimitState() {
        return limitState;
    }

    public void setLimitState(boolean limitState) {
        this.limitState = limitState;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public int getLimitSecond() {
        return limitSecond;
    }

    public void setLimitSecond(int limitSecond) {
        this.limitSecond = limitSecond;
    }

    public String getCardList() {
        return cardList;
    }

    public void setCardList(String cardList) {
        this.cardList = cardList;
    }

    public String getDoorDeviceId() {
        return doorDeviceId;
    }

    public void setDoorDeviceId(String doorDeviceId) {
        this.doorDeviceId = doorDeviceId;
    }

    public String getDoorDeviceCode() {
        return doorDeviceCode;
    }

    public void setDoorDeviceCode(String doorDeviceCode) {
        this.doorDeviceCode = doorDeviceCode;
    }

    public String getDoorDeviceName() {
        return doorDeviceName;
    }

    public void setDoorDeviceName(String doorDeviceName) {
        this.doorDeviceName = doorDeviceName;
    }

    public String getDoorDeviceType() {
        return doorDeviceType;
    }

    public void setDoorDeviceType(String doorDeviceType) {
        this.doorDeviceType = doorDeviceType;
    }

    public String getDoorDeviceState() {
        return doorDeviceState;
    }

    public void setDoorDeviceState(String doorDeviceState) {
        this.doorDeviceState = doorDeviceState;
    }

    public String getDoorDeviceAddr() {
        return doorDeviceAddr;
    }

    public void setDoorDeviceAddr(String doorDeviceAddr) {
        this.doorDeviceAddr = doorDeviceAddr;
    }

    public String getDoorDevicePic() {
        return doorDevicePic;
    }

    public void setDoorDevicePic(String doorDevicePic) {
        this.doorDevicePic = doorDevicePic;
    }


    public boolean isCommonUse() {
        return isCommonUse;
    }

    public void setIsCommonUse(boolean commonUse) {
        isCommonUse = commonUse;
    }

    public List<CommunityCard> getCommunityCardList() {
        return communityCardList;
    }

    /**
     * Like setCards, this keeps the caller's list reference rather than copying it.
     */
    public void setCommunityCardList(List<CommunityCard> communityCardList) {
        this.communityCardList = communityCardList;
    }


    @Override
    public String getViewProviderClass(int viewType) {
        // viewType 1 and 2 each select their own provider. Any other value, such as 0 or 3, falls
        // through to the default.
        if (viewType == 1) return "CommunityGateProvider";
        if (viewType == 2) return "RemoteOpenDoorsProvider";
        return "MyCommunityDoorViewProvider";
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof DoorDevice))
            return false;
        // Only doorDeviceId is compared, so two devices with different names or cards but the same
        // id are equal.
        return StringUtils.isEquals(((DoorDevice) obj).getDoorDeviceId(), getDoorDeviceId());
    }

    @Override
    public int hashCode() {
        String id = getDoorDeviceId();
        // A null id hashes to 0, and any other id gives its String hash. This uses the same single
        // field that equals compares.
        return id == null ? 0 : id.hashCode();
    }

}

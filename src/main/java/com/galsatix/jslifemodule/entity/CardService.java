/*
 * Holds one service tied to a card, either door access or parking, with its validity period,
 * vehicle, fee, room and status fields, persisted through LitePal and serializable. CommunityCard
 * loads these rows by card ID and scans serviceType for the parking entry to find the card's
 * expiry, so serviceType is matched against the constants below. The overdue state is stored as
 * text but read and written as a boolean.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import util.StringUtils;

public class CardService extends LitePalSupport implements Serializable {

    /**
     * Matched with case-sensitive equals: CommunityCard.getEndTime compares serviceType to
     * CARD_PARK, so a serviceType of "park" would not be found.
     */
    public static final String CARD_DOOR = "DOOR";
    public static final String CARD_PARK = "PARK";

    /**
     * Fixed so that objects serialized earlier still deserialize after fields change; altering it
     * makes those earlier objects fail to load.
     */
    private static final long serialVersionUID = -3758817251501586927L;

    private String cardId;
    private String cardType;
    private String serviceType;
    private String beginDate;
    private String endDate;
    private String vehicleNo;
    private String monthMoney;
    private String roomNo;
    private String parkName;

    /**
     * Holds "true" or "false" when written through setOverdue, so the boolean is kept as a string
     * field.
     */
    private String isOverdue;
    private String cardServiceStatus;
    private String userId;
    private String serviceStatus;

    private String nextOperation;

    public String getNextOperation() {
        // Substitutes an empty string for any value StringUtils.isBlank accepts, so callers can
        // compare the result without a blank check of their own.
        return StringUtils.isBlank(nextOperation) ? "" : nextOperation;
    }

    public void setNextOperation(String nextOperation) {
        this.nextOperation = nextOperation;
    }

    public String getCardServiceStatus() {
        return cardServiceStatus;
    }

    public void setCardServiceStatus(String cardServiceStatus) {
        this.cardServiceStatus = cardServiceStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }


    public boolean isOverdue() {
        // Case-insensitive match: "TRUE" reads as true, while any other text, such as "false" or
        // "1", reads as false.
        return isOverdue.equalsIgnoreCase("true");
    }

    public void setOverdue(boolean overdue) {
        isOverdue = String.valueOf(overdue);
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }


}

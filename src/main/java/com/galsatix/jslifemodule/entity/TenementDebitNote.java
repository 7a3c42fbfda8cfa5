/*
 * Models a tenant payment reminder. It holds area, room, client, control unit, month, bank and
 * account details, plus two lists of TenementBill rows. Unlike the other entities here, it is
 * neither Serializable nor a LitePalSupport subclass.
 */
package com.galsatix.jslifemodule.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *  租户催缴
 */
public class TenementDebitNote {

    private String areaName;
    private String roomCode;
    private String clientName;
    private String controlUnitName;
    private String occurMonth;
    private String depolitBank;
    private String accountNum;
    private String tenementName;
    /**
     * Both bill lists start as empty ArrayLists, so their getters return a usable list until a
     * setter stores null, and callers can add rows without creating the list first.
     */
    private List<TenementBill> tenementBill = new ArrayList<>();
    private List<TenementBill> keyBill = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made through it by a caller change this note.
     */
    public List<TenementBill> getKeyBill() {
        return keyBill;
    }

    /**
     * Replaces the list reference outright: the old list is dropped, and the list passed in is
     * shared, not copied.
     */
    public void setKeyBill(List<TenementBill> keyBill) {
        this.keyBill = keyBill;
    }

    public List<TenementBill> getTenementBill() {
        return tenementBill;
    }

    public void setTenementBill(List<TenementBill> tenementBill) {
        this.tenementBill = tenementBill;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getControlUnitName() {
        return controlUnitName;
    }

    public void setControlUnitName(String controlUnitName) {
        this.controlUnitName = controlUnitName;
    }

    public String getOccurMonth() {
        return occurMonth;
    }

    public void setOccurMonth(String occurMonth) {
        this.occurMonth = occurMonth;
    }

    public String getDepolitBank() {
        return depolitBank;
    }

    public void setDepolitBank(String depolitBank) {
        this.depolitBank = depolitBank;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getTenementName() {
        return tenementName;
    }

    public void setTenementName(String tenementName) {
        this.tenementName = tenementName;
    }
}

/*
 * Serializable holder for OCR results of a vehicle document: record id, plate number, brand, type,
 * frame and engine numbers and owner. Each getter turns a blank value into an empty string, so
 * callers can show or compare it without null checks. Setters store values as given, null
 * included. Being Serializable lets it travel as an Intent extra, as the confirm screen reads it.
 */
package com.js.usercar.bean;

import java.io.Serializable;

import util.StringUtils;

public class OrcRecognitionResponseData implements Serializable{

    private String errorCode;
    private String recordId;
    private String vehicleNo;
    private String brand;
    private String vehicleType;
    private String frameNo;
    private String engineNo;
    private String owner;

    public String getErrorCode() {
        // Any value StringUtils.isBlank accepts comes back as an empty string; every getter below
        // follows the same pattern.
        return StringUtils.isBlank(errorCode) ? "" : errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getRecordId() {
        return StringUtils.isBlank(recordId) ? "" : recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getVehicleNo() {
        return StringUtils.isBlank(vehicleNo) ? "" : vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getBrand() {
        return StringUtils.isBlank(brand) ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicleType() {
        return StringUtils.isBlank(vehicleType) ? "" : vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getFrameNo() {
        return StringUtils.isBlank(frameNo) ? "" : frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return StringUtils.isBlank(engineNo) ? "" : engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getOwner() {
        return StringUtils.isBlank(owner) ? "" : owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}

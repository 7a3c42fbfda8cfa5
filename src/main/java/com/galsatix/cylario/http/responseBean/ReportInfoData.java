/*
 * Plain holder for one bill's record. It covers who received the bill, dispatch details,
 * completion and rejection content with their times, and two photo flags. Each getter returns its
 * field unchanged and each setter overwrites it. There are no defaults, so any field never set
 * reads as null. Unlike the response classes beside it, this class does not extend ResponseBase.
 */
package com.galsatix.cylario.http.responseBean;

public class ReportInfoData {

    /**
     * Kept apart from receiveUserCode and receivePersonName. This class enforces no link between
     * these receiver fields.
     */
    private String receivePersonId;//Receiver ID

    private String completeContent;//Repair ER Content
    private String receivePersonTel;//Receiver Phone Number
    /**
     * billId and billCode are independent strings, and nothing here keeps them consistent.
     */
    private String billId;
    private String billCode;
    /**
     * Stored as free text. This class checks no allowed set of status values.
     */
    private String status;
    private String receiveUserCode;
    private String receivePersonName;
    /**
     * Times are plain strings that are never parsed or validated. Their format is whatever the
     * setter was given, and ordering between them is not checked.
     */
    private String receiveTime;
    private String dispatchPersonName;
    /**
     * Free text from dispatch, returned as stored.
     */
    private String dispatchMemo;
    private String completeExplain;

    /**
     * Like the other times, kept as an unparsed string with no check against receiveTime.
     */
    private String completeTime;

    /**
     * Rejection content and time are separate fields. Nothing requires one to be set when the
     * other is.
     */
    private String rejectContent;
    private String rejectTime;

    /**
     * Holds a flag string, not image data or URLs.
     */
    private String billPhotos;//Complaints Image-0 No image; 1 has image
    private String rejectPhotos;//Rejection order image-0 no image; 1 has image.

    public String getReceivePersonId() {
        return receivePersonId;
    }

    public void setReceivePersonId(String receivePersonId) {
        this.receivePersonId = receivePersonId;
    }

    public String getCompleteContent() {
        return completeContent;
    }

    public void setCompleteContent(String completeContent) {
        this.completeContent = completeContent;
    }

    public String getReceivePersonTel() {
        return receivePersonTel;
    }

    public void setReceivePersonTel(String receivePersonTel) {
        this.receivePersonTel = receivePersonTel;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceiveUserCode() {
        return receiveUserCode;
    }

    public void setReceiveUserCode(String receiveUserCode) {
        this.receiveUserCode = receiveUserCode;
    }

    public String getReceivePersonName() {
        return receivePersonName;
    }

    public void setReceivePersonName(String receivePersonName) {
        this.receivePersonName = receivePersonName;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * These accessors sit in a different order from the fields; the order has no effect on
     * behaviour.
     */
    public String getDispatchMemo() {
        return dispatchMemo;
    }

    public void setDispatchMemo(String dispatchMemo) {
        this.dispatchMemo = dispatchMemo;
    }

    public String getDispatchPersonName() {
        return dispatchPersonName;
    }

    public void setDispatchPersonName(String dispatchPersonName) {
        this.dispatchPersonName = dispatchPersonName;
    }

    public String getCompleteExplain() {
        return completeExplain;
    }

    public void setCompleteExplain(String completeExplain) {
        this.completeExplain = completeExplain;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getRejectContent() {
        return rejectContent;
    }

    public void setRejectContent(String rejectContent) {
        this.rejectContent = rejectContent;
    }

    public String getRejectTime() {
        return rejectTime;
    }

    public void setRejectTime(String rejectTime) {
        this.rejectTime = rejectTime;
    }

    /**
     * Returns the raw flag. Unlike several beans in this package, it does no blank-to-empty
     * conversion.
     */
    public String getBillPhotos() {
        return billPhotos;
    }

    public void setBillPhotos(String billPhotos) {
        this.billPhotos = billPhotos;
    }

    /**
     * May be null when no rejection flag was set.
     */
    public String getRejectPhotos() {
        return rejectPhotos;
    }

    public void setRejectPhotos(String rejectPhotos) {
        this.rejectPhotos = rejectPhotos;
    }
}

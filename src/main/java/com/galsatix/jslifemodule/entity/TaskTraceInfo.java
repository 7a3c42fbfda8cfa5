/*
 * Carries one work-order trace. It holds the order's status, the assignee and the dispatcher; the
 * receive, completion and rejection notes and times; and photo URL lists for the order and for its
 * rejection. Besides plain accessors it offers a copy constructor and two photo getters that never
 * return null. Times are kept as Strings, and no field is checked or formatted here.
 */
package com.galsatix.jslifemodule.entity;

import java.io.Serializable;

public class  TaskTraceInfo implements Serializable {
    private String taskStatus;//工单状态

    private String persionName;//工单受理人

    private String personTel;//工单受理人电话

    private String receiveUserCode;//受理人工号

    private String taskTraceStatus;

    public String getTaskTraceStatus() {
        return taskTraceStatus;
    }

    public void setTaskTraceStatus(String taskTraceStatus) {
        this.taskTraceStatus = taskTraceStatus;
    }

    public String getReceiveUserCode() {
        return receiveUserCode;
    }

    public void setReceiveUserCode(String receiveUserCode) {
        this.receiveUserCode = receiveUserCode;
    }

    public String getPersonTel() {
        return personTel;
    }

    public void setPersonTel(String personTel) {
        this.personTel = personTel;
    }

    public String getPersionName() {
        return persionName;
    }

    public void setPersionName(String persionName) {
        this.persionName = persionName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Declared explicitly because adding the copy constructor removes Java's implicit no-argument
     * one, which any new TaskTraceInfo() call needs.
     */
    public TaskTraceInfo(){}

    /**
     * Copies the sixteen fields from recordId through createTime. taskStatus, persionName,
     * personTel, receiveUserCode and taskTraceStatus are not copied, so they stay null in the new
     * object. Fields are read directly from the argument, so passing null throws
     * NullPointerException.
     */
    public TaskTraceInfo(TaskTraceInfo taskTraceInfo){
        this.recordId = taskTraceInfo.recordId;
        this.taskId = taskTraceInfo.taskId;
        this.taskCode =  taskTraceInfo.taskCode;
        this.dipatchMemo =  taskTraceInfo.dipatchMemo;
        this.dispatchPersonName = taskTraceInfo.dispatchPersonName;
        this.receiveUserId = taskTraceInfo.receiveUserId;
        this.receiveUserName = taskTraceInfo.receiveUserName;
        this.receiveUserPhone = taskTraceInfo.receiveUserPhone;
        this.receiveTime = taskTraceInfo.receiveTime;
        this.completeContent = taskTraceInfo.completeContent;
        this.completeTime = taskTraceInfo.completeTime;
        this.rejectContent = taskTraceInfo.rejectContent;
        this.rejectTime = taskTraceInfo.rejectTime;
        // Arrays are copied by reference, so the copy and the source share the same photo URL
        // arrays, and changing an element through one shows in the other.
        this.taskPhotoUrls = taskTraceInfo.taskPhotoUrls;
        this.taskRejectPhotoUrls = taskTraceInfo.taskRejectPhotoUrls;
        this.createTime = taskTraceInfo.createTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    private String recordId;//工作流记录Id
    private String taskId;//任务id
    private String taskCode;//任务编码

    private String dipatchMemo;//工作单派发留言

    private String dispatchPersonName;//派发人姓名

    private String receiveUserId;//接单人员ID

    private String receiveUserName;//接单人员姓名

    private String receiveUserPhone;//接单人员电话

    private String receiveTime;//接单时间

    private String completeContent;//完成内容

    private String completeTime;//完成时间

    private String rejectContent;//驳回内容

    private String rejectTime;//驳回时间

    /**
     * Both photo arrays may be null when never set; their getters hide that by returning an empty
     * array.
     */
    private String[] taskPhotoUrls;//工单图片

    private String[] taskRejectPhotoUrls;//工单驳回图片

    private String createTime;//工作单派发时间



    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getDipatchMemo() {
        return dipatchMemo;
    }

    public void setDipatchMemo(String dipatchMemo) {
        this.dipatchMemo = dipatchMemo;
    }

    public String getDispatchPersonName() {
        return dispatchPersonName;
    }

    public void setDispatchPersonName(String dispatchPersonName) {
        this.dispatchPersonName = dispatchPersonName;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * Returns a new zero-length array when nothing is stored, so callers can read length or loop
     * without a null check. Otherwise it returns the stored array itself, not a copy, so writes to
     * its elements change this object.
     */
    public String[] getTaskPhotoUrls() {
        if (taskPhotoUrls == null){
            return new String[]{};
        }else {
            return taskPhotoUrls;
        }

    }

    /**
     * Null is accepted here, and the getter then reports an empty array again.
     */
    public void setTaskPhotoUrls(String[] taskPhotoUrls) {
        this.taskPhotoUrls = taskPhotoUrls;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }



    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveUserPhone() {
        return receiveUserPhone;
    }

    public void setReceiveUserPhone(String receiveUserPhone) {
        this.receiveUserPhone = receiveUserPhone;
    }

    public String getCompleteContent() {
        return completeContent;
    }

    public void setCompleteContent(String completeContent) {
        this.completeContent = completeContent;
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
     * Uses the same null-to-empty rule as getTaskPhotoUrls: a null field yields a new zero-length
     * array, and a stored one is returned as is.
     */
    public String[] getTaskRejectPhotoUrls() {
        if (taskRejectPhotoUrls == null){
            return new String[]{};
        }
       return taskRejectPhotoUrls;

    }

    public void setTaskRejectPhotoUrls(String[] taskRejectPhotoUrls) {
        this.taskRejectPhotoUrls = taskRejectPhotoUrls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

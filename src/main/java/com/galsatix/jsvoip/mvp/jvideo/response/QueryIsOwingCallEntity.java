package com.galsatix.jsvoip.mvp.jvideo.response;

import java.util.List;

public class QueryIsOwingCallEntity {
    private long time;
    private String userId;
    private String needCall;
    private String isBillReceiver;
    private List<QueryIsCallingStrategyResp> stopFunctions;
    private String noticeType;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNeedCall() {
        return needCall;
    }

    public void setNeedCall(String needCall) {
        this.needCall = needCall;
    }

    public String getIsBillReceiver() {
        return isBillReceiver;
    }

    public void setIsBillReceiver(String isBillReceiver) {
        this.isBillReceiver = isBillReceiver;
    }

    public List<QueryIsCallingStrategyResp> getStopFunctions() {
        return stopFunctions;
    }

    public void setStopFunctions(List<QueryIsCallingStrategyResp> stopFunctions) {
        this.stopFunctions = stopFunctions;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public static class QueryIsCallingStrategyResp {
        private String functionCode;

        public String getFunctionCode() {
            return functionCode;
        }

        public void setFunctionCode(String functionCode) {
            this.functionCode = functionCode;
        }
    }
}

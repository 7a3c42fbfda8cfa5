package com.galsatix.cylario.http.response;

public class MonthlyCardExpNoticeResp {
    private String exp;
    private String toDate;

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}

package com.galsatix.cylario.http.response;

public class MonthlyCardExpNoticeResp {
    private boolean exp;
    private String toDate;

    public boolean getExp() {
        return exp;
    }

    public void setExp(boolean exp) {
        this.exp = exp;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}

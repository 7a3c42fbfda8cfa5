package com.galsatix.jslifemodule.entity;

public class UserJSTCard {
    private String cardNo;
    private String cardPWD;
    private String operationType;
    private int restTimeLen;
    private int restPwdCount;
    private double cardBalance;
    private double cardBal;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPWD() {
        return cardPWD;
    }

    public void setCardPWD(String cardPWD) {
        this.cardPWD = cardPWD;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setRestTimeLen(int restTimeLen) {
        this.restTimeLen = restTimeLen;
    }

    public void setRestPwdCount(int restPwdCount) {
        this.restPwdCount = restPwdCount;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardBal(double cardBal) {
        this.cardBal = cardBal;
    }
}

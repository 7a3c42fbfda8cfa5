package com.galsatix.jslifemodule.entity;

public class TenementBill {
    private String code;
    private String name;
    private String quanlity;
    private String amount;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuanlity(String quanlity) {
        this.quanlity = quanlity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

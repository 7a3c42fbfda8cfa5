package com.galsatix.jslifemodule.entity;

public class PayFeeMethodInfo implements java.io.Serializable {
    private String id;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

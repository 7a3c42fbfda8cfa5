package com.galsatix.jslifemodule.entity;

public class JSTRechargeBranch {
    private String name;
    private String address;
    private String areaCode;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}

package com.galsatix.jslifemodule.entity;

public class PropertyManagementInfo {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

package com.galsatix.cylario.entity;

public class PropertyManagerInfo {
    private String name;
    private String responsibleBuilding;
    private String phone;
    private String headImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResponsibleBuilding() {
        return responsibleBuilding;
    }

    public void setResponsibleBuilding(String responsibleBuilding) {
        this.responsibleBuilding = responsibleBuilding;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}

package com.galsatix.jslifemodule.entity;

public class MainFunctionInfo {
    private int iconId;
    private String iconName;
    private String clickClass;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getClickClass() {
        return clickClass;
    }

    public void setClickClass(String clickClass) {
        this.clickClass = clickClass;
    }
}

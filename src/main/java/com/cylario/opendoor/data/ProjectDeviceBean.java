package com.cylario.opendoor.data;

public class ProjectDeviceBean {
    private EquipDevice device;
    private int tabType;
    private int editStatus;

    public EquipDevice getDevice() {
        return device;
    }

    public void setDevice(EquipDevice device) {
        this.device = device;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }
}

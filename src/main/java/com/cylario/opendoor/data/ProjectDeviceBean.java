package com.cylario.opendoor.data;

public class ProjectDeviceBean implements Cloneable {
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

    /**
     * 复制一份，device仍与原对象共用
     */
    @Override
    public ProjectDeviceBean clone() {
        try {
            return (ProjectDeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

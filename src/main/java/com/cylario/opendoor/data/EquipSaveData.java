/*
 * One entry of a common-door save, pairing a device id with the slot number that places it, the
 * same pair EquipDevice holds as equipId and slotNo.
 */
package com.cylario.opendoor.data;

public class EquipSaveData {
    private String equipId;// 设备ID
    private String slotNo;// 槽位号

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }
}

/*
 * Holds one device row of the EQUIP_DEVICE_DB table as read and written by EquipDeviceDbDao, with
 * plain fields, getters and setters and no logic. The DAO maps each field to a column by position.
 * parentId holds the id of the UserAreaAndEquipDb whose equip list includes this device, matched
 * by that DAO's parent query.
 */
package database.entity;

public class EquipDeviceDb {

    /**
     * 主键 id
     */
    private long id;

    /**
     * 所属区域id
     */
    private String areaId;

    /**
     * 设备id
     */
    private String equipId;

    /**
     * 设备编号
     */
    private String equipCode;

    /**
     * 设备名称
     */
    private String equipName;

    /**
     * 设备唯一编码
     */
    private String equipOnlyCode;

    /**
     * 设备类型
     */
    private String equipType;

    /**
     * 蓝牙mac
     */
    private String equipBlueToothMAC;

    /**
     * 设备归类
     */
    private String equipCategory;

    /**
     * 设备标记
     */
    private String equipFlag;

    /**
     * 车位编号
     */
    private String slotNo;

    /**
     * 开启次数
     */
    private String openCount;

    /**
     * 设备在线状态
     */
    private String equipOnlineStatus;

    /**
     * 父id
     */
    private long parentId;

    /**
     * Argument order matches the column order 0 to 13 that EquipDeviceDbDao.readEntity reads, so a
     * new field needs matching changes here, in Properties, createTable and both bindValues
     * overloads.
     */
    public EquipDeviceDb(long id, String areaId, String equipId, String equipCode, String equipName, String equipOnlyCode,
                         String equipType, String equipBlueToothMAC, String equipCategory, String equipFlag, String slotNo,
                         String openCount, String equipOnlineStatus, long parentId) {
        this.id = id;
        this.areaId = areaId;
        this.equipId = equipId;
        this.equipCode = equipCode;
        this.equipName = equipName;
        this.equipOnlyCode = equipOnlyCode;
        this.equipType = equipType;
        this.equipBlueToothMAC = equipBlueToothMAC;
        this.equipCategory = equipCategory;
        this.equipFlag = equipFlag;
        this.slotNo = slotNo;
        this.openCount = openCount;
        this.equipOnlineStatus = equipOnlineStatus;
        this.parentId = parentId;
    }

    /**
     * Leaves id and parentId at 0 and all text fields null; the DAO's second readEntity overload
     * can then fill such an instance through the setters.
     */
    public EquipDeviceDb() {
    }

    public long getId() {
        return id;
    }

    /**
     * The DAO calls this after an insert with the new row id, so an entity built with id 0 carries
     * its real key afterwards.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipCode() {
        return equipCode;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipOnlyCode() {
        return equipOnlyCode;
    }

    public void setEquipOnlyCode(String equipOnlyCode) {
        this.equipOnlyCode = equipOnlyCode;
    }

    public String getEquipType() {
        return equipType;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    public String getEquipBlueToothMAC() {
        return equipBlueToothMAC;
    }

    public void setEquipBlueToothMAC(String equipBlueToothMAC) {
        this.equipBlueToothMAC = equipBlueToothMAC;
    }

    public String getEquipCategory() {
        return equipCategory;
    }

    public void setEquipCategory(String equipCategory) {
        this.equipCategory = equipCategory;
    }

    public String getEquipFlag() {
        return equipFlag;
    }

    public void setEquipFlag(String equipFlag) {
        this.equipFlag = equipFlag;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    public String getOpenCount() {
        return openCount;
    }

    /**
     * The count is kept as text because its column is TEXT, so callers must parse it themselves to
     * get a number.
     */
    public void setOpenCount(String openCount) {
        this.openCount = openCount;
    }

    public String getEquipOnlineStatus() {
        return equipOnlineStatus;
    }

    public void setEquipOnlineStatus(String equipOnlineStatus) {
        this.equipOnlineStatus = equipOnlineStatus;
    }

    public long getParentId() {
        return parentId;
    }

    /**
     * A changed value moves the device to another area's list once the row is updated, but an
     * area's equip list that is already loaded keeps its old contents until resetEquipList.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}

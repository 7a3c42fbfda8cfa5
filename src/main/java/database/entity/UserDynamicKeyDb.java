package database.entity;

/**
 * 用户在一个小区的动态秘钥(卡)信息，UserAreaAndEquipDb.ld 指向本表的 id
 */
public class UserDynamicKeyDb {

    private long id;

    /**
     * 动态秘钥
     */
    private String dynamicKey;

    /**
     * 物理卡号
     */
    private String physicalNo;

    /**
     * 人脸卡号
     */
    private String faceCardNo;

    /**
     * 小区ID
     */
    private String areaId;

    public UserDynamicKeyDb(long id, String dynamicKey, String physicalNo, String faceCardNo, String areaId) {
        this.id = id;
        this.dynamicKey = dynamicKey;
        this.physicalNo = physicalNo;
        this.faceCardNo = faceCardNo;
        this.areaId = areaId;
    }

    public UserDynamicKeyDb() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public String getPhysicalNo() {
        return physicalNo;
    }

    public void setPhysicalNo(String physicalNo) {
        this.physicalNo = physicalNo;
    }

    public String getFaceCardNo() {
        return faceCardNo;
    }

    public void setFaceCardNo(String faceCardNo) {
        this.faceCardNo = faceCardNo;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}

/*
 * Mutable holder for one user's BLE access data: a key, a device MAC address, a user id and a
 * floor. The four constructors fill these fields cumulatively in that order, so any field a
 * constructor omits stays null until its setter is called.
 */
package js.ble.service.domain;

/**
 * 用户信息model
 */
public class PersonModel extends BaseModel {

    private String floor;//层
    private String macAddress;//设备id
    /**
     * The key is the first argument of every constructor; none of them checks it for null or
     * emptiness.
     */
    private String secrteKey;//密钥
    private String userId;//用户id


    public PersonModel(String secrteKey) {
        this.secrteKey = secrteKey;
    }

    public PersonModel(String secrteKey, String macAddress) {
        this.secrteKey = secrteKey;
        this.macAddress = macAddress;
    }

    public PersonModel(String secrteKey, String macAddress, String userId) {
        this.secrteKey = secrteKey;
        this.macAddress = macAddress;
        this.userId = userId;
    }

    public PersonModel(String secrteKey, String macAddress, String userId, String floor) {
        this.secrteKey = secrteKey;
        this.macAddress = macAddress;
        this.userId = userId;
        this.floor = floor;
    }

    public String getFloor() {
        return floor;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSecrteKey() {
        return secrteKey;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Like every setter here, this stores the value as given with no validation, so a field can be
     * changed or cleared after construction.
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSecrteKey(String secrteKey) {
        this.secrteKey = secrteKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

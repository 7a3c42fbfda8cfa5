package js.ble.service.domain;

/**
 * 卡信息model
 */
public class CardModel extends BaseModel {

    private String dynamicKey;//动态密钥
    private String physicalNo;//物理卡号

    public CardModel(String dynamicKey, String physicalNo) {
        this.dynamicKey = dynamicKey;
        this.physicalNo = physicalNo;
    }

    public String getDynamicKey() {
        return dynamicKey;
    }

    public String getPhysicalNo() {
        return physicalNo;
    }
}

/*
 * A serializable, cloneable record of one device or call event, with every field held as a String.
 * Nearly all accessors pass the raw value straight through. isShow() and getOpenDoorCardId() are
 * the exceptions: they turn the raw text into a boolean or a non-empty-safe string, while
 * getIsShow() still exposes the original. clone() copies field references, and because Strings
 * cannot change, a clone can be edited through its setters without touching the source.
 */
package entity;

import java.io.Serializable;

import util.StringUtils;

/**
 * Codes such as isShow, visitorAuth, personType and scenarios are kept as text. Comparisons
 * against them must use string equality, for example "01" and not "1" for scenarios.
 */
public class VoipInfo implements Serializable, Cloneable {
    private String eventCode;// 设备事件代码

    private String isShow;// 小区告警信息是否需要显示
    /**
     * equipNatId, equipId and equipmentId are three independent fields with their own accessors.
     * Filling one never fills the others.
     */
    private String equipNatId;
    private String areaId;
    private String equipId;
    private String equipName;
    private String cardId;
    private String mediaId;// UUID
    /**
     * A plain device address, separate from schedulingServiceIp and schedulingServicePort further
     * down.
     */
    private String ip;
    private String speakTecType;
    private String speakId;
    private String equipmentId;
    private String isVoip;// 1 代表手机1.0接入的 2 代表手机2.0接入的（webrtc中意图是固定值）
    private String visitorImageUrl;// 访客照片
    private String imgClassify;//证件照片如果是1.0的厂家赋值给照片编码(设备所有者)
    private String defaultAvatar;//默认头像如果是1.0的厂家赋值给照片类型  如果没有则不传
    private String customHead; //自定义头像如果是1.0的厂家赋值给照片  如果没有则不传，正脸照
    private String isAuthByWY;// 是否物业验证：1物业验证;
    private String voteNo;
    /**
     * equipLocation and location are stored separately, and nothing here keeps them in step.
     */
    private String equipLocation;
    private String location;
    private String version;
    private String visitorAuth;// 物业是否验证访客绑定IE, 1 待验证（门禁执照用，其他原样输出）	 2 无需验证
    private String openDoorCardId;// 开门卡信息
    private String personType;// 通行人员类型:1业主 2家属 3租客
    private String msgId;//消息理由序列号
    private String transactionId;//流水号
    private String bizType;//当该字段传入“自助开门”时显示蓝色提示；
    private String eventId;//交易流水号
    private String scenarios;//只有启用了防暴力解锁 为"01" 打开
    private String personId;//员工工号 只有员工来电该值不为空 员工工号

    private String subsystemName;// 门禁系统名称
    private String subsystemCode;
    private String operateType;// 0 -当前接听电话 1 -未接听电话

    private String schedulingServiceIp;// 对讲调度系统接口主地址 例：192.168.1.210:80/icsterminal.interface.api/interface.api
    /**
     * Kept apart from schedulingServiceIp even though that field's documented example already
     * contains a port. Callers decide which one to use.
     */
    private String schedulingServicePort;// 对讲调度系统接口主地址端口   例：80


    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
    /**
     * Returns the stored text unchanged, so it may be null or any value. Use isShow() for the flag
     * reading.
     */
    public String getIsShow() {
        return isShow;
    }

    /**
     * Delegates to StringUtils.isEquals against "1". For example, a stored "1" gives true and a
     * stored "0" gives false, so only the documented "needs showing" code counts as shown.
     */
    public boolean isShow() {
        return StringUtils.isEquals(this.isShow, "1");
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getEquipNatId() {
        return equipNatId;
    }

    public void setEquipNatId(String equipNatId) {
        this.equipNatId = equipNatId;
    }

    /**
     * Object.clone makes a field-by-field copy. Because the class implements Cloneable, the
     * declared CloneNotSupportedException is not raised here. The String fields end up shared
     * between copy and original, which is harmless since Strings cannot be modified.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    /**
     * operateMode is declared here, among the methods, but behaves like every other field. It is
     * separate from operateType, whose "0"/"1" meanings are given in the field comment.
     */
    private String operateMode;

    public String getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public String getIsVoip() {
        return isVoip;
    }

    public void setIsVoip(String isVoip) {
        this.isVoip = isVoip;
    }

    public String getVisitorImageUrl() {
        return visitorImageUrl;
    }

    public void setVisitorImageUrl(String visitorImageUrl) {
        this.visitorImageUrl = visitorImageUrl;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns "" whenever StringUtils.isEmpty reports the stored value as empty, and the stored
     * value otherwise. The setter still keeps whatever it receives.
     */
    public String getOpenDoorCardId() {
        return StringUtils.isEmpty(openDoorCardId) ? "" : openDoorCardId;
    }

    public void setOpenDoorCardId(String openDoorCardId) {
        this.openDoorCardId = openDoorCardId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getVoteNo() {
        return voteNo;
    }

    public void setVoteNo(String voteNo) {
        this.voteNo = voteNo;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Hands back the raw type code ("1", "2" or "3" per the field comment) without validating it.
     */
    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSpeakId() {
        return speakId;
    }

    public void setSpeakId(String speakId) {
        this.speakId = speakId;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }


    /**
     * 事件类型   为1   是访客
     */
    private String eventType;


    /**
     * A value of "1" marks a visitor, as the field comment says. No helper interprets other
     * values.
     */
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }



    public String getImgClassify() {
        return imgClassify;
    }

    public void setImgClassify(String imgClassify) {
        this.imgClassify = imgClassify;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public String getCustomHead() {
        return customHead;
    }

    public void setCustomHead(String customHead) {
        this.customHead = customHead;
    }

    /**
     * Hands back the raw "1"/"2" code. Unlike isShow(), there is no boolean helper, so callers
     * compare the text themselves.
     */
    public String getVisitorAuth() {
        return visitorAuth;
    }

    public void setVisitorAuth(String visitorAuth) {
        this.visitorAuth = visitorAuth;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Returns the code as stored. The anti-forced-unlock case is the two-character "01", so
     * parsing it as a number would lose that distinction.
     */
    public String getScenarios() {
        return scenarios;
    }

    public void setScenarios(String scenarios) {
        this.scenarios = scenarios;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getSpeakTecType() {
        return speakTecType;
    }

    public void setSpeakTecType(String speakTecType) {
        this.speakTecType = speakTecType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * A raw string with no boolean helper. A caller checking for the documented value "1" has to
     * compare it directly.
     */
    public String getIsAuthByWY() {
        return isAuthByWY;
    }

    public void setIsAuthByWY(String isAuthByWY) {
        this.isAuthByWY = isAuthByWY;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }



    public String getSubsystemName() {
        return subsystemName;
    }

    public void setSubsystemName(String subsystemName) {
        this.subsystemName = subsystemName;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    public String getEquipLocation() {
        return equipLocation;
    }

    public void setEquipLocation(String equipLocation) {
        this.equipLocation = equipLocation;
    }

    public String getSchedulingServiceIp() {
        return schedulingServiceIp;
    }

    public void setSchedulingServiceIp(String schedulingServiceIp) {
        this.schedulingServiceIp = schedulingServiceIp;
    }

    public String getSchedulingServicePort() {
        return schedulingServicePort;
    }

    public void setSchedulingServicePort(String schedulingServicePort) {
        this.schedulingServicePort = schedulingServicePort;
    }

}

/*
 * Models a community IC card with its holder, location and status, plus the door and parking
 * services tied to it, persisted through LitePal and shown through view providers. The service and
 * equipment lists fall back to a database query by cardId when nothing is held in memory, so a
 * card loaded with only its cardId still reaches its related rows. Cards compare by the end date
 * of their parking service, parsed as yyyy-MM-dd, so sorting a list of cards orders it by parking
 * expiry. getViewProviderClass picks one of several provider names from the view type.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import util.ListUtils;
import util.StringUtils;

/**
 * @Description: 小区IC卡信息
 */
public class CommunityCard extends LitePalSupport implements Cloneable, Serializable,
        IItemBean, Comparable<CommunityCard> {
    /**
     * Fixed so that cards serialized earlier still deserialize; changing it makes those earlier
     * objects fail to load.
     */
    private static final long serialVersionUID = 7215533976686651338L;
    private String physicalNo; //虚拟卡号
    private String areaName; //小区名称
    private String bluetoothNetworkMac; //蓝牙设备MAC
    private String userId;
    private String personId;
    private String floor; //楼栋
    private String room; //单元
    private String facadeNo;
    private String userName;
    private String userDesc;
    private String cardId;
    private String physicsCardNo;
    private String monthCardStandard;
    private String areaId;
    private boolean isExpire;
    private boolean isDefault;
    private String parkPlaceType;
    private boolean selected;
    private String cardNum;
    private String delayId; //延期成功后拿到的ID,用ID查询对应缴费结果
    private String delayTime; //延期时间，查询缴费结果后拿到的实际延期时间（延期成功时）
    private String cardStatus; //门卡状态（门卡挂失,门卡丢失不可补卡）
    private String vehicleNo; //月租车牌号
    private String personName; //租户信息
    private String doorCardStatus; //门卡账户余额大于(=)0时才能补卡，门卡丢失(开门权限关闭)时可补卡
    private String vehicleCardStatus; //车卡在账期内(账期内不能补卡)，或过期时可补卡
    private String nextOperation; //1:可以一键补卡，2:可以一键延期
    private String userTelephoneNum; //租户联系方式


    private String monthMoneyIsNull; //月租车账户余额(1欠费，2未欠费)
    /**
     * Starts as an empty list rather than null, so a new card returns an empty list without
     * touching the database.
     */
    private List<CardService> cardServiceInfoList = new ArrayList<>();

    public String getMonthMoneyIsNull() {
        return StringUtils.isBlank(monthMoneyIsNull) ? "" : monthMoneyIsNull;
    }

    public void setMonthMoneyIsNull(String monthMoneyIsNull) {
        this.monthMoneyIsNull = monthMoneyIsNull;
    }

    public List<CardService> getCardServiceInfoList() {
        // When the field is null or empty, a fresh list is returned and not stored, so items added
        // to that returned list do not reach the card.
        return ListUtils.isEmpty(cardServiceInfoList) ? new ArrayList<CardService>() : cardServiceInfoList;
    }

    public void setCardServiceInfoList(List<CardService> cardServiceInfoList) {
        this.cardServiceInfoList = cardServiceInfoList;
        // Also fills cardServiceList, so the two fields share one list object and
        // getCardServiceList and getEndTime use it directly instead of querying by cardId.
        cardServiceList = cardServiceInfoList;
    }

    public String getPhysicalNo() {
        return physicalNo;
    }

    public void setPhysicalNo(String physicalNo) {
        this.physicalNo = physicalNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBluetoothNetworkMac() {
        return bluetoothNetworkMac;
    }

    public void setBluetoothNetworkMac(String bluetoothNetworkMac) {
        this.bluetoothNetworkMac = bluetoothNetworkMac;
    }

    public String getDelayId() {
        return delayId;
    }

    public void setDelayId(String delayId) {
        this.delayId = delayId;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 获取车卡的到期时间
     */
    public String getEndTime(CommunityCard communityCard) {
        // Reads the card passed in rather than this one, which lets compareTo reuse it for both
        // sides; a card with no PARK service yields "".
        String endTime = "";
        // Every service is visited and each match overwrites endTime, so with several PARK
        // services the last one in list order wins; while that card's cardServiceList is empty,
        // each getCardServiceList call here runs a new query.
        for (int i = 0; i < communityCard.getCardServiceList().size(); i++) {
            if (communityCard.getCardServiceList().get(i).getServiceType().equals(CardService.CARD_PARK)) {
                endTime = communityCard.getCardServiceList().get(i).getEndDate();
            }
        }
        return endTime;
    }

    @Override
    public int compareTo(CommunityCard that) {
        String thisEndTime = getEndTime(this);
        String thatEndTime = getEndTime(that);
        int compareTo;
        try {
            // Both end dates become epoch milliseconds in the default time zone: if this card ends
            // one day after that one, its value is 86,400,000 larger, the comparison is positive
            // and the method returns 1, placing it later.
            compareTo = new Long(CommunityCard.stringToLong(thisEndTime, "yyyy-MM-dd"))
                    .compareTo(new Long(CommunityCard.stringToLong(thatEndTime, "yyyy-MM-dd")));
        } catch (ParseException e) {
            // Any end date that fails to parse, including the "" from a card without a PARK
            // service, lands here, and the pair then ranks as equal.
            e.printStackTrace();
            return 0;
        }
        // Reduces the comparison to exactly -1, 0 or 1.
        if (compareTo > 0) {
            return 1;
        } else if (compareTo < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 将字符串转为日期
     */
    public static Date stringToDate(String time, String pattern) throws ParseException {
        // A new formatter per call uses the default locale and time zone and is lenient by
        // default, so a month of 13 rolls into the next year; parse reads only from the start of
        // the text, so a trailing time after the date is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = formatter.parse(time);
        return date;
    }

    /**
     * 将日期转为时间戳
     */
    public static long dateToLong(Date date) {
        // Milliseconds since the epoch, independent of time zone once the Date exists.
        return date.getTime();
    }

    /**
     * 将字符串转为时间戳
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        // A parse failure propagates as ParseException to the caller; compareTo catches it.
        Date date = stringToDate(time, pattern);
        if (date == null) {
            return 0;
        } else {
            long ts = dateToLong(date);
            return ts;
        }
    }

    public String getUserTelephoneNum() {
        return userTelephoneNum;
    }

    public void setUserTelephoneNum(String userTelephoneNum) {
        this.userTelephoneNum = userTelephoneNum;
    }

    public String getNextOperation() {
        return nextOperation;
    }

    public void setNextOperation(String nextOperation) {
        this.nextOperation = nextOperation;
    }

    public String getDoorCardStatus() {
        return doorCardStatus;
    }

    public void setDoorCardStatus(String doorCardStatus) {
        this.doorCardStatus = doorCardStatus;
    }

    public String getVehicleCardStatus() {
        return vehicleCardStatus;
    }

    public void setVehicleCardStatus(String vehicleCardStatus) {
        this.vehicleCardStatus = vehicleCardStatus;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    /**
     * No modifier and no initial value, so both start null and the getters below fall back to a
     * query until a setter fills them.
     */
    List<Equipment> equipmentList;
    List<CardService> cardServiceList;

    public List<Equipment> getEquipmentList() {
        // For a null or empty field, queries Equipment rows whose cardid column equals this card's
        // cardId and returns them without caching, so every such call reads the database again.
        if (ListUtils.isEmpty(equipmentList))
            return LitePal.where("cardid = ?", cardId).find(Equipment.class);
        else {
            return equipmentList;
        }
    }

    public void setEquipmentList(List<Equipment> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public List<CardService> getCardServiceList() {
        if (ListUtils.isEmpty(cardServiceList)) {
            // Same uncached fallback as getEquipmentList but for CardService rows;
            // setCardServiceList or setCardServiceInfoList fill the field and skip the query.
            return LitePal.where("cardid = ?", cardId).find(CardService.class);
        } else {
            return cardServiceList;
        }
    }

    public void setCardServiceList(List<CardService> cardServiceList) {
        this.cardServiceList = cardServiceList;
    }

    public String getFacadeNo() {
        return facadeNo;
    }

    public void setFacadeNo(String facadeNo) {
        this.facadeNo = facadeNo;
    }


    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }


    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }


    public String getPhysicsCardNo() {
        return physicsCardNo;
    }

    public void setPhysicsCardNo(String physicsCardNo) {
        this.physicsCardNo = physicsCardNo;
    }


    public String getMonthCardStandard() {
        return monthCardStandard;
    }

    public void setMonthCardStandard(String monthCardStandard) {
        this.monthCardStandard = monthCardStandard;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getParkPlaceType() {
        return parkPlaceType;
    }

    public void setParkPlaceType(String parkPlaceType) {
        this.parkPlaceType = parkPlaceType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    @Override
    public String getViewProviderClass(int viewType) {
        // Maps view types 1 to 5 to their provider names; every other value, including 0 and
        // negatives, yields the lost-card provider name.
        switch (viewType) {
            case 1:
                return "CommunityCardViewProvider";
            case 2:
                return "CommunityCardForQryViewProvider";
            case 3:
                return "CommunityCardForSetDefaultViewProvider";
            case 4:
                return "FilterMonthlyCardViewProvider";
            case 5:
                return "CommunityCardViewNewProvider";
            default:
                return "CommunityCardForLostViewProvider";
        }
    }
}

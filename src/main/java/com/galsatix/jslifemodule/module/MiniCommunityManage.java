/*
 * Turns door, barrier-gate, password, utility-bill and phone-binding operations into
 * ServiceRequestParam requests, and parses the matching TXDataObject replies into entity lists
 * held as fields. Request codes such as "JSCSP_CMNT_OPENDOOR" put lower-camel attributes inside a
 * single "objID" sub-item and pass no top-level attributes. Codes such as "ac.estate.bindphone"
 * put upper-case keys in the top-level attribute map instead. Each receive method builds a new
 * list and assigns it to its field, which callers then read through the getters. getErrorMsg takes
 * the same code string used for the request and routes the result code to one of the check
 * methods, which map known codes to user-facing Chinese messages.
 */
package com.galsatix.jslifemodule.module;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.AllDoorDevice;
import com.galsatix.jslifemodule.entity.AreaDevice;
import com.galsatix.jslifemodule.entity.AreaDeviceCard;
import com.galsatix.jslifemodule.entity.BarrierGate;
import com.galsatix.jslifemodule.entity.CertificateConfig;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.DoorDevice;
import com.galsatix.jslifemodule.entity.GeneratePropertyOrderInfo;
import com.galsatix.jslifemodule.entity.ParkAllEquipInfo;
import com.galsatix.jslifemodule.entity.PayFeeMethodInfo;
import com.galsatix.jslifemodule.entity.QueryPropertyFeeInfo;
import com.galsatix.jslifemodule.entity.TenementBill;
import com.galsatix.jslifemodule.entity.TenementDebitNote;
import com.galsatix.jslifemodule.protocol.JSCouldProtocol;

import entity.MobileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.CharacterParserUtil;
import util.L;
import util.ObjectUtils;

/**
 * Holds the most recently parsed results for one user and area. The receive methods replace their
 * field with a new list instead of clearing it, so a list obtained from a getter before a later
 * receive call keeps its old contents. The getters return the stored list itself, so callers that
 * change it change the stored state.
 */
public class MiniCommunityManage {
    /**
     * Filled by receiveQueryParkList with one BarrierGate per returned object.
     */
    private List<BarrierGate> barrierGateList = new ArrayList<>();
    /**
     * Fallback message for any result code not listed in a check method's switch, except
     * checkQryTenementDebitRetCode, which falls back to qryFail.
     */
    private String unknownError = "";
    private String lackParam = "缺少参数";
    private String qryFail = "查询失败";

    /**
     * Every door from the last receiveQueryDoorList call, in reply order; each door also appears
     * in exactly one of commonUseDoorList or otherDoorList.
     */
    private ArrayList<DoorDevice> doorDeviceList = new ArrayList<>();
    /**
     * Has no initializer, so it stays null until setAllDoorDeviceList is called; no receive method
     * assigns it.
     */
    private ArrayList<AllDoorDevice> allDoorDeviceList;
    private ArrayList<CertificateConfig> certificatConfig = new ArrayList<>();
    private List<TenementDebitNote> tenementDebitNote = new ArrayList<>();
    private List<QueryPropertyFeeInfo> mQueryPropertyFeeList = new ArrayList<>();
    private List<GeneratePropertyOrderInfo> mGeneratePropertyOrderList = new ArrayList<>();
    /**
     * userId and areaId are not taken from the reply; receiveQryAreaBrakeList copies them onto
     * every AreaDevice and AreaDeviceCard it builds, so set them before parsing that reply.
     */
    private String userId;
    private String areaId;
    /**
     * Rebuilt by receiveQryAreaBrakeList; each entry carries its own card list.
     */
    private List<AreaDevice> areaDeviceList = new ArrayList<>();
    /**
     * receiveQryAreaBrakeList reassigns this field for every gate in the reply, so after the call
     * it refers to the same list object as the last gate's cards. If the reply is empty, the field
     * keeps its previous value.
     */
    private List<AreaDeviceCard> areaDeviceCardList = new ArrayList<>();

    /**
     * commonUseDoorList and otherDoorList partition doorDeviceList by the reply's "isCommon" flag;
     * header ids 1 and 2 are set to match.
     */
    private List<DoorDevice> commonUseDoorList = new ArrayList<>();
    private List<DoorDevice> otherDoorList = new ArrayList<>();

    public void setAllDoorDeviceList(ArrayList<AllDoorDevice> allDoorDeviceList) {
        this.allDoorDeviceList = allDoorDeviceList;
    }

    public ArrayList<AllDoorDevice> getAllDoorDeviceList() {
        return allDoorDeviceList;
    }

    /**
     * Flat list from receiveQueryAllParkList: equipment grouped by area, with entrances before
     * exits inside each group. Each group is tagged with its own typeId starting at 1.
     */
    private ArrayList<ParkAllEquipInfo> parkAllParkEquipKeyList = new ArrayList<>();

    /**
     * The getter name does not match the field name; it returns the list built by
     * receiveQueryAllParkList.
     */
    public ArrayList<ParkAllEquipInfo> getParkAllEquipList() {
        return parkAllParkEquipKeyList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public List<AreaDevice> getAreaDeviceList() {
        return areaDeviceList;
    }

    public void setAreaDeviceList(List<AreaDevice> areaDeviceList) {
        this.areaDeviceList = areaDeviceList;
    }

    public List<AreaDeviceCard> getAreaDeviceCardList() {
        return areaDeviceCardList;
    }

    public void setAreaDeviceCardList(List<AreaDeviceCard> areaDeviceCardList) {
        this.areaDeviceCardList = areaDeviceCardList;
    }

    public List<DoorDevice> getDoorDeviceList() {
        return doorDeviceList;
    }

    /**
     * The setter accepts only an ArrayList, while the getter exposes the field as a List.
     */
    public void setDoorDeviceList(ArrayList<DoorDevice> doorDeviceList) {
        this.doorDeviceList = doorDeviceList;
    }

    public List<BarrierGate> getBarrierGateList() {
        return barrierGateList;
    }

    public void setBarrierGateList(List<BarrierGate> barrierGateList) {
        this.barrierGateList = barrierGateList;
    }

    public List<CertificateConfig> getCertificatConfig() {
        return certificatConfig;
    }

    public void setCertificatConfig(ArrayList<CertificateConfig> certificatConfig) {
        this.certificatConfig = certificatConfig;
    }

    public List<TenementDebitNote> getTenementDebitNote() {
        return tenementDebitNote;
    }

    public void setTenementDebitNote(List<TenementDebitNote> tenementDebitNote) {
        this.tenementDebitNote = tenementDebitNote;
    }

    public List<QueryPropertyFeeInfo> getQueryPropertyFeeList() {
        return mQueryPropertyFeeList;
    }

    public void setQueryPropertyFeeList(List<QueryPropertyFeeInfo> queryPropertyFeeList) {
        mQueryPropertyFeeList = queryPropertyFeeList;
    }

    public List<GeneratePropertyOrderInfo> getGeneratePropertyOrderList() {
        return mGeneratePropertyOrderList;
    }

    public void setGeneratePropertyOrderList(List<GeneratePropertyOrderInfo> generatePropertyOrderList) {
        mGeneratePropertyOrderList = generatePropertyOrderList;
    }

    public List<DoorDevice> getCommonUseDoorList() {
        return commonUseDoorList;
    }

    public void setCommonUseDoorList(List<DoorDevice> commonUseDoorList) {
        this.commonUseDoorList = commonUseDoorList;
    }

    public List<DoorDevice> getOtherDoorList() {
        return otherDoorList;
    }

    public void setOtherDoorList(List<DoorDevice> otherDoorList) {
        this.otherDoorList = otherDoorList;
    }

    /**
     * Pack or Receive data
     */
    public ServiceRequestParam packQueryAllDoorListRequestParam(String userId) {
        // ArrayMap is the androidx small-map type; key order in it is not what the server
        // receives, only the key-value pairs are.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        // The attributes are wrapped in one data object with a fixed "objID" id. The list with
        // that single object becomes the request's sub-items, which is the pattern shared by every
        // JSCSP_CMNT request here.
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        // Uses the same service code as packQueryDoorListRequestParam, but sends no areaId.
        // getErrorMsg therefore handles both through checkQryDoorDeviceRetCode.
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_QUERYDOORDEVICELIST", null, subItems);
    }

    /**
     * Builds the request whose reply goes to receiveQueryDoorList.
     */
    public ServiceRequestParam packQueryDoorListRequestParam(String userId, String areaId) {
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("areaId", areaId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_QUERYDOORDEVICELIST", null, subItems);
    }

    public void receiveQueryAllDoorListList(List<TXDataObject> txDataObjects) {
    }

    /**
     * Each top-level object is one door and its sub-items are the cards that can open it. Each
     * door gets an initial-letter sort key and a header id (1 common, 2 other) for sectioned
     * display.
     */
    public void receiveQueryDoorList(List<TXDataObject> txDataObjects) {
        // All three lists are replaced together, so they always describe the same reply even if
        // the reply is empty.
        doorDeviceList = new ArrayList<>();
        commonUseDoorList = new ArrayList<>();
        otherDoorList = new ArrayList<>();
        // A null txDataObjects makes the loop throw NullPointerException; an empty list just
        // leaves the three lists empty.
        for (TXDataObject txDataObject : txDataObjects) {
            Map<String, Object> attributes = txDataObject.getAttributes();
            DoorDevice doorDevice = new DoorDevice();

            doorDevice.setDoorDeviceId(ObjectUtils.nullStrToEmpty(attributes.get("doorDeviceId")));
            // Kept in a local because it is also the input for the sort letter below.
            String doorDeviceName = ObjectUtils.nullStrToEmpty(attributes.get("doorDeviceName"));
            doorDevice.setDoorDeviceName(doorDeviceName);

            doorDevice.setDoorDeviceType(ObjectUtils.nullStrToEmpty(attributes.get("doorDeviceType")));
            doorDevice.setDoorDeviceState(ObjectUtils.nullStrToEmpty(attributes.get("doorDeviceState")));
            doorDevice.setDoorDeviceAddr(ObjectUtils.nullStrToEmpty(attributes.get("doorDeviceAddr")));
            doorDevice.setDoorDevicePic(ObjectUtils.nullStrToEmpty(attributes.get("doorDevicePic")));
            // getSelling turns the door name into a spelling string. Only its first character is
            // used below, after passing it through nullStrToEmpty.
            String selling = ObjectUtils.nullStrToEmpty(CharacterParserUtil.getInstance().getSelling(doorDeviceName));
            // The isEmpty check keeps substring(0, 1) from throwing on an empty spelling. Example:
            // if getSelling returns "dongmen", oneWord is "D".
            String oneWord = selling.isEmpty() ? "" : selling.substring(0, 1).toUpperCase();
            // Only a single uppercase Latin letter passes. Example: a spelling starting with "1"
            // gives "1", which fails the match and falls into the "#" bucket, as does an empty
            // oneWord.
            if (oneWord.matches("[A-Z]")) {
                doorDevice.setSortLetter(oneWord.toUpperCase());
            } else {
                doorDevice.setSortLetter("#");
            }

            //限制时间是10秒
            doorDevice.setLimitSecond(10);
            //添加卡信息
            List<TXDataObject> subItems = txDataObject.getSubItems();
            ArrayList<CommunityCard> communityCards = new ArrayList<>();
            // Door cards record a door-card status. The park parser fills vehicle fields on the
            // same CommunityCard type instead.
            for (int i = 0; i < subItems.size(); i++) {
                TXDataObject txDataObject1 = subItems.get(i);
                Map<String, Object> attributes1 = txDataObject1.getAttributes();
                CommunityCard communityCard = new CommunityCard();
                communityCard.setCardId(ObjectUtils.nullStrToEmpty(attributes1.get("cardId")));
                communityCard.setPhysicsCardNo(ObjectUtils.nullStrToEmpty(attributes1.get("physicsCardNo")));
                communityCard.setDoorCardStatus(ObjectUtils.nullStrToEmpty(attributes1.get("doorCardStatus")));
                communityCards.add(communityCard);
            }
            doorDevice.setCommunityCardList(communityCards);
            //1.常开门，2.其他
            boolean nullBooleanToDefault = ObjectUtils.nullBooleanToDefault(attributes.get("isCommon"));
            doorDevice.setIsCommonUse(nullBooleanToDefault);
            if (nullBooleanToDefault) {
                doorDevice.setHeaderId(1);
                doorDevice.setHeaderName("常开门");
                commonUseDoorList.add(doorDevice);
            } else {
                doorDevice.setHeaderId(2);
                doorDevice.setHeaderName("其他");
                otherDoorList.add(doorDevice);
            }

            // Added after the section list, so doorDeviceList keeps reply order across both
            // sections.
            doorDeviceList.add(doorDevice);
        }
    }

    /**
     * Reads the data items of a full response rather than a bare object list. Each item is a
     * barrier gate turned into an AreaDevice of type "BRAKE", and its sub-items become
     * AreaDeviceCards that carry the gate id.
     */
    public void receiveQryAreaBrakeList(ServiceResponseData responseData) {
        // Replaced before the loop, so an empty reply leaves an empty device list.
        areaDeviceList = new ArrayList<>();
        List<TXDataObject> dataItems = responseData.getDataItems();
        for (TXDataObject responseDataItem : dataItems) {
            Map<String, Object> params = responseDataItem.getAttributes();

            AreaDevice areaDevice = new AreaDevice();

            String barrierGateId = ObjectUtils.nullStrToEmpty(params.get("barrierGateId"));
            areaDevice.setDeviceId(barrierGateId);
            // The device type is the constant "BRAKE" and is not read from the reply; the cards
            // below get the same constant.
            areaDevice.setDeviceType("BRAKE");

            String barrierGateStatus = ObjectUtils.nullStrToEmpty(params.get("barrierGateStatus"));
            areaDevice.setDeviceStatus(barrierGateStatus);

            String barrierGateName = ObjectUtils.nullStrToEmpty(params.get("barrierGateName"));
            areaDevice.setDeviceName(barrierGateName);

            // Comes from the fields set through setUserId and setAreaId, not from the reply; if
            // they were never set, these values are null.
            areaDevice.setUserId(userId);
            areaDevice.setAreaId(areaId);
            List<TXDataObject> subDataItems = responseDataItem.getSubItems();
            // A new list is made per gate and stored in the field, so the field is reassigned once
            // per gate.
            areaDeviceCardList = new ArrayList<>();
            for (TXDataObject subDataItem : subDataItems) {
                Map<String, Object> subParams = subDataItem.getAttributes();
                AreaDeviceCard areaDeviceCard = new AreaDeviceCard();
                String cardId = ObjectUtils.nullStrToEmpty(subParams.get("cardId"));
                areaDeviceCard.setCardId(cardId);
                String physicsCardNo = ObjectUtils.nullStrToEmpty(subParams.get("physicsCardNo"));
                areaDeviceCard.setPhysicsCardNo(physicsCardNo);
                String vehicleCardStatus = ObjectUtils.nullStrToEmpty(subParams.get("vehicleCardStatus"));
                areaDeviceCard.setVehicleCardStatus(vehicleCardStatus);
                String vehicleNo = ObjectUtils.nullStrToEmpty(subParams.get("vehicleNo"));
                areaDeviceCard.setVehicleNo(vehicleNo);

                // Each card records its gate's id, so a card can be matched to its device without
                // its parent.
                areaDeviceCard.setDeviceId(barrierGateId);
                areaDeviceCard.setUserId(userId);
                areaDeviceCard.setAreaId(areaId);
                areaDeviceCard.setDeviceType("BRAKE");
                areaDeviceCardList.add(areaDeviceCard);
            }
            // The device keeps a reference to the same list object the field held at this step.
            areaDevice.setAreaDeviceCardList(areaDeviceCardList);
            areaDeviceList.add(areaDevice);
        }
    }

    /**
     * 校验开门密码
     */
    public ServiceRequestParam verifyOpenDoorPwd(String userId, String pwd) {
        // Uses the top-level attribute style with upper-case keys and no sub-items, unlike the
        // JSCSP_CMNT requests.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("USER_ID", userId);
        map.put("EQUIP_OPR_PWD", pwd);
        // getErrorMsg has no case for "ac_equip_verifyoprpwd", so a failure of this request gets
        // no mapped message there.
        return JSCouldProtocol.dataRequestParamPack("ac_equip_verifyoprpwd", map, null);
    }

    /**
     * 设置开门密码
     * isUsed: TRUE 启用，FALSE 不启用
     * isUsedPark: TRUE 车闸启用，FALSE 不启用
     */
    public ServiceRequestParam packSetOpenDoorPWDRequestParam(String userId, String password, boolean isUsed, boolean isUsedPark) {
        // Both flags are sent as the strings "TRUE" or "FALSE", never as booleans. For example,
        // isUsed=true with isUsedPark=false sends isUsed "TRUE" and isUsedPark "FALSE".
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("password", password);
        if (isUsed) {
            attributes.put("isUsed", "TRUE");
        } else {
            attributes.put("isUsed", "FALSE");
        }

        if (isUsedPark) {
            attributes.put("isUsedPark", "TRUE");
        } else {
            attributes.put("isUsedPark", "FALSE");
        }

        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        // Both overloads use the same service code. Their failures are mapped by
        // checkSetOpenDoorPwdRetCode.
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_SETOPENDOORPWD", null, subItems);
    }

    /**
     * Same as the four-argument overload but leaves out "isUsedPark" entirely, so the request
     * carries only the door flag.
     */
    public ServiceRequestParam packSetOpenDoorPWDRequestParam(String userId, String password, boolean isUsed) {
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("password", password);
        if (isUsed) {
            attributes.put("isUsed", "TRUE");
        } else {
            attributes.put("isUsed", "FALSE");
        }

        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_SETOPENDOORPWD", null, subItems);
    }

    /**
     * 开门密码
     * 请求一键开门
     */
    public ServiceRequestParam packOpenDoorRequestParam(String userId, String cardId,
                                                        String doorEquipId, String password, String areaId, MobileInfo mobileInfo, String isVoip) {
        // mobileInfo must not be null: its getters are called while the attribute map is built,
        // before any request exists.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("cardId", cardId);
        attributes.put("doorEquipId", doorEquipId);
        attributes.put("doorPwd", password);
        attributes.put("areaId", areaId);
        // The phone number, IMEI and IMSI from MobileInfo are sent with the door request under
        // mobileTel, mobileImei and mobileImsi.
        attributes.put("mobileTel", mobileInfo.getMobileNum1());
        attributes.put("mobileImei", mobileInfo.getMobileImei());
        attributes.put("mobileImsi", mobileInfo.getMobileImsi());
        // isVoip is passed through as a string without any check.
        attributes.put("isVoip", isVoip);

        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        // Failures map through checkOpenDoorRetCode, which also has park-style messages such as
        // "no vehicle detected" for negative codes.
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_OPENDOOR", null, subItems);
    }

    public ServiceRequestParam packOpenDoorRequestParam(String userId, String cardId,
                                                        String doorEquipId, String areaId, MobileInfo mobileInfo) {
        // Same request as the seven-argument overload, without "doorPwd" and "isVoip".
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("cardId", cardId);
        attributes.put("doorEquipId", doorEquipId);
        attributes.put("areaId", areaId);
        attributes.put("mobileTel", mobileInfo.getMobileNum1());
        attributes.put("mobileImei", mobileInfo.getMobileImei());
        attributes.put("mobileImsi", mobileInfo.getMobileImsi());

        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_OPENDOOR", null, subItems);
    }

    /***
     *
     * 请求一键开闸
     */
    public ServiceRequestParam packOpenParkRequestParam(String userId, String carNo, String cardId,
                                                        String inOutMark, String barrierGateId, String password, String areaId, MobileInfo mobileInfo) {
        // mobileInfo must not be null, for the same reason as in packOpenDoorRequestParam.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("areaId", areaId);
        attributes.put("barrierGateId", barrierGateId);
        // inOutMark is passed through unchanged and is never checked here. Reply code -3 asks the
        // user to pick the correct entrance or exit.
        attributes.put("inOutMark", inOutMark);
        attributes.put("carNo", carNo);
        attributes.put("cardId", cardId);
        // The password is sent under the key "doorPwd", the same key the door request uses.
        attributes.put("doorPwd", password);
        attributes.put("mobileTel", mobileInfo.getMobileNum1());
        attributes.put("mobileImei", mobileInfo.getMobileImei());
        attributes.put("mobileImsi", mobileInfo.getMobileImsi());

        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        // Failures map through checkOpenParkRetCode.
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_OPENPARK", null, subItems);
    }

    /***
     *
     * 开一键开闸
     */
    public ServiceRequestParam packOpenParkRequestParam(String userId, String equipID) {
        // The two-argument overload targets a different service ("ac.park.openpark") with
        // upper-case keys. getErrorMsg's case for that code maps nothing.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        attributes.put("EQUIP_ID", equipID);
        return JSCouldProtocol.dataRequestParamPack("ac.park.openpark", attributes, null);
    }

    /**
     * 获取车闸列表
     */
    public ServiceRequestParam packQueryParkDeviceListRequestParam(String userId, String areaId) {
        // Builds the request whose reply is parsed by receiveQueryParkList.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("areaId", areaId);

        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_QUERYPARKDEVICELIST", null, subItems);
    }

    public void receiveQueryParkList(List<TXDataObject> txDataObjects) {
        // Replaced before parsing, so an empty reply gives an empty gate list.
        barrierGateList = new ArrayList<>();
        for (TXDataObject txDataObject : txDataObjects) {
            Map<String, Object> attributes = txDataObject.getAttributes();
            BarrierGate barrierGate = new BarrierGate();
            String id = ObjectUtils.nullStrToEmpty(attributes.get("barrierGateId"));
            barrierGate.setId(id);

            String barrierGateState = ObjectUtils.nullStrToEmpty(attributes.get("barrierGateStatus"));
            barrierGate.setBarrierGateState(barrierGateState);

            String remark = ObjectUtils.nullStrToEmpty(attributes.get("remark"));
            barrierGate.setRemark(remark);

            //限制时间是10秒
            barrierGate.setLimitSecond(10);
            String barrierGateType = ObjectUtils.nullStrToEmpty(attributes.get("barrierGateType"));

            //1.入口，2.出口
            String barrierGateName = ObjectUtils.nullStrToEmpty(attributes.get("barrierGateName"));
            barrierGate.setName(barrierGateName);
            // The entrance test runs first, so a name containing both words is filed under
            // entrance. Example: a name containing only "出口" reaches the second branch and gets
            // header 2.
            if (barrierGateName.contains("入口")) {
                barrierGate.setHeaderID(1);
                barrierGate.setHeaderName("入口");
            } else if (barrierGateName.contains("出口")) {
                barrierGate.setHeaderID(2);
                barrierGate.setHeaderName("出口");
            } else {
                barrierGate.setHeaderID(1);
                barrierGate.setHeaderName("入口");
            }
            //添加卡信息
            List<TXDataObject> subItems = txDataObject.getSubItems();
            // Park cards fill the vehicle status and vehicle number fields, which the door parser
            // leaves unset.
            ArrayList<CommunityCard> communityCards = new ArrayList<>();
            for (int i = 0; i < subItems.size(); i++) {
                TXDataObject txDataObject1 = subItems.get(i);
                Map<String, Object> attributes1 = txDataObject1.getAttributes();
                CommunityCard communityCard = new CommunityCard();
                communityCard.setCardId(ObjectUtils.nullStrToEmpty(attributes1.get("cardId")));
                communityCard.setPhysicsCardNo(ObjectUtils.nullStrToEmpty(attributes1.get("physicsCardNo")));
                communityCard.setVehicleCardStatus(ObjectUtils.nullStrToEmpty(attributes1.get("vehicleCardStatus")));
                communityCard.setVehicleNo(ObjectUtils.nullStrToEmpty(attributes1.get("vehicleNo")));
                communityCards.add(communityCard);
            }
            barrierGate.setCommunityCardList(communityCards);
            barrierGateList.add(barrierGate);
        }
    }


    /**
     * 获取所有车闸
     */
    public ServiceRequestParam packQueryParkAllDeviceListRequestParam(String userId) {
        // Builds the request whose reply is parsed by receiveQueryAllParkList.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        return JSCouldProtocol.dataRequestParamPack("ac.park.queryallparkequips", attributes, null);
    }

    /**
     * Parses every piece of equipment, groups it by AREA_ID, and sorts each group entrances first.
     * It then flattens the groups into parkAllParkEquipKeyList and numbers each group with typeId
     * 1, 2, 3 and so on.
     */
    public void receiveQueryAllParkList(List<TXDataObject> txDataObjects) {
        // Sorts by equipType ascending, so type 1 entrances come before type 2 equipment in each
        // area.
        ParkEquipTypeComparator comparator = new ParkEquipTypeComparator();
        List<ParkAllEquipInfo> list = new ArrayList<>();
        // Maps an area id to its equipment in reply order. Items with the same AREA_ID, including
        // items whose id came back empty, share one group.
        HashMap<String, ArrayList<ParkAllEquipInfo>> map = new HashMap<>();
        for (TXDataObject txDataObject : txDataObjects) {
            ParkAllEquipInfo parkAllEquipInfo = new ParkAllEquipInfo();
            Map<String, Object> attributes = txDataObject.getAttributes();
            parkAllEquipInfo.setAreaId(ObjectUtils.nullStrToEmpty(attributes.get("AREA_ID")));
            parkAllEquipInfo.setAreaName(ObjectUtils.nullStrToEmpty(attributes.get("AREA_NAME")));
            parkAllEquipInfo.setEquipId(ObjectUtils.nullStrToEmpty(attributes.get("EQUIP_ID")));
            String equipName = ObjectUtils.nullStrToEmpty(attributes.get("EQUIP_NAME"));
            parkAllEquipInfo.setEquipName(equipName);
            // Any name without "入口" is type 2, so equipment that is neither an entrance nor an
            // exit is sorted with the exits.
            if (parkAllEquipInfo.getEquipName().contains("入口")) {
                parkAllEquipInfo.setEquipType(1);
            } else {
                parkAllEquipInfo.setEquipType(2);
            }
            //开闸权限
            String isAllowOpen = ObjectUtils.nullStrToEmpty(attributes.get("IS_ALLOW_OPEN"));
            // Only the exact string "1" grants permission to open; any other value, including a
            // missing one, means false.
            if ("1".equals(isAllowOpen)) {
                parkAllEquipInfo.setIsAllowOpen(true);
            } else {
                parkAllEquipInfo.setIsAllowOpen(false);
            }
            //限制时间是10秒
            parkAllEquipInfo.setLimitSecond(10);

            list.add(parkAllEquipInfo);
        }
        //按 areaId 分组
        for (int i = 0; i < list.size(); i++) {
            ParkAllEquipInfo parkEquipInfo = list.get(i);
            // containsKey followed by get avoids a separate null check: the first item for an area
            // creates its list, and later items are appended to it.
            if (map.containsKey(parkEquipInfo.getAreaId())) {
                //有这个areaID
                ArrayList<ParkAllEquipInfo> parkAllEquipInfos = map.get(parkEquipInfo.getAreaId());
                parkAllEquipInfos.add(parkEquipInfo);
            } else {
                ArrayList<ParkAllEquipInfo> parkAllEquipInfos = new ArrayList<>();
                parkAllEquipInfos.add(parkEquipInfo);
                map.put(parkEquipInfo.getAreaId(), parkAllEquipInfos);
            }
        }
        // HashMap key order is not defined, so the order of the areas in the flat list, and which
        // area gets which typeId, can differ from the reply order.
        Set<String> strings = map.keySet();
        parkAllParkEquipKeyList = new ArrayList<>();
        // i counts groups, not items. Example: area A with three items and area B with two give
        // typeIds 1,1,1,2,2 if A comes first in the key set.
        int i = 1;
        for (String string : strings) {
            ArrayList<ParkAllEquipInfo> parkAllEquipInfos = map.get(string);
            // Collections.sort is stable, so entrances keep their reply order among themselves,
            // and so do the rest.
            Collections.sort(parkAllEquipInfos, comparator);
            for (ParkAllEquipInfo info : parkAllEquipInfos) {
                info.setTypeId(i);
                parkAllParkEquipKeyList.add(info);
            }
            // Incremented once per area after its items are added, so every item in a group shares
            // one typeId.
            i++;
        }
    }

    /**
     * 获取密码
     */
    public ServiceRequestParam packQueryOpenDoorPWDRequestParam(String userId) {
        // Builds the request whose reply is parsed by receiveQueryOpenDoorPWD.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_QUERYOPENDOORPWD", null, subItems);
    }

    public void receiveQueryOpenDoorPWD(List<TXDataObject> txDataObjects) {
        // One CertificateConfig per returned object. The list is replaced, so an empty reply
        // clears the previous settings.
        certificatConfig = new ArrayList<>();
        for (TXDataObject txDataObject : txDataObjects) {
            Map<String, Object> attributes = txDataObject.getAttributes();
            CertificateConfig certificateConfig = new CertificateConfig();
            certificateConfig.setPassword(ObjectUtils.nullStrToEmpty(attributes.get("password")));
            // Both flags go through nullBooleanToDefault, the same helper the door parser uses for
            // "isCommon".
            certificateConfig.setUsed(ObjectUtils.nullBooleanToDefault(attributes.get("isUsed")));
            certificateConfig.setUsedPark(ObjectUtils.nullBooleanToDefault(attributes.get("isUsedPark")));
            certificateConfig.setContent(ObjectUtils.nullStrToEmpty(attributes.get("content")));
            certificatConfig.add(certificateConfig);
        }
    }

    //修改密码

    public ServiceRequestParam packUpdateOpenDoorPWDRequestParam(String userId, String password, String pwd) {
        // The login password and the new pass password are sent together as "loginPwd" and
        // "passPwd".
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("loginPwd", password);
        attributes.put("passPwd", pwd);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_UPDATEOPENDOORPWD", null, subItems);
    }

    /**
     * 请求设置常用门接口
     */
    public ServiceRequestParam packSetCommonUseDoorRequestParam(String userId, String areaId, ArrayList<DoorDevice> doorsuse) {
        // Area and user go in the top-level attributes, and each chosen door becomes its own
        // sub-item holding only "DEVICE_ID".
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        attributes.put("AREA_ID", areaId);

        List<TXDataObject> list = new ArrayList<>();
        // A null doorsuse makes this loop throw NullPointerException. An empty list sends the
        // request with no door sub-items.
        for (DoorDevice doorDevice : doorsuse) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("DEVICE_ID", doorDevice.getDoorDeviceId());
            list.add(JSCouldProtocol.dataObjectPack("objID", null, map, null));
        }

        // Failures are mapped by checkSetCommonDoor, which falls back to the server's own message.
        return JSCouldProtocol.dataRequestParamPack("ac.estate.setcommonusedoor", attributes, list);
    }

    /**
     * 物业服务 查询水电气费用
     */
    public ServiceRequestParam packQueryUtilitiesRequestParam(String userId, String areaId, String roomId, String month) {
        // month and roomId are sent unchanged. The reply is parsed by receiveQueryUtilities.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("userId", userId);
        attributes.put("areaId", areaId);
        attributes.put("month", month);
        attributes.put("roomId", roomId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);

        List<TXDataObject> subItems = new ArrayList<>();
        subItems.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CMNT_QUERYUTILITIES", null, subItems);
    }

    /**
     * Each object is one property-fee order, and its sub-items are payment methods. Only the three
     * payment types listed below are kept on the order.
     */
    public void receiveGeneratePropertyOrder(List<TXDataObject> txDataObjects) {
        // Replaced before the loop, so an empty reply gives an empty order list.
        mGeneratePropertyOrderList = new ArrayList<>();
        for (TXDataObject txDataObject : txDataObjects) {
            Map<String, Object> attributes = txDataObject.getAttributes();
            GeneratePropertyOrderInfo info = new GeneratePropertyOrderInfo();
            String no = ObjectUtils.nullStrToEmpty(attributes.get("ORDER_NO"));
            info.setOrderNo(no);

            String areaName = ObjectUtils.nullStrToEmpty(attributes.get("AREA_NAME"));
            info.setAreaName(areaName);

            String personName = ObjectUtils.nullStrToEmpty(attributes.get("PERSON_NAME"));
            info.setPersonName(personName);

            String houseNO = ObjectUtils.nullStrToEmpty(attributes.get("HOUSE_NO"));
            info.setHouseNo(houseNO);

            String month = ObjectUtils.nullStrToEmpty(attributes.get("MONTH"));
            info.setMonth(month);

            String totalFee = ObjectUtils.nullStrToEmpty(attributes.get("TOTAL_FEE"));
            info.setTotalFee(totalFee);

            String feeDesc = ObjectUtils.nullStrToEmpty(attributes.get("FEE_DESC"));
            info.setFeeDesc(feeDesc);

            // The entity's existing pay list is appended to and then set back. Any entries it
            // already held stay ahead of the parsed ones.
            List<PayFeeMethodInfo> payList = info.getPayList();
            List<TXDataObject> subItems1 = txDataObject.getSubItems();
            for (TXDataObject txDataObject1 : subItems1) {
                Map<String, Object> attributes1 = txDataObject1.getAttributes();
                String type = ObjectUtils.nullStrToEmpty(attributes1.get("TYPE"));
                //只保留 WX、ZFB、JSJK 支付方式
                if (type.equals("WX") || type.equals("ZFB") || type.equals("JSJK")) {
                    PayFeeMethodInfo payFeeMethodInfo = new PayFeeMethodInfo();
                    String id = ObjectUtils.nullStrToEmpty(attributes1.get("ID"));
                    payFeeMethodInfo.setId(id);

                    // Reads TYPE a second time. The value equals type, which has already passed
                    // the filter.
                    String type1 = ObjectUtils.nullStrToEmpty(attributes1.get("TYPE"));
                    payFeeMethodInfo.setType(type1);
                    payList.add(payFeeMethodInfo);
                }
            }
            info.setPayList(payList);

            mGeneratePropertyOrderList.add(info);
        }
    }

    /**
     * 解析查询水电气接口
     */
    public void receiveQueryUtilities(List<TXDataObject> txDataObjects) {
        // Each object is one debit note for a room, and its sub-items are fee lines. The lines are
        // split between a key-bill list and an ordinary bill list.
        tenementDebitNote = new ArrayList<>();
        for (TXDataObject txDataObject : txDataObjects) {
            Map<String, Object> attributes = txDataObject.getAttributes();

            TenementDebitNote debitNote = new TenementDebitNote();
            String areaName = ObjectUtils.nullStrToEmpty(attributes.get("areaName"));
            debitNote.setAreaName(areaName);
            //房号
            String roomcode = ObjectUtils.nullStrToEmpty(attributes.get("roomCode"));
            debitNote.setRoomCode(roomcode);
            String clientName = ObjectUtils.nullStrToEmpty(attributes.get("clientName"));
            debitNote.setClientName(clientName);
            //住户名称
            String tenementName = ObjectUtils.nullStrToEmpty(attributes.get("tenementName"));
            debitNote.setTenementName(tenementName);
            //部门名称
            String controlUnitName = ObjectUtils.nullStrToEmpty(attributes.get("controlUnitName"));
            debitNote.setControlUnitName(controlUnitName);
            String code = ObjectUtils.nullStrToEmpty(attributes.get("occurMonth"));
            debitNote.setOccurMonth(code);
            //开户银行
            String ontabank = ObjectUtils.nullStrToEmpty(attributes.get("depolitBank"));
            debitNote.setDepolitBank(ontabank);
            //银行账号
            String accout = ObjectUtils.nullStrToEmpty(attributes.get("accountNum"));
            debitNote.setAccountNum(accout);

            // Both lists come from the new TenementDebitNote and are appended to directly. The
            // setters at the end store them back.
            List<TenementBill> billList = debitNote.getTenementBill();
            List<TenementBill> keybillList = debitNote.getKeyBill();
            List<TXDataObject> subItems = txDataObject.getSubItems();
            // Each fee line goes into exactly one of the two lists.
            for (TXDataObject txDataObject1 : subItems) {
                TenementBill bill = new TenementBill();
                Map<String, Object> attributes1 = txDataObject1.getAttributes();
                //费用项目代码
                String feetypecode = ObjectUtils.nullStrToEmpty(attributes1.get("code"));
                bill.setCode(feetypecode);
                String feetypName = ObjectUtils.nullStrToEmpty(attributes1.get("name"));
                bill.setName(feetypName);
                String quntity = ObjectUtils.nullStrToEmpty(attributes1.get("quantity"));
                bill.setQuanlity(quntity);
                String amount = ObjectUtils.nullStrToEmpty(attributes1.get("amount"));
                bill.setAmount(amount);
                // A line whose name contains water fee, electricity fee, gas fee or total amount
                // goes to keybillList. The tests run in this order, and the first match wins.
                // Example: a line named "电费" goes to the key list, while a management-fee line
                // goes to billList.
                if (bill.getName().contains("水费")) {
                    keybillList.add(bill);
                } else if (bill.getName().contains("电费")) {
                    keybillList.add(bill);
                } else if (bill.getName().contains("煤气费")) {
                    keybillList.add(bill);
                } else if (bill.getName().contains("总金额")) {
                    keybillList.add(bill);
                } else {
                    billList.add(bill);
                }
            }
            // Setting back the lists that came from the getters keeps the note consistent even if
            // the getters return copies.
            debitNote.setTenementBill(billList);
            debitNote.setKeyBill(keybillList);
            tenementDebitNote.add(debitNote);
        }
    }

    /**
     * 绑定手机号
     */
    public ServiceRequestParam packBindPhoneCodeRequestParam(String userId, String PhoneCode, String IDCode, String areaId) {
        // The phone code is sent as "FEATURE_CODE" and the ID code as "IDENTIFY_CODE". Failures
        // map through checkBindPhoneRetCode.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        attributes.put("FEATURE_CODE", PhoneCode);
        attributes.put("IDENTIFY_CODE", IDCode);
        attributes.put("AREA_ID", areaId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.bindphone", attributes, null);
    }

    /**
     * 查询绑定手机号
     */
    public ServiceRequestParam packQueryPhoneCodeRequestParam(String userId, String areaId) {
        // Builds the request whose reply is read by receiveQueryPhoneCode.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        attributes.put("AREA_ID", areaId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.querybindphone", attributes, null);
    }

    public String receiveQueryPhoneCode(ServiceResponseData responseData) {
        // The bound phone code is read from the response's own attribute "FEATURE_CODE", not from
        // any data item.
        String phoneCode = ObjectUtils.nullStrToEmpty(responseData.getAttribute("FEATURE_CODE"));
        return phoneCode;
    }

    /**
     * 删除绑定的手机号
     */
    public ServiceRequestParam packDeleteRequestParam(String userId, String IDCode, String areaId) {
        // Failures are mapped by checkDeleteBindPhone.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        attributes.put("IDENTIFY_CODE", IDCode);
        attributes.put("AREA_ID", areaId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.deletebindphone", attributes, null);
    }

    /**
     * 查询用户通行密钥
     */
    public static ServiceRequestParam queryUserPassKeyRequestParam(String userId, String areaId) {
        // Static, so it can be built without an instance; it reads no fields.
        ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("USER_ID", userId);
        attributes.put("AREA_ID", areaId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.queryuserpasskey", attributes, null);
    }

    /**
     * 解析用户通行密钥
     */
    public Map<String, Object> receiveUserPassKey(ServiceResponseData responseData) {
        // Returns the response's attribute map exactly as the response object gives it, with no
        // copy or key filtering.
        Map<String, Object> nullMapToDefault = responseData.getAttributes();
        return nullMapToDefault;
    }

    /***
     *
     * 通用错误消息返回
     */
    public String getErrorMsg(String functionName, ServiceResponseData responseData) {
        // Stays at this initial value for request codes that have no case, or whose case only
        // breaks.
        String errorMsg = "";
        // The result code is read once here and passed to the int-based check methods.
        // checkSetCommonDoor takes the whole response so it can use the server message.
        int retCode = responseData.getResultCode();
        // The switch matches the exact service code string the pack methods send. A different
        // code, for example from verifyOpenDoorPwd, matches no case.
        switch (functionName) {
            case "ac.park.queryallparkequips":      //getAllParkList

                // Cases that only break (all-park query, pass-key query, "ac.park.openpark")
                // return the initial message.
                break;
            case "ac.estate.setcommonusedoor":     //packSetCommonUseDoorRequestParam
                errorMsg = checkSetCommonDoor(responseData);
                break;
            case "ac.estate.queryuserpasskey":      //queryUserPassKeyRequestParam
                break;
            case "ac.estate.bindphone":     //绑定手机号码
                // Binding and querying the bound phone share one code table.
                errorMsg = checkBindPhoneRetCode(retCode);
                break;
            case "ac.estate.deletebindphone":     //删除绑定手机号
                errorMsg = checkDeleteBindPhone(retCode);
                break;
            case "ac.estate.querybindphone":    //查询绑定的手机号
                errorMsg = checkBindPhoneRetCode(retCode);
                break;
            case "ac.park.openpark":

                break;
            case "JSCSP_CMNT_QUERYUTILITIES":     //query  物业服务 水电气
                errorMsg = checkQryTenementDebitRetCode(retCode);
                break;
            case "JSCSP_CMNT_UPDATEOPENDOORPWD":     //packUpdateOpenDoorPWDRequestParam
                errorMsg = checkModifySecretPwdRetCode(retCode);
                break;
            case "JSCSP_CMNT_QUERYDOORDEVICELIST":     //packQueryDoorListRequestParam
                errorMsg = checkQryDoorDeviceRetCode(retCode);
                break;
            case "JSCSP_CMNT_SETOPENDOORPWD":      //packSetOpenDoorPWDRequestParam
                errorMsg = checkSetOpenDoorPwdRetCode(retCode);
                break;
            case "JSCSP_CMNT_OPENDOOR":     //packOpenDoorRequestParam
                errorMsg = checkOpenDoorRetCode(retCode);
                break;
            case "JSCSP_CMNT_OPENPARK":     //packOpenParkRequestParam
                errorMsg = checkOpenParkRetCode(retCode);
                break;
            case "JSCSP_CMNT_QUERYPARKDEVICELIST":     //packQueryParkDeviceListRequestParam
                errorMsg = checkQryParkDeviceRetCode(retCode);
                break;
            case "JSCSP_CMNT_QUERYOPENDOORPWD":     //packQueryOpenDoorPWDRequestParam
                errorMsg = checkQrySecretPwdRetCode(retCode);
                break;
        }
        return errorMsg;
    }

    /**
     * Only 1001 is mapped locally. Every other result code returns the server's message text.
     */
    public String checkSetCommonDoor(ServiceResponseData responseData) {
        int retCode = responseData.getResultCode();
        if (retCode == 1001) {
            return "缺少参数，查询失败";
        } else {
            return responseData.getMessage();
        }
    }

    /**
     * Maps 2269 to "property fee already paid" and otherwise returns the server message.
     * getErrorMsg does not route any code here.
     */
    public String checkPropertyDoor(ServiceResponseData responseData) {
        int retCode = responseData.getResultCode();
        if (retCode == 2269) {
            return "物业费已缴纳";
        } else {
            return responseData.getMessage();
        }
    }

    /***
     * 请求门禁列表错误信息校验
     */
    public String checkQryDoorDeviceRetCode(int retCode) {
        // Shared with checkQryParkDeviceRetCode, which has the same four codes and messages.
        String msg;
        switch (retCode) {
            case 2212:
                msg = "没有登记社区个人信息";
                break;
            case 2042:
                msg = "该小区已删除";
                break;
            case 2043:
                msg = "没有开通该小区的社区服务";
                break;
            case 1001:
                msg = "缺少参数，查询失败";
                break;
            // Any code not listed, including success codes, falls back to unknownError, so callers
            // should call this only for failed replies.
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 请求车闸列表错误信息校验
     */
    public String checkQryParkDeviceRetCode(int retCode) {
        String msg;
        switch (retCode) {
            case 2212:
                msg = "没有登记社区个人信息";
                break;
            case 2042:
                msg = "该小区已删除";
                break;
            case 2043:
                msg = "没有开通该小区的社区服务";
                break;
            case 1001:
                msg = "缺少参数，查询失败";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 设置开门密码错误信息校验
     */
    public String checkSetOpenDoorPwdRetCode(int retCode) {
        // Code 2050 means a wrong password here. In checkOpenDoorRetCode the wrong-password code
        // is 2052 instead.
        String msg;
        switch (retCode) {
            case 2050:
                msg = "密码不正确";
                break;
            case 2049:
                msg = "用户未设置密码";
                break;
            case 2001:
                msg = "用户不存在";
                break;
            case 1001:
                msg = "缺少参数，设置失败";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 开门错误信息校验
     */
    public String checkOpenDoorRetCode(int retCode) {
        // Maps open-door result codes. Positive 20xx and 30xx codes give platform and account
        // messages, and the negative codes give device and monthly-card messages.
        String msg;
        switch (retCode) {
            case 2054:
                msg = "智能平台不存在";
                break;
            case 2083:
                msg = "该卡不存在或卡异常";
                break;
            case 2082:
                msg = "该卡无操作权限";
                break;
            case 2055:
                msg = "该卡关联的人员信息不存在";
                break;
            case 2056:
                msg = "该门禁不存在";
                break;
            case 2081:
                msg = "门禁异常，请刷卡或呼叫门岗处理";
                break;
            case 2052:
                msg = "密码不正确";
                break;
            // Thirteen codes, from -99 to 2, share the one device-error message.
            case -99:
            case 7:
            case -1:
            case -2:
            case -5:
            case -6:
            case -7:
            case -8:
            case -9:
            case -10:
            case -11:
            case 1:
            case 2:
                msg = "设备异常，请刷卡或呼叫门岗处理";
                break;
            case 2042:
                msg = "该小区已删除";
                break;
            case 2043:
                msg = "没有开通该小区的社区服务";
                break;
            case 3132:
                msg = "该小区不支持一键开门";
                break;
            case 1001:
                msg = "缺少参数，开门失败";
                break;
            // The negative codes from -3 to -18 reuse parking wording, such as "no vehicle
            // detected" and "monthly card", even for doors.
            case -3:
                msg = "未检测到车辆，请开车到闸机处并正确选择出入口";
                break;
            case -15:
                msg = "您办理的月卡已过期，请咨询管理处";
                break;
            case -16:
                msg = "您已用此卡入场，请咨询管理处";
                break;
            case -17:
                msg = "您已用此卡出场，请咨询管理处";
                break;
            case -18:
                msg = "您办理的月卡不可用，请咨询管理处";
                break;
            case -12:
                msg = "您办理的月卡已注销，请咨询管理处";
                break;
            case -13:
                msg = "您办理的月卡已无效，请咨询管理处";
                break;
            case -14:
                msg = "您办理的月卡已挂失，请咨询管理处";
                break;
            case -4:
                msg = "您办理的月卡不能开启此门禁，请咨询管理处";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 开闸错误信息校验
     */
    public String checkOpenParkRetCode(int retCode) {
        // Same layout as checkOpenDoorRetCode, with gate wording. It adds 2013, 3133 and 2084 to
        // 2086, and lacks the door-only 3132.
        String msg;
        switch (retCode) {
            case 2054:
                msg = "智能平台不存在";
                break;
            case 2083:
                msg = "该卡不存在或卡异常";
                break;
            case 2082:
                msg = "该卡无操作权限";
                break;
            case 2055:
                msg = "该卡关联的人员信息不存在";
                break;
            case 2056:
                msg = "该车闸不存在";
                break;
            case 2081:
                msg = "车闸异常，请刷卡或呼叫门岗处理";
                break;
            case 2052:
                msg = "密码不正确";
                break;
            case -99:
            case 7:
            case -1:
            case -2:
            case -5:
            case -6:
            case -7:
            case -8:
            case -9:
            case -10:
            case -11:
            case 1:
            case 2:
                msg = "设备异常，请刷卡或呼叫门岗处理";
                break;
            case 2042:
                msg = "该小区已删除";
                break;
            case 2043:
                msg = "没有开通该小区的社区服务";
                break;
            case 2013:
                msg = "您在该小区没有房产，不能邀请";
                break;
            case 3133:
                msg = "该小区不支持自助开闸";
                break;
            case 1001:
                msg = "缺少参数，开闸失败";
                break;
            case -3:
                msg = "未检测到车辆，请开车到闸机处并正确选择出入口";
                break;
            case -15:
                msg = "您办理的月卡已过期，请咨询管理处";
                break;
            case -16:
                msg = "您已用此卡入场，请咨询管理处";
                break;
            case -17:
                msg = "您已用此卡出场，请咨询管理处";
                break;
            case -18:
                msg = "您办理的月卡不可用，请咨询管理处";
                break;
            case -12:
                msg = "您办理的月卡已注销，请咨询管理处";
                break;
            case -13:
                msg = "您办理的月卡已无效，请咨询管理处";
                break;
            case -14:
                msg = "您办理的月卡已挂失，请咨询管理处";
                break;
            case -4:
                msg = "您办理的月卡不能开启此车闸，请咨询管理处";
                break;
            // The codes 2084 to 2086 appear only in this table: no vehicle at the exit, the card
            // is already in, and the card has not exited.
            case 2084:
                msg = "出口未检测到车辆";
                break;
            case 2085:
                msg = "该月卡已经入场";
                break;
            case 2086:
                msg = "该月卡未出场";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 获取密码错误信息校验
     */
    public String checkQrySecretPwdRetCode(int retCode) {
        // Only 2049 (no password set) and 1001 are mapped.
        String msg;
        switch (retCode) {
            case 2049:
                msg = "用户未设置密码";
                break;
            case 1001:
                msg = "缺少参数，查询失败";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 修改密码错误信息校验
     */
    public String checkModifySecretPwdRetCode(int retCode) {
        // Code 2050 gives a wrong-password message, and 2018 and 2019 give expired and wrong
        // verification-code messages.
        String msg;
        switch (retCode) {
            case 2018:
                msg = "验证码已过期，请重新获取";
                break;
            case 2019:
                msg = "验证码错误，请重新输入";
                break;
            case 2050:
                msg = "密码错误，请重新输入";
                break;
            case 1001:
                msg = "缺少参数，修改失败";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /***
     * 水电气接口错误信息校验
     */
    public String checkQryTenementDebitRetCode(int retCode) {
        // Unlike the other tables, unknown codes fall back to qryFail, the "query failed" text,
        // not to unknownError.
        String msg;
        switch (retCode) {
            case 2070:
                msg = "房产信息不存在";
                break;
            case 2054:
                msg = "智能平台不存在";
                break;
            case 1001:
                msg = "缺少参数，查询失败";
                break;
            case 2042:
                msg = "该小区已删除";
                break;
            case 2043:
                msg = "没有开通该小区的社区服务";
                break;
            default:
                msg = qryFail;
                break;
        }
        return msg;
    }

    /**
     * 删除绑定的手机号
     */
    public String checkDeleteBindPhone(int retCode) {
        // Same codes as checkBindPhoneRetCode, except 2043, which is absent. Some wording differs,
        // such as 1001 giving "parameters incomplete".
        String msg;
        switch (retCode) {
            case 2019:
                msg = "验证码不正确";
                break;
            case 1001:
                msg = "参数不完整";
                break;
            case 2001:
                msg = "用户不存在";
                break;
            case 2212:
                msg = "无该用户的人员信息";
                break;
            case 2018:
                msg = "验证码已过期";
                break;
            case 2042:
                msg = "该小区已经被删除";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /**
     * 绑定手机号码
     */
    public String checkBindPhoneRetCode(int retCode) {
        // Used by getErrorMsg for both the bind-phone and query-bound-phone requests.
        String msg;
        switch (retCode) {
            case 2001:
                msg = "用户不存在";
                break;
            case 2212:
                msg = "没有用户的人员信息";
                break;
            case 2018:
                msg = "验证码已过期";
                break;
            case 2019:
                msg = "验证码不正确";
                break;
            case 2042:
                msg = "小区不存在";
                break;
            case 2043:
                msg = "用户没有开通小区的社区服务";
                break;
            case 1001:
                msg = "参数不完整";
                break;
            default:
                msg = unknownError;
                break;
        }
        return msg;
    }

    /**
     * An inner class rather than a static one, so each instance holds a reference to its
     * MiniCommunityManage; it is only created inside receiveQueryAllParkList.
     */
    private class ParkEquipTypeComparator implements Comparator<ParkAllEquipInfo> {
        @Override
        public int compare(ParkAllEquipInfo o1, ParkAllEquipInfo o2) {
            // Logs both equipment types on every comparison, so sorting n items writes about two
            // log lines per comparison.
            L.i("info","o1.getEquipType()"+o1.getEquipType());
            L.i("info","o2.getEquipType()"+o2.getEquipType());
            // Integer.compareTo gives an ascending order by equipType, so type 1 sorts before type
            // 2.
            return Integer.valueOf(o1.getEquipType()).compareTo(Integer.valueOf(o2.getEquipType()));
        }
    }
}

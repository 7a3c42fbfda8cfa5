/*
 * Builds request packets for a set of community, repair, information, media, shortcut and
 * video-preview calls, parses their responses into entity objects, and maps server return codes to
 * user-facing messages. Each query, pack, submit, add, update or delete method fills a map and
 * hands it to JSCouldProtocol.dataRequestParamPack under a function name. Names starting with
 * "ac." pass the map as top-level attributes with no data items. Most JSCSP_ names wrap the map in
 * a single TXDataObject packed with object id "objID" and pass it as the only data item. The
 * receive methods read a response and either return a fresh result or replace a list field that a
 * getter later exposes, so a response should be consumed before the next receive of the same kind
 * overwrites it. getErrorMsg picks a per-function check method to translate a numeric return code.
 */
package com.galsatix.jslifemodule.module;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.AreaNatIdInfo;
import com.galsatix.jslifemodule.entity.CommonVideoEquipsInfo;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.CurrentVideoConnectionsInfo;
import com.galsatix.jslifemodule.entity.DiscountInfo;
import com.galsatix.jslifemodule.entity.Infomation;
import com.galsatix.jslifemodule.entity.MediaInfo;
import com.galsatix.jslifemodule.entity.OpinionInfo;
import com.galsatix.jslifemodule.entity.OpinionMsgInfo;
import com.galsatix.jslifemodule.entity.PreViewVideoInfo;
import com.galsatix.jslifemodule.entity.RepairTotalNumberInfo;
import com.galsatix.jslifemodule.entity.SelfAccessInfo;
import com.galsatix.jslifemodule.entity.ServiceInfo;
import com.galsatix.jslifemodule.entity.ServicePic;
import com.galsatix.jslifemodule.entity.SubmitType;
import com.galsatix.jslifemodule.entity.TaskTraceInfo;
import com.galsatix.jslifemodule.protocol.JSCouldProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import util.ListUtils;
import util.MapUtils;
import util.ObjectUtils;
import util.StringUtils;

/**
 * An instance holds the latest parsed result of each response type until the caller reads it
 * through a getter. Receive methods assign a new list rather than clearing the old one, so a list
 * reference fetched earlier keeps its old contents after a later receive.
 */
public class BusinessManage {
    /**
     * Replaced on every receiveAfreshTaskInfo call with a new object holding the record id, report
     * code and local URLs of the re-dispatched bill.
     */
    private ServiceInfo mServiceInfo;
    /**
     * Created here, not left null, because receiveReqServiceList(ServiceResponseData) calls its
     * setters directly without a null check. Replacing it with null through the setter would make
     * that receive throw a NullPointerException.
     */
    private RepairTotalNumberInfo mTotalNumberInfo = new RepairTotalNumberInfo();
    /**
     * Filled by receiveSubmitType with one SubmitType per data item in response order.
     */
    private List<SubmitType> submitTypeList;
    /**
     * Written by receivesubmitInfo, both receiveAddRequestService overloads,
     * receiveReqServiceList(List) and receiveReqServiceDetail(List). Whichever of these ran last
     * decides what getServiceInfoList returns.
     */
    private List<ServiceInfo> serviceInfoList;
    /**
     * Written only through setOpinionMsgInfoList and setOpinionInfoMsgList, which both assign this
     * same field.
     */
    private List<OpinionMsgInfo> opinionMsgInfoList;
    private List<OpinionInfo> opinionInfoList;
    /**
     * Replaced by receivDiscountPolicy with one DiscountInfo per returned item.
     */
    private List<DiscountInfo> discountInfoList;
    /**
     * Set from the first item of a shortcut-order response. It keeps its previous value when that
     * response carries no items.
     */
    private String sort;
    /**
     * Replaced by receiveMediaInfo only when the response list is non-empty. An empty or null
     * response leaves the previous media list in place.
     */
    private List<MediaInfo> mediaInfoList;
    /**
     * Shared by receiveInfomationList, receiveInfomationDetailInfo and receiveAddInfomation. Each
     * of them replaces it, so a detail or add response overwrites a list fetched earlier.
     */
    private List<Infomation> infomationList;
    /**
     * Replaced by receivePreViewVideo, which also returns the same list instance.
     */
    private List<PreViewVideoInfo> mPreViewVideoInfoList;  //实时预览

    /**
     * Fallback text for return codes that have no case in most check methods. The afresh-assign
     * and open-community checks use their own fallback messages instead.
     */
    private String unknownError = "";
    private String lackParam = "缺少参数";
    private List<CommunityCard> mUserTelephoneNumList;

    private ArrayList <SelfAccessInfo>                selfAccessRecordList;
    /**
     * Replaced by receiveAreaNatId with one entry per returned area.
     */
    private ArrayList <AreaNatIdInfo> mAreaNatIdInfoList;
    /**
     * Replaced by receiveCurrentVideoConnections, which returns the same instance it stores here.
     */
    private ArrayList<CurrentVideoConnectionsInfo> mCurrentVideoConnectionsInfoList; //当前在线数

    /**
     * Replaced by receiveCommonVideoEquips, which returns the same instance it stores here.
     */
    private ArrayList <CommonVideoEquipsInfo> mCommonVideoEquipsInfoList;
    public List<PreViewVideoInfo> getPreViewVideoInfoList() {
        return mPreViewVideoInfoList;
    }

    public void setPreViewVideoInfoList(List<PreViewVideoInfo> mPreViewVideoInfoList) {
        this.mPreViewVideoInfoList = mPreViewVideoInfoList;
    }

    /**
     * Returned as a raw ArrayList, so the element type is unchecked at the call site.
     * receiveCommonVideoEquips stores CommonVideoEquipsInfo elements, but the raw setter below
     * accepts a list of any element type.
     */
    public ArrayList getCommonVideoEquipsInfoList() {
        return mCommonVideoEquipsInfoList;
    }

    public void setCommonVideoEquipsInfoList(ArrayList mCommonVideoEquipsInfoList) {
        this.mCommonVideoEquipsInfoList = mCommonVideoEquipsInfoList;
    }

    /**
     * Raw return type, like getCommonVideoEquipsInfoList. The elements stored by
     * receiveCurrentVideoConnections are CurrentVideoConnectionsInfo objects.
     */
    public ArrayList getCurrentVideoConnectionsInfoList() {
        return mCurrentVideoConnectionsInfoList;
    }

    public void setCurrentVideoConnectionsInfoList(ArrayList mCurrentVideoConnectionsInfoList) {
        this.mCurrentVideoConnectionsInfoList = mCurrentVideoConnectionsInfoList;
    }

    public ArrayList <AreaNatIdInfo> getAreaNatIdInfoList() {
        return mAreaNatIdInfoList;
    }

    public void setAreaNatIdInfoList(ArrayList <AreaNatIdInfo> mAreaNatIdInfoList) {
        this.mAreaNatIdInfoList = mAreaNatIdInfoList;
    }

    public ArrayList <SelfAccessInfo> getSelfAccessRecordList() {
        return selfAccessRecordList;
    }

    public List <CommunityCard> getUserTelephoneNumList() {
        return mUserTelephoneNumList;
    }

    public void setUserTelephoneNumList(List<CommunityCard> list) {
        this.mUserTelephoneNumList = list;
    }

    public ServiceInfo getmServiceInfo() {
        return mServiceInfo;
    }

    public void setmServiceInfo(ServiceInfo mServiceInfo) {
        this.mServiceInfo = mServiceInfo;
    }

    /**
     * Returns the same object that receiveReqServiceList(ServiceResponseData) updates in place. A
     * caller that keeps this reference sees the counts of every later list response.
     */
    public RepairTotalNumberInfo getmTotalNumberInfo() {
        return mTotalNumberInfo;
    }

    /**
     * After this call, later list responses write their counts into the object passed here.
     */
    public void setmTotalNumberInfo(RepairTotalNumberInfo mTotalNumberInfo) {
        this.mTotalNumberInfo = mTotalNumberInfo;
    }

    public List <SubmitType> getSubmitTypeList() {
        return submitTypeList;
    }

    public void setSubmitTypeList(List <SubmitType> submitTypeList) {
        this.submitTypeList = submitTypeList;
    }

    public List <ServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List <ServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public List <DiscountInfo> getDiscountInfoList() {
        return discountInfoList;
    }

    public void setDiscountInfoList(List <DiscountInfo> discountInfoList) {
        this.discountInfoList = discountInfoList;
    }

    public void setOpinionMsgInfoList(List <OpinionMsgInfo> list) {
        opinionMsgInfoList = list;
    }

    public List <OpinionMsgInfo> getOpinionMsgInfoList() {
        return opinionMsgInfoList;
    }

    /**
     * Assigns the same field as setOpinionMsgInfoList, so calling either one replaces what the
     * other set.
     */
    public void setOpinionInfoMsgList(List <OpinionMsgInfo> opinionMsgInfoList) {
        this.opinionMsgInfoList = opinionMsgInfoList;
    }

    public List <OpinionInfo> getOpinionInfoList() {
        return opinionInfoList;
    }

    public void setOpinionInfoList(List <OpinionInfo> list) {
        opinionInfoList = list;
    }

    /**
     * Holds the last value read by receiveShortCutRank or set here. It stays null until one of
     * them runs.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List <MediaInfo> getMediaInfoList() {
        return mediaInfoList;
    }

    public void setMediaInfoList(List <MediaInfo> mediaInfoList) {
        this.mediaInfoList = mediaInfoList;
    }

    public List <Infomation> getInfomationList() {
        return infomationList;
    }

    public void setInfomationList(List <Infomation> infomationList) {
        this.infomationList = infomationList;
    }

    /**
     * 新物联服务
     */

    //根据输入的姓名手机号校验新物联服务
    public ServiceRequestParam queryOpenCommunityByTel(String userId, String userName, String telephone) {
        // An "ac." call, so the three values travel as top-level attributes with no data items.
        // getErrorMsg routes its return codes to checkOpenCommunityByTelephoneRetCode.
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("USER_ID", userId);
        map.put("USER_NAME", userName);
        map.put("TELEPHONE", telephone);
        return JSCouldProtocol.dataRequestParamPack("ac.community.validateopenservicebyname", map, null);
    }

    //根据扫描用户的二维码校验新物联服务
    public ServiceRequestParam queryOpenCommunityByScan(String userId, String QR_Key) {
        // Sends the scanned QR key with the user id. Failures are translated by
        // checkOpenCommunityByScanRetCode through getErrorMsg.
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("QR_KEY", QR_Key);
        map.put("USER_ID", userId);
        return JSCouldProtocol.dataRequestParamPack("ac.community.validateopenservicebyscan", map, null);
    }

    //打开新物联服务
    public ServiceRequestParam queryOpenCommunityByCode(String QR_Key, String userId, String verifyCode,String featureCode) {
        // The verification code is sent under the IDENTITY_CODE key. Return codes for this call
        // are translated by checkOpenCommunityByCodeRetCode, which is the only open-community
        // check that has a case for a wrong verification code.
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("QR_KEY", QR_Key);
        map.put("USER_ID", userId);
        map.put("IDENTITY_CODE", verifyCode);
        // FEATURE_CODE is added only when StringUtils.isEmpty rejects the value, so the server
        // sees the key absent rather than present with no content.
        if(!StringUtils.isEmpty(featureCode)){
            map.put("FEATURE_CODE", featureCode);
        }
        return JSCouldProtocol.dataRequestParamPack("ac.community.openservicebyscan", map, null);
    }

    //根据卡号信息查询是否注册
    public ServiceRequestParam queryRegisterAndOpenCommunityByScan(String QR_Key) {
        // Only the QR key is sent. Card-state failures such as a lost, returned or already-bound
        // card are translated by checkRegisterByScanRetCode.
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("QR_KEY", QR_Key);
        return JSCouldProtocol.dataRequestParamPack("ac.card.verifycard", map, null);
    }

    //根据姓名和电话查询是否注册
    public ServiceRequestParam queryRegisterAndOpenCommunityByPerson(String telephone, String personName) {
        // Only phone number and person name are sent. Return codes go through
        // checkRegisterByTELNAMERetCode.
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("TELEPHONE", telephone);
        map.put("PERSON_NAME", personName);
        return JSCouldProtocol.dataRequestParamPack("ac.card.verifyperson", map, null);
    }

    //获取注册的手机号
    public String receiveRegisterAndOpenCommunityByScan(Map <String, Object> map) {
        // For a null or empty map this returns the initial value without reading any key.
        // Otherwise it returns the TELEPHONE entry passed through ObjectUtils.nullStrToEmpty.
        String registerTelephone = "";
        if (MapUtils.isEmpty(map)) {
            return registerTelephone;
        } else {
            registerTelephone = ObjectUtils.nullStrToEmpty(map.get("TELEPHONE"));
            return registerTelephone;
        }
    }

    public ServiceRequestParam queryMediaInfo(String category, String type, String userType) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // The three filter values use lower-camel keys, matching the JSCSP_ style of request.
        map.put("category", category);
        map.put("type", type);
        map.put("userType", userType);
        // The filter map becomes the attributes of one data object, and the top-level attribute
        // map of the request stays null. This is the reverse of the "ac." calls.
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_QUERYMEDIA", null, list);
    }

    /**
     * Returns early on an empty or null list so the previous mediaInfoList survives. Every other
     * path starts a new list before the loop.
     */
    public void receiveMediaInfo(List <TXDataObject> list) {
        if (ListUtils.isEmpty(list))
            return;
        mediaInfoList = new ArrayList <>();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject subObject = list.get(i);
            MediaInfo mediaInfo = new MediaInfo();
            Map <String, Object> info = subObject.getAttributes();
            mediaInfo.setCategory(ObjectUtils.nullStrToEmpty(info.get("category")));
            mediaInfo.setType(ObjectUtils.nullStrToEmpty(info.get("type")));
            mediaInfo.setTitle(ObjectUtils.nullStrToEmpty(info.get("title")));
            mediaInfo.setMediaMsg(ObjectUtils.nullStrToEmpty(info.get("mediaMsg")));
            // Integer.valueOf throws NumberFormatException when fileSize is missing or not a
            // decimal integer. Because the new list is assigned before the loop, such an item
            // leaves mediaInfoList holding only the items before it.
            mediaInfo.setFileSize(Integer.valueOf(ObjectUtils.nullStrToEmpty(info.get("fileSize"))));
            mediaInfo.setParam(ObjectUtils.nullStrToEmpty(info.get("param")));

            String downLoadUrl = ObjectUtils.nullStrToEmpty(info.get("storeUrl"));
            mediaInfo.setStoreUrl(downLoadUrl);
            mediaInfo.setModified(true);
            mediaInfo.setActiveUrl(ObjectUtils.nullStrToEmpty(info.get("activeUrl")));
            String name = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1, downLoadUrl.length());
            mediaInfo.setName(name);
            mediaInfo.setBuildDate(ObjectUtils.nullStrToEmpty(info.get("buildDate")));
            mediaInfo.setModifyDate(ObjectUtils.nullStrToEmpty(info.get("modifieDate")));
            mediaInfoList.add(mediaInfo);
        }
    }

    public ServiceRequestParam queryInfomationList(String userId, String userType, String businessId, String queryLine, String queryOrManage, String pageSize, String pageIndex) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        // Every value, including pageSize and pageIndex, is sent as a String. The five-argument
        // queryReqServiceList sends its paging values as ints instead.
        map.put("userId", userId);
        map.put("userType", userType);
        map.put("businessId", businessId);
        map.put("queryLine", queryLine);
        map.put("queryOrManage", queryOrManage);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_QUERYINFOMATION", null, list);
    }

    public void receiveInfomationList(List<TXDataObject> list) {
        // The list must be non-null because size() is called on it directly. An empty list yields
        // an empty infomationList.
        infomationList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject message = list.get(i);
            Infomation infomation = new Infomation();
            Map<String, Object> data = message.getAttributes();
            infomation.setInfoID(ObjectUtils.nullStrToEmpty(data.get("infoID")));
            infomation.setInfoTitle(ObjectUtils.nullStrToEmpty(data.get("infoTitle")));
            infomation.setInfoMsg(ObjectUtils.nullStrToEmpty(data.get("infoMsg")));
            infomation.setInfoPicUrl(ObjectUtils.nullStrToEmpty(data.get("infoPicUrl")));
            infomation.setPublishTime(ObjectUtils.nullStrToEmpty(data.get("publishTime")));
            // IsPrior and TotalNum are parsed with Integer.valueOf, so a missing or non-numeric
            // value throws NumberFormatException midway and leaves infomationList partly filled.
            // The detail parser uses ObjectUtils.nullIntegerToDefault for IsPrior instead.
            infomation.setIsPrior(Integer.valueOf(ObjectUtils.nullStrToEmpty(data.get("IsPrior"))));
            infomation.setTotalNum(Integer.valueOf(ObjectUtils.nullStrToEmpty(data.get("TotalNum"))));
            infomationList.add(infomation);
        }
    }

    public ServiceRequestParam queryInfomationDetailInfo(String userId, String infoId) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("infoId", infoId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_GETINFOMATION", null, list);
    }

    public void receiveInfomationDetailInfo(List<TXDataObject> list) {
        // Overwrites the same infomationList that receiveInfomationList fills, so a caller showing
        // a list should take its reference before a detail response arrives.
        infomationList = new ArrayList<>();
        for(int i = 0; i < list.size(); i ++){
            TXDataObject message = list.get(i);
            Infomation infomation = new Infomation();
            Map<String, Object> data = message.getAttributes();
            infomation.setInfoTitle(ObjectUtils.nullStrToEmpty(data.get("infoTitle")));
            infomation.setInfoDetail(ObjectUtils.nullStrToEmpty(data.get("infoDetail")));
            // The local URL is read from the "localInfo" key, while the server URL comes from
            // "serverUrl".
            infomation.setLocalUrl(ObjectUtils.nullStrToEmpty(data.get("localInfo")));
            infomation.setServerUrl(ObjectUtils.nullStrToEmpty(data.get("serverUrl")));
            infomation.setPublisherId(ObjectUtils.nullStrToEmpty(data.get("publisherId")));
            infomation.setPublisherName(ObjectUtils.nullStrToEmpty(data.get("publisherName")));
            infomation.setPublishTime(ObjectUtils.nullStrToEmpty(data.get("publishTime")));
            infomation.setIsPrior(ObjectUtils.nullIntegerToDefault(data.get("IsPrior")));
            infomationList.add(infomation);
        }
    }

    /**
     * param must be non-null because its getters are called unguarded. Each Infomation field is
     * copied into the single data object under its own key.
     */
    public ServiceRequestParam addInfomation(String userId, String partnerId, Infomation param) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("partnerId", partnerId);
        map.put("infoType", param.getInfoType());
        map.put("infoTitle", param.getInfoTitle());
        map.put("infoDetail", param.getInfoDetail());
        map.put("picName", param.getPicName());
        map.put("picSize", param.getPicName());
        map.put("IsPrior", param.getIsPrior());
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_ADDINFOMATION", null, list);
    }

    public void receiveAddInfomation(List<TXDataObject> objList) {
        // Each returned item fills only an id, read from the "infoId" key, and a picture name. The
        // other Infomation fields keep the defaults of a new object.
        infomationList = new ArrayList<>();
        for (int i = 0; i < objList.size(); i++) {
            TXDataObject message = objList.get(i);
            Infomation infomation = new Infomation();
            Map<String, Object> data = message.getAttributes();
            infomation.setInfoID(ObjectUtils.nullStrToEmpty(data.get("infoId")));
            infomation.setPicName(ObjectUtils.nullStrToEmpty(data.get("picName")));
            infomationList.add(infomation);
        }
    }


    /**
     * isPrior is sent as a String under the IsPrior key, which is the same key addInfomation fills
     * from getIsPrior.
     */
    public ServiceRequestParam updateInfomation(String userId, String infoId, String isPrior) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("infoId", infoId);
        map.put("IsPrior", isPrior);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_UPDATEINFOISTOP", null, list);
    }

    public ServiceRequestParam deleteInfomation(String userId, String infoId) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("infoId", infoId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_DELINFOMATION", null, list);
    }

    /**
     * isSuccess is passed through unchanged as a String. The request identifies the information by
     * userId and infoId only.
     */
    public ServiceRequestParam updateUploadPicStatus(String userId, String infoId, String isSuccess) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("infoId", infoId);
        map.put("isSuccess", isSuccess);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_INFO_UPDATEPICSTATUS", null, list);
    }

    /**
     * Only userId is sent. The reply is parsed by receiveShortCutRank, and getErrorMsg maps its
     * codes through checkGetShortcutRetCode.
     */
    public ServiceRequestParam queryShortCutRank(String userId) {
        //参数封装
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_VERSION_GETSHORTCUT", null, list);
    }

    public void receiveShortCutRank(List<TXDataObject> objList) {
        // Reads only the first item. Extra items are ignored, and an empty or null list leaves
        // sort unchanged.
        if(!ListUtils.isEmpty(objList)){
            TXDataObject dataObject = objList.get(0);
            Map<String, Object> objectMap = dataObject.getAttributes();
            sort = ObjectUtils.nullStrToEmpty(objectMap.get("sort"));
        }
    }

    /**
     * The sort value is sent exactly as given, which is the same text form that
     * receiveShortCutRank stores in sort.
     */
    public ServiceRequestParam updateShortCutRank(String userId, String sort) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("sort", sort);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_VERSION_UPDATESHORTCUT", null, list);
    }

    /**
     * 我的 - 我的报修
     * 请求服务列表
     */
    public ServiceRequestParam queryReqServiceList(String userId, String areaId, String typeCode, String status, int pageSize, int pageIndex) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // Page size and index are boxed as Integers, unlike the String paging values in
        // queryInfomationList.
        map.put("USER_ID", userId);
        map.put("AREA_ID", areaId);
        map.put("PAGE_SIZE", pageSize);
        map.put("PAGE_INDEX", pageIndex);

        // Only "REPAIR" and "COMPLAINT" add a TYPE_CODE entry. A null or any other value omits the
        // key, so the query is not filtered by type.
        if (typeCode != null) {
            switch (typeCode) {
                case "REPAIR":
                    map.put("TYPE_CODE", "REPAIR");
                    break;
                case "COMPLAINT":
                    map.put("TYPE_CODE", "COMPLAINT");
                    break;
            }
        }

        // UI status names become server codes: "Unprocess" to "0", "Processing" to "1" and
        // "Unevaluate" to "2". "Completion", null and any other name add no STATUS key, so no
        // status filter is applied. receiveReqServiceList(ServiceResponseData) maps these codes
        // back to the same names.
        if (status != null) {
            switch (status) {
                case "Unprocess":
                    map.put("STATUS", "0");
                    break;
                case "Processing":
                    map.put("STATUS", "1");
                    break;
                case "Unevaluate":
                    map.put("STATUS", "2");
                    break;
                case "Completion":
                    //已完成不按状态过滤
                    break;
            }
        }
        // Both date bounds are always present in the request, with empty values, whatever the
        // other filters are.
        map.put("BEGIN_DATE", "");
        map.put("END_DATE", "");
        return JSCouldProtocol.dataRequestParamPack("ac.estate.queryreportlist", map, null);
    }

    /**
     * 我的 - 我的报修
     * 接收服务列表
     */
    public ArrayList <ServiceInfo> receiveReqServiceList(ServiceResponseData dataList) {
        // This local list shadows the serviceInfoList field. The parsed list is only returned and
        // never stored, so getServiceInfoList is not affected by this response.
        ArrayList <ServiceInfo> serviceInfoList = new ArrayList <>();
        Map <String, Object> objectMap = dataList.getAttributes();
        // The three counters come from the top-level response attributes and are written into the
        // shared mTotalNumberInfo object, not into a new one.
        mTotalNumberInfo.setUnDeal(ObjectUtils.nullIntegerToDefault(objectMap.get("UNDEAL")));
        mTotalNumberInfo.setDealing(ObjectUtils.nullIntegerToDefault(objectMap.get("DEALING")));
        mTotalNumberInfo.setWait_appraise(ObjectUtils.nullIntegerToDefault(objectMap.get("WAIT_APPRAISE")));

        List <TXDataObject> dataObjectList = dataList.getDataItems();
        serviceInfoList.clear();
        for (int i = 0; i < dataObjectList.size(); i++) {
            TXDataObject dataObject = dataObjectList.get(i);
            ServiceInfo serviceInfo = new ServiceInfo();
            // An item with null attributes is still added as an empty ServiceInfo, so the result
            // has one entry per data item.
            if (dataObject.getAttributes() != null) {
                Map <String, Object> attributes = dataObject.getAttributes();
                serviceInfo.setRecordId(ObjectUtils.nullStrToEmpty(attributes.get("RECORD_ID")));
                serviceInfo.setReportCode(ObjectUtils.nullStrToEmpty(attributes.get("REPORT_CODE")));
                serviceInfo.setAreaId(ObjectUtils.nullStrToEmpty(attributes.get("AREA_ID")));
                serviceInfo.setServiceContent(ObjectUtils.nullStrToEmpty(attributes.get("CONTENT")));
                serviceInfo.setCreateTime(ObjectUtils.nullStrToEmpty(attributes.get("CREATE_TIME")));
                serviceInfo.setTimeLong(ObjectUtils.nullStrToEmpty(attributes.get("TIME_LONG")));
                serviceInfo.setTypeCode(ObjectUtils.nullStrToEmpty(attributes.get("TYPE_CODE")));
                String typeCode = ObjectUtils.nullStrToEmpty(attributes.get("TYPE_CODE"));
                switch (typeCode) {
                    case "REPAIR":
                        serviceInfo.setStatus("REPAIR");
                        break;
                    case "COMPLAINT":
                        serviceInfo.setStatus("COMPLAINT");
                        break;
                }
                // STATUS is parsed as an int. Integer.valueOf throws NumberFormatException for a
                // missing or non-numeric value, which aborts the whole parse. Codes 0 to 3 map to
                // the same names that queryReqServiceList accepts, and other integers match no
                // case.
                int status = Integer.valueOf(ObjectUtils.nullStrToEmpty(attributes.get("STATUS")));
                switch (status) {
                    case 0:
                        serviceInfo.setStatus("Unprocess");
                        break;
                    case 1:
                        serviceInfo.setStatus("Processing");
                        break;
                    case 2:
                        serviceInfo.setStatus("Unevaluate");
                        break;
                    case 3:
                        serviceInfo.setStatus("Completion");
                        break;
                }
                // split takes a regular expression, so '|' is escaped to act as a literal
                // separator. For example, "a.jpg|b.jpg" gives two URLs, and a value with no '|'
                // gives a one-element array.
                serviceInfo.setPhotoUrls(ObjectUtils.nullStrToEmpty(attributes.get("PHOTO_URLS")).toString().split("\\|"));
            }
            serviceInfoList.add(serviceInfo);

        }
        return serviceInfoList;
    }


    /**
     * 我的 - 通用请求服务
     * 请求服务详情
     */
    public ServiceRequestParam queryReqServiceDetail(String userId, String reportId, String areaId) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // The report id is sent under the RECORD_ID key. getErrorMsg has no case for this function
        // name.
        map.put("USER_ID", userId);
        map.put("RECORD_ID", reportId);
        map.put("AREA_ID", areaId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.queryreportdetail", map, null);
    }

    /**
     * 我的 - 通用请求服务
     * 接收服务详情
     */
    public ServiceInfo receiveReqServiceDetail(ServiceResponseData dataList) {
        // A new ServiceInfo is built and returned. No field of this class is changed, so a detail
        // response cannot disturb a list parsed earlier.
        ServiceInfo serviceInfo = new ServiceInfo();
        Map <String, Object> attributes = dataList.getAttributes();
        serviceInfo.setRecordId(ObjectUtils.nullStrToEmpty(attributes.get("RECORD_ID")));
        serviceInfo.setReportCode(ObjectUtils.nullStrToEmpty(attributes.get("REPORT_CODE")));
        serviceInfo.setPersonId(ObjectUtils.nullStrToEmpty(attributes.get("PERSON_ID")));
        serviceInfo.setPersonName(ObjectUtils.nullStrToEmpty(attributes.get("PERSON_NAME")));
        serviceInfo.setPersonTel(ObjectUtils.nullStrToEmpty(attributes.get("PERSON_TEL")));
        serviceInfo.setServiceContent(ObjectUtils.nullStrToEmpty(attributes.get("CONTENT")));
        serviceInfo.setBookingtime(ObjectUtils.nullStrToEmpty(attributes.get("BOOKING_TIME")));
        serviceInfo.setCreateTime(ObjectUtils.nullStrToEmpty(attributes.get("CREATE_TIME")));
        serviceInfo.setEvaluation(ObjectUtils.nullStrToEmpty(attributes.get("APPRAISE_CONTENT")));
        serviceInfo.setEvaluationLevel(ObjectUtils.nullStrToEmpty(attributes.get("STAR_LEVEL")));
        serviceInfo.setEvaluationTime(ObjectUtils.nullStrToEmpty(attributes.get("APPRAISE_TIME")));

        // STATUS is compared as a string here, so a missing or non-numeric value matches no case
        // and leaves the status unset instead of throwing as the list parser does. The strings "0"
        // to "3" map to the same four names.
        String status = ObjectUtils.nullStrToEmpty(attributes.get("STATUS"));
        if (status != null) {
            switch (status) {
                case "0":
                    serviceInfo.setStatus("Unprocess");
                    break;
                case "1":
                    serviceInfo.setStatus("Processing");
                    break;
                case "2":
                    serviceInfo.setStatus("Unevaluate");
                    break;
                case "3":
                    serviceInfo.setStatus("Completion");
                    break;
            }
        }
        // Only the two known type codes are copied. Any other TYPE_CODE leaves the typeCode of the
        // new ServiceInfo unset.
        String typeCode = ObjectUtils.nullStrToEmpty(attributes.get("TYPE_CODE"));
        if (typeCode != null) {
            switch (typeCode) {
                case "REPAIR":
                    serviceInfo.setTypeCode("REPAIR");
                    break;
                case "COMPLAINT":
                    serviceInfo.setTypeCode("COMPLAINT");
                    break;
            }
        }
        serviceInfo.setPhotoUrls(ObjectUtils.nullStrToEmpty(attributes.get("PHOTO_URLS")).toString().split("\\|"));
        // Each data item of the response becomes one TaskTraceInfo in response order. An item with
        // null attributes is still added as an empty entry.
        ArrayList <TaskTraceInfo> taskTraceInfolist = new ArrayList <>();
        List <TXDataObject> dataObjectList = dataList.getDataItems();
        for (int i = 0; i < dataObjectList.size(); i++) {
            TXDataObject dataObject = dataObjectList.get(i);
            TaskTraceInfo taskTraceInfo = new TaskTraceInfo();
            if (dataObject.getAttributes() != null) {
                Map <String, Object> attributes1 = dataObject.getAttributes();
                taskTraceInfo.setTaskId(ObjectUtils.nullStrToEmpty(attributes1.get("BILL_ID")));
                taskTraceInfo.setTaskCode(ObjectUtils.nullStrToEmpty(attributes1.get("BILL_CODE")));
                taskTraceInfo.setDipatchMemo(ObjectUtils.nullStrToEmpty(attributes1.get("DISPATCH_MEMO")));
                taskTraceInfo.setReceiveUserCode(ObjectUtils.nullStrToEmpty(attributes1.get("RECEIVE_USER_CODE")));
                taskTraceInfo.setTaskStatus(ObjectUtils.nullStrToEmpty(attributes1.get("STATUS")));
                taskTraceInfo.setDispatchPersonName(ObjectUtils.nullStrToEmpty(attributes1.get("DISPATCH_PERSON_NAME")));
                taskTraceInfo.setReceiveUserId(ObjectUtils.nullStrToEmpty(attributes1.get("RECEIVE_PERSON_ID")));
                taskTraceInfo.setReceiveUserName(ObjectUtils.nullStrToEmpty(attributes1.get("RECEIVE_PERSON_NAME")));
                taskTraceInfo.setReceiveUserPhone(ObjectUtils.nullStrToEmpty(attributes1.get("RECEIVE_PERSON_TEL")));
                taskTraceInfo.setReceiveTime(ObjectUtils.nullStrToEmpty(attributes1.get("RECEIVE_TIME")));
                taskTraceInfo.setCompleteContent(ObjectUtils.nullStrToEmpty(attributes1.get("COMPLETE_CONTENT")));
                taskTraceInfo.setCompleteTime(ObjectUtils.nullStrToEmpty(attributes1.get("COMPLETE_TIME")));
                taskTraceInfo.setRejectContent(ObjectUtils.nullStrToEmpty(attributes1.get("REJECT_CONTENT")));
                taskTraceInfo.setRejectTime(ObjectUtils.nullStrToEmpty(attributes1.get("REJECT_TIME")));
                // Dispatch photos and reject photos are both split on a literal '|', in the same
                // way as the report's PHOTO_URLS.
                taskTraceInfo.setTaskPhotoUrls(ObjectUtils.nullStrToEmpty(attributes1.get("BILL_PHOTOS")).toString().split("\\|"));
                taskTraceInfo.setTaskRejectPhotoUrls(ObjectUtils.nullStrToEmpty(attributes1.get("REJECT_PHOTOS")).split("\\|"));
            }
            taskTraceInfolist.add(taskTraceInfo);
        }
        serviceInfo.setTaskTraceList(taskTraceInfolist);
        return serviceInfo;
    }

//----------------------------------我的-----我的报修-----START--------------------------------------

    /**
     * 我的 - 我的报修
     * 打包服务评价参数
     */
    public ServiceRequestParam packEvaluateTaskRequestParam(String areaId, String taskId, String evaluation, float evaluationLevel) {
        //数据封装
        Map <String, Object> serviceRequestDataMap = new HashMap <String, Object>();
        // taskId is sent under REPORT_ID. evaluationLevel is boxed as a Float, so a rating such as
        // 4.5f is sent as a float rather than as an integer or text.
        serviceRequestDataMap.put("AREA_ID", areaId);                  //小区id
        serviceRequestDataMap.put("REPORT_ID", taskId);                   //服务id
        serviceRequestDataMap.put("APPRAISE_CONTENT", evaluation);   //评价内容
        serviceRequestDataMap.put("STAR_LEVEL", evaluationLevel);         //等级
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("ac.estate.billappraise", serviceRequestDataMap, null);
    }

    /**
     * 我的 - 我的报修
     * 打包重新派单参数
     */
    public ServiceRequestParam packAfreshTaskRequestParam(String userId, String areaId, String taskId, String taskDescription, ArrayList <ServicePic> servicePicList) {
        //数据封装
        Map <String, Object> serviceRequestDataMap = new HashMap <>();
        serviceRequestDataMap.put("USER_ID", userId);
        serviceRequestDataMap.put("AREA_ID", areaId);
        serviceRequestDataMap.put("BILL_ID", taskId);
        serviceRequestDataMap.put("CONTENT", taskDescription);
        //属性值封装
        List <TXDataObject> serviceRequestDataList = null;
        // A null picture list leaves the data-item list null. An empty list produces an empty but
        // non-null list, and each picture adds one item.
        if (servicePicList != null) {
            serviceRequestDataList = new ArrayList <>();
            for (int i = 0; i < servicePicList.size(); i++) {
                ServicePic servicePic = servicePicList.get(i);
                Map <String, Object> serviceRequestDataItemMap = new HashMap <>();
                serviceRequestDataItemMap.put("LOCAL_URL", servicePic.getPicLocalUrl());  // 本地图片
                serviceRequestDataItemMap.put("FILE_SIZE", servicePic.getFileSize());    //图片大小
                serviceRequestDataItemMap.put("PIC_INDEX", servicePic.getPicIndex());    //图片序号
                // Each picture becomes a data object packed with the id "i", holding its local
                // URL, size and index. submitInfo builds its picture objects directly and gives
                // them the id "REQSERVICEPIC" instead.
                serviceRequestDataList.add(JSCouldProtocol.dataObjectPack("i", null, serviceRequestDataItemMap, null));
            }
        }
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("ac.estate.afreshassignbill", serviceRequestDataMap, serviceRequestDataList);

    }

    /**
     * 我的 - 我的报修
     * 重新派单 - 接收重新派单结果
     */
    public void receiveAfreshTaskInfo(ServiceResponseData dataList) {
        // Replaces mServiceInfo on every call. LOCAL_URLS is stored as one unsplit string, unlike
        // the PHOTO_URLS field, which is split on '|'.
        mServiceInfo = new ServiceInfo();
        Map <String, Object> objectMap = dataList.getAttributes();
        mServiceInfo.setRecordId(ObjectUtils.nullStrToEmpty(objectMap.get("RECORD_ID")));
        mServiceInfo.setReportCode(ObjectUtils.nullStrToEmpty(objectMap.get("REPORT_CODE")));
        mServiceInfo.setLocalUrls(ObjectUtils.nullStrToEmpty(objectMap.get("LOCAL_URLS")));
    }

    /**
     * 我的 - 通用请求服务
     * 请求服务提交类型
     */
    public ServiceRequestParam qrySubmitType(String userId, String areaId) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("USER_ID", userId);
        map.put("AREA_ID", areaId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.querysubmittype", map, null);
    }

    /**
     * 我的 - 通用请求服务
     * 接收服务提交类型
     */
    public void receiveSubmitType(List <TXDataObject> dataList) {
        // The list must be non-null because size() is called on it directly. Each item's
        // attributes are copied as strings, including STATUS and POLICY.
        submitTypeList = new ArrayList <>();
        for (int i = 0; i < dataList.size(); i++) {
            TXDataObject submitTypeObj = dataList.get(i);
            SubmitType submitType = new SubmitType();
            Map <String, Object> attributes = submitTypeObj.getAttributes();
            submitType.setRecordId(ObjectUtils.nullStrToEmpty(attributes.get("RECORD_ID")));
            submitType.setTypeCode(ObjectUtils.nullStrToEmpty(attributes.get("TYPE_CODE")));
            submitType.setTypeName(ObjectUtils.nullStrToEmpty(attributes.get("TYPE_NAME")));
            submitType.setStatus(ObjectUtils.nullStrToEmpty(attributes.get("STATUS")));
            submitType.setPolicy(ObjectUtils.nullStrToEmpty(attributes.get("POLICY")));
            submitTypeList.add(submitType);
        }
    }

    /**
     * 我的 - 通用请求服务
     * 提交事件
     */
    public ServiceRequestParam submitInfo(String id, String areaId, ServiceInfo serviceInfo) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("USER_ID", id);
        map.put("AREA_ID", areaId);
        map.put("TYPE_CODE", serviceInfo.getTypeCode());
        map.put("TITLE", serviceInfo.getServiceTitle());
        map.put("CONTENT", serviceInfo.getServiceContent());

        // The picture list is always non-null, and it is empty when the ServiceInfo has no
        // pictures. This differs from packAfreshTaskRequestParam, which can pass null.
        List <TXDataObject> fieldList = new ArrayList <>();
        List <ServicePic> picList = serviceInfo.getServicePicList();
        if (!ListUtils.isEmpty(picList)) {
            for (ServicePic pic : picList) {
                // The object is created with "objID" and then given the id "REQSERVICEPIC". The id
                // set by setObjectId is the one the object carries into the request.
                TXDataObject txDataObject = new TXDataObject("objID");
                txDataObject.setObjectId("REQSERVICEPIC");
                ArrayMap <String, Object> fieldMap = new ArrayMap <>();
                fieldMap.put("FILE_SIZE", pic.getFileSize());
                fieldMap.put("LOCAL_URL", pic.getPicLocalUrl());
                fieldMap.put("PIC_INDEX", pic.getPicIndex());
                txDataObject.setAttributes(fieldMap);
                fieldList.add(txDataObject);
            }
        }
        return JSCouldProtocol.dataRequestParamPack("ac.estate.submitinfo", map, fieldList);
    }


    /**
     * 我的 - 通用请求服务
     * 接收提交事件
     */
    public void receivesubmitInfo(ServiceResponseData dataList) {
        // Each returned item maps RECORD_ID to serviceId and LOCAL_URLS to picName, which puts the
        // local URL list into the picture-name field.
        serviceInfoList = new ArrayList <>();
        List <TXDataObject> list = dataList.getDataItems();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject dataObject = list.get(i);
            ServiceInfo serviceInfo = new ServiceInfo();
            Map <String, Object> map = dataObject.getAttributes();
            serviceInfo.setServiceId((ObjectUtils.nullStrToEmpty(map.get("RECORD_ID"))));
            serviceInfo.setPicName((ObjectUtils.nullStrToEmpty(map.get("LOCAL_URLS"))));
            serviceInfoList.add(serviceInfo);

        }
    }
//----------------------------------我的-----我的报修-----END--------------------------------------

    //----------------------------------服务首页-----START--------------------------------------

    //添加请求服务
    public ServiceRequestParam addRequestService(String userId, String areaId, ServiceInfo serviceInfo) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // Unlike submitInfo, this request carries BOOKING_TIME and no TITLE. Its return codes are
        // translated by checkAddReqServiceRetCode through getErrorMsg.
        map.put("USER_ID", userId);
        map.put("AREA_ID", areaId);
        map.put("TYPE_CODE", serviceInfo.getTypeCode());
        map.put("CONTENT", serviceInfo.getServiceContent());
        map.put("BOOKING_TIME", serviceInfo.getBookingtime());
        List <TXDataObject> fieldList = new ArrayList <>();
        List <ServicePic> picList = serviceInfo.getServicePicList();
        if (!ListUtils.isEmpty(picList)) {
            for (int i = 0; i < picList.size(); i++) {
                TXDataObject txDataObject = new TXDataObject("objID");
                Map <String, Object> fieldMap = new WeakHashMap <>();
                fieldMap.put("FILE_SIZE", picList.get(i).getFileSize());
                fieldMap.put("LOCAL_URL", picList.get(i).getPicLocalUrl());
                fieldMap.put("PIC_INDEX", picList.get(i).getPicIndex());
                txDataObject.setAttributes(fieldMap);
                // Picture items of this request carry the object id "PHOTO".
                txDataObject.setObjectId("PHOTO");
                fieldList.add(txDataObject);
            }
        }

        return JSCouldProtocol.dataRequestParamPack("ac.estate.reportinfo", map, fieldList);

    }

    //接收添加请求服务
    public void receiveAddRequestService(ServiceResponseData dataList) {
        // Reads the top-level attributes of the response, not its data items, and wraps the single
        // result in a new serviceInfoList. The List overload below reads lower-camel keys from
        // each data item instead.
        serviceInfoList = new ArrayList <>();
        ServiceInfo serviceInfo = new ServiceInfo();
        Map <String, Object> attributes = dataList.getAttributes();
        serviceInfo.setRecordId(ObjectUtils.nullStrToEmpty(attributes.get("RECORD_ID")));
        serviceInfo.setReportCode(ObjectUtils.nullStrToEmpty(attributes.get("REPORT_CODE")));
        serviceInfo.setLocalUrls(ObjectUtils.nullStrToEmpty(attributes.get("LOCAL_URLS")));
        serviceInfoList.add(serviceInfo);
    }



    //更新请求服务图片状态
    public ServiceRequestParam updateUploadRequestServiceStatus(String userId, String serviceId, String isSuccess) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // getErrorMsg routes JSCSP_REQSERVICE_UPDATPICSTATUS to checkUpdatePicStatusRetCode, where
        // 2218 means the request service does not exist.
        map.put("userId", userId);
        map.put("serviceId", serviceId);
        map.put("isSuccess", isSuccess);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_REQSERVICE_UPDATPICSTATUS", null, list);
    }

    //上传请求服务图片
    public ServiceRequestParam uploadPhotoRequestService(String picType, String serviceId, String picInputStream) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // picInputStream is a String and is placed in the attributes unchanged. The service id
        // travels under the relativeId key.
        map.put("picType", picType);
        map.put("relativeId", serviceId);
        map.put("picInputStream", picInputStream);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_REQSERVICE_UPLOADPHOTO", null, list);
    }


    //优惠策略查询接口
    public ServiceRequestParam queryDiscountPolicy(String userId, String storeId) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("userId", userId);
        map.put("storeId", storeId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_DISCOUNT_QUERYPOLICY", null, list);
    }

    //接收优惠策略
    public void receivDiscountPolicy(List <TXDataObject> list) {
        // The list must be non-null. The discount value is kept as a String, so any numeric use is
        // left to the caller.
        discountInfoList = new ArrayList <>();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject dataObject = list.get(i);
            DiscountInfo discountInfo = new DiscountInfo();
            Map <String, Object> map = dataObject.getAttributes();
            discountInfo.setDiscountId(ObjectUtils.nullStrToEmpty(map.get("discountId")));
            discountInfo.setDiscountName(ObjectUtils.nullStrToEmpty(map.get("discountName")));
            discountInfo.setDiscountType(ObjectUtils.nullStrToEmpty(map.get("discountType")));
            discountInfo.setDiscountValue(ObjectUtils.nullStrToEmpty(map.get("discountValue")));
            discountInfoList.add(discountInfo);
        }
    }

    //接收添加请求服务
    public void receiveAddRequestService(List <TXDataObject> objList) {
        // Each data item fills only serviceId and picName from lower-camel keys. This overload and
        // the one taking ServiceResponseData both replace serviceInfoList.
        serviceInfoList = new ArrayList <>();
        for (int i = 0; i < objList.size(); i++) {
            ServiceInfo serviceInfo = new ServiceInfo();
            TXDataObject message = objList.get(i);
            Map <String, Object> data = message.getAttributes();
            serviceInfo.setServiceId(ObjectUtils.nullStrToEmpty(data.get("serviceId")));
            serviceInfo.setPicName(ObjectUtils.nullStrToEmpty(data.get("picName")));
            serviceInfoList.add(serviceInfo);
        }
    }

    /**
     * 根据错误码解析出需要显示的错误信息
     */
    public String getErrorMsg(String funName, int ret) {
        // For example, getErrorMsg("ac.card.verifycard", 2261) routes to
        // checkRegisterByScanRetCode and returns the card-already-bound message. A function name
        // with no case leaves errorMsg at its initial value.
        String errorMsg = "";
        // A switch on a String throws NullPointerException when funName is null, so callers must
        // pass a function name.
        switch (funName) {
            case "JSCSP_REQSERVICE_QUERYREQSERVICE":
                errorMsg = checkQryReqServiceListRetCode(ret);
                break;
            case "JSCSP_REQSERVICE_GETREQSERVICEDETAIL":
                errorMsg = checkQryReqServiceDetailRetCode(ret);
                break;
            case "ac.estate.reportinfo":
                errorMsg = checkAddReqServiceRetCode(ret);
                break;
            case "JSCSP_REQSERVICE_DELREQSERVICE":
                errorMsg = checkDelReqServiceRetCode(ret);
                break;
            case "JSCSP_REQSERVICE_UPDATPICSTATUS":
                errorMsg = checkUpdatePicStatusRetCode(ret);
                break;
            case "JSCSP_VERSION_UPDATESHORTCUT":
                errorMsg = checkUpdateShortcutRetCode(ret);
                break;
            case "JSCSP_VERSION_GETSHORTCUT":
                errorMsg = checkGetShortcutRetCode(ret);
                break;
            case "JSCSP_INFO_QUERYMEDIA":
                errorMsg = checkQryMediaCode(ret);
                break;
            case "ac.community.validateopenservicebyname":
                errorMsg = checkOpenCommunityByTelephoneRetCode(ret);
                break;
            case "ac.community.validateopenservicebyscan":
                errorMsg = checkOpenCommunityByScanRetCode(ret);
                break;
            case "ac.community.openservicebyscan":
                errorMsg = checkOpenCommunityByCodeRetCode(ret);
                break;
            case "ac.card.verifycard":
                errorMsg = checkRegisterByScanRetCode(ret);
                break;
            case "ac.card.verifyperson":
                errorMsg = checkRegisterByTELNAMERetCode(ret);
                break;

            // This branch routes to the checker whose fallback is a resubmit prompt, so every code
            // from this call yields a non-fallback message.
            case "ac.estate.afreshassignbill":
                errorMsg = checkAfreshaAssignBillRetCode(ret);
                break;
            default:
        }

        return errorMsg;
    }


    /**
     * Code 1 is a generic registration failure. 3236 means the person is already bound to a mobile
     * app, 2264 means there is no personal registration yet, and any other code falls back to
     * unknownError.
     */
    private String checkRegisterByTELNAMERetCode(int ret) {
        String errorMsg = "";
        switch (ret) {
            case 1:
                errorMsg = "注册失败";
                break;
            case 3236:
                errorMsg = "该人员已绑定移动应用";
                break;
            case 2264:
                errorMsg = "暂无个人登记信息，请先到管理处登记";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    /**
     * Covers the card states a scan can hit: missing (2260), already bound (2261), lost (2041) and
     * returned (2265). 2264 means no registration on file, and code 1 is the generic scan failure.
     */
    private String checkRegisterByScanRetCode(int ret) {
        String errorMsg = "";
        switch (ret) {
            case 1:
                errorMsg = "扫码注册失败";
                break;
            case 2260:
                errorMsg = "卡不存在";
                break;
            case 2261:
                errorMsg = "该卡已绑定移动应用";
                break;
            case 2041:
                errorMsg = "该卡已挂失";
                break;
            case 2265:
                errorMsg = "该卡已退卡";
                break;
            case 2264:
                errorMsg = "暂无个人登记信息，请先到管理处登记";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    /*判断媒体信息返回码*/
    public String checkQryMediaCode(int retCode) {
        // Only 1001, the missing-parameter failure, has its own text. Every other code returns
        // unknownError.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    /*判断修改快捷列表返回码*/
    public String checkUpdateShortcutRetCode(int retCode) {
        // 1001 reports a missing parameter during update and 2001 reports an unknown user. All
        // other codes return unknownError.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，更新失败";
                break;
            case 2001:
                errorMsg = "用户不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    /*判断获取快捷列表返回码*/
    public String checkGetShortcutRetCode(int retCode) {
        // Same mapping as checkQryMediaCode: only 1001 gets the missing-parameter query message.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    /*判断获取新版本的返回码*/
    public String checkGetNewVersionRetCode(int retCode) {
        // Only the missing-parameter code 1001 is distinguished. getErrorMsg has no case that
        // calls this checker, so it is reached only through a direct call.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }


    /*判断添加反馈返回码*/
    public String checkAddFeedbackContentRetCode(int retCode) {
        // 2001 means the user does not exist, and 1001 means a parameter is missing so the
        // feedback failed.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，反馈失败";
                break;
            case 2001:
                errorMsg = "用户不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断添加意见反馈的详情返回码
    public String checkAddFeedbackDetailRetCode(int retCode) {
        // 2216 is the feedback-not-found code, shared with the delete and detail feedback checks
        // below.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，反馈失败";
                break;
            case 2216:
                errorMsg = "反馈不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断查询反馈返回码
    public String checkQryFeedbackRetCode(int retCode) {
        // Only 1001 has its own message. Every other code falls back to unknownError.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断删除反馈返回码
    public String checkDelFeedbackRetCode(int retCode) {
        // The delete variant pairs the missing-parameter text with 2216 for missing feedback.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，删除失败";
                break;
            case 2216:
                errorMsg = "反馈不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断查询反馈详情返回码
    public String checkQryFeedbackDetailRetCode(int retCode) {
        // Same codes as the delete check, but the 1001 message reports a failed query instead of a
        // failed delete.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            case 2216:
                errorMsg = "反馈不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断查询请求服务返回码
    public String checkQryReqServiceListRetCode(int retCode) {
        // Reached from getErrorMsg for JSCSP_REQSERVICE_QUERYREQSERVICE, the function name used by
        // the five-argument queryReqServiceList.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断查询请求服务详情返回码
    public String checkQryReqServiceDetailRetCode(int retCode) {
        // 2218 is the request-service-not-found code, also used by the delete and picture-status
        // checks.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            case 2218:
                errorMsg = "请求服务不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断删除请求服务返回码
    public String checkDelReqServiceRetCode(int retCode) {
        // Routed from getErrorMsg for JSCSP_REQSERVICE_DELREQSERVICE, which is the function name
        // that deleteRequestService sends.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，删除失败";
                break;
            case 2218:
                errorMsg = "请求服务不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断添加请求服务返回码
    public String checkAddReqServiceRetCode(int retCode) {
        // Used for the ac.estate.reportinfo call. Besides the missing-parameter and unknown-user
        // codes, it separates a community without opened service (2043), a deleted community
        // (2042) and a user not bound to the community (5015).
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，添加失败";
                break;
            case 2001:
                errorMsg = "用户不存在";
                break;
            case 2043:
                errorMsg = "你没有开通该小区的服务";
                break;
            case 2042:
                errorMsg = "小区已删除";
                break;
            case 5015:
                errorMsg = "用户未绑定该小区";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //判断更改图片状态返回码
    public String checkUpdatePicStatusRetCode(int retCode) {
        // Translates the reply to updateUploadRequestServiceStatus. The 1001 message reports a
        // failed picture-info update.
        String errorMsg = "";
        switch (retCode) {
            case 1001:
                errorMsg = "缺少参数，更新图片信息失败";
                break;
            case 2218:
                errorMsg = "请求服务不存在";
                break;
            default:
                errorMsg = unknownError;
        }

        return errorMsg;
    }

    //查询请求服务列表
    public ServiceRequestParam queryReqServiceList(String id, String areaId, String serviceType, int pageSize, int pageIndex) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // JSCSP_ counterpart of the six-argument queryReqServiceList. It uses lower-camel keys and
        // a raw serviceType string with no name-to-code mapping.
        map.put("userId", id);
        map.put("areaId", areaId);
        map.put("serviceType", serviceType);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_REQSERVICE_QUERYREQSERVICE", null, list);
    }

    public void receiveReqServiceList(List <TXDataObject> objList) {
        // Writes the serviceInfoList field, unlike the ServiceResponseData overload, which returns
        // a local list. The status is stored exactly as the server sent it.
        serviceInfoList = new ArrayList <>();
        for (int i = 0; i < objList.size(); i++) {
            TXDataObject message = objList.get(i);
            ServiceInfo serviceInfo = new ServiceInfo();
            Map <String, Object> data = message.getAttributes();
            serviceInfo.setServiceId(ObjectUtils.nullStrToEmpty(data.get("serviceId")));
            serviceInfo.setServiceType(ObjectUtils.nullStrToEmpty(data.get("serviceType")));
            serviceInfo.setServiceTitle(ObjectUtils.nullStrToEmpty(data.get("serviceTitle")));
            serviceInfo.setServiceContent(ObjectUtils.nullStrToEmpty(data.get("serviceContent")));
            serviceInfo.setServicePicUrl(ObjectUtils.nullStrToEmpty(data.get("servicePic")));
            serviceInfo.setPublishTime(ObjectUtils.nullStrToEmpty(data.get("publishTime")));
            serviceInfo.setStatus(ObjectUtils.nullStrToEmpty(data.get("status")));
            serviceInfo.setRecordCount(ObjectUtils.nullStrToEmpty(data.get("recordCount")));
            serviceInfo.setRemark(ObjectUtils.nullStrToEmpty(data.get("remark")));
            serviceInfoList.add(serviceInfo);
        }
    }

    //查询请求服务详情
    public ServiceRequestParam queryReqServiceDetail(String id, String serviceId) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("userId", id);
        map.put("serviceId", serviceId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_REQSERVICE_GETREQSERVICEDETAIL", null, list);
    }

    public void receiveReqServiceDetail(List <TXDataObject> objList) {
        // Replaces serviceInfoList with one ServiceInfo per data item. Each item also gets its
        // picture list from the item's sub-items.
        serviceInfoList = new ArrayList <>();
        for (int i = 0; i < objList.size(); i++) {
            ServiceInfo serviceInfo = new ServiceInfo();
            TXDataObject message = objList.get(i);
            Map <String, Object> data = message.getAttributes();
            serviceInfo.setServiceId(ObjectUtils.nullStrToEmpty(data.get("serviceId")));
            serviceInfo.setServiceType(ObjectUtils.nullStrToEmpty(data.get("serviceType")));
            serviceInfo.setServiceClass(ObjectUtils.nullStrToEmpty(data.get("serviceClass")));
            serviceInfo.setServiceDetail(ObjectUtils.nullStrToEmpty(data.get("serviceDetail")));
            serviceInfo.setPublisherId(ObjectUtils.nullStrToEmpty(data.get("publisherId")));
            serviceInfo.setPublisherName(ObjectUtils.nullStrToEmpty(data.get("publisherName")));
            serviceInfo.setPublishTime(ObjectUtils.nullStrToEmpty(data.get("publishTime")));
            serviceInfo.setStatus(ObjectUtils.nullStrToEmpty(data.get("status")));
            serviceInfo.setRecordCount(ObjectUtils.nullStrToEmpty(data.get("recordCount")));
            serviceInfo.setRemark(ObjectUtils.nullStrToEmpty(data.get("remark")));
            List <TXDataObject> subItems = message.getSubItems();
            List <ServicePic> servicePicList = new ArrayList <>();
            // getSubItems is iterated directly, so each item must carry a non-null sub-item list.
            // An empty one gives an empty picture list.
            for (TXDataObject subItem : subItems) {
                Map <String, Object> subData = subItem.getAttributes();
                ServicePic servicePic = new ServicePic();
                // The id and the picture index are read as integers through
                // ObjectUtils.nullIntegerToDefault. The other picture fields, including fileSize,
                // stay strings.
                servicePic.setServicePicId(ObjectUtils.nullIntegerToDefault(subData.get("id")));
                servicePic.setServerSavedUrl(ObjectUtils.nullStrToEmpty(subData.get("serverUrl")));
                servicePic.setPicLocalUrl(ObjectUtils.nullStrToEmpty(subData.get("localUrl")));
                servicePic.setFileSize(ObjectUtils.nullStrToEmpty(subData.get("fileSize")));
                servicePic.setIsUpload(ObjectUtils.nullStrToEmpty(subData.get("isUpload")));
                servicePic.setUploadTime(ObjectUtils.nullStrToEmpty(subData.get("operTime")));
                servicePic.setPicIndex(ObjectUtils.nullIntegerToDefault(subData.get("picIndex")));
                servicePicList.add(servicePic);
            }
            serviceInfo.setServicePicList(servicePicList);
            serviceInfoList.add(serviceInfo);
        }
    }

    //删除请求服务
    public ServiceRequestParam deleteRequestService(String id, String serviceId) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // getErrorMsg maps this call's return codes through checkDelReqServiceRetCode.
        map.put("userId", id);
        map.put("serviceId", serviceId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("JSCSP_REQSERVICE_DELREQSERVICE", null, list);
    }


    /*****************************************************************************
     *                        客户端实时预览设备---start
     ****************************************************************************/

    /**
     * 查询常用视频设备
     *
     * @param USER_ID 用户ID
     * @param AREA_ID  小区ID
     */
    public ServiceRequestParam queryCommonVideoEquips(String USER_ID, String AREA_ID) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // Sent as an "ac." call, with USER_ID and AREA_ID as top-level attributes and no data
        // items in the request.
        map.put("USER_ID", USER_ID);
        map.put("AREA_ID", AREA_ID);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("ac.equip.querycommonvideoequips", map, null);
    }

    /**
     * 接收常用视频设备
     */
    public ArrayList <CommonVideoEquipsInfo> receiveCommonVideoEquips(ServiceResponseData dataList) {
        // The list stored in the field is the one returned, so later changes through either
        // reference show in both.
        mCommonVideoEquipsInfoList = new ArrayList <>();
        List <TXDataObject> list = dataList.getDataItems();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject dataObject = list.get(i);
            CommonVideoEquipsInfo mCommonVideoEquipsInfo = new CommonVideoEquipsInfo();
            Map <String, Object> objectMap = dataObject.getAttributes();
            mCommonVideoEquipsInfo.setEquipName(ObjectUtils.nullStrToEmpty(objectMap.get("EQUIP_NAME")));
            mCommonVideoEquipsInfo.setEquipType(ObjectUtils.nullStrToEmpty(objectMap.get("EQUIP_TYPE")));
            mCommonVideoEquipsInfo.setEquipId(ObjectUtils.nullStrToEmpty(objectMap.get("EQUIP_ID")));
            mCommonVideoEquipsInfo.setEquipNatId(ObjectUtils.nullStrToEmpty(objectMap.get("EQUIP_NAT_ID")));
            mCommonVideoEquipsInfo.setIsSupportVoice(ObjectUtils.nullStrToEmpty(objectMap.get("IS_SUPPORT_VOICE")));
            mCommonVideoEquipsInfoList.add(mCommonVideoEquipsInfo);
        }
        return mCommonVideoEquipsInfoList;
    }


    /**
     * 查询当前视频链接数
     *
     * @param USER_ID   用户ID
     * @param EQUIP_ID  设备ID
     */
    public ServiceRequestParam queryCurrentVideoConnections(String USER_ID, String EQUIP_ID) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        // Like the other "ac.equip" calls, the request carries only the top-level map with USER_ID
        // and EQUIP_ID.
        map.put("USER_ID", USER_ID);
        map.put("EQUIP_ID", EQUIP_ID);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("ac.equip.querycurrentvideoconnections", map, null);
    }

    /**
     * 接收当前视频链接数
     */
    public ArrayList <CurrentVideoConnectionsInfo> receiveCurrentVideoConnections(ServiceResponseData dataList) {
        // Each item gives the maximum and current connection counts, both read through
        // ObjectUtils.nullIntegerToDefault.
        mCurrentVideoConnectionsInfoList = new ArrayList <>();
        List <TXDataObject> list = dataList.getDataItems();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject dataObject = list.get(i);
            CurrentVideoConnectionsInfo mCurrentVideoConnectionsInfo = new CurrentVideoConnectionsInfo();
            Map <String, Object> objectMap = dataObject.getAttributes();
            mCurrentVideoConnectionsInfo.setMaxVideoConnections(ObjectUtils.nullIntegerToDefault(objectMap.get("MAX_VIDEO_CONNECTIONS")));
            mCurrentVideoConnectionsInfo.setCurrentVideoConnections(ObjectUtils.nullIntegerToDefault(objectMap.get("CURRENT_VIDEO_CONNECTIONS")));
            mCurrentVideoConnectionsInfoList.add(mCurrentVideoConnectionsInfo);
        }
        return mCurrentVideoConnectionsInfoList;
    }


    /**
     * 请求实时预览
     *
     * @param USER_ID   用户ID
     * @param EQUIP_ID  设备ID
     * @param COMMAND   命令字
     * @param PLAYTYPE  码流
     * @param ADAPTER_RTP_PORT
     *                  适配器RTP端口，为空时不传
     */
    public ServiceRequestParam preViewVideo(String USER_ID, String EQUIP_ID, int COMMAND, String PLAYTYPE, String ADAPTER_RTP_PORT) {
        //参数封装
        ArrayMap <String, Object> map = new ArrayMap <>();
        map.put("USER_ID", USER_ID);
        map.put("EQUIP_ID", EQUIP_ID);
        // COMMAND is boxed as an Integer, while PLAYTYPE and the optional port stay Strings.
        map.put("COMMAND", COMMAND);
        map.put("PLAYTYPE", PLAYTYPE);
        // The RTP port key is added only when StringUtils.isEmpty rejects the value, so the server
        // sees the key absent otherwise.
        if(!StringUtils.isEmpty(ADAPTER_RTP_PORT)){
            map.put("ADAPTER_RTP_PORT", ADAPTER_RTP_PORT);
        }
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, map, null);
        List <TXDataObject> list = new ArrayList <>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("ac.equip.previewvideo", map, null);
    }

    /**
     * 接收实时预览结果
     */
    public List <PreViewVideoInfo> receivePreViewVideo(ServiceResponseData dataList) {
        // Each data item becomes one PreViewVideoInfo. The adapter IP and request type stay
        // strings, while the ports and the CUR_SEND and TOTAL counters are read as integers.
        mPreViewVideoInfoList = new ArrayList <>();
        List <TXDataObject> list = dataList.getDataItems();
        for (int i = 0; i < list.size(); i++) {
            Map <String, Object> objectMap = list.get(i).getAttributes();
            PreViewVideoInfo mPreViewVideoInfo = new PreViewVideoInfo();
            mPreViewVideoInfo.setAdpaterIp(ObjectUtils.nullStrToEmpty(objectMap.get("ADAPTER_IP")));
            mPreViewVideoInfo.setAdpaterRtpPort(ObjectUtils.nullIntegerToDefault(objectMap.get("ADAPTER_RTP_PORT")));
            mPreViewVideoInfo.setAdpaterRtcpPort(ObjectUtils.nullIntegerToDefault(objectMap.get("ADAPTER_RTCP_PORT")));
            mPreViewVideoInfo.setCurSend(ObjectUtils.nullIntegerToDefault(objectMap.get("CUR_SEND")));
            mPreViewVideoInfo.setTotal(ObjectUtils.nullIntegerToDefault(objectMap.get("TOTAL")));
            mPreViewVideoInfo.setVideoRequestType(ObjectUtils.nullStrToEmpty(objectMap.get("VIDEO_REQUEST_TYPE")));
            mPreViewVideoInfoList.add(mPreViewVideoInfo);
        }
        return mPreViewVideoInfoList;
    }

    //查询小区NAT ID
    public ServiceRequestParam queryAreaNatId(String USER_ID, String AREA_ID, String USER_NAT_ID) {
        //参数封装
        ArrayMap<String,Object> map = new ArrayMap<>();
        // USER_NAT_ID travels with the user and area ids as top-level attributes of an "ac." call.
        map.put("USER_ID", USER_ID);
        map.put("AREA_ID", AREA_ID);
        map.put("USER_NAT_ID", USER_NAT_ID);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null,map, null);
        List<TXDataObject> list = new ArrayList<>();
        list.add(dataObject);
        //请求打包
        return JSCouldProtocol.dataRequestParamPack("ac.area.queryareanatid", map, null);
    }

    public ArrayList <AreaNatIdInfo> receiveAreaNatId(ServiceResponseData dataList) {
        // One AreaNatIdInfo is built per item, pairing AREA_ID with AREA_NAT_ID. The same list is
        // both stored and returned.
        mAreaNatIdInfoList = new ArrayList <>();
        List <TXDataObject> list = dataList.getDataItems();
        for (int i = 0; i < list.size(); i++) {
            TXDataObject dataObject = list.get(i);
            AreaNatIdInfo mAreaNatIdInfo = new AreaNatIdInfo();
            Map <String, Object> objectMap = dataObject.getAttributes();
            mAreaNatIdInfo.setAreaId(ObjectUtils.nullStrToEmpty(objectMap.get("AREA_ID")));
            mAreaNatIdInfo.setAreaNatId(ObjectUtils.nullStrToEmpty(objectMap.get("AREA_NAT_ID")));
            mAreaNatIdInfoList.add(mAreaNatIdInfo);
        }
        return mAreaNatIdInfoList;
    }

    /*****************************************************************************
     *                        客户端实时预览设备---end
     ****************************************************************************/


    //重新派单返回码
    private String checkAfreshaAssignBillRetCode(int retCode) {
        // Only 5000 (empty input) has its own message. Every other code, including unknown ones,
        // returns a resubmit prompt instead of unknownError.
        String errorMsg = "";
        switch (retCode) {
            case 5000://输入内容为空,请重新输入
                errorMsg = "输入内容为空,请重新输入";
                break;
            default:
                errorMsg = "提交失败,请重新提交";
        }
        return errorMsg;
    }

    //扫码开通社区返回码
    private String checkOpenCommunityByCodeRetCode(int retCode) {
        // 101 and 2001 give the same user-not-found text. Card states 2260, 2261, 2041 and 2265
        // and the wrong-code case 2019 are each distinguished, and any other code returns a
        // generic open-failure message rather than unknownError.
        String errorMsg = "";
        switch (retCode) {
            case 101:
                errorMsg = "未查询到该用户信息";
                break;
            case 2001://用户不存在
                errorMsg = "未查询到该用户信息";
                break;
            case 2019://验证码不正确
                errorMsg = "验证码不正确";
                break;
            case 2263://该用户已开通社区服务
                errorMsg = "您已开通社区服务";
                break;
            case 2264:
                errorMsg = "没有找到登记信息，请先到管理处登记";
                break;

            case 2261:
                errorMsg = "该卡已绑定移动应用";
                break;
            case 2260:
                errorMsg = "卡信息不存在";
                break;
            case 2041:
                errorMsg = "该卡已挂失";
                break;
            case 2265:
                errorMsg = "该卡已失效";
                break;
            default:
                errorMsg = "开通社区失败";
                break;
        }
        return errorMsg;
    }

    private String checkOpenCommunityByScanRetCode(int retCode) {
        // Same mapping as the by-code check without the verification-code case 2019 and the
        // expired-card case 2265. Those codes fall to the generic open-failure message.
        String errorMsg = "";
        switch (retCode) {
            case 101:
                errorMsg = "未查询到该用户信息";
                break;
            case 2001://用户不存在
                errorMsg = "未查询到该用户信息";
                break;
            case 2263://该用户已开通社区服务
                errorMsg = "您已开通社区服务";
                break;
            case 2264:
                errorMsg = "没有找到登记信息，请先到管理处登记";
                break;

            case 2261:
                errorMsg = "该卡已绑定移动应用";
                break;
            case 2260:
                errorMsg = "卡信息不存在";
                break;
            case 2041:
                errorMsg = "该卡已挂失";
                break;
            default:
                errorMsg = "开通社区失败";
                break;
        }
        return errorMsg;
    }

    private String checkOpenCommunityByTelephoneRetCode(int retCode) {
        // Adds 2262, person already bound to a mobile app, and has no card-state cases. Unlisted
        // codes get the generic open-failure message.
        String errorMsg = "";
        switch (retCode) {
            case 101:
                errorMsg = "未查询到该用户信息";
                break;
            case 2001://用户不存在
                errorMsg = "未查询到该用户信息";
                break;
            case 2263://该用户已开通社区服务
                errorMsg = "您已开通社区服务";
                break;
            case 2262:
                errorMsg = "该人员已绑定移动应用";
                break;
            case 2264:
                errorMsg = "没有找到登记信息，请先到管理处登记";
                break;
            default:
                errorMsg = "开通社区失败";
                break;
        }
        return errorMsg;
    }

    private String checkOpenCommunityByUserNameRetCode(int retCode) {
        String errorMsg = "";
        switch (retCode) {
            case 101:
                errorMsg = "未查询到该用户信息";
                break;
            case 2001://用户不存在
                errorMsg = "未查询到该用户信息";
                break;
            case 2263://该用户已开通社区服务
                errorMsg = "您已开通社区服务";
                break;
            case 2262://该人员已绑定社区
                errorMsg = "该人员已绑定社区";
                break;
            case 2264:
                errorMsg = "没有找到登记信息，请先到管理处登记";
                break;
            case 2018://验证码已过期，请重新获取
                errorMsg = "验证码已过期，请重新获取";
                break;
            case 2019://验证码不正确
                errorMsg = "验证码不正确";
                break;
            default:
                errorMsg = "开通社区失败";
                break;
        }
        return errorMsg;
    }
}

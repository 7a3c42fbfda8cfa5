/*
 * Builds request parameters for card-related service calls, turns their responses into entity
 * lists kept in fields, and maps return codes to Chinese error text. Each request method fills an
 * ArrayMap and hands it to JSCouldProtocol.dataRequestParamPack with a service name. The ac.*
 * services receive the map as top-level attributes, while the JSCSP_* services and
 * ac.card.checkonline receive it wrapped in one "objID" data object. Each receive method
 * overwrites one or more fields with data from a response, and the matching getters return
 * whatever the latest receive call left there. The getErrorMsg overloads dispatch on the same
 * service name strings, so those strings must stay in step with the ones used when building
 * requests.
 */
package com.galsatix.jslifemodule.module;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.CardApply;
import com.galsatix.jslifemodule.entity.CardService;
import com.galsatix.jslifemodule.entity.CardTradeRecord;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.Equipment;
import com.galsatix.jslifemodule.entity.JSTRechargeBranch;
import com.galsatix.jslifemodule.entity.JSTStore;
import com.galsatix.jslifemodule.entity.MonthCardPackageInfo;
import com.galsatix.jslifemodule.entity.ParkInfo;
import com.galsatix.jslifemodule.entity.UserJSTCard;
import com.galsatix.jslifemodule.protocol.JSCouldProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ListUtils;
import util.ObjectUtils;
import util.StringUtils;

/**
 * 卡相关接口的请求参数组装、响应数据解析及返回码描述
 */
public class CardServiceManage {
    /*卡、卡服务、设备、交易记录，解析核心接口返回集合 开始*/
    private List<ParkInfo> userParkInfoList;
    /**
     * Community card results. userCommunityCardList is rebuilt by receiveUserCardStatus,
     * receiveCanOpenDoorUserCardStatus and receiveUserCard, so whichever of the three ran last
     * decides its content. The apply list is rebuilt by receiveCardApplyList and the month package
     * list by receiveParkCardPackage.
     */
    private List<CommunityCard> userCommunityCardList;
    private List<CardApply> userCommunityCardApplyList;
    private List<MonthCardPackageInfo> userMonthCardComboList;

    /**
     * JST results. The branch and store lists are replaced by receiveyRechargePlace and
     * receiveJSTMerchant, and JSTAccountBalance by receiveJSTAccountBalance. channelId and bizSeq
     * are overwritten by receiveBusinessData, receiveJSTAccountBalance and receiveLoadECash alike;
     * loadSign is written only by receiveLoadECash.
     */
    private List<JSTRechargeBranch> JSTRechargeBranchList;
    private String JSTAccountBalance;
    private List<JSTStore> JSTStoreList;
    private String channelId;
    private String bizSeq;
    private String loadSign;

    public List<JSTRechargeBranch> getJSTRechargeBranchList() {
        return JSTRechargeBranchList;
    }

    public void setJSTRechargeBranchList(List<JSTRechargeBranch> JSTRechargeBranchList) {
        this.JSTRechargeBranchList = JSTRechargeBranchList;
    }

    public List<JSTStore> getJSTStoreList() {
        return JSTStoreList;
    }

    public void setJSTStoreList(List<JSTStore> JSTStoreList) {
        this.JSTStoreList = JSTStoreList;
    }

    public String getLoadSign() {
        return loadSign;
    }

    public void setLoadSign(String loadSign) {
        this.loadSign = loadSign;
    }

    public List<ParkInfo> getUserParkInfoList() {
        return userParkInfoList;
    }

    public void setUserParkInfoList(List<ParkInfo> userParkInfoList) {
        this.userParkInfoList = userParkInfoList;
    }

    /**
     * These two fields are reassigned only by receiveUserCard, which points them at the lists of
     * each NORMAL card in turn. receiveUserCardStatus and receiveCanOpenDoorUserCardStatus build
     * local lists with the same names and leave these fields untouched.
     */
    private List<CardService> cardServiceList;
    private List<Equipment> equipmentList;
    /**
     * Rebuilt by receiveJSTCardTradeDetail, and every record in it carries the userId passed to
     * that call.
     */
    private List<CardTradeRecord> jstCardTradeRecordList;

    public List<CardService> getCardServiceList() {
        return cardServiceList;
    }

    public String getJSTAccountBalance() {
        return JSTAccountBalance;
    }

    public void setJSTAccountBalance(String JSTAccountBalance) {
        this.JSTAccountBalance = JSTAccountBalance;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBizSeq() {
        return bizSeq;
    }

    public void setBizSeq(String bizSeq) {
        this.bizSeq = bizSeq;
    }

    public void setCardServiceList(List<CardService> cardServiceList) {
        this.cardServiceList = cardServiceList;
    }

    public List<Equipment> getEquipmentList() {
        return equipmentList;
    }

    public void setEquipmentList(List<Equipment> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public List<CardTradeRecord> getJstCardTradeRecordList() {
        return jstCardTradeRecordList;
    }

    public void setJstCardTradeRecordList(List<CardTradeRecord> jstCardTradeRecordList) {
        this.jstCardTradeRecordList = jstCardTradeRecordList;
    }

    /**
     * Both receiveJSTCardRestData and receiveJSTCardAllInfo replace this with a new object. It
     * therefore holds only what the last of them set: either rest time and password count, or card
     * number and balances, never both.
     */
    private UserJSTCard userJSTCard;

    /*卡、卡服务、设备、交易记录，解析核心接口返回集合 结束*/
    public UserJSTCard getUserJSTCard() {
        return userJSTCard;
    }

    public List<CommunityCard> getUserCommunityCardList() {
        return userCommunityCardList;
    }

    public void setUserCommunityCardList(List<CommunityCard> userCommunityCardList) {
        this.userCommunityCardList = userCommunityCardList;
    }

    public List<CardApply> getUserCommunityCardApplyList() {
        return userCommunityCardApplyList;
    }

    public void setUserCommunityCardApplyList(List<CardApply> userCommunityCardApplyList) {
        this.userCommunityCardApplyList = userCommunityCardApplyList;
    }

    public List<MonthCardPackageInfo> getUserMonthCardComboList() {
        return userMonthCardComboList;
    }

    public void setUserMonthCardComboList(List<MonthCardPackageInfo> userMonthCardComboList) {
        this.userMonthCardComboList = userMonthCardComboList;
    }

    /**
     * Fallback returned by both getErrorMsg overloads and by most int checkers for any service
     * name or code they don't list. Callers get this value instead of null when nothing matches.
     */
    private String unknownError = "";

    private String lackParam = "缺少参数";

    /**
     * Builds the ac.pay.nfc.regqpay request, with all nine arguments stored unchanged under
     * upper-case keys. The channelId and bizSeq fields are not read here. To reuse values stored
     * by a receive method, pass getChannelId() and getBizSeq() explicitly. Error text for this
     * service comes from the ServiceResponseData overload of getErrorMsg, which returns the
     * server's message.
     */
    public ServiceRequestParam registerQuickPay(String channelId, String bizSeq, String userName, String mobileNo, String cardNo, String idType, String idNo, String idNoR6, String msg8583) {
        ArrayMap<String, Object> atrMap = new ArrayMap<>();
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("USER_NAME", userName);
        atrMap.put("MOBILE_NO", mobileNo);
        atrMap.put("CARD_NO", cardNo);
        atrMap.put("ID_TYPE", idType);
        atrMap.put("ID_NO", idNo);
        atrMap.put("ID_NOR6", idNoR6);
        atrMap.put("8583MSG", msg8583);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.regqpay", atrMap, null);
    }

    /**
     * Copies the CHANNEL_ID and BIZ_SEQ attributes of a response into the channelId and bizSeq
     * fields, each passed through ObjectUtils.nullStrToEmpty. Whatever an earlier receive call
     * stored there is overwritten, and no other attribute is read.
     */
    public void receiveBusinessData(ServiceResponseData responseData) {
        Map<String, Object> atrMap = responseData.getAttributes();
        channelId = ObjectUtils.nullStrToEmpty(atrMap.get("CHANNEL_ID"));
        bizSeq = ObjectUtils.nullStrToEmpty(atrMap.get("BIZ_SEQ"));
    }

    /**
     * Builds the ac.pay.jstcardpay request. The argument order (userId, orderNo, cardPwd,
     * cardSerNo) differs from the key order: cardSerNo goes under JST_CARD_NO and cardPwd under
     * JST_CARD_PWD. Swapping the last two arguments at a call site therefore sends the password as
     * the card number. This service name has no case in either getErrorMsg overload, so its error
     * text resolves to unknownError.
     */
    public ServiceRequestParam sendJSTPayRequest(String userId, String orderNo, String cardPwd, String cardSerNo) {
        ArrayMap<String, Object> atrMap = new ArrayMap<>();
        atrMap.put("USER_ID", userId);
        atrMap.put("JST_CARD_NO", cardSerNo);
        atrMap.put("JST_CARD_PWD", cardPwd);
        atrMap.put("ORDER_NO", orderNo);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.jstcardpay", atrMap, null);
    }

    /**
     * Builds ac.pay.nfc.regqpayvercode. It carries only channel, sequence, verification code and
     * 8583MSG. The user and card details that registerQuickPay sends are not repeated, so
     * channelId and bizSeq are the only identifiers in this request.
     */
    public ServiceRequestParam registerQuickPayVerfyNo(String channelId, String bizSeq, String verifyNo, String msg8583) {
        ArrayMap<String, Object> atrMap = new ArrayMap();
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("VERIFY_NO", verifyNo);
        atrMap.put("8583MSG", msg8583);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.regqpayvercode", atrMap, null);
    }

    /**
     * Sends exactly the same nine keys and values as registerQuickPay; only the service name
     * ac.pay.nfc.unregqpay differs. Keep the two key lists in step when editing either one.
     */
    public ServiceRequestParam unRegisterQuickPay(String channelId, String bizSeq, String userName, String mobileNo, String cardNo, String idType, String idNo, String idNoR6, String msg8583) {
        ArrayMap atrMap = new ArrayMap();
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("USER_NAME", userName);
        atrMap.put("MOBILE_NO", mobileNo);
        atrMap.put("CARD_NO", cardNo);
        atrMap.put("ID_TYPE", idType);
        atrMap.put("ID_NO", idNo);
        atrMap.put("ID_NOR6", idNoR6);
        atrMap.put("8583MSG", msg8583);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.unregqpay", atrMap, null);
    }

    /**
     * Builds ac.pay.nfc.checkremainsum from card number, channel, sequence and the 8583MSG string.
     * The keys are the same as in qryRegisterQuickPayStatus; only the service name differs.
     */
    public ServiceRequestParam qryJSTAccountBalance(String channelId, String bizSeq, String cardNo, String msg8583) {
        ArrayMap<String, Object> atrMap = new ArrayMap<>();
        atrMap.put("CARD_NO", cardNo);
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("8583MSG", msg8583);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.checkremainsum", atrMap, null);
    }

    /**
     * Stores CHANNEL_ID and BIZ_SEQ the same way receiveBusinessData does, and also puts the
     * 8583MSG attribute into JSTAccountBalance. That field therefore holds the message as
     * received, not a parsed amount. No scaling like the division by 100.0 in
     * receiveJSTCardAllInfo is applied.
     */
    public void receiveJSTAccountBalance(ServiceResponseData responseData) {
        Map<String, Object> atrMap = responseData.getAttributes();
        channelId = ObjectUtils.nullStrToEmpty(atrMap.get("CHANNEL_ID"));
        bizSeq = ObjectUtils.nullStrToEmpty(atrMap.get("BIZ_SEQ"));
        JSTAccountBalance = ObjectUtils.nullStrToEmpty(atrMap.get("8583MSG"));
    }

    /**
     * Builds ac.pay.nfc.loadecash. loadSum, cardNo and ecashMaxSum are passed on as strings
     * without conversion, while versionNo goes in as a boxed Integer, so the map mixes value
     * types. No comparison of loadSum against ecashMaxSum is done here.
     */
    public ServiceRequestParam loadECash(String cardNo, String ecashMaxSum, String loadSum, String channelId, String bizSeq, int versionNo, String msg8583) {
        ArrayMap<String, Object> atrMap = new ArrayMap<>();
        atrMap.put("LOAD_SUM", loadSum);
        atrMap.put("CARD_NO", cardNo);
        atrMap.put("ECASH_MAX_SUM", ecashMaxSum);
        atrMap.put("8583MSG", msg8583);
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("VERSION_NO", versionNo);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.loadecash", atrMap, null);
    }

    /**
     * Stores the echoed CHANNEL_ID and BIZ_SEQ plus the LOAD_SIGN attribute; getLoadSign returns
     * that value until the next call replaces it. A response lacking LOAD_SIGN still overwrites
     * loadSign, with whatever nullStrToEmpty gives for a missing key.
     */
    public void receiveLoadECash(ServiceResponseData responseData) {
        Map<String, Object> atrMap = responseData.getAttributes();
        channelId = ObjectUtils.nullStrToEmpty(atrMap.get("CHANNEL_ID"));
        bizSeq = ObjectUtils.nullStrToEmpty(atrMap.get("BIZ_SEQ"));
        loadSign = ObjectUtils.nullStrToEmpty(atrMap.get("LOAD_SIGN"));
    }

    /**
     * Builds ac.pay.nfc.uploadecashresult. result is sent as given under RESULT; no set of allowed
     * values is enforced here.
     */
    public ServiceRequestParam uploadECashResult(String channelId, String bizSeq, String result, String msg8583) {
        ArrayMap<String, Object> atrMap = new ArrayMap<>();
        atrMap.put("RESULT", result);
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("8583MSG", msg8583);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.uploadecashresult", atrMap, null);
    }

    /**
     * Builds ac.pay.nfc.checkqpayregstatus with the same four keys as qryJSTAccountBalance. Like
     * every ac.pay.nfc.* service, its errors map to the server's own message in
     * getErrorMsg(String, ServiceResponseData).
     */
    public ServiceRequestParam qryRegisterQuickPayStatus(String channelId, String bizSeq, String cardNo, String msg8583) {
        ArrayMap<String, Object> atrMap = new ArrayMap<>();
        atrMap.put("CARD_NO", cardNo);
        atrMap.put("CHANNEL_ID", channelId);
        atrMap.put("BIZ_SEQ", bizSeq);
        atrMap.put("8583MSG", msg8583);
        return JSCouldProtocol.dataRequestParamPack("ac.pay.nfc.checkqpayregstatus", atrMap, null);
    }

    /**
     * 绑定JST卡 请求
     *
     * @param userId   用户标识
     * @param jstCard JST卡信息
     * @return 成功请求参数
     */
    public ServiceRequestParam bindJSTCard(String userId, UserJSTCard jstCard) {
        // jstCard must not be null, because its getters are called directly. Its operation type is
        // sent as BIND_TYPE. Errors for ac.jst.bindcard come from checkBindJSTCardRetCode, which
        // falls back to a fixed retry message rather than unknownError.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        atrMap.put("JST_CARD_NO", jstCard.getCardNo());
        atrMap.put("JST_CARD_PWD", jstCard.getCardPWD());
        atrMap.put("BIND_TYPE", jstCard.getOperationType());
        return JSCouldProtocol.dataRequestParamPack("ac.jst.bindcard",
                atrMap, null);
    }

    /**
     * JST卡剩余时长及剩余密码次数 响应
     *
     * @param responseData 响应数据
     */
    public void receiveJSTCardRestData(ServiceResponseData responseData) {
        // The new UserJSTCard discards any object built by receiveJSTCardAllInfo. After this call,
        // getUserJSTCard has rest time and password count but no card number or balance. Both
        // values pass through ObjectUtils.nullIntegerToDefault.
        userJSTCard = new UserJSTCard();
        Map<String, Object> atrMap = responseData.getAttributes();
        userJSTCard.setRestTimeLen(ObjectUtils.nullIntegerToDefault(atrMap.get("REST_TIME_LEN")));
        userJSTCard.setRestPwdCount(ObjectUtils.nullIntegerToDefault(atrMap.get("REST_PWD_COUNT")));
    }


    /**
     * 重置JST卡密码 请求
     *
     * @param userId 用户标识
     * @param cardNo 修改密码的JST卡卡号
     * @param newCardPwd JST卡交易密码
     * @param smsCode 短信验证码
     * @return 成功请求参数
     */
    public ServiceRequestParam resetJSTCardPayPWD(String userId, String cardNo,
                                                  String newCardPwd,
                                                  String smsCode) {
        // Carries SMS_CODE where modifyJSTCardPWD carries the old password under JST_CARD_PWD; no
        // old password is sent. Errors are mapped by checkResetJSTCardPWDRetCode.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        atrMap.put("JST_CARD_NO", cardNo);
        atrMap.put("NEW_JST_CARD_PWD", newCardPwd);
        atrMap.put("SMS_CODE", smsCode);
        return JSCouldProtocol.dataRequestParamPack("ac.jst.resetcardpwd", atrMap,
                null);
    }


    /**
     * 用户全部JST卡账户信息 请求
     *
     * @param userId 用户标识
     * @return 成功请求参数
     */
    public ServiceRequestParam queryJSTCardAllInfo(String userId) {
        // Only USER_ID is sent; no card number is included. receiveJSTCardAllInfo then reads a
        // single card number and two balances from the response's top-level attributes.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        return JSCouldProtocol.dataRequestParamPack("ac.jst.querycardallinfo", atrMap, null);
    }


    /**
     * 验证原JST卡密码 请求
     *
     * @param userId 用户标识
     * @param cardNo JST卡卡号
     * @param cardOldPwd 旧密码
     * @return 成功请求参数
     */
    public ServiceRequestParam verifyOldJSTCardPWD(String userId, String cardNo, String cardOldPwd) {
        // The old password goes under JST_CARD_PWD, the same key modifyJSTCardPWD uses for it.
        // Every failure code for this service maps to one fixed text in
        // checkVerifyJSTCardOldPWDRetCode.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        atrMap.put("JST_CARD_NO", cardNo);
        atrMap.put("JST_CARD_PWD", cardOldPwd);
        return JSCouldProtocol.dataRequestParamPack("ac.jst.verifyjstcardpwd", atrMap,
                null);
    }


    /**
     * 修改JST卡密码 请求
     *
     * @param userId 用户标识
     * @param cardNo 修改密码的JST卡卡号
     * @param oldPwd JST卡原交易密码
     * @param newPwd JST卡交易密码
     * @return 成功请求参数
     */
    public ServiceRequestParam modifyJSTCardPWD(String userId, String cardNo, String oldPwd, String newPwd) {
        // Both passwords travel in one request: oldPwd under JST_CARD_PWD and newPwd under
        // NEW_JST_CARD_PWD. Codes 2026 and 3114 get specific texts; any other code gets a generic
        // modify failure.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        atrMap.put("JST_CARD_NO", cardNo);
        atrMap.put("JST_CARD_PWD", oldPwd);
        atrMap.put("NEW_JST_CARD_PWD", newPwd);
        return JSCouldProtocol.dataRequestParamPack("ac.jst.modcardpwd", atrMap, null);
    }


    /**
     * JST卡账户信息 响应
     *
     * @param responseData 响应数据
     */
    public void receiveJSTCardAllInfo(ServiceResponseData responseData) {
        // Reads one card from the top-level attributes. Amounts arrive in hundredths and are
        // divided by 100.0: CARD_BAL 12345 becomes 123.45, and CARD_BALANCE_VLIA 50 becomes 0.5.
        // Dividing by the double literal keeps the fraction, which integer division would drop.
        userJSTCard = new UserJSTCard();
        Map<String, Object> atrMap = responseData.getAttributes();
        userJSTCard.setCardNo(ObjectUtils.nullStrToEmpty(atrMap.get("JST_CARD_NO")));
        userJSTCard.setCardBalance(ObjectUtils.nullDoubleToDefault(atrMap.get("CARD_BALANCE_VLIA")) / 100.0);
        userJSTCard.setCardBal(ObjectUtils.nullDoubleToDefault(atrMap.get("CARD_BAL")) / 100.0);
    }


    /**
     * 查询JST充值网点 请求
     *
     * @param chinaAreaCodes 区县行政区码
     * @param pageIndex 页码
     * @param pageSize 每页数量
     * @return 成功请求参数
     */
    public ServiceRequestParam queryRechargePlace(String chinaAreaCodes, int pageIndex, int pageSize) {
        // PAGE_INDEX is sent as a String but PAGE_SIZE as a boxed Integer, whereas qryJSTMerchant
        // sends both as Strings. ac.jst.queryrechargeplace has no case in getErrorMsg, so its
        // errors resolve to unknownError.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("CHINA_AREA_CODES", chinaAreaCodes);
        atrMap.put("PAGE_INDEX", String.valueOf(pageIndex));
        atrMap.put("PAGE_SIZE", pageSize);
        return JSCouldProtocol.dataRequestParamPack("ac.jst.queryrechargeplace", atrMap, null);
    }


    /**
     * 查询JST充值网点 响应
     *
     * @param responseData 响应数据
     */
    public void receiveyRechargePlace(ServiceResponseData responseData) {
        // Each call replaces the list, so results from an earlier page are dropped unless the
        // caller kept them. Each data item becomes one JSTRechargeBranch in response order. An
        // empty item list leaves an empty, non-null list, and for-each needs getDataItems to
        // return a non-null list.
        JSTRechargeBranchList = new ArrayList<>();
        List<TXDataObject> dataObjects = responseData.getDataItems();
        for (TXDataObject txDataObject : dataObjects) {
            JSTRechargeBranch rechargeBranch = new JSTRechargeBranch();
            Map<String, Object> attributes = txDataObject.getAttributes();
            rechargeBranch.setName(ObjectUtils.nullStrToEmpty(attributes.get("NAME")));
            rechargeBranch.setAddress(ObjectUtils.nullStrToEmpty(attributes.get("ADDRESS")));
            rechargeBranch.setAreaCode(ObjectUtils.nullStrToEmpty(attributes.get("CHINA_AREA_CODES")));
            JSTRechargeBranchList.add(rechargeBranch);
        }
    }


    /**
     * 查询JST服务商户 请求
     *
     * @param cityCode 城市号
     * @param industryType 业别
     * @param longitude 当前用户经度
     * @param latitude 当前用户纬度
     * @param pageIndex 页码
     * @param pageSize 每页数量
     * @return 成功请求参数
     */
    public ServiceRequestParam qryJSTMerchant(String cityCode,
                                              String industryType,
                                              String longitude,
                                              String latitude,
                                              int pageIndex,
                                              int pageSize) {
        // Coordinates pass through as the caller's strings without validation. pageIndex and
        // pageSize become decimal strings; for example, 2 and 20 are sent as "2" and "20".
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("CITY_CODE", cityCode);
        atrMap.put("INDUSTRY_TYPE", industryType);
        atrMap.put("LONGITUDE", longitude);
        atrMap.put("LATITUDE", latitude);
        atrMap.put("PAGE_INDEX", String.valueOf(pageIndex));
        atrMap.put("PAGE_SIZE", String.valueOf(pageSize));
        return JSCouldProtocol.dataRequestParamPack("ac.jst.checkservicepoint", atrMap, null);
    }


    /**
     * 查询JST服务商户 响应
     *
     * @param responseData 响应数据
     */
    public void receiveJSTMerchant(ServiceResponseData responseData) {
        // Like receiveyRechargePlace, this replaces JSTStoreList on every call, with one JSTStore
        // per data item in response order. The keys do not all match the setter names:
        // INDUSTRY_TYPE fills the type description, BUSINESS_TIME the business hours, PHOTO the
        // photo URL and CITY_CODE the area code.
        JSTStoreList = new ArrayList<>();
        List<TXDataObject> dataObjects = responseData.getDataItems();
        for (TXDataObject txDataObject : dataObjects) {
            JSTStore jstStore = new JSTStore();
            Map<String, Object> attributes = txDataObject.getAttributes();
            jstStore.setTypeDesc(ObjectUtils.nullStrToEmpty(attributes.get("INDUSTRY_TYPE")));
            jstStore.setName(ObjectUtils.nullStrToEmpty(attributes.get("NAME")));
            jstStore.setAddress(ObjectUtils.nullStrToEmpty(attributes.get("ADDRESS")));
            jstStore.setBussinessHours(ObjectUtils.nullStrToEmpty(attributes.get("BUSINESS_TIME")));
            jstStore.setDiscountDesc(ObjectUtils.nullStrToEmpty(attributes.get("DISCOUNT_DESC")));
            jstStore.setTelephone(ObjectUtils.nullStrToEmpty(attributes.get("TELEPHONE")));
            jstStore.setAreaCode(ObjectUtils.nullStrToEmpty(attributes.get("CITY_CODE")));
            jstStore.setLongitude(ObjectUtils.nullStrToEmpty(attributes.get("LONGITUDE")));
            jstStore.setLatitude(ObjectUtils.nullStrToEmpty(attributes.get("LATITUDE")));
            jstStore.setPhotoUrl(ObjectUtils.nullStrToEmpty(attributes.get("PHOTO")));
            jstStore.setRange(ObjectUtils.nullStrToEmpty(attributes.get("RANGE")));

            JSTStoreList.add(jstStore);
        }
    }

    /**
     * 用户识别与判断上线状态 请求
     * @param cardId 卡标识
     * @param parkId 车场标识
     * @param parkCode 车场编码
     */
    public static ServiceRequestParam queryUserCheckOnline(String cardId,String parkId,String parkCode) {
        // Static, unlike the other builders, and it touches no field. Only non-empty identifiers
        // are added, so with all three empty the data object carries an empty attribute map. Keys
        // are camelCase here, as in the JSCSP_* builders.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        if(StringUtils.isNotEmpty(cardId)){
            atrMap.put("cardId", cardId);
        }
        if(StringUtils.isNotEmpty(parkId)){
            atrMap.put("parkId", parkId);
        }

        if(StringUtils.isNotEmpty(parkCode)){
            atrMap.put("parkCode", parkCode);
        }

        // The attributes are wrapped in one data object with id "objID", and that object is sent
        // as the data item list with null top-level attributes. This is the opposite shape from
        // the ac.* builders, which pass the map directly.
        TXDataObject queryUserCheckOnline = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);

        List<TXDataObject> out = new ArrayList<>();
        out.add(queryUserCheckOnline);
        return JSCouldProtocol.dataRequestParamPack("ac.card.checkonline", null, out);
    }

    /**
     * 用户识别与判断上线状态 响应
     * @param responseData 响应数据
     */
    public void receiveUserCheckOnline(ServiceResponseData responseData) {
        // Only the onLineFlag of each item is kept. No park id or name is read, so the entries
        // carry no identifiers and are told apart only by their order in the response.
        userParkInfoList = new ArrayList<>();
        List<TXDataObject> dataObjects = responseData.getDataItems();
        for (TXDataObject txDataObject : dataObjects) {
            ParkInfo parkInfo = new ParkInfo();
            parkInfo.setOnLineFlag(ObjectUtils.nullIntegerToDefault(txDataObject.getAttributes().get("onLineFlag")));
            userParkInfoList.add(parkInfo);
        }
    }

    /**
     * 查询JST卡交易记录 请求
     *
     * @param userId 用户标识
     * @param startIndex 查询页码
     * @param queryType 查询类型
     * @return 成功请求参数
     */
    public ServiceRequestParam queryJSTCardTradeDetail(String userId, int startIndex, String queryType) {
        // START_INDEX is put as a boxed Integer; QUERY_TYPE is passed through unchanged. Error
        // codes for this service are mapped by checkQryJSTCardTradeRecordRetCode.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        atrMap.put("START_INDEX", startIndex);
        atrMap.put("QUERY_TYPE", queryType);
        return JSCouldProtocol.dataRequestParamPack("ac.jst.querycardtradedetail", atrMap, null);
    }


    /**
     * 查询JST卡交易记录 响应
     *
     * @param userId       用户标识
     * @param txDataObject 响应数据
     */
    public void receiveJSTCardTradeDetail(String userId, List<TXDataObject> txDataObject) {
        // Takes the item list directly rather than a ServiceResponseData, and stamps the given
        // userId on every record. The index runs from 0 to size-1, so records keep response order;
        // an empty list gives an empty result.
        jstCardTradeRecordList = new ArrayList<>();
        for (int i = 0; i < txDataObject.size(); i++) {
            CardTradeRecord cardTradeRecord = new CardTradeRecord();
            Map<String, Object> attributes = txDataObject.get(i).getAttributes();
            cardTradeRecord.setUserId(userId);
            cardTradeRecord.setTradeDate(ObjectUtils.nullStrToEmpty(attributes.get("ACQ_TXN_DATE")));
            cardTradeRecord.setTradeTime(ObjectUtils.nullStrToEmpty(attributes.get("ACQ_TXN_TIME")));
            cardTradeRecord.setTradeMoney(ObjectUtils.nullStrToEmpty(attributes.get("TXN_AMT")));
            cardTradeRecord.setTradeDesc(ObjectUtils.nullStrToEmpty(attributes.get("TXN_DSP")));
            cardTradeRecord.setMerchantName(ObjectUtils.nullStrToEmpty(attributes.get("MCHNT_DSP")));
            cardTradeRecord.setShopName(ObjectUtils.nullStrToEmpty(attributes.get("SHOP_ID_DESC")));
            cardTradeRecord.setCardNo(ObjectUtils.nullStrToEmpty(attributes.get("CARD_NO")));
            cardTradeRecord.setTradestatus(ObjectUtils.nullStrToEmpty(attributes.get("STATUS")));
            jstCardTradeRecordList.add(cardTradeRecord);
        }
    }


    /**
     * 用户全部卡、卡服务、设备 请求
     *
     * @param userId 用户标识
     * @return 成功请求参数
     */
    public ServiceRequestParam queryUserCardStatus(String userId) {
        // Sends only userId. The two-argument overload adds areaId for a single community. Both
        // use JSCSP_CARD_QUERYCARDSTATUS, whose code 1 is handled only in
        // checkQryCardStatusRetCode.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("userId", userId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);
        List<TXDataObject> out = new ArrayList<>();
        out.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CARD_QUERYCARDSTATUS", null, out);
    }


    /**
     * 用户全部卡、卡服务、设备 请求
     *
     * @param userId 用户标识
     * @param communityId 社区标识
     * @return 成功请求参数
     */
    public ServiceRequestParam queryUserCardStatus(String userId, String communityId) {
        // Identical to the one-argument overload except for the areaId key, which is filled from
        // communityId.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("userId", userId);
        atrMap.put("areaId", communityId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);
        List<TXDataObject> out = new ArrayList<>();
        out.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CARD_QUERYCARDSTATUS", null, out);
    }


    /**
     * 用户全部卡、卡服务、设备 响应
     *
     * @param userId       用户标识
     * @param communityId  社区标识
     * @param txDataObject 响应数据
     */
    public void receiveUserCardStatus(String userId, String communityId, List<TXDataObject> txDataObject) {
        // Builds the full card tree without filtering: every card item becomes a CommunityCard
        // whatever its status. The caller's userId and communityId are stamped on each card.
        // userId and the card's cardId are also copied onto its services and devices, so each
        // child records which card it belongs to.
        userCommunityCardList = new ArrayList<>();
        for (TXDataObject txDataObject1 : txDataObject) {
            Map<String, Object> attributes = txDataObject1.getAttributes();
            CommunityCard tzUserCard = new CommunityCard();
            tzUserCard.setUserId(userId);
            tzUserCard.setAreaId(communityId);
            String tempCardId = ObjectUtils.nullStrToEmpty(attributes.get("cardId"));
            tzUserCard.setCardId(tempCardId);
            tzUserCard.setAreaName(ObjectUtils.nullStrToEmpty(attributes.get("areaName")));
            tzUserCard.setCardStatus(ObjectUtils.nullStrToEmpty(attributes.get("cardStatus")));
            tzUserCard.setPhysicsCardNo(ObjectUtils.nullStrToEmpty(attributes.get("physicalNo")));
            tzUserCard.setFacadeNo(ObjectUtils.nullStrToEmpty(attributes.get("facadeNo")));
            tzUserCard.setNextOperation(ObjectUtils.nullStrToEmpty(attributes.get("nextOperation")));
            tzUserCard.setPersonId(ObjectUtils.nullStrToEmpty(attributes.get("personId")));
            tzUserCard.setPersonName(ObjectUtils.nullStrToEmpty(attributes.get("personName")));
            tzUserCard.setDefault(ObjectUtils.nullBooleanToDefault(attributes.get("isDefault")));
            // These locals shadow the instance fields of the same names, so this method leaves
            // getCardServiceList and getEquipmentList unchanged and each card gets its own lists.
            List<CardService> cardServiceList = new ArrayList<>();
            List<Equipment> equipmentList = new ArrayList<>();
            List<TXDataObject> subItems = txDataObject1.getSubItems();
            // Only sub-items whose object id is CARDSERVICE are read; other kinds are skipped.
            // Devices are looked for one level deeper, under each service, and only those with id
            // EQUIP count.
            for (TXDataObject subItem : subItems) {
                Map<String, Object> atr = subItem.getAttributes();
                if (StringUtils.isEquals(subItem.getObjectId(), "CARDSERVICE")) {
                    CardService cardService = new CardService();
                    cardService.setCardId(tempCardId);
                    cardService.setUserId(userId);
                    cardService.setCardType(ObjectUtils.nullStrToEmpty(atr.get("cardType")));
                    cardService.setServiceType(ObjectUtils.nullStrToEmpty(atr.get("serviceType")));
                    cardService.setBeginDate(ObjectUtils.nullStrToEmpty(atr.get("beginDate")));
                    cardService.setEndDate(ObjectUtils.nullStrToEmpty(atr.get("endDate")));
                    cardService.setVehicleNo(ObjectUtils.nullStrToEmpty(atr.get("vehicleNo")));
                    cardService.setMonthMoney(ObjectUtils.nullStrToEmpty(atr.get("monthMoney")));
                    cardService.setRoomNo(ObjectUtils.nullStrToEmpty(atr.get("roomNo")));
                    cardService.setParkName(ObjectUtils.nullStrToEmpty(atr.get("parkName")));
                    cardService.setServiceStatus(ObjectUtils.nullStrToEmpty(atr.get("cardServiceStatus")));
                    cardService.setOverdue(ObjectUtils.nullBooleanToDefault(atr.get("isOverdue")));
                    cardServiceList.add(cardService);
                    // Devices from all services of a card are merged into one flat list on the
                    // card, so the link from a device to its particular service is lost. For
                    // example, service A with devices d1 and d2 plus service B with d3 gives the
                    // card equipment [d1, d2, d3].
                    List<TXDataObject> equipmentObjects = subItem.getSubItems();
                    for (TXDataObject equipmentObject : equipmentObjects) {
                        if (StringUtils.isEquals(equipmentObject.getObjectId(), "EQUIP")) {
                            Map<String, Object> equipmentAtr = equipmentObject.getAttributes();
                            Equipment equipment = new Equipment();
                            equipment.setCardId(tempCardId);
                            equipment.setUserId(userId);
                            equipment.setEquipId(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipId")));
                            equipment.setEquipType(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipType")));
                            equipment.setEquipStatus(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipStatus")));
                            equipment.setEquipName(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipName")));
                            equipment.setEquipCode(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipCode")));
                            equipmentList.add(equipment);
                        }
                    }
                }
            }
            tzUserCard.setCardServiceList(cardServiceList);
            tzUserCard.setEquipmentList(equipmentList);
            userCommunityCardList.add(tzUserCard);
        }
    }

    /**
     * 可开门的有效用户之卡、卡门禁服务、服务设备 响应
     *
     * @param txDataObject 响应数据
     */
    public void receiveCanOpenDoorUserCardStatus(String userId, String communityId, List<TXDataObject> txDataObject) {
        // Filters at two levels. A card whose cardStatus is not NORMAL is skipped before anything
        // is built. A card is then kept only if at least one of its services is DOOR with status
        // NORMAL. Unlike receiveUserCard, isOverdue is copied but not used as a filter, and
        // areaName is not copied.
        userCommunityCardList = new ArrayList<>();
        for (TXDataObject txDataObject1 : txDataObject) {
            Map<String, Object> attributes = txDataObject1.getAttributes();
            // 可开门的有效用户：卡状态=NORMAL，且卡门禁服务状态=NORMAL
            String cardStatus = ObjectUtils.nullStrToEmpty(attributes.get("cardStatus"));
            if (!StringUtils.isEquals("NORMAL", cardStatus)) {
                continue;
            }
            CommunityCard communityCard = new CommunityCard();
            communityCard.setCardStatus(ObjectUtils.nullStrToEmpty(attributes.get("cardStatus")));
            communityCard.setUserId(userId);
            communityCard.setAreaId(communityId);
            String tempCardId = ObjectUtils.nullStrToEmpty(attributes.get("cardId"));
            communityCard.setCardId(tempCardId);
            communityCard.setPhysicsCardNo(ObjectUtils.nullStrToEmpty(attributes.get("physicalNo")));
            communityCard.setFacadeNo(ObjectUtils.nullStrToEmpty(attributes.get("facadeNo")));
            communityCard.setNextOperation(ObjectUtils.nullStrToEmpty(attributes.get("nextOperation")));
            communityCard.setPersonId(ObjectUtils.nullStrToEmpty(attributes.get("personId")));
            communityCard.setPersonName(ObjectUtils.nullStrToEmpty(attributes.get("personName")));
            communityCard.setDefault(ObjectUtils.nullBooleanToDefault(attributes.get("isDefault")));
            List<CardService> cardServiceList = new ArrayList<>();
            List<Equipment> equipmentList = new ArrayList<>();
            List<TXDataObject> subItems = txDataObject1.getSubItems();
            for (TXDataObject subItem : subItems) {
                Map<String, Object> atr = subItem.getAttributes();
                // 若为卡服务，且serviceType=DOOR，且卡门禁服务状态=NORMAL，则有效门禁用户
                if (StringUtils.isEquals(subItem.getObjectId(), "CARDSERVICE")) {
                    String serviceType = ObjectUtils.nullStrToEmpty(atr.get("serviceType"));
                    String cardServiceStatus = ObjectUtils.nullStrToEmpty(atr.get("cardServiceStatus"));
                    // Both tests compare exact strings. For example, a NORMAL card with services
                    // DOOR/NORMAL, PARK/NORMAL and DOOR with any other status keeps only the first
                    // service, and its devices come only from that kept service.
                    if (StringUtils.isEquals("DOOR", serviceType) && StringUtils.isEquals("NORMAL", cardServiceStatus)) {
                        CardService cardService = new CardService();
                        cardService.setCardId(tempCardId);
                        cardService.setUserId(userId);
                        cardService.setCardType(ObjectUtils.nullStrToEmpty(atr.get("cardType")));
                        cardService.setServiceType(ObjectUtils.nullStrToEmpty(atr.get("serviceType")));
                        cardService.setBeginDate(ObjectUtils.nullStrToEmpty(atr.get("beginDate")));
                        cardService.setEndDate(ObjectUtils.nullStrToEmpty(atr.get("endDate")));
                        cardService.setVehicleNo(ObjectUtils.nullStrToEmpty(atr.get("vehicleNo")));
                        cardService.setMonthMoney(ObjectUtils.nullStrToEmpty(atr.get("monthMoney")));
                        cardService.setRoomNo(ObjectUtils.nullStrToEmpty(atr.get("roomNo")));
                        cardService.setParkName(ObjectUtils.nullStrToEmpty(atr.get("parkName")));
                        cardService.setServiceStatus(ObjectUtils.nullStrToEmpty(atr.get("cardServiceStatus")));
                        cardService.setOverdue(ObjectUtils.nullBooleanToDefault(atr.get("isOverdue")));
                        cardServiceList.add(cardService);
                        List<TXDataObject> equipmentObjects = subItem.getSubItems();
                        for (TXDataObject equipmentObject : equipmentObjects) {
                            if (StringUtils.isEquals(equipmentObject.getObjectId(), "EQUIP")) {
                                Map<String, Object> equipmentAtr = equipmentObject.getAttributes();
                                Equipment equipment = new Equipment();
                                equipment.setCardId(tempCardId);
                                equipment.setUserId(userId);
                                equipment.setEquipId(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipId")));
                                equipment.setEquipType(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipType")));
                                equipment.setEquipStatus(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipStatus")));
                                equipment.setEquipName(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipName")));
                                equipment.setEquipCode(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipCode")));
                                equipmentList.add(equipment);
                            }
                        }
                    }
                }
            }
            // A NORMAL card with no qualifying door service is dropped here, so the result lists
            // only cards with at least one such service. A card with that service but no devices
            // is still kept.
            if(ListUtils.isEmpty(cardServiceList)){
                continue;
            }
            communityCard.setCardServiceList(cardServiceList);
            communityCard.setEquipmentList(equipmentList);
            userCommunityCardList.add(communityCard);
        }
    }

    /**
     * 可用的全部卡、卡服务 响应
     *
     * @param userId       用户标识
     * @param communityId  社区标识
     * @param txDataObject 响应数据
     */
    public void receiveUserCard(String userId, String communityId, List<TXDataObject> txDataObject) {
        // Keeps cards whose cardStatus is NORMAL. Within them, it keeps only services that are not
        // overdue and have cardServiceStatus NORMAL, of any service type. A NORMAL card with no
        // such service is still added with empty lists, unlike in
        // receiveCanOpenDoorUserCardStatus.
        userCommunityCardList = new ArrayList<>();
        // 逐个卡遍历添加
        for (TXDataObject txDataObject1 : txDataObject) {
            Map<String, Object> cardAtr = txDataObject1.getAttributes();
            CommunityCard communityCard = new CommunityCard();
            communityCard.setUserId(userId);
            communityCard.setAreaId(communityId);
            String tempCardId = ObjectUtils.nullStrToEmpty(cardAtr.get("cardId"));
            communityCard.setCardId(tempCardId);
            communityCard.setPhysicsCardNo(ObjectUtils.nullStrToEmpty(cardAtr.get("physicalNo")));
            communityCard.setFacadeNo(ObjectUtils.nullStrToEmpty(cardAtr.get("facadeNo")));
            communityCard.setNextOperation(ObjectUtils.nullStrToEmpty(cardAtr.get("nextOperation")));
            communityCard.setPersonId(ObjectUtils.nullStrToEmpty(cardAtr.get("personId")));
            communityCard.setPersonName(ObjectUtils.nullStrToEmpty(cardAtr.get("personName")));
            communityCard.setDefault(ObjectUtils.nullBooleanToDefault(cardAtr.get("isDefault")));
            // 仅添加正常状态的卡
            String cardStatus = ObjectUtils.nullStrToEmpty(cardAtr.get("cardStatus"));
            // cardStatus is set only on the kept branch, so every card that reaches the list
            // carries the status NORMAL.
            if (StringUtils.isEquals(cardStatus, "NORMAL")) {
                communityCard.setCardStatus(cardStatus);
            }else{
                continue;
            }
            // These assign the instance fields, not locals, so each kept card gets new lists.
            // After the loop, getCardServiceList and getEquipmentList return the lists of the last
            // NORMAL card. If no card was NORMAL, they keep the lists from an earlier call.
            cardServiceList = new ArrayList<>();
            equipmentList = new ArrayList<>();

            List<TXDataObject> subItems = txDataObject1.getSubItems();
            for (TXDataObject subItem : subItems) {
                HashMap<String, Object> cardServiceAtr = (HashMap<String, Object>) subItem.getAttributes();
                if (StringUtils.isEquals(subItem.getObjectId(), "CARDSERVICE")) {
                    boolean isOverdue = ObjectUtils.nullBooleanToDefault(cardServiceAtr.get("isOverdue"));
                    String cardServiceStatus =
                            ObjectUtils.nullStrToEmpty(cardServiceAtr.get("cardServiceStatus"));
                    // A service with isOverdue true is dropped even if its status is NORMAL. One
                    // with isOverdue false but any other status is dropped too. Only
                    // false-and-NORMAL passes, and only then are its EQUIP sub-items read.
                    if (isOverdue == false && StringUtils.isEquals(cardServiceStatus, "NORMAL")) {
                        CardService cardService = new CardService();
                        cardService.setOverdue(isOverdue);
                        cardService.setServiceStatus(cardServiceStatus);
                        cardService.setCardId(tempCardId);
                        cardService.setUserId(userId);
                        cardService.setCardType(ObjectUtils.nullStrToEmpty(cardServiceAtr.get("cardType")));
                        cardService.setServiceType(ObjectUtils.nullStrToEmpty(cardServiceAtr.get("serviceType")));
                        cardService.setBeginDate(ObjectUtils.nullStrToEmpty(cardServiceAtr.get(
                                "beginDate")));
                        cardService.setEndDate(ObjectUtils.nullStrToEmpty(cardServiceAtr.get("endDate")));
                        cardService.setMonthMoney(ObjectUtils.nullStrToEmpty(cardServiceAtr.get(
                                "monthMoney")));
                        cardService.setRoomNo(ObjectUtils.nullStrToEmpty(cardServiceAtr.get("roomNo")));
                        cardService.setParkName(ObjectUtils.nullStrToEmpty(cardServiceAtr.get("parkName")));
                        cardService.setVehicleNo(ObjectUtils.nullStrToEmpty(cardServiceAtr.get(
                                "vehicleNo")));
                        cardServiceList.add(cardService);

                        List<TXDataObject> equipmentObjects = subItem.getSubItems();
                        for (TXDataObject equipmentObject : equipmentObjects) {
                            if (StringUtils.isEquals(equipmentObject.getObjectId(), "EQUIP")) {
                                HashMap<String, Object> equipmentAtr = (HashMap<String, Object>) equipmentObject.getAttributes();
                                Equipment equipment = new Equipment();
                                equipment.setCardId(tempCardId);
                                equipment.setUserId(userId);
                                equipment.setEquipId(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipId")));
                                equipment.setEquipType(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipType")));
                                equipment.setEquipStatus(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipStatus")));
                                equipment.setEquipName(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipName")));
                                equipment.setEquipCode(ObjectUtils.nullStrToEmpty(equipmentAtr.get("equipCode")));
                                equipmentList.add(equipment);
                            }
                        }
                    }
                }
            }
            communityCard.setEquipmentList(equipmentList);
            communityCard.setCardServiceList(cardServiceList);
            userCommunityCardList.add(communityCard);
        }
    }


    /**
     * 查看已申请卡列表 请求
     *
     * @param userId 用户标识
     * @param communityId 小区标识
     * @return 成功请求参数
     */
    public ServiceRequestParam queryCardApplyList(String userId, String communityId) {
        // Uses the same objID wrapping as the other JSCSP_* builders, with userId and areaId as
        // the only attributes. A 1001 reply maps to the missing-parameter query text.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("userId", userId);
        atrMap.put("areaId", communityId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);
        List<TXDataObject> out = new ArrayList<>();
        out.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CARD_QUERYCARDAPPLYLIST", null, out);
    }


    /**
     * 查看已申请卡列表 响应
     *
     * @param txDataObject 响应数据
     */
    public void receiveCardApplyList(List<TXDataObject> txDataObject) {
        // One CardApply per item, in response order. The server's id key fills applyRecordId, and
        // applyCount and applyTime are kept as strings without parsing.
        userCommunityCardApplyList = new ArrayList<>();
        for (TXDataObject txDataObject1 : txDataObject) {
            CardApply cardApply = new CardApply();
            Map<String, Object> atrMap = txDataObject1.getAttributes();
            cardApply.setApplyRecordId(ObjectUtils.nullStrToEmpty(atrMap.get("id")));
            cardApply.setPackageName(ObjectUtils.nullStrToEmpty(atrMap.get("packageName")));
            cardApply.setApplyState(ObjectUtils.nullStrToEmpty(atrMap.get("applyStatus")));
            cardApply.setApplyCount(ObjectUtils.nullStrToEmpty(atrMap.get("applyCount")));
            cardApply.setCarNo(ObjectUtils.nullStrToEmpty(atrMap.get("carNo")));
            cardApply.setApplyTime(ObjectUtils.nullStrToEmpty(atrMap.get("applyTime")));
            cardApply.setRemark(ObjectUtils.nullStrToEmpty(atrMap.get("remark")));
            userCommunityCardApplyList.add(cardApply);
        }
    }


    /**
     * 查看停车场可申请月套餐信息 请求
     *
     * @param userId 用户标识
     * @param communityId 小区标识
     * @return 成功请求参数
     */
    public ServiceRequestParam queryParkCardPackage(String userId, String communityId) {
        // Same attribute pair and wrapping as queryCardApplyList; only the service name differs.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("userId", userId);
        atrMap.put("areaId", communityId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);
        List<TXDataObject> out = new ArrayList<>();
        out.add(txDataObject);

        return JSCouldProtocol.dataRequestParamPack("JSCSP_CARD_QUERYPARKCARDPACKAGE", null, out);
    }


    /**
     * 查看停车场可申请月套餐信息 响应
     *
     * @param txDataObject 响应数据
     */
    public void receiveParkCardPackage(List<TXDataObject> txDataObject) {
        // One MonthCardPackageInfo per item, in response order. fee is kept as the server's string
        // with no scaling, unlike the division by 100.0 in receiveJSTCardAllInfo.
        userMonthCardComboList = new ArrayList<>();
        for (TXDataObject txDataObject1 : txDataObject) {
            MonthCardPackageInfo packageInfo = new MonthCardPackageInfo();
            Map<String, Object> atrMap = txDataObject1.getAttributes();
            packageInfo.setName(ObjectUtils.nullStrToEmpty(atrMap.get("name")));
            packageInfo.setParkID(ObjectUtils.nullStrToEmpty(atrMap.get("parkId")));
            packageInfo.setParkName(ObjectUtils.nullStrToEmpty(atrMap.get("parkName")));
            packageInfo.setFee(ObjectUtils.nullStrToEmpty(atrMap.get("fee")));
            packageInfo.setRemark(ObjectUtils.nullStrToEmpty(atrMap.get("remark")));
            userMonthCardComboList.add(packageInfo);
        }
    }


    /**
     * 申请卡 请求
     *
     * @param userId 用户标识
     * @param cardApply 卡申请信息
     * @return 成功请求参数
     */
    public ServiceRequestParam applyCard(String userId, CardApply cardApply) {
        // cardApply must not be null. Its community id goes under areaId, and count is converted
        // with String.valueOf, so 2 is sent as "2". Codes 2031 and 2032 are mapped only by
        // checkApplyCardRetCode.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("userId", userId);
        atrMap.put("areaId", cardApply.getCommunityId());
        atrMap.put("parkId", cardApply.getParkId());
        atrMap.put("service", cardApply.getService());
        atrMap.put("packageName", cardApply.getPackageName());
        atrMap.put("carNo", cardApply.getCarNo());
        atrMap.put("count", String.valueOf(cardApply.getCount()));
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);
        List<TXDataObject> out = new ArrayList<>();
        out.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CARD_APPLYCARD", null, out);
    }


    /**
     * 取消卡申请审批 请求
     *
     * @param userId 用户标识
     * @param communityId 小区标识
     * @param applyId 申请编号
     * @return 成功请求参数
     */
    public ServiceRequestParam packCancelApplyCard(String userId, String communityId, String applyId) {
        // Sends userId, areaId and applyId in the usual objID wrapping. Code 2222 for this service
        // is mapped only by checkCancelApprovingCardRetCode.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("userId", userId);
        atrMap.put("areaId", communityId);
        atrMap.put("applyId", applyId);
        TXDataObject txDataObject = JSCouldProtocol.dataObjectPack("objID",
                null, atrMap, null);
        List<TXDataObject> out = new ArrayList<>();
        out.add(txDataObject);
        return JSCouldProtocol.dataRequestParamPack("JSCSP_CARD_CANCELAPPROVING", null, out);
    }


    /**
     * 设置为默认卡 请求
     *
     * @param userId 用户标识
     * @param cardId 卡编号
     * @return 成功请求参数
     */
    public ServiceRequestParam setDefaultCard(String userId, String cardId) {
        // Unlike the JSCSP_* builders, this puts upper-case keys at the top level. Its errors go
        // through the ServiceResponseData overload of getErrorMsg, which returns the server's
        // message.
        ArrayMap<String, Object> atrMap = new ArrayMap<String, Object>();
        atrMap.put("USER_ID", userId);
        atrMap.put("CARD_ID", cardId);
        return JSCouldProtocol.dataRequestParamPack("ac.estate.setdefaultcard", atrMap, null);
    }


    //====================================================接口返回码判断↓↓↓↓================================================


    /**
     * 获取错误信息描述
     *
     * @param apiName 请求接口
     * @param retCode 返回码
     * @return 错误信息描述
     */
    public String getErrorMsg(String apiName, int retCode) {
        // Dispatches on the exact service name to a checker that takes the integer code. For
        // example, ("ac.jst.bindcard", 2022) returns the card number or password error text, and
        // ("JSCSP_CARD_LOSSCARD", 2041) the already-lost text. A name with no case, such as
        // ac.jst.queryrechargeplace, gives unknownError. A null apiName throws
        // NullPointerException, because a switch on a String dereferences it.
        String error;
        switch (apiName) {
            case "JSCSP_CARD_QUERYCARDAPPLYLIST":
                error = checkQryCardApplyListRetCode(retCode);
                break;
            case "JSCSP_CARD_APPLYCARD":
                error = checkApplyCardRetCode(retCode);
                break;
            case "JSCSP_CARD_CANCELAPPROVING":
                error = checkCancelApprovingCardRetCode(retCode);
                break;
            case "JSCSP_CARD_QUERYCARDSTATUS":
                error = checkQryCardStatusRetCode(retCode);
                break;
            case "JSCSP_CARD_QUERYPARKCARDPACKAGE":
                error = checkQryParkCardPackageRetCode(retCode);
                break;
            case "JSCSP_CARD_LOSSCARD":
                error = checkLossCardRetCode(retCode);
                break;
            case "ac.jst.resetcardpwd":
                error = checkResetJSTCardPWDRetCode(retCode);
                break;
            case "ac.jst.querycardallinfo":
                error = checkQryJSTCardInfoRetCode(retCode);
                break;
            case "ac.jst.modcardpwd":
                error = checkModifyJSTCardPWDRetCode(retCode);
                break;
            case "ac.jst.verifyjstcardpwd":
                error = checkVerifyJSTCardOldPWDRetCode(retCode);
                break;
            case "ac.jst.querycardtradedetail":
                error = checkQryJSTCardTradeRecordRetCode(retCode);
                break;
            case "ac.jst.checkservicepoint":
                error = checkQryJSTMerchantRetCode(retCode);
                break;
            case "JSCSP_JST_QUERYJSTCARDS":
                error = checkQryJSTCardsRetCode(retCode);
                break;
            case "ac.jst.bindcard":
                error = checkBindJSTCardRetCode(retCode);
                break;
            case "JSCSP_JST_UNBINDJSTCARD":
                error = checkUnbindJSTCardRetCode(retCode);
                break;
            case "JSCSP_JST_QUERYJSTCARDMONEY":
                error = checkQryJSTCardMoneyRetCode(retCode);
                break;
            case "JSCSP_JST_SETDEFAULTJSTCARD":
                error = checkSetDefaultJSTCardRetCode(retCode);
                break;
            default:
                error = unknownError;
                break;
        }
        return error;
    }

    /**
     * 获取错误信息描述
     *
     * @param apiName 请求接口
     * @param responseData 响应数据
     * @return 错误信息描述
     */
    public String getErrorMsg(String apiName, ServiceResponseData responseData) {
        // Handles the services whose error text comes from the server: all seven ac.pay.nfc.*
        // names plus ac.estate.setdefaultcard. Calling the int overload with one of these names
        // falls to its default instead, so the overload must match the service family.
        String error;
        switch (apiName) {
            case "ac.pay.nfc.regqpay":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.pay.nfc.regqpayvercode":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.pay.nfc.unregqpay":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.pay.nfc.checkremainsum":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.pay.nfc.loadecash":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.pay.nfc.uploadecashresult":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.pay.nfc.checkqpayregstatus":
                error = checkNFCRetCode(responseData);
                break;
            case "ac.estate.setdefaultcard":
                error = checkSetDefaultCardRetCode(responseData);
                break;
            default:
                error = unknownError;
                break;
        }
        return error;
    }


    /**
     * 检测设置为默认卡返回码
     *
     * @param responseData 响应数据
     * @return 错误信息描述
     */
    public String checkSetDefaultCardRetCode(ServiceResponseData responseData) {
        // The switch has only a default branch. The result code is read but never changes the
        // outcome: the server message is returned for every code, and a null message comes back as
        // null.
        int retCode = responseData.getResultCode();
        String errorMsg;
        switch (retCode) {
            default:
                errorMsg = responseData.getMessage();
                break;
        }
        return errorMsg;
    }

    /**
     * 检测设置默认JST卡返回码
     *
     * @param retCode 返回码
     * @return 错误信息描述
     */
    public String checkSetDefaultJSTCardRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Used for JSCSP_JST_SETDEFAULTJSTCARD. Codes 2026 and 1001 have texts; any other code
            // gives unknownError.
            case 2026:
                //用户或卡号错误
                errorMsg = "用户或卡号错误";
                break;
            case 1001:
                //缺少参数，设置失败
                errorMsg = "缺少参数，设置失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    /**
     * 检测查询默认JST卡余额返回码
     *
     * @param retCode 返回码
     * @return 错误信息描述
     */
    public String checkQryJSTCardMoneyRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Codes 2028 and 2029 share their texts with checkQryJSTCardInfoRetCode, but unlisted
            // codes differ: here they give unknownError, there a fixed failure text.
            case 1001:
                //缺少参数，查询失败
                errorMsg = "缺少参数，查询失败";
                break;
            case 2028:
                //查询卡余额失败
                errorMsg = "查询卡余额失败";
                break;
            case 2029:
                //没有绑定默认卡
                errorMsg = "没有绑定默认卡";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    /**
     * 检测解绑返回码
     *
     * @param retCode 返回码
     * @return 错误信息描述
     */
    public String checkUnbindJSTCardRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Only a missing parameter and an unbound card are told apart; everything else yields
            // unknownError.
            case 2272:
                //此卡未绑定
                errorMsg = "此卡未绑定";
                break;
            case 1001:
                //缺少参数，解绑失败
                errorMsg = "缺少参数，解绑失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    /**
     * 检测绑定返回码
     *
     * @param retCode 返回码
     * @return 错误信息描述
     */
    public String checkBindJSTCardRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Its default is a fixed retry text rather than unknownError, so every bind failure
            // gets a readable message. Code 3114 is shared with checkModifyJSTCardPWDRetCode.
            case 1001:
                //缺少参数，绑定失败
                errorMsg = "缺少参数，绑定失败";
                break;
            case 2020:
                //该卡已被绑定
                errorMsg = "该卡已被绑定";
                break;
            case 2003:
                //用户类型不正确
                errorMsg = "用户类型不正确";
                break;
            case 2023:
                //查询出错
                errorMsg = "查询出错";
                break;
            case 2024:
                //参数不正确
                errorMsg = "参数不正确";
                break;
            case 2022:
                //卡号或密码错误
                errorMsg = "卡号或密码错误";
                break;
            case 3114:
                //密码输入次数过多,请稍后重试
                errorMsg = "密码输入次数过多,请稍后重试";
                break;
            default:
                errorMsg = "操作失败,请稍候重试";
                break;
        }
        return errorMsg;
    }

    //查询全部JST卡
    public String checkQryJSTCardsRetCode(int retCode) {
        // Only 1001 is recognised; every other code for JSCSP_JST_QUERYJSTCARDS gives
        // unknownError.
        String errorMsg;
        switch (retCode) {
            case 1001:
                //缺少参数，查询失败
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //查询用户卡小区状态、卡服务、设备 retCode
    public String checkQryCardStatusRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Code 1 is handled only in this checker. Code 2043 has the same text here as in the
            // park package, apply, cancel and loss checkers.
            case 2043:
                errorMsg = "你没有开通该小区的社区服务";
                break;
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            case 1:
                errorMsg = "未查询到卡信息";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    // 查询申请列表 retCode
    public String checkQryCardApplyListRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Only 1001 is recognised. Because the switch falls to unknownError for every other
            // code, a caller cannot tell other failures apart through this method.
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //查询停车场可申请月套餐信息 retCode
    public String checkQryParkCardPackageRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Same two codes and texts as checkQryCardStatusRetCode, minus its code 1 case.
            case 2043:
                errorMsg = "你没有开通该小区的社区服务";
                break;
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //申请卡 retCode
    public String checkApplyCardRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Five codes are listed. 2212, 2031 and 2032 appear only in this checker, and 1001
            // here mentions a failed application rather than a failed query.
            case 2212:
                errorMsg = "用户未绑定该小区";
                break;
            case 2043:
                errorMsg = "你没有开通该小区的社区服务";
                break;
            case 1001:
                errorMsg = "缺少参数，申请失败";
                break;
            case 2031:
                errorMsg = "当月月卡申请已经超过两次，请耐心等待";
                break;
            case 2032:
                errorMsg = "该车牌号已被申请";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //取消卡申请审批 retCode
    public String checkCancelApprovingCardRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Code 2222 is the only one specific to cancelling. 2043 and 1001 follow the pattern
            // of the other community checkers.
            case 2043:
                errorMsg = "你没有开通该小区的社区服务";
                break;
            case 1001:
                errorMsg = "缺少参数，取消失败";
                break;
            case 2222:
                errorMsg = "此卡为非待审状态卡片,无法关闭";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //查询全部JST卡交易流水 retCode
    public String checkQryJSTCardTradeRecordRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Only 1001 is recognised, with the same text as the other query checkers; other codes
            // give unknownError.
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //查询JST服务商户 retCode
    public String checkQryJSTMerchantRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Same single case as checkQryJSTCardTradeRecordRetCode; other codes give
            // unknownError.
            case 1001:
                errorMsg = "缺少参数，查询失败";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //卡挂失 retCode
    public String checkLossCardRetCode(int retCode) {
        String errorMsg;
        switch (retCode) {
            // Used for JSCSP_JST service JSCSP_CARD_LOSSCARD. Codes 2041 and 2027 are recognised
            // only in this checker.
            case 2041:
                errorMsg = "你的卡已经挂失";
                break;
            case 1001:
                errorMsg = "缺少参数，挂失失败";
                break;
            case 2043:
                errorMsg = "你没有开通该小区的社区服务";
                break;
            case 2027:
                errorMsg = "该卡不存在";
                break;
            default:
                errorMsg = unknownError;
                break;
        }
        return errorMsg;
    }

    //NFC 增强型接口返回码判断，直接使用服务端返回的信息
    public String checkNFCRetCode(ServiceResponseData responseData) {
        int retCode = responseData.getResultCode();
        String errorMsg;
        // Like checkSetDefaultCardRetCode, the switch has only a default, so every code yields
        // responseData.getMessage() and nothing is translated locally.
        switch (retCode) {
            default:
                errorMsg = responseData.getMessage();
                break;
        }
        return errorMsg;
    }

    //JST核心接口返回码判断(查询账户信息)
    private String checkQryJSTCardInfoRetCode(int retCode) {
        String errorMsg;
        // Private, reached only through getErrorMsg for ac.jst.querycardallinfo. Unlisted codes
        // get a fixed failure text instead of unknownError.
        switch (retCode) {
            case 1001:
                //缺少参数，查询失败
                errorMsg = "缺少参数，查询失败";
                break;
            case 2029:
                //没有绑定默认卡
                errorMsg = "没有绑定默认卡";
                break;
            case 2028:
                //查询卡余额失败
                errorMsg = "查询卡余额失败";
                break;
            default:
                errorMsg = "查询捷顺通卡信息失败";
                break;
        }
        return errorMsg;
    }

    //JST核心接口返回码判断(验证原密码)
    private String checkVerifyJSTCardOldPWDRetCode(int retCode) {
        String errorMsg;
        // Only a default branch: every code maps to the same retry text, so the reason a check
        // failed is not shown.
        switch (retCode) {
            default:
                //验证密码失败,请稍后重试
                errorMsg = "验证密码失败,请稍后重试";
                break;

        }
        return errorMsg;
    }

    //JST核心接口返回码判断(修改密码)
    private String checkModifyJSTCardPWDRetCode(int retCode) {
        String errorMsg;
        // Unlisted codes give a fixed modify-failure text rather than unknownError. 3114 is
        // handled the same way as in checkBindJSTCardRetCode, though with different wording.
        switch (retCode) {
            case 2026:
                //卡号或密码错误,请重新输入
                errorMsg = "捷顺通卡号或密码错误,请重新输入";
                break;
            case 3114:
                //密码错误次数过多
                errorMsg = "密码错误次数过多";
                break;
            default:
                //修改密码失败
                errorMsg = "修改密码失败";
                break;
        }
        return errorMsg;
    }


    //JST核心接口返回码判断(重置密码)
    private String checkResetJSTCardPWDRetCode(int retCode) {
        String errorMsg;
        // Only the two SMS code cases are distinguished. Anything else, including 1001, yields the
        // generic reset failure text.
        switch (retCode) {
            case 2018:
                //验证码已过期
                errorMsg = "验证码已过期";
                break;
            case 2019:
                //验证码不正确
                errorMsg = "验证码不正确";
                break;
            default:
                //重置密码失败
                errorMsg = "重置密码失败";
                break;

        }
        return errorMsg;
    }
}

/*
 * Builds request parameters for a remote order, payment, discount and message-push service, and
 * parses the replies into entity objects kept on the instance. Each request builder fills an
 * ArrayMap or HashMap and hands it to JSCouldProtocol in one of two forms. Every "JSCSP_" service
 * wraps the map in a single TXDataObject inside a one-element list. Every "ac." service passes the
 * map directly as request attributes. A matching receive method walks the returned TXDataObject
 * list, or reads a single ServiceResponseData, copies attribute keys into entities and stores the
 * result in a field that callers read through getters, so a receive call must run before its
 * getter returns fresh data. Several receive methods write the same field, so whichever ran last
 * decides its contents, and getErrorMsg turns a service name plus return code into a message.
 */
package com.galsatix.jslifemodule.module;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.CommunityCard;
import com.galsatix.jslifemodule.entity.ConsumeOrder;
import com.galsatix.jslifemodule.entity.DiscountInfo;
import com.galsatix.jslifemodule.entity.GoodsInfo;
import com.galsatix.jslifemodule.entity.ParkingOrderInfo;
import com.galsatix.jslifemodule.entity.PayConfig;
import com.galsatix.jslifemodule.entity.PayParaInfo;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jslifemodule.entity.PushSetInfo;
import com.galsatix.jslifemodule.protocol.JSCouldProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.L;
import util.ListUtils;
import util.ObjectUtils;
import util.StringUtils;

/**
 * No constructor or initialisers are shown, so every list and the delay order start null; each
 * getter returns null until its receive method or setter has run.
 */
public class DataManage {

    /**
     * Written by receiveQryUserVersionRecord and by receiveDetialInfoOrder, each of which assigns
     * a new list, so it holds whichever reply was parsed last. The two fill different ConsumeOrder
     * fields: list rows get order number, car and actual fee, while detail rows get total fee,
     * bank and trade data.
     */
    private List<ConsumeOrder> consumeOrderList;
    /**
     * Replaced by receiveDiscCount with total rows (money, time, cut times, percent) and by
     * receiveDiscRecords with paged record rows, so readers must know which of the two replies was
     * parsed last.
     */
    private List<DiscountInfo> discountInfoList;
    /**
     * Replaced by receiveGoodsInfo with one GoodsInfo per returned data object, in reply order.
     */
    private List<GoodsInfo> goodsInfoList;
    /**
     * Set by receiveQueryPayParam to a list of zero or one element, depending on whether the
     * reply's channelId is one of the four accepted codes.
     */
    private List<PayParaInfo> payParaInfoList;
    /**
     * Shared by receiveGoodGenerate, receiveParkingOrder, receiveCarNoPayOrder and
     * receivePayResult, each of which fills a different subset of ParkingOrderInfo fields. All
     * except receiveCarNoPayOrder replace the list even when the reply is empty.
     */
    private List<ParkingOrderInfo> parkingOrderInfoList;

    /**
     * Replaced by receiveQueryCardDelayResult; each CommunityCard in it carries only a delay id
     * and a delay time.
     */
    private List<com.galsatix.jslifemodule.entity.CommunityCard> cardDelayResultList;
    /**
     * No method in this class fills this list from a reply; it changes only through setMyPushList.
     */
    private List<PushInfo> myPushList;
    /**
     * Replaced by receivePushConfig, one PushSetInfo per returned data object.
     */
    private List<PushSetInfo> pushSetInfoList;
    /**
     * Set by receiveDelayGenerate. It keeps its previous value when that method gets an empty
     * reply, and it is not a list, so only one delay order is held at a time.
     */
    private ParkingOrderInfo monthCardDelayOrder;
    /**
     * Set by receivePayType to a de-duplicated, sorted list. Once receivePayType has run it is
     * never null, because the new list is created before the empty-reply check.
     */
    private ArrayList<PayConfig> mPayConfigList;

    /**
     * Default failure text. The error helpers return it alone for codes they do not map, and
     * append it after lackParam for code 1001, which yields "缺少参数，查询失败".
     */
    private String unknownError = "查询失败";
    /**
     * Used only as the prefix for return code 1001, joined to the second part by a full-width
     * comma.
     */
    private String lackParam = "缺少参数";


    public List<CommunityCard> getCardDelayResultList() {
        return cardDelayResultList;
    }

    public void setCardDelayResultList(List<CommunityCard> cardDelayResultList) {
        this.cardDelayResultList = cardDelayResultList;
    }

    public ParkingOrderInfo getMonthCardDelayOrder() {
        return monthCardDelayOrder;
    }

    /**
     * Returns the field itself, not a copy. receivePayType assigns a new list on each call, so a
     * reference taken earlier keeps the older contents rather than seeing the refresh.
     */
    public ArrayList<PayConfig> getPayConfigList() {
        return mPayConfigList;
    }

    public void setPayConfigList(ArrayList<PayConfig> payConfigList) {
        mPayConfigList = payConfigList;
    }

    public void setMonthCardDelayOrder(ParkingOrderInfo monthCardDelayOrder) {
        this.monthCardDelayOrder = monthCardDelayOrder;
    }

    public List<ParkingOrderInfo> getParkingOrderInfoList() {
        return parkingOrderInfoList;
    }

    public void setParkingOrderInfoList(List<ParkingOrderInfo> parkingOrderInfoList) {
        this.parkingOrderInfoList = parkingOrderInfoList;
    }

    public List<PushInfo> getMyPushList() {
        return myPushList;
    }

    public void setMyPushList(List<PushInfo> myPushList) {
        this.myPushList = myPushList;
    }

    public List<PushSetInfo> getPushSetInfoList() {
        return pushSetInfoList;
    }

    public void setPushSetInfoList(List<PushSetInfo> pushSetInfoList) {
        this.pushSetInfoList = pushSetInfoList;
    }

    public List<DiscountInfo> getDiscountInfoList() {
        return discountInfoList;
    }

    public void setDiscountInfoList(List<DiscountInfo> discountInfoList) {
        this.discountInfoList = discountInfoList;
    }

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public List<ConsumeOrder> getConsumeOrderList() {
        return consumeOrderList;
    }

    public void setConsumeOrderList(List<ConsumeOrder> consumeOrderList) {
        this.consumeOrderList = consumeOrderList;
    }

    public List<PayParaInfo> getPayParaInfoList() {
        return payParaInfoList;
    }

    public void setPayParaInfoList(List<PayParaInfo> payParaInfoList) {
        this.payParaInfoList = payParaInfoList;
    }


    /**
     * 打包包月续费订单请求
     *
     * @param userId
     * @param cardNo
     * @return
     */
    public ServiceRequestParam packetDelayGenerate(String userId, String communityId, String cardNo,String startTime,String endTime,int month, double totalFee) {

        // Parameter names and wire keys differ: communityId is sent as areaId, cardNo as cardId
        // and totalFee as totalPrice. month and totalFee go in as boxed numbers, so month 3 and
        // fee 150.0 are sent as 3 and 150.0 rather than as text.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("areaId", communityId);
        attrMap.put("cardId", cardNo);
        attrMap.put("startTime", startTime);
        attrMap.put("endTime", endTime);
        attrMap.put("month", month);
        attrMap.put("totalPrice",totalFee);

        // The attributes travel inside one TXDataObject with id "objID" and no sub-items. The
        // JSCSP_ services all use this form, while the ac. services pass the map straight to
        // dataRequestParamPack.
        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        // The attribute argument is null here because the parameters already sit in the data
        // object; the reply is parsed by receiveDelayGenerate.
        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_DELAYGENERATE", null, doList);
        return requestParam;

    }


    /**
     * Parses the JSCSP_ORDER_DELAYGENERATE reply built from packetDelayGenerate into
     * monthCardDelayOrder, together with the payment configurations listed as sub-items of each
     * data object.
     */
    public void receiveDelayGenerate(List<TXDataObject> dataList) {
        // An empty reply returns before monthCardDelayOrder is touched, so an order from an
        // earlier call stays readable through getMonthCardDelayOrder.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        monthCardDelayOrder = new ParkingOrderInfo();
        for (TXDataObject dataObject : dataList) {
            Map<String, Object> retArrt = dataObject.getAttributes();
            // A fresh object is assigned to the same field on every iteration. With two data
            // objects in the reply, only the second one's order and pay configs remain once the
            // loop ends.
            monthCardDelayOrder = new ParkingOrderInfo();
            monthCardDelayOrder.setOrderNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
            monthCardDelayOrder.setOrderType(ObjectUtils.nullStrToEmpty(retArrt.get("orderType")));
            // The merchant code comes from key busniesserCode, the same key receivePayResult
            // reads. receiveParkingOrder and receiveCarNoPayOrder read businesserCode instead.
            monthCardDelayOrder.setBusinesserCode(ObjectUtils.nullStrToEmpty(retArrt.get("busniesserCode")));
            monthCardDelayOrder.setMerGID(ObjectUtils.nullStrToEmpty(retArrt.get("merGID")));
            monthCardDelayOrder.setGoodName(ObjectUtils.nullStrToEmpty(retArrt.get("goodName")));
            monthCardDelayOrder.setParkingCode(ObjectUtils.nullStrToEmpty(retArrt.get("parkCode")));
            monthCardDelayOrder.setStartTime(ObjectUtils.nullStrToEmpty(retArrt.get("startTime")));
            monthCardDelayOrder.setServiceTime(ObjectUtils.nullStrToEmpty(retArrt.get("serviceTime")));
            monthCardDelayOrder.setEndTime(ObjectUtils.nullStrToEmpty(retArrt.get("endTime")));
            monthCardDelayOrder.setServiceFee(ObjectUtils.nullStrToEmpty(retArrt.get("serviceFee")));
            monthCardDelayOrder.setTotalFee(ObjectUtils.nullStrToEmpty(retArrt.get("totalFee")));
            monthCardDelayOrder.setTradeStatus(ObjectUtils.nullStrToEmpty(retArrt.get("tradeStatus")));
            monthCardDelayOrder.setAttach(ObjectUtils.nullStrToEmpty(retArrt.get("attach")));

            List<PayConfig> payConfigList = new ArrayList<>();
            // getSubItems is iterated directly, so each data object in this reply is expected to
            // carry a non-null sub-item list.
            List<TXDataObject> payDataList = dataObject.getSubItems();
            for (TXDataObject payDataObject : payDataList) {
                Map<String, Object> AllPayAttr = payDataObject.getAttributes();
                // 查询支付类型
                PayConfig payConfig = new PayConfig();
                String payType = ObjectUtils.nullStrToEmpty(AllPayAttr.get("payType"));
                // Only sub-items whose payType is WX, ZFB or JST become PayConfig entries, and all
                // other values are dropped. For example, sub-items WX, XYZ, ZFB yield two configs.
                // receivePayType accepts JSJK in place of JST.
                if (payType.equals("WX") || payType.equals("ZFB") || payType.equals("JST")) {
                    payConfig.setPayId(ObjectUtils.nullStrToEmpty(AllPayAttr.get("id")));
                    payConfig.setPayType(ObjectUtils.nullStrToEmpty(AllPayAttr.get("payType")));
                    payConfig.setParentAccount(ObjectUtils.nullStrToEmpty(AllPayAttr.get("parentAccount")));
                    payConfig.setParentAppId(ObjectUtils.nullStrToEmpty(AllPayAttr.get("parentAppId")));
                    payConfig.setServiceKey(ObjectUtils.nullStrToEmpty(AllPayAttr.get("serviceKey")));
                    payConfig.setPubKey(ObjectUtils.nullStrToEmpty(AllPayAttr.get("pubKey")));
                    payConfig.setPriKey(ObjectUtils.nullStrToEmpty(AllPayAttr.get("priKey")));
                    payConfig.setReqUrl(ObjectUtils.nullStrToEmpty(AllPayAttr.get("reqUrl")));
                    payConfig.setSignType(ObjectUtils.nullStrToEmpty(AllPayAttr.get("signType")));
                    payConfig.setPayUrl(ObjectUtils.nullStrToEmpty(AllPayAttr.get("payUrl")));
                    payConfig.setStatus(ObjectUtils.nullStrToEmpty(AllPayAttr.get("status")));
                    payConfigList.add(payConfig);
                }
            }
            // The filtered list is attached even when nothing matched, so the order then carries
            // an empty list rather than none.
            monthCardDelayOrder.setPayConfigList(payConfigList);

        }

    }


    /**
     * 打包用户版本信息查询
     *
     * @param userId
     * @return
     */
    public ServiceRequestParam packetQryUserVersionRecord(String userId, int pageSize, int pageIndex, String orderStatus, String orderType) {

        // pageSize and pageIndex are sent as numbers, whereas queryDiscRecords sends its paging
        // values as strings.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("pageSize", pageSize);
        attrMap.put("pageIndex", pageIndex);
        // tradeStatus is added only when orderStatus is non-empty by StringUtils.isEmpty, and its
        // value goes through ObjectUtils.nullIntegerToDefault rather than being sent as the raw
        // string. orderType is always added, even when it is null.
        if (!StringUtils.isEmpty(orderStatus)){
            attrMap.put("tradeStatus", ObjectUtils.nullIntegerToDefault(orderStatus));
        }
        attrMap.put("orderType", orderType);
        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_USERVERSIONRECORDS", null, doList);
        return requestParam;

    }

    /**
     * Rebuilds consumeOrderList from the JSCSP_ORDER_USERVERSIONRECORDS reply. The list is
     * replaced before the loop, so an empty reply leaves an empty list. dataList must be non-null
     * because size() is called on it.
     */
    public void receiveQryUserVersionRecord(String userId, List<TXDataObject> dataList) {
        consumeOrderList = new ArrayList<>();
        ConsumeOrder consumeOrder;

        for (int i = 0; i < dataList.size(); i++) {
            consumeOrder = new ConsumeOrder();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            consumeOrder.setOrderNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
            consumeOrder.setOrderType(ObjectUtils.nullStrToEmpty(retArrt.get("orderType")));
            consumeOrder.setParkName(ObjectUtils.nullStrToEmpty(retArrt.get("parkName")));
            consumeOrder.setCarNo(ObjectUtils.nullStrToEmpty(retArrt.get("carNo")));
            consumeOrder.setBusinesserCode(ObjectUtils.nullStrToEmpty(retArrt.get("businesserCode")));
            consumeOrder.setBusinesserName(ObjectUtils.nullStrToEmpty(retArrt.get("businesserName")));
            consumeOrder.setGoodName(ObjectUtils.nullStrToEmpty(retArrt.get("goodName")));
            // The actual fee is read through nullDoubleToDefault, and the trade status a few lines
            // below through nullIntegerToDefault; the other fields stay strings.
            consumeOrder.setActualFee(ObjectUtils.nullDoubleToDefault(retArrt.get("actualFee")));
            // List rows take their pay time from the createTime key, while receiveDetialInfoOrder
            // takes it from payTime.
            consumeOrder.setPayTime(ObjectUtils.nullStrToEmpty(retArrt.get("createTime")));
            consumeOrder.setTradeStatus(ObjectUtils.nullIntegerToDefault(retArrt.get("tradeStatus")));
            // userId is not read from the reply. The caller's argument is stamped on every row, so
            // rows always carry the user who asked.
            consumeOrder.setUserId(userId);

            consumeOrderList.add(consumeOrder);
        }

    }


    /**
     * 打包查询支付类型
     *
     * @param userId
     * @return
     */
    public static ServiceRequestParam queryPayType(String userId, String communityId) {

        // Static, so it needs no instance. It uses the ac. form with upper-case keys, passing the
        // map as request attributes with no data objects. getErrorMsg has no case for
        // ac.area.querypaytype, so failures there map to an empty message.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("USER_ID", userId);
        attrMap.put("AREA_ID", communityId);
        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("ac.area.querypaytype", attrMap, null);
        return requestParam;

    }


    /**
     * Parses the pay-type reply into mPayConfigList, keeping only accepted types, one entry per
     * type, in sorted order.
     */
    public void receivePayType(List<TXDataObject> dataList) {

        // The list is replaced before the empty check, so an empty reply leaves an empty list
        // instead of the previous one, which differs from receiveDelayGenerate and
        // receiveCarNoPayOrder.
        mPayConfigList = new ArrayList<>();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        for (TXDataObject dataObject : dataList) {

            Map<String, Object> alipayattr = dataObject.getAttributes();
            // Keys here are upper-case (PAY_TYPE, PAY_TYPE_ID), as the ac. service returns them.
            // Only id and type are copied into each PayConfig.
            String payType = ObjectUtils.nullStrToEmpty(alipayattr.get("PAY_TYPE"));
            // Only WX, ZFB and JSJK are kept; any other type, including an empty one, is skipped
            // before de-duplication.
            if (payType.equals("WX") || payType.equals("ZFB") || payType.equals("JSJK")) {
                PayConfig payConfig = new PayConfig();
                payConfig.setPayId(ObjectUtils.nullStrToEmpty(alipayattr.get("PAY_TYPE_ID")));
                payConfig.setPayType(ObjectUtils.nullStrToEmpty(alipayattr.get("PAY_TYPE")));

                mPayConfigList.add(payConfig);
            }
        }

        // 去除重复的
        Map<String, PayConfig> entityMap = new HashMap<>();
        // Duplicates collapse by pay type because HashMap.put replaces the earlier value. For
        // example, WX(id 1), ZFB(id 2), WX(id 3) leaves WX(id 3) and ZFB(id 2): the last config
        // seen for a type wins.
        for (PayConfig payType : mPayConfigList) {
            entityMap.put(payType.getPayType(), payType);
        }
        // The same list object is cleared and refilled from the map, so the field keeps the list
        // created at the start of this call.
        mPayConfigList.clear();
        mPayConfigList.addAll(entityMap.values());
        // HashMap iteration order is unspecified, so this sort is what gives callers a repeatable
        // order. The order itself comes from PayConfig's compareTo.
        Collections.sort(mPayConfigList);
    }

    /**
     * 打包生成业务订单
     *
     * @param goodId
     * @return
     */
    public ServiceRequestParam queryGoodGenerate(String userId, String goodId) {

        // Sends only the user and goods ids. The reply, parsed by receiveGoodGenerate, gives back
        // order number, order type and pay type.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("goodId", goodId);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_GOODGENERATE", null, doList);
        return requestParam;

    }


    /**
     * Replaces the shared parkingOrderInfoList with minimal orders holding just orderNo, orderType
     * and payType; every other field is left unset. dataList must be non-null.
     */
    public void receiveGoodGenerate(List<TXDataObject> dataList) {
        parkingOrderInfoList = new ArrayList<>();
        ParkingOrderInfo orderInfo;

        for (int i = 0; i < dataList.size(); i++) {
            orderInfo = new ParkingOrderInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            orderInfo.setOrderNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
            orderInfo.setOrderType(ObjectUtils.nullStrToEmpty(retArrt.get("orderType")));
            orderInfo.setPayType(ObjectUtils.nullStrToEmpty(retArrt.get("payType")));

            parkingOrderInfoList.add(orderInfo);
        }
    }

    /**
     * 打包查询支付参数
     *
     * @param channelId
     * @return
     */
    public static ServiceRequestParam queryPayParam(String channelId, String orderNo, String platform, String version) {

        // Static prepay request with four attributes: platform is sent as appType and version as
        // isNew. getErrorMsg maps ac.pay.prepay failures through checkQryPayParamRetCode.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("channelId", channelId);
        attrMap.put("orderNo", orderNo);
        attrMap.put("appType", platform);
        attrMap.put("isNew", version);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("ac.pay.prepay", attrMap, null);
        return requestParam;

    }

    /**
     * Extended form of the same ac.pay.prepay request. castFrom is sent as payType, acrossCampusId
     * as regChannel, practiceId as subChannelId and fingerPrint as deviceFinger. Null arguments
     * are still put into the map.
     */
    public static ServiceRequestParam queryPayParam(String channelId, String orderNo, String platform, String version, String sceneCode,
                                                    String userId, String userMobile, String castFrom, String acrossCampusId, String practiceId,
                                                    String fingerPrint) {

        // A plain HashMap here, where the other builders use ArrayMap; both are Maps, so
        // dataRequestParamPack takes either.
        Map attrMap = new HashMap();
        attrMap.put("channelId", channelId);
        attrMap.put("orderNo", orderNo);
        attrMap.put("appType", platform);
        attrMap.put("isNew", version);
        attrMap.put("sceneCode", sceneCode);
        attrMap.put("userId", userId);
        attrMap.put("userMobile", userMobile);
        attrMap.put("payType", castFrom);
        attrMap.put("regChannel", acrossCampusId);
        attrMap.put("subChannelId", practiceId);
        attrMap.put("deviceFinger", fingerPrint);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("ac.pay.prepay", attrMap, null);
        return requestParam;

    }

    /**
     * Reads the prepay reply's top-level attributes rather than a data-object list, and resets
     * payParaInfoList on every call, so stale parameters never survive a new reply.
     */
    public void receiveQueryPayParam(ServiceResponseData dataObject) {

        payParaInfoList = new ArrayList<>();
        Map<String, Object> retArrt = dataObject.getAttributes();
        // The channelId attribute serves both as the channel check below and as the bankType
        // stored on the entry.
        String payType = ObjectUtils.nullStrToEmpty(retArrt.get("channelId"));

        PayParaInfo payParaInfo = new PayParaInfo();
        L.i("XMPP", "receiveQueryPayParam is run================");
        // Accepted channels are ZFB, WX, JST and JSJK. Any other value leaves payParaInfoList
        // empty, so callers must check for an empty list before reading element 0.
        if ("ZFB".equals(payType) || "WX".equals(payType) || "JST".equals(payType) || "JSJK".equals(payType)) {
            payParaInfo.setOutTradeNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
            payParaInfo.setBankType(ObjectUtils.nullStrToEmpty(retArrt.get("channelId")));
            payParaInfo.setPayPara(ObjectUtils.nullStrToEmpty(retArrt.get("payPara")));

            payParaInfoList.add(payParaInfo);
        }
    }

    /**
     * 打包查询继月卡续费结果
     *
     * @param userId
     * @return
     */
    public ServiceRequestParam queryCardDelayResult(String userId, String cardNo) {

        // Uses the ac. form with upper-case keys USER_ID and CARD_ID. getErrorMsg has no case for
        // ac.card.querysuccdelay, so failures there yield an empty message.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("USER_ID", userId);
        attrMap.put("CARD_ID", cardNo);
        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("ac.card.querysuccdelay", attrMap, null);
        return requestParam;

    }

    /**
     * Replaces cardDelayResultList, reading upper-case DELAY_ID and DELAY_TIME from each object.
     * dataList must be non-null because size() is called on it.
     */
    public void receiveQueryCardDelayResult(List<TXDataObject> dataList) {
        cardDelayResultList = new ArrayList<>();
        CommunityCard communityCard;

        for (int i = 0; i < dataList.size(); i++) {
            communityCard = new CommunityCard();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            communityCard.setDelayId(ObjectUtils.nullStrToEmpty(retArrt.get("DELAY_ID")));
            communityCard.setDelayTime(ObjectUtils.nullStrToEmpty(retArrt.get("DELAY_TIME")));
            cardDelayResultList.add(communityCard);
        }

    }


    /**
     * 打包查询停车缴费
     *
     * @param QRKey
     * @return
     */
    public ServiceRequestParam queryParkingOrder(String userId, String QRKey, String orderType) {

        // Identifies the order by the scanned QRKey, sent under the same key name;
        // receiveParkingOrder parses the JSCSP_ORDER_SCANGENERATE reply.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("QRKey", QRKey);
        attrMap.put("orderType", orderType);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_SCANGENERATE", null, doList);
        return requestParam;

    }


    /**
     * There is no empty check here, unlike receiveCarNoPayOrder, so an empty reply clears the
     * shared parkingOrderInfoList.
     */
    public void receiveParkingOrder(List<TXDataObject> dataList) {
        parkingOrderInfoList = new ArrayList<>();
        ParkingOrderInfo orderInfo;

        for (int i = 0; i < dataList.size(); i++) {
            orderInfo = new ParkingOrderInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            orderInfo.setOrderNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
            orderInfo.setBusinesserCode(ObjectUtils.nullStrToEmpty(retArrt.get("businesserCode")));
            orderInfo.setMerGID(ObjectUtils.nullStrToEmpty(retArrt.get("merGID")));
            orderInfo.setGoodName(ObjectUtils.nullStrToEmpty(retArrt.get("goodName")));
            // The park code is read from key parkCode into parkingCode; receivePayResult reads it
            // from lower-case parkcode.
            orderInfo.setParkingCode(ObjectUtils.nullStrToEmpty(retArrt.get("parkCode")));
            orderInfo.setParkingName(ObjectUtils.nullStrToEmpty(retArrt.get("parkName")));
            // The card number goes into cardNo here, whereas receiveCarNoPayOrder stores the same
            // key in parkingCardNo. Code reading the card must know which parser filled the list.
            orderInfo.setCardNo(ObjectUtils.nullStrToEmpty(retArrt.get("cardNo")));
            orderInfo.setCarNo(ObjectUtils.nullStrToEmpty(retArrt.get("carNo")));
            orderInfo.setStartTime(ObjectUtils.nullStrToEmpty(retArrt.get("startTime")));
            orderInfo.setServiceTime(ObjectUtils.nullStrToEmpty(retArrt.get("serviceTime")));
            orderInfo.setCreateTime(ObjectUtils.nullStrToEmpty(retArrt.get("createTime")));
            orderInfo.setEndTime(ObjectUtils.nullStrToEmpty(retArrt.get("endTime")));
            orderInfo.setServiceFee(ObjectUtils.nullStrToEmpty(retArrt.get("serviceFee")));
            orderInfo.setDeductFee(ObjectUtils.nullStrToEmpty(retArrt.get("deductFee")));
            orderInfo.setDiscountFee(ObjectUtils.nullStrToEmpty(retArrt.get("discountFee")));
            orderInfo.setTransportFee(ObjectUtils.nullStrToEmpty(retArrt.get("transportFee")));
            orderInfo.setOtherFee(ObjectUtils.nullStrToEmpty(retArrt.get("otherFee")));
            orderInfo.setTotalFee(ObjectUtils.nullStrToEmpty(retArrt.get("totalFee")));
            orderInfo.setTradeStatus(ObjectUtils.nullStrToEmpty(retArrt.get("tradeStatus")));
            orderInfo.setNotifyUrl(ObjectUtils.nullStrToEmpty(retArrt.get("notifyUrl")));
            orderInfo.setAttach(ObjectUtils.nullStrToEmpty(retArrt.get("attach")));
            // retcode and goParkDesc are read through nullIntegerToDefault, unlike the string
            // fields around them.
            orderInfo.setRetCode(ObjectUtils.nullIntegerToDefault(retArrt.get("retcode")));
            orderInfo.setGoParkDesc(ObjectUtils.nullIntegerToDefault(retArrt.get("goParkDesc")));
            orderInfo.setRemark(ObjectUtils.nullStrToEmpty(retArrt.get("remark")));

            List<PayConfig> payConfigList = new ArrayList<>();
            List<TXDataObject> payDataList = dataObject.getSubItems();
            // Every sub-item becomes a PayConfig, with no pay-type filter and no object-id check.
            // receiveCarNoPayOrder, by contrast, keeps only sub-items whose id is PAYTYPE.
            for (TXDataObject payDataObject : payDataList) {

                Map<String, Object> AllPayAttr = payDataObject.getAttributes();
                // 查询支付类型
                PayConfig payConfig = new PayConfig();
                payConfig.setPayId(ObjectUtils.nullStrToEmpty(AllPayAttr.get("id")));
                payConfig.setPayType(ObjectUtils.nullStrToEmpty(AllPayAttr.get("payType")));

                payConfigList.add(payConfig);
            }
            orderInfo.setPayConfigList(payConfigList);

            parkingOrderInfoList.add(orderInfo);
        }
    }


    /**
     * 打包查询车牌缴费订单
     *
     * @param userId
     * @return
     */
    public ServiceRequestParam queryCarNoPayOrder(String userId, String parkCode, String carNo, String orderType) {

        // Identifies the order by park code and plate number instead of a scanned key;
        // receiveCarNoPayOrder parses the JSCSP_ORDER_CARNOGENERATE reply.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("parkCode", parkCode);
        attrMap.put("carNo", carNo);
        attrMap.put("orderType", orderType);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_CARNOGENERATE", null, doList);
        return requestParam;

    }


    public void receiveCarNoPayOrder(List<TXDataObject> dataList) {
        // An empty reply returns before the list is replaced, so parkingOrderInfoList keeps
        // whatever an earlier parser stored.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        parkingOrderInfoList = new ArrayList<>();
        ParkingOrderInfo orderInfo;
        for (int i = 0; i < dataList.size(); i++) {
            orderInfo = new ParkingOrderInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            orderInfo.setOrderNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
            // free_minute and surplus_minute are the only snake_case keys read here. Unlike
            // receiveParkingOrder, no remark is copied.
            orderInfo.setFreeMinue(ObjectUtils.nullStrToEmpty(retArrt.get("free_minute")));
            orderInfo.setSurplusMinue(ObjectUtils.nullStrToEmpty(retArrt.get("surplus_minute")));
            orderInfo.setBusinesserCode(ObjectUtils.nullStrToEmpty(retArrt.get("businesserCode")));
            orderInfo.setMerGID(ObjectUtils.nullStrToEmpty(retArrt.get("merGID")));
            orderInfo.setGoodName(ObjectUtils.nullStrToEmpty(retArrt.get("goodName")));
            orderInfo.setParkingCode(ObjectUtils.nullStrToEmpty(retArrt.get("parkCode")));
            orderInfo.setParkingName(ObjectUtils.nullStrToEmpty(retArrt.get("parkName")));
            orderInfo.setParkingCardNo(ObjectUtils.nullStrToEmpty(retArrt.get("cardNo")));
            orderInfo.setCarNo(ObjectUtils.nullStrToEmpty(retArrt.get("carNo")));
            orderInfo.setStartTime(ObjectUtils.nullStrToEmpty(retArrt.get("startTime")));
            orderInfo.setServiceTime(ObjectUtils.nullStrToEmpty(retArrt.get("serviceTime")));
            orderInfo.setCreateTime(ObjectUtils.nullStrToEmpty(retArrt.get("createTime")));
            orderInfo.setEndTime(ObjectUtils.nullStrToEmpty(retArrt.get("endTime")));
            orderInfo.setServiceFee(ObjectUtils.nullStrToEmpty(retArrt.get("serviceFee")));
            orderInfo.setDeductFee(ObjectUtils.nullStrToEmpty(retArrt.get("deductFee")));
            orderInfo.setDiscountFee(ObjectUtils.nullStrToEmpty(retArrt.get("discountFee")));
            orderInfo.setTransportFee(ObjectUtils.nullStrToEmpty(retArrt.get("transportFee")));
            orderInfo.setOtherFee(ObjectUtils.nullStrToEmpty(retArrt.get("otherFee")));
            orderInfo.setTotalFee(ObjectUtils.nullStrToEmpty(retArrt.get("totalFee")));
            orderInfo.setTradeStatus(ObjectUtils.nullStrToEmpty(retArrt.get("tradeStatus")));
            orderInfo.setNotifyUrl(ObjectUtils.nullStrToEmpty(retArrt.get("notifyUrl")));
            orderInfo.setAttach(ObjectUtils.nullStrToEmpty(retArrt.get("attach")));
            orderInfo.setRetCode(ObjectUtils.nullIntegerToDefault(retArrt.get("retcode")));
            orderInfo.setGoParkDesc(ObjectUtils.nullIntegerToDefault(retArrt.get("goParkDesc")));

            List<PayConfig> payConfigList = new ArrayList<>();
            List<TXDataObject> payDataList = dataObject.getSubItems();
            for (TXDataObject payDataObject : payDataList) {
                // Only sub-items whose object id equals PAYTYPE become pay configs. A reply with
                // sub-items PAYTYPE, OTHER, PAYTYPE gives two configs, and an order with none gets
                // an empty list.
                if (StringUtils.isEquals(payDataObject.getObjectId(), "PAYTYPE")) {
                    Map<String, Object> AllPayAttr = payDataObject.getAttributes();
                    // 查询支付类型
                    PayConfig payConfig = new PayConfig();
                    payConfig.setPayId(ObjectUtils.nullStrToEmpty(AllPayAttr.get("id")));
                    payConfig.setPayType(ObjectUtils.nullStrToEmpty(AllPayAttr.get("payType")));

                    payConfigList.add(payConfig);
                }
            }
            orderInfo.setPayConfigList(payConfigList);

            parkingOrderInfoList.add(orderInfo);
        }

    }


    /**
     * 打包查询支付结果
     *
     * @param orderNo
     * @return
     */
    public ServiceRequestParam queryPayResult(String orderNo) {

        // A single-attribute ac. request. Its reply arrives as top-level attributes and is parsed
        // by receivePayResult.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("orderNo", orderNo);
        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("ac.pay.querypayresult", attrMap, null);
        return requestParam;

    }

    /**
     * Builds exactly one order from the reply's attributes and stores it as a one-element
     * parkingOrderInfoList, replacing any earlier list even from the other order parsers.
     */
    public void receivePayResult(ServiceResponseData dataObject) {

        parkingOrderInfoList = new ArrayList<>();
        ParkingOrderInfo orderInfo;
        orderInfo = new ParkingOrderInfo();
        Map<String, Object> retArrt = dataObject.getAttributes();
        orderInfo.setOrderNo(ObjectUtils.nullStrToEmpty(retArrt.get("orderNo")));
        orderInfo.setCarNo(ObjectUtils.nullStrToEmpty(retArrt.get("carNo")));
        // The merchant code key is busniesserCode, as in receiveDelayGenerate, while
        // businesserName below uses the businesser spelling.
        orderInfo.setBusinesserCode(ObjectUtils.nullStrToEmpty(retArrt.get("busniesserCode")));
        orderInfo.setBusinesserName(ObjectUtils.nullStrToEmpty(retArrt.get("businesserName")));
        orderInfo.setGcodeId(ObjectUtils.nullStrToEmpty(retArrt.get("gcodeId")));
        orderInfo.setCardNo(ObjectUtils.nullStrToEmpty(retArrt.get("cardNo")));
        orderInfo.setGoodName(ObjectUtils.nullStrToEmpty(retArrt.get("goodName")));
        orderInfo.setMerGID(ObjectUtils.nullStrToEmpty(retArrt.get("merGID")));
        // The park code key is lower-case parkcode here; the other order parsers read parkCode.
        orderInfo.setParkingCode(ObjectUtils.nullStrToEmpty(retArrt.get("parkcode")));
        orderInfo.setParkingName(ObjectUtils.nullStrToEmpty(retArrt.get("parkName")));
        orderInfo.setStartTime(ObjectUtils.nullStrToEmpty(retArrt.get("startTime")));
        orderInfo.setServiceTime(ObjectUtils.nullStrToEmpty(retArrt.get("serviceTime")));
        orderInfo.setCreateTime(ObjectUtils.nullStrToEmpty(retArrt.get("createTime")));
        orderInfo.setEndTime(ObjectUtils.nullStrToEmpty(retArrt.get("endTime")));
        orderInfo.setServiceFee(ObjectUtils.nullStrToEmpty(retArrt.get("serviceFee")));
        orderInfo.setDeductFee(ObjectUtils.nullStrToEmpty(retArrt.get("deductFee")));
        orderInfo.setDiscountFee(ObjectUtils.nullStrToEmpty(retArrt.get("discountFee")));
        orderInfo.setTransportFee(ObjectUtils.nullStrToEmpty(retArrt.get("transportFee")));
        orderInfo.setOtherFee(ObjectUtils.nullStrToEmpty(retArrt.get("otherFee")));
        orderInfo.setBankType(ObjectUtils.nullStrToEmpty(retArrt.get("bankType")));
        // The order's pay date comes from key timeEnd, and the bank, bill, fee, notify and trade
        // fields that follow appear only in this parser.
        orderInfo.setOrderPayDate(ObjectUtils.nullStrToEmpty(retArrt.get("timeEnd")));
        orderInfo.setBankBillNo(ObjectUtils.nullStrToEmpty(retArrt.get("bankBillNo")));
        orderInfo.setFeeType(ObjectUtils.nullStrToEmpty(retArrt.get("feeType")));
        orderInfo.setNotifyId(ObjectUtils.nullStrToEmpty(retArrt.get("notifyId")));
        orderInfo.setTradeMode(ObjectUtils.nullStrToEmpty(retArrt.get("tradeMode")));
        orderInfo.setTradeStatus(ObjectUtils.nullStrToEmpty(retArrt.get("tradeStatus")));
        orderInfo.setAttach(ObjectUtils.nullStrToEmpty(retArrt.get("attach")));
        orderInfo.setPayInfo(ObjectUtils.nullStrToEmpty(retArrt.get("payInfo")));
        orderInfo.setTotalFee(ObjectUtils.nullStrToEmpty(retArrt.get("totalFee")));
        orderInfo.setOrderType(ObjectUtils.nullStrToEmpty(retArrt.get("orderType")));
        // The refund flag is true only when isRefund reads as the string 1. Any other value, such
        // as 0 or true, gives false.
        orderInfo.setIsRefound(ObjectUtils.nullStrToEmpty(retArrt.get("isRefund")).equals("1"));

        parkingOrderInfoList.add(orderInfo);
    }


    /**
     * 打包生成发票请求
     *
     * @param userId
     * @param orderNo
     * @param storeline
     * @return
     */
    public static ServiceRequestParam getInvoice(String userId, String orderNo, String storeline) {

        // Static. The orderNo argument is sent under key storeId and storeline under key ordered.
        // getErrorMsg has no case for JSCSP_ORDER_GETINVOICE, so its failures map to an empty
        // message.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("storeId", orderNo);
        attrMap.put("ordered", storeline);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_GETINVOICE", null, doList);
        return requestParam;

    }



    /**
     * 打包查询订单详情
     *
     * @param orderNo
     * @return
     */
    public static ServiceRequestParam queryDetialInfoOrder(String orderNo) {

        // Static and keyed by order number alone; receiveDetialInfoOrder parses the
        // JSCSP_ORDER_DETAILINFO reply.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("orderNo", orderNo);
        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_DETAILINFO", null, doList);
        return requestParam;

    }


    /**
     * Replaces consumeOrderList, the same field receiveQryUserVersionRecord fills, so detail rows
     * overwrite any order list parsed earlier. dataList must be non-null.
     */
    public void receiveDetialInfoOrder(List<TXDataObject> dataList) {

        consumeOrderList = new ArrayList<>();
        ConsumeOrder consumeOrder;

        for (int i = 0; i < dataList.size(); i++) {
            consumeOrder = new ConsumeOrder();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            consumeOrder.setBusinesserCode(ObjectUtils.nullStrToEmpty(retArrt.get("businesserCode")));
            consumeOrder.setBusinesserName(ObjectUtils.nullStrToEmpty(retArrt.get("businesserName")));
            consumeOrder.setGoodName(ObjectUtils.nullStrToEmpty(retArrt.get("goodName")));
            // Detail rows set totalFee and take payTime from its own key, whereas list rows set
            // actualFee and use createTime. No order number is copied here.
            consumeOrder.setTotalFee(ObjectUtils.nullDoubleToDefault(retArrt.get("totalFee")));
            consumeOrder.setPayTime(ObjectUtils.nullStrToEmpty(retArrt.get("payTime")));

            consumeOrder.setBankType(ObjectUtils.nullStrToEmpty(retArrt.get("bankType")));
            // feeType, tradeMode and tradeStatus are read through nullIntegerToDefault, while
            // receivePayResult stores the same keys on ParkingOrderInfo as strings.
            consumeOrder.setFeeType(ObjectUtils.nullIntegerToDefault(retArrt.get("feeType")));
            consumeOrder.setNotifyId(ObjectUtils.nullStrToEmpty(retArrt.get("notifyId")));
            consumeOrder.setTradeMode(ObjectUtils.nullIntegerToDefault(retArrt.get("tradeMode")));
            consumeOrder.setTradeStatus(ObjectUtils.nullIntegerToDefault(retArrt.get("tradeStatus")));
            consumeOrder.setPayInfo(ObjectUtils.nullStrToEmpty(retArrt.get("payInfo")));
            consumeOrder.setAttach(ObjectUtils.nullStrToEmpty(retArrt.get("attach")));

            consumeOrderList.add(consumeOrder);
        }

    }


    /**
     * 打包查询商品信息
     *
     * @param userId
     * @return
     */
    public ServiceRequestParam queryGoodsInfo(String userId, String areaId) {

        // The areaId argument is sent under the key goodsId; receiveGoodsInfo parses the
        // JSCSP_ORDER_GETGOODS reply.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("goodsId", areaId);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_GETGOODS", null, doList);
        return requestParam;

    }


    /**
     * Replaces goodsInfoList. The goods id is read from key id, and the price and picture stay
     * strings as received. dataList must be non-null.
     */
    public void receiveGoodsInfo(List<TXDataObject> dataList) {
        goodsInfoList = new ArrayList<>();
        GoodsInfo goodsInfo;

        for (int i = 0; i < dataList.size(); i++) {
            goodsInfo = new GoodsInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            goodsInfo.setGoodId(ObjectUtils.nullStrToEmpty(retArrt.get("id")));
            goodsInfo.setGoodsCode(ObjectUtils.nullStrToEmpty(retArrt.get("goodsCode")));
            goodsInfo.setGoodsName(ObjectUtils.nullStrToEmpty(retArrt.get("goodsName")));
            goodsInfo.setDesc(ObjectUtils.nullStrToEmpty(retArrt.get("desc")));
            goodsInfo.setGoodsPrice(ObjectUtils.nullStrToEmpty(retArrt.get("goodsPrice")));
            goodsInfo.setGoodsPic(ObjectUtils.nullStrToEmpty(retArrt.get("goodsPic")));
            goodsInfo.setRemark(ObjectUtils.nullStrToEmpty(retArrt.get("remark")));

            goodsInfoList.add(goodsInfo);
        }
    }

    /**
     * 打包查询获取优惠总金额和总积分信息
     *
     * @return
     */
    public ServiceRequestParam receiveGoodsInfo(String userId, String storeline, String parkcode, String timestr, String startTime, String endTime, String cardNo,String carNo, String goodsCode) {

        // This overload builds the JSCSP_ORDER_DISCCOUNT request, whose reply receiveDiscCount
        // parses; it shares only the name with the goods parser above. storeline is sent as
        // userType, parkcode as relatedId, timestr as timeMark and goodsCode as storeName.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("userType", storeline);
        attrMap.put("relatedId", parkcode);
        attrMap.put("timeMark", timestr);
        attrMap.put("startTime", startTime);
        attrMap.put("endTime", endTime);
        attrMap.put("cardNo", cardNo);
        attrMap.put("carNo", carNo);
        attrMap.put("storeName", goodsCode);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_DISCCOUNT", null, doList);
        return requestParam;

    }

    /**
     * Replaces discountInfoList with total rows: discount money, discount time, allCutTimes and
     * percent, all kept as strings. dataList must be non-null.
     */
    public void receiveDiscCount(List<TXDataObject> dataList) {
        discountInfoList = new ArrayList<>();
        DiscountInfo discountInfo;

        for (int i = 0; i < dataList.size(); i++) {
            discountInfo = new DiscountInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            discountInfo.setDiscountMoney(ObjectUtils.nullStrToEmpty(retArrt.get("discountMoney")));
            discountInfo.setDiscountTime(ObjectUtils.nullStrToEmpty(retArrt.get("discountTime")));
            discountInfo.setAllCutTimes(ObjectUtils.nullStrToEmpty(retArrt.get("allCutTimes")));
            discountInfo.setPercent(ObjectUtils.nullStrToEmpty(retArrt.get("percent")));

            discountInfoList.add(discountInfo);
        }
    }

    /**
     * 打包优惠信息查询请求
     *
     * @return
     */
    public static ServiceRequestParam queryDiscRecords(String userId, String storeline, String parkcode, String timestr, String startTime, String endTime, String cardNo, String carNo, String goodsCode,
                                                       String discountId, String page, String pagesize) {

        // Static. It shares its first nine keys with the discount-total request and adds
        // discountType, queryLine and pageSize, with page and size passed as strings.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("userType", storeline);
        attrMap.put("relatedId", parkcode);
        attrMap.put("timeMark", timestr);
        attrMap.put("startTime", startTime);
        attrMap.put("endTime", endTime);
        attrMap.put("cardNo", cardNo);
        attrMap.put("carNo", carNo);
        attrMap.put("storeName", goodsCode);
        attrMap.put("discountType", discountId);
        attrMap.put("queryLine", page);
        attrMap.put("pageSize", pagesize);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_DISCRECORDS", null, doList);
        return requestParam;

    }

    /**
     * Replaces the same discountInfoList that receiveDiscCount fills, this time with record rows.
     * totalRecords is copied from each object onto its own row.
     */
    public void receiveDiscRecords(List<TXDataObject> dataList) {

        discountInfoList = new ArrayList<>();
        DiscountInfo discountInfo;

        for (int i = 0; i < dataList.size(); i++) {
            discountInfo = new DiscountInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            discountInfo.setQueryLine(ObjectUtils.nullStrToEmpty(retArrt.get("queryLine")));
            discountInfo.setIsRecently(ObjectUtils.nullStrToEmpty(retArrt.get("isRecently")));
            discountInfo.setStoreName(ObjectUtils.nullStrToEmpty(retArrt.get("storeName")));
            discountInfo.setCardNo(ObjectUtils.nullStrToEmpty(retArrt.get("cardNo")));
            discountInfo.setDiscountName(ObjectUtils.nullStrToEmpty(retArrt.get("discountName")));
            discountInfo.setDiscountType(ObjectUtils.nullStrToEmpty(retArrt.get("discountType")));
            discountInfo.setDiscountValue(ObjectUtils.nullStrToEmpty(retArrt.get("discountValue")));
            discountInfo.setTotalRecords(ObjectUtils.nullStrToEmpty(retArrt.get("totalRecords")));

            discountInfoList.add(discountInfo);
        }
    }


    /**
     * 打包配置消息推送
     *
     * @param userId
     * @return
     */
    public ServiceRequestParam setPushConfig(String userId, String pushId, boolean isPush, boolean isPushLife, boolean isPushCoupon, boolean isOpen) {

        // Each flag is sent as the string TRUE or FALSE. isPushCoupon is sent as isPushDiscount
        // and isOpen as isUndisturbed, the same keys receivePushConfig reads back into pushCoupon
        // and doNotDisturb. pushId goes under key Id, while the reply's id is read from lower-case
        // id.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("Id", pushId);
        attrMap.put("userId", userId);
        attrMap.put("isPush", isPush ? "TRUE" : "FALSE");
        attrMap.put("isPushLife", isPushLife ? "TRUE" : "FALSE");
        attrMap.put("isPushDiscount", isPushCoupon ? "TRUE" : "FALSE");
        attrMap.put("isUndisturbed", isOpen ? "TRUE" : "FALSE");

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_MSGPUSH_SETCONFIG", null, doList);
        return requestParam;

    }


    /**
     * 打包查询消息推送
     *
     * @param userId
     * @return
     */
    public ServiceRequestParam getPushConfig(String userId) {

        // Asks for one user's push settings; receivePushConfig parses the
        // JSCSP_MSGPUSH_QUERYCONFIG reply.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_MSGPUSH_QUERYCONFIG", null, doList);
        return requestParam;

    }


    /**
     * Replaces pushSetInfoList, one entry per data object. The four flags go through
     * ObjectUtils.nullBooleanToDefault and are read from the same keys setPushConfig writes.
     */
    public void receivePushConfig(List<TXDataObject> dataList) {
        pushSetInfoList = new ArrayList<>();
        PushSetInfo pushSetInfo;

        for (int i = 0; i < dataList.size(); i++) {
            pushSetInfo = new PushSetInfo();
            TXDataObject dataObject = dataList.get(i);

            Map<String, Object> retArrt = dataObject.getAttributes();
            pushSetInfo.setPushSetInfoId(ObjectUtils.nullStrToEmpty(retArrt.get("id")));
            pushSetInfo.setUserId(ObjectUtils.nullStrToEmpty(retArrt.get("userId")));
            pushSetInfo.setPush(ObjectUtils.nullBooleanToDefault(retArrt.get("isPush")));
            pushSetInfo.setPushLife(ObjectUtils.nullBooleanToDefault(retArrt.get("isPushLife")));
            pushSetInfo.setPushCoupon(ObjectUtils.nullBooleanToDefault(retArrt.get("isPushDiscount")));
            pushSetInfo.setDoNotDisturb(ObjectUtils.nullBooleanToDefault(retArrt.get("isUndisturbed")));

            pushSetInfoList.add(pushSetInfo);
        }

    }


    /**
     * 打包我的消息请求
     *
     * @param userId
     * @param type
     * @return
     */
    public ServiceRequestParam packetQryMyMsgListRequestParam(String userId, String areaId, String type, int pageSize, int pageIndex, String searchTime) {

        // type is sent as mainType, and pageSize and pageIndex as numbers.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("userId", userId);
        attrMap.put("areaId", areaId);
        attrMap.put("mainType", type);
        attrMap.put("pageSize", pageSize);
        attrMap.put("pageIndex", pageIndex);
        // searchTime is added only when it is non-null; an empty string is still sent.
        if (searchTime != null) {
            attrMap.put("searchTime", searchTime);
        }

        TXDataObject docObject = JSCouldProtocol.dataObjectPack("objID", null, attrMap, null);

        List<TXDataObject> doList = new ArrayList<>();
        doList.add(docObject);

        // getErrorMsg maps JSCSP_MSGPUSH_QUERYMSG failures through checkQryPushMsgList.
        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("JSCSP_MSGPUSH_QUERYMSG", null, doList);
        return requestParam;

    }

    /**
     * 打包退款请求
     *
     * @param orderNo
     * @return
     */
    public ServiceRequestParam packetRefundRequestParam(String orderNo, String userId) {

        // Uses the ac. form with upper-case keys. getErrorMsg has no case for
        // ac.pay.requestrefundment, so failures there give an empty message.
        ArrayMap attrMap = new ArrayMap();
        attrMap.put("ORDER_NO", orderNo);
        attrMap.put("USER_ID", userId);

        ServiceRequestParam requestParam = JSCouldProtocol.dataRequestParamPack("ac.pay.requestrefundment", attrMap, null);
        return requestParam;
    }


    /**
     * 后台业务流水服务返回码
     *
     * @return
     */
    public String getErrorMsg(String serviceName, int retcode) {

        // Dispatches on the exact service name passed to dataRequestParamPack, so renaming a
        // service means renaming its case here too. serviceName must be non-null, because
        // switching on a null String throws NullPointerException. Unlisted names fall to the empty
        // default.
        switch (serviceName) {
            case "JSCSP_ORDER_SCANGENERATE":              // 扫码生成订单
                return checkQryParkingOrderMsgList(retcode);

            case "JSCSP_ORDER_CARNOGENERATE":             // 车牌生成订单
                return checkQryCarNoPayOrderMsgList(retcode);

            case "JSCSP_ORDER_GOODGENERATE":              // 商品生成订单
                return checkGoodGenerate(retcode);

            // The prepay case goes to the public checkQryPayParamRetCode, whose default text
            // differs from every other helper.
            case "ac.pay.prepay":                         // 查询支付参数
                return checkQryPayParamRetCode(retcode);

            case "JSCSP_ORDER_DETAILINFO":                // 订单详情
                return checkQryOrderDetail(retcode);

            case "ac.pay.querypayresult":
                return checkPayResult(retcode);

            case "JSCSP_ORDER_DELAYGENERATE":
                return checkDelayGenerate(retcode);

            case "JSCSP_ORDER_GETGOODS":
                return checkGetGoodsMsgList(retcode);

            case "JSCSP_MSGPUSH_QUERYCONFIG":
                return checkQryPushConfigMsgList(retcode);

            case "JSCSP_MSGPUSH_SETCONFIG":
                return checkQrySetPushConfigMsgList(retcode);

            // The discount-total request built by the receiveGoodsInfo overload is checked by
            // checkQryGoodsInfoMsgList.
            case "JSCSP_ORDER_DISCCOUNT":
                return checkQryGoodsInfoMsgList(retcode);

            case "JSCSP_ORDER_DISCRECORDS":
                return checkQryDiscRecordsMsgList(retcode);

            case "JSCSP_ORDER_USERVERSIONRECORDS":
                return checkUserVersionRecords(retcode);

            case "JSCSP_MSGPUSH_QUERYMSG":
                return checkQryPushMsgList(retcode);

            default:
                return "";
        }
    }

    /**
     * Only code 1001 has its own text: lackParam, a full-width comma, then unknownError. Any other
     * code, including 0, returns unknownError alone.
     */
    private String checkQryPushConfigMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError;  //缺少参数
            default:
                return result = unknownError;        // 查询失败
        }
    }


    /**
     * Adds code 2001, reported as user not found, on top of the 1001 and default cases.
     */
    private String checkQrySetPushConfigMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError;  //缺少参数
            case 2001:
                return result = "用户不存在";
            default:
                return result = unknownError;        // 查询失败
        }
    }


    /**
     * Two-way mapping: 1001 gives the missing-parameter text, and every other code gives
     * unknownError.
     */
    private String checkQryDiscRecordsMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }


    /**
     * Same two-way mapping, used for the discount-total service JSCSP_ORDER_DISCCOUNT.
     */
    private String checkQryGoodsInfoMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }

    /**
     * Same two-way mapping for plate-number orders; the specific codes checkDelayGenerate knows
     * are not mapped here.
     */
    private String checkQryCarNoPayOrderMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }


    /**
     * Same two-way mapping for scanned-code orders.
     */
    private String checkQryParkingOrderMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }


    /**
     * Same two-way mapping for the message-list service.
     */
    private String checkQryPushMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }


    /**
     * Same two-way mapping for the goods query.
     */
    private String checkGetGoodsMsgList(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }


    /**
     * Has the most codes of any helper. For 1001 it ends with an order-generation failure instead
     * of unknownError, and 2001, 2042, 2083, 2087 and 2244 each return their own text.
     */
    private String checkDelayGenerate(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，生成订单失败"; //缺少参数
            case 2001:
                return result = "用户不存在";
            case 2042:
                return result = "该小区已删除";
            case 2083:
                return result = "卡不存在或卡不是正常状态";
            case 2087:  // 商户不存在
                return result = "商户不存在";
            case 2244:  // 生成订单编号失败
                return result = "生成订单编号失败";
            default:
                // Returns the literal text rather than the unknownError field; the two read the
                // same, since no code in this class reassigns unknownError.
                return result = "查询失败";
        }
    }


    /**
     * Same two-way mapping for the user order-record query.
     */
    private String checkUserVersionRecords(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }

    /**
     * Same two-way mapping for pay-result queries.
     */
    private String checkPayResult(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }

    /**
     * Same two-way mapping for order detail.
     */
    private String checkQryOrderDetail(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            default:
                return result = unknownError;         // 查询失败
        }
    }


    /**
     * Besides 1001, maps 2002 to a wrong user-name-or-password message and 2003 to a wrong
     * user-type message.
     */
    private String checkGoodGenerate(int retcode) {
        String result = "";
        switch (retcode) {
            case 1001:
                return lackParam + "，" + unknownError; //缺少参数
            case 2002:
                return result = "用户名或密码不正确";
            case 2003:
                return result = "用户类型不正确";
            default:
                return result = unknownError;         // 查询失败
        }
    }

    /**
     * Public, unlike the other helpers, so callers can map prepay codes directly. 2233 reports
     * that the order does not exist. Every other code, including ones the other helpers turn into
     * unknownError, returns a retry message.
     */
    public String checkQryPayParamRetCode(int retCode) {

        switch (retCode) {
            case 1001: {
                return lackParam + "，" + unknownError; //缺少参数
            }
            case 2233: {
                return "该订单不存在";
            }
            default:
                return "生成订单失败,请稍候重试";

        }
    }
}

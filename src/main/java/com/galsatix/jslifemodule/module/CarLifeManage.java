/*
 * Builds request parameters for parking, vehicle, coupon, order, payment and member-point
 * services, and turns the TXDataObject replies from those services into entity objects. Each pack
 * method copies its arguments into an attribute map, wraps it with JSCouldProtocol and returns a
 * ServiceRequestParam tagged with a service id string. Each receive method walks the reply items
 * and reads named attributes through the ObjectUtils helpers. Many receive methods store their
 * result in an instance field that a getter later exposes, so the caller must hand the reply to
 * the receive method before reading that getter; the others return the parsed value directly.
 * getErrorMsg maps a service id plus a numeric result code to a message for the user.
 */
package com.galsatix.jslifemodule.module;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.LockCarRecord;
import com.galsatix.jslifemodule.entity.MemberScore;
import com.galsatix.jslifemodule.entity.MemberScoreDisCount;
import com.galsatix.jslifemodule.entity.MemberScoreRule;
import com.galsatix.jslifemodule.entity.OpenFunction;
import com.galsatix.jslifemodule.entity.PayParaInfo;
import com.galsatix.jslifemodule.entity.SimilarVehicleInfo;
import com.galsatix.jslifemodule.entity.UnlockLeftRecord;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeCoupons;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;
import com.galsatix.jslifemodule.entity.carlife.ParkBusinessCode;
import com.galsatix.jslifemodule.entity.carlife.ParkPayFeeMethod;
import com.galsatix.jslifemodule.entity.carlife.ParkPayFeeOrder;
import com.galsatix.jslifemodule.entity.carlife.ParkPreOrder;
import com.galsatix.jslifemodule.entity.carlife.ParkPreOrderParam;
import com.galsatix.jslifemodule.entity.carlife.PreOrderRecord;
import com.galsatix.jslifemodule.entity.carlife.ThirdCoupon;
import com.galsatix.jslifemodule.entity.carlife.UserLockCarRecord;
import com.galsatix.jslifemodule.protocol.JSCouldProtocol;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.ListUtils;
import util.ObjectUtils;
import util.StringUtils;

public class CarLifeManage
{
	/**
	 * Default message returned by getErrorMsg for unknown service ids, and by two of the
	 * result-code lookups when no specific code matches; the trailing spaces are part of the text.
	 */
	private static final String TOAST_DEVICE_NOT_ONLINE = "前端设备不在线,请稍候重试    ";
	/**
	 * Filled only by receiveQueryVehicle, which assigns a new list on every call; it is null until
	 * that method first runs.
	 */
	private ArrayList<CarInfo> userCarList;
	private ArrayList<LockCarRecord> lockCarRecords;
	/**
	 * Public as well as exposed through its getter and setter, so outside code can read or replace
	 * it directly; receiveQueryLockCarResult assigns a new list on every call.
	 */
	public  ArrayList<UserLockCarRecord> userLockCarRecords;
	/**
	 * Written only through its setter; no parsing method in this class assigns it.
	 */
	private LockCarRecord mLockCarRecord;
	/**
	 * Replaced as a whole by receiveQryParkListByPositon, so a caller still holding an earlier
	 * list keeps the old results while the getter returns the new ones.
	 */
	private List<JSCarLifeParking> parkInfoList;
	private List<JSCarLifeParking> attentinParkInfoList;
	private JSCarLifeParking parkDetail;
	private List<PayParaInfo> payParaInfoList;
	/**
	 * These boxed flags stay null until their receive method sees at least one reply item, and
	 * unboxing a null flag in a condition throws NullPointerException.
	 */
	private Boolean isSetAttentionPark;
	private Boolean isDelAttentionPark;
	private Boolean isPreOrderPark;
	private List<JSCarLifeCoupons> couponsList;
    /**
     * Holds the id attribute of the last item of a set-attention reply, written by
     * receiveSetAttentionPark.
     */
    private String attentionId;
    private List<JSCarLifeCoupons> receiveCouponsList;
    private String couponShareUrl;
    private List<ParkPreOrder> parkPreOrderList;
    private List<PreOrderRecord> preOrderRecordList;
    /**
     * Reachable only through its getter and setter; no receive method in this class fills it.
     */
    private List<PreOrderRecord> preOrderParamList;
    /**
     * Set by receiveQueryParkParamsById, which keeps the previous value when the reply has no
     * items.
     */
    private ParkPreOrderParam parkPreOrderParam;
    /**
     * Filled by receiveParkPayFeeResponse, which builds a new list on every call.
     */
    private List<ParkPayFeeOrder> parkPayFeeOrderList;
    private List<SimilarVehicleInfo> similarVehicleInfoList;


    public ArrayList<LockCarRecord> getLockCarRecords() {
		return lockCarRecords;
	}

	public void setLockCarRecords(ArrayList<LockCarRecord> lockCarRecords) {
		this.lockCarRecords = lockCarRecords;
	}

	public ArrayList<CarInfo> getUserCarList() {
		return userCarList;
	}

	public void setUserCarList(ArrayList<CarInfo> userCarList) {
		this.userCarList = userCarList;
	}

	public List<SimilarVehicleInfo> getSimilarVehicleInfoList() {
		return similarVehicleInfoList;
	}

	public void setSimilarVehicleInfoList(List<SimilarVehicleInfo> similarVehicleInfoList) {
		this.similarVehicleInfoList = similarVehicleInfoList;
	}

	public void setUserLockCarRecords(ArrayList<UserLockCarRecord> userLockCarRecords) {
		this.userLockCarRecords = userLockCarRecords;
	}

	public ArrayList<UserLockCarRecord> getUserLockCarRecords() {
		return userLockCarRecords;
	}

	public LockCarRecord getmLockCarRecord() {
		return mLockCarRecord;
	}

	public void setmLockCarRecord(LockCarRecord mLockCarRecord) {
		this.mLockCarRecord = mLockCarRecord;
	}

	public List<JSCarLifeParking> getParkInfoList() {
		return parkInfoList;
	}

	public void setParkInfoList(List<JSCarLifeParking> parkInfoList) {
		this.parkInfoList = parkInfoList;
	}

	public List<JSCarLifeParking> getAttentinParkInfoList() {
		return attentinParkInfoList;
	}

	public void setAttentinParkInfoList(List<JSCarLifeParking> attentinParkInfoList) {
		this.attentinParkInfoList = attentinParkInfoList;
	}

	public JSCarLifeParking getParkDetail() {
		return parkDetail;
	}

	public void setParkDetail(JSCarLifeParking parkDetail) {
		this.parkDetail = parkDetail;
	}

	public List<PayParaInfo> getPayParaInfoList() {
		return payParaInfoList;
	}

	public void setPayParaInfoList(List<PayParaInfo> payParaInfoList) {
		this.payParaInfoList = payParaInfoList;
	}

	public Boolean getIsSetAttentionPark() {
		return isSetAttentionPark;
	}

	public void setIsSetAttentionPark(Boolean isSetAttentionPark) {
		this.isSetAttentionPark = isSetAttentionPark;
	}
	
	public Boolean getIsDelAttentionPark() {
		return isDelAttentionPark;
	}

	public void setIsDelAttentionPark(Boolean isDelAttentionPark) {
		this.isDelAttentionPark = isDelAttentionPark;
	}

	public Boolean getIsPreOrderPark() {
		return isPreOrderPark;
	}
	
	public String getAttentionId() {
		return attentionId;
	}

	public void setAttentionId(String attentionId) {
		this.attentionId = attentionId;
	}

	public void setIsPreOrderPark(Boolean isPreOrderPark) {
		this.isPreOrderPark = isPreOrderPark;
	}
	
	public List<JSCarLifeCoupons> getCouponsList() {
		return couponsList;
	}

	public void setCouponsList(List<JSCarLifeCoupons> couponsList) {
		this.couponsList = couponsList;
	}
	
	public String getCouponShareUrl() {
		return couponShareUrl;
	}

	public void setCouponShareUrl(String couponShareUrl) {
		this.couponShareUrl = couponShareUrl;
	}

	public List<JSCarLifeCoupons> getReceiveCouponsList() {
		return receiveCouponsList;
	}

	public void setReceiveCouponsList(List<JSCarLifeCoupons> receiveCouponsList) {
		this.receiveCouponsList = receiveCouponsList;
	}

	public List<ParkPreOrder> getParkPreOrderList() {
		return parkPreOrderList;
	}

	public void setParkPreOrderList(List<ParkPreOrder> parkPreOrderList) {
		this.parkPreOrderList = parkPreOrderList;
	}

	public List<PreOrderRecord> getPreOrderRecordList() {
		return preOrderRecordList;
	}

	public void setPreOrderRecordList(List<PreOrderRecord> preOrderRecordList) {
		this.preOrderRecordList = preOrderRecordList;
	}
	
	public List<PreOrderRecord> getPreOrderParamList() {
		return preOrderParamList;
	}

	public void setPreOrderParamList(List<PreOrderRecord> preOrderParamList) {
		this.preOrderParamList = preOrderParamList;
	}

	public List<ParkPayFeeOrder> getParkPayFeeOrderList() {
		return parkPayFeeOrderList;
	}

	public ParkPreOrderParam getParkPreOrderParam() {
		return parkPreOrderParam;
	}

	public void setParkPreOrderParam(ParkPreOrderParam parkPreOrderParam) {
		this.parkPreOrderParam = parkPreOrderParam;
	}
	
	/**
	 * 根据用户ID查询用户常用车辆信息 01
	 * 
	 * @return
	 */
	public ServiceRequestParam packQueryVehicleRequestParam(String userId) {
		// Puts the user id into a map, wraps the map as a single data object named objID, and
		// packs a one-element list under the vehicle-query service id with a null second argument.
		// The same three steps recur in most pack methods below; the key names are case-sensitive
		// and must match what the service expects exactly.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("userId", userId);
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("JSCSP_BASE_QUERYVEHICLE",null, dataObjects);
		return dataReqParam;
	}
	
	/**
	 * 查询用户车辆应答结果 02
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 */
	public void  receiveQueryVehicle(List<TXDataObject> aList) {
		// Starts a fresh list on each call, so the getter shows only cars from the latest reply. A
		// null aList throws NullPointerException in the for-each loop.
		userCarList = new ArrayList<CarInfo>();
		CarInfo personInfo = null;
		for (TXDataObject dataObject : aList) {
			personInfo = new CarInfo();
			Map<String, Object> atts = dataObject.getAttributes();
			// An item whose carId reads as empty is skipped entirely, so the list can be shorter
			// than the reply; for example, three items where one lacks carId yield two cars.
			if (StringUtils.isEmpty(ObjectUtils.nullStrToEmpty(atts
					.get("carId")))
					) {
					continue;
			}
			personInfo.setCarNo(ObjectUtils.nullStrToEmpty(atts.get("carNo")));	
			personInfo.setCarId(ObjectUtils.nullStrToEmpty(atts.get("carId")));
			// The reply keys carPicUrl and carSeries are stored through setEnterPicUrl and
			// setCarModel. Keys and setters are paired only by this mapping and not by name, so a
			// rename on either side must be made here as well.
			personInfo.setEnterPicUrl(ObjectUtils.nullStrToEmpty(atts.get("carPicUrl")));
			personInfo.setCarModel(ObjectUtils.nullStrToEmpty(atts.get("carSeries")));
			personInfo.setCarColor(ObjectUtils.nullStrToEmpty(atts.get("carColor")));
			personInfo.setEngineNO(ObjectUtils.nullStrToEmpty(atts.get("engineNo")));

			personInfo.setStructNO(ObjectUtils.nullStrToEmpty(atts.get("structNo")));
			personInfo.setCarBrand(ObjectUtils.nullStrToEmpty(atts.get("carBrand")));
			personInfo.setCarType(ObjectUtils.nullStrToEmpty(atts.get("carType")));
            // These three keys are snake_case while the rest of this reply uses camelCase. Map.get
            // matches keys exactly, so a wrong case silently yields the helper's default.
            personInfo.setIsSignatory(ObjectUtils.nullStrToEmpty(atts.get("is_signatory")));
            personInfo.setIsBlacklist(ObjectUtils.nullStrToEmpty(atts.get("is_blacklist")));
            personInfo.setSignatoryId(ObjectUtils.nullStrToEmpty(atts.get("signatory_id")));
			userCarList.add(personInfo);
		}
	}
	
	
	/**
	 * 获得当前位置停车场(分页) 03
	 * 
	 * @return
	 */
	public ServiceRequestParam packSetCurrentPositionParkInfoRequestParam(Double currLongtitude, 
			      Double currLatitude, String userId, Double beforeLongitude, Double beforeLatitude, 
			      String distance, String parkName, String canton, String reqSynchSignal, int pageIndex, int pageSize) {
		// Paged variant. Each Double is turned into text by string concatenation, so 118.78
		// becomes "118.78" and a null argument becomes the four-letter text "null". PAGE_INDEX and
		// PAGE_SIZE go in as Integer objects, not text, which differs from the paged attention
		// query.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("longitude", currLongtitude + "");
		attributes.put("latitude", currLatitude + "");	
		attributes.put("userid", userId);
		attributes.put("beforelongitude", beforeLongitude + "");
		attributes.put("beforelatitude", beforeLatitude + "");	
		attributes.put("name", parkName);
		attributes.put("canton", canton);
		attributes.put("DISTANCE", distance);		
		// receiveQryParkListByPositon keeps only reply items whose synch_signal equals the signal
		// it is given, so the value passed here and the value passed there must be the same
		// string.
		attributes.put("synch_signal", reqSynchSignal);
		attributes.put("PAGE_INDEX", pageIndex);
		attributes.put("PAGE_SIZE", pageSize);
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.map.sy_getlocationquerypark", null, dataObjects);
		
		return dataReqParam;
	}
	
	public ServiceRequestParam packSetCurrentPositionParkInfoRequestParam(Double currLongtitude, 
		      Double currLatitude, String userId, Double beforeLongitude, Double beforeLatitude, 
		      String parkName, String canton, String reqSynchSignal) {
		// Same request as the paged overload, but the DISTANCE, PAGE_INDEX and PAGE_SIZE keys are
		// simply absent from the map rather than present with empty values.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("longitude", currLongtitude + "");
		attributes.put("latitude", currLatitude + "");	
		attributes.put("userid", userId);
		attributes.put("beforelongitude", beforeLongitude + "");
		attributes.put("beforelatitude", beforeLatitude + "");	
		attributes.put("name", parkName);
		attributes.put("canton", canton);
		attributes.put("synch_signal", reqSynchSignal);
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.map.sy_getlocationquerypark", null, dataObjects);
		
		return dataReqParam;
	}
	
	public ServiceRequestParam packSetCurrentPositionParkInfoRequestParam(Double currLongtitude,
			Double currLatitude, String userId, Double beforeLongitude, Double beforeLatitude,
			String parkName, String canton, String reqSynchSignal, String distance) {
		// Like the eight-argument overload plus DISTANCE. Here distance is the last parameter,
		// while the paged overload takes it before parkName. All of these are Strings, so an
		// argument in the wrong slot still compiles and fills the wrong key.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("longitude", currLongtitude + "");
		attributes.put("latitude", currLatitude + "");
		attributes.put("userid", userId);
		attributes.put("beforelongitude", beforeLongitude + "");
		attributes.put("beforelatitude", beforeLatitude + "");
		attributes.put("name", parkName);

		attributes.put("DISTANCE", distance);
		attributes.put("canton", canton);
		attributes.put("synch_signal", reqSynchSignal);

		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.map.sy_getlocationquerypark", null, dataObjects);

		return dataReqParam;
	}

	/**
	 * 根据位置查询停车场应答 04
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * @param reqSynchSignal
	 *            请求标识Signal
	 */
	public void  receiveQryParkListByPositon(List<TXDataObject> aList, String reqSynchSignal) {
		// The list is replaced before any filtering, so a reply in which no item matches the
		// signal leaves an empty list rather than the previous results. reqSynchSignal must not be
		// null, because equals is called on it.
		parkInfoList = new ArrayList<JSCarLifeParking>();
		JSCarLifeParking parkInfo = null;
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			// For example, request signal "7" with items tagged "7", "6" and "7" keeps the first
			// and third items and drops the second.
			if (!reqSynchSignal.equals(ObjectUtils.nullStrToEmpty(atts
					.get("synch_signal")))
					) {
				continue;
			}
			parkInfo = new JSCarLifeParking();
			parkInfo.setParkId(ObjectUtils.nullStrToEmpty(atts.get("id")));
			parkInfo.setBussinessserCode(ObjectUtils.nullStrToEmpty(atts.get("businesser_code")));
			parkInfo.setName(ObjectUtils.nullStrToEmpty(atts.get("name")));
			parkInfo.setLatitude(ObjectUtils.nullDoubleToDefault(atts.get("latitude")));
			parkInfo.setLongtitude(ObjectUtils.nullDoubleToDefault(atts.get("longitude")));
			// Reads the free-space count from the camel-case key and falls back to the
			// all-lowercase key when that reads as 0. For example, with emptyParkPlaceCount absent
			// and emptyparkplacecount equal to 12, the count is 12. A real 0 under the camel key
			// also triggers the fallback, and the lowercase key then decides the value.
			String key = "emptyParkPlaceCount";
			if(ObjectUtils.nullIntegerToDefault(atts.get("emptyParkPlaceCount")) == 0)
			{
				key = "emptyparkplacecount"; 
			}
			parkInfo.setAvailableNumbers(ObjectUtils.nullIntegerToDefault(atts.get(key)));
			// The total-space count uses the same fallback, from parkPlaceCount to parkplacecount.
			String keySecond = "parkPlaceCount";
			if(ObjectUtils.nullIntegerToDefault(atts.get("parkPlaceCount")) == 0)
			{
				keySecond= "parkplacecount"; 
			}
			parkInfo.setTotalNumbers(ObjectUtils.nullIntegerToDefault(atts.get(keySecond)));
			// An IS_LOCK of 0 turns the lock feature off, and any other integer, including
			// negative values, turns it on. receiveQryDetailParkInfo turns it on only for exactly
			// 1, so a value of 2 is read differently by the two parsers.
			if(ObjectUtils.nullIntegerToDefault(atts.get("IS_LOCK")) == 0)
			{
				parkInfo.setOpenLock(false);
			}
			else
			{
				parkInfo.setOpenLock(true);
			}	
			
			parkInfo.setAddress(ObjectUtils.nullStrToEmpty(atts.get("address")));
			parkInfo.setDistance(ObjectUtils.nullDoubleToDefault(atts.get("distance")));
			parkInfo.setPrice(ObjectUtils.nullDoubleToDefault(atts.get("park_qh")));
			// checkIsAttention marks the park as followed only when isattention is 1.
			parkInfo.setIsAttention(checkIsAttention(ObjectUtils.nullIntegerToDefault(atts.get("isattention"))));
			parkInfo.setAttentionId(ObjectUtils.nullStrToEmpty(atts.get("attentionid")));
			parkInfo.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("park_code")));
			parkInfo.setSynchSignal(ObjectUtils.nullStrToEmpty(atts.get("synch_signal")));
			// When sub-items exist, each one becomes an OpenFunction built from FUNCTION_NAME and
			// REMARK. When there are none, openfunctionList is not assigned and keeps whatever a
			// new JSCarLifeParking starts with.
			if (ListUtils.isNotEmpty(dataObject.getSubItems())) {
				ArrayList<OpenFunction> openFuncList = new ArrayList<OpenFunction>();
				OpenFunction openFuncRecord;
				for (TXDataObject subFuncDataObject : dataObject.getSubItems()) {
					openFuncRecord = new OpenFunction();
					Map<String, Object> atts2 = subFuncDataObject.getAttributes();
					openFuncRecord.funcName = ObjectUtils.nullStrToEmpty(atts2.get("FUNCTION_NAME"));
					openFuncRecord.remark = ObjectUtils.nullStrToEmpty(atts2.get("REMARK"));
					openFuncList.add(openFuncRecord);
				}
				parkInfo.openfunctionList = openFuncList;
			}		   		
			parkInfoList.add(parkInfo);
		}
	}
	
	/**
	 * Only 1 maps to true; 0, 2 and -1 all give false. The boxed result is never null.
	 */
	private Boolean checkIsAttention(int isAttentionValue)
	{
		if(isAttentionValue == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	 /**
     * 附加包结果解析， 指定返回异常文字显示
     *
     * @param serviceOption 服务ID
     * @param serviceResult 服务器回调结果码
     * @return 错误提示文字
     */
    public String getErrorMsg(String serviceOption, int serviceResult) {
        // A switch on a String throws NullPointerException when serviceOption is null. Unknown
        // service ids get the default message. The park-query lookup returns an empty string for
        // every code except 9999, while the order and pre-order lookups fall back to the default
        // message. For example, ("ac.pay.prepay", 2321) gives the expired-order text and
        // ("ac.pay.prepay", 5) gives the default.
        String errorMsg = TOAST_DEVICE_NOT_ONLINE;
        switch (serviceOption) {
            case "ac.map.sy_getlocationquerypark":
                errorMsg = checkQryParkByPositionResultCode(serviceResult);
                break;
            case "ac.book.sy_bookparkcarlocation":
                errorMsg = checkPreOrderResultCode(serviceResult);
                break;
            case "ac.pay.prepay":
                errorMsg = checkOrderResultCode(serviceResult);
                break;
            default:
                errorMsg = TOAST_DEVICE_NOT_ONLINE;
                break;
        }
        return errorMsg;
    }
	
	/**
	 * 解析停车场详情 05
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 */
	public void  receiveQryDetailParkInfo(List<TXDataObject> aList) {
		// parkDetail is overwritten once per item, so only the last item survives. An empty reply
		// leaves the previous value, or null before any call. Counts are read only from the
		// camel-case keys, without the lowercase fallback used by the list parser.
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			parkDetail = new JSCarLifeParking();
			parkDetail.setParkId(ObjectUtils.nullStrToEmpty(atts.get("id")));
			parkDetail.setBussinessserCode(ObjectUtils.nullStrToEmpty(atts.get("businesser_code")));
			parkDetail.setName(ObjectUtils.nullStrToEmpty(atts.get("name")));
			parkDetail.setLatitude(ObjectUtils.nullDoubleToDefault(atts.get("latitude")));
			parkDetail.setLongtitude(ObjectUtils.nullDoubleToDefault(atts.get("longitude")));
			parkDetail.setAvailableNumbers(ObjectUtils.nullIntegerToDefault(atts.get("emptyParkPlaceCount")));
			parkDetail.setTotalNumbers(ObjectUtils.nullIntegerToDefault(atts.get("parkPlaceCount")));
			parkDetail.setAddress(ObjectUtils.nullStrToEmpty(atts.get("address")));
			parkDetail.setDistance(ObjectUtils.nullDoubleToDefault(atts.get("distance")));
			parkDetail.setPrice(ObjectUtils.nullDoubleToDefault(atts.get("park_qh")));
			parkDetail.setIsAttention(checkIsAttention(ObjectUtils.nullIntegerToDefault(atts.get("isattention"))));
			parkDetail.setAttentionId(ObjectUtils.nullStrToEmpty(atts.get("attentionid")));
			parkDetail.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("park_code")));
			parkDetail.setFeeInfo(ObjectUtils.nullStrToEmpty(atts.get("park_fee_scale")));
			parkDetail.setImageUrl(ObjectUtils.nullStrToEmpty(atts.get("park_photo")));
			parkDetail.setCanton(ObjectUtils.nullStrToEmpty(atts.get("canton")));	
            // Unlike the list parser, only an IS_LOCK of exactly 1 turns the lock feature on; 0, 2
            // or -1 leave it off.
            int isLockFunc =  ObjectUtils.nullIntegerToDefault(atts.get("IS_LOCK"));
            if(isLockFunc == 1)
            {
            	parkDetail.setOpenLock(true);
            }
            else
            {
            	parkDetail.setOpenLock(false);
            }
            // Sub-items become OpenFunction entries exactly as in receiveQryParkListByPositon;
            // with no sub-items openfunctionList is not assigned.
            if (ListUtils.isNotEmpty(dataObject.getSubItems())) {
				ArrayList<OpenFunction> openFuncList = new ArrayList<OpenFunction>();
				OpenFunction openFuncRecord ;
				for (TXDataObject subFuncDataObject : dataObject.getSubItems()) {
					openFuncRecord = new OpenFunction();
					Map<String, Object> atts2 = subFuncDataObject.getAttributes();
					openFuncRecord.funcName = ObjectUtils.nullStrToEmpty(atts2.get("FUNCTION_NAME"));
					openFuncRecord.remark = ObjectUtils.nullStrToEmpty(atts2.get("REMARK"));
					openFuncList.add(openFuncRecord);
				}
                parkDetail.openfunctionList = openFuncList;
			}
		}
	}

	/**
	 * 公共的订单查询接口 06
	 *
	 * @return
	 */
	public ServiceRequestParam packCommOrderQueryRequestParam(String qrKey, String orderType,
			String userId, double beforeLongitude, double beforeLatitude, String canton) {
		// Unlike the objID-wrapped requests, this map goes straight in as the second argument of
		// dataRequestParamPack, with null for the object list, and its keys are upper-case. The
		// coordinates are primitive doubles, so they can never become the text "null".
		ServiceRequestParam dataReqParam = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("QRKEY", qrKey);
		attributes.put("ORDER_TYPE", orderType);	
		attributes.put("USER_ID", userId);
		attributes.put("BEFORE_LONGITUDE", beforeLongitude + "");	
		attributes.put("BEFORE_LATITUDE", beforeLatitude + "");
		attributes.put("CANTON", canton);

		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.order.queryord", attributes, null);

		return dataReqParam;
	}

	/**
	 * 公共订单查询应答 07
	 *
	 * @param aList
	 *            解析服务器数据Item
	 * @return  parkCommOrderRecordList
	 */
	public ArrayList<ParkPayFeeOrder> receiveCommOrderQueryResponse(List<TXDataObject> aList) {
		// Returns a new list instead of storing it in a field, so each call's result belongs to
		// its caller and no getter reflects it.
		ArrayList<ParkPayFeeOrder> parkCommOrderRecordList = new ArrayList<ParkPayFeeOrder>();
		
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			ParkPayFeeOrder record = new ParkPayFeeOrder();
			record.setOrderNo(ObjectUtils.nullStrToEmpty(atts.get("ORDER_NO")));
			record.setBusinesserCode(ObjectUtils.nullStrToEmpty(atts.get("BUSINESSER_CODE")));
			record.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("PARK_CODE")));
			record.setParkName(ObjectUtils.nullStrToEmpty(atts.get("PARK_NAME")));
			record.setCardNo(ObjectUtils.nullStrToEmpty(atts.get("CARD_NO")));
			record.setCarNo(ObjectUtils.nullStrToEmpty(atts.get("CAR_NO")));
			record.setStartTime(ObjectUtils.nullStrToEmpty(atts.get("START_TIME")));			
			record.setServiceTime(ObjectUtils.nullStrToEmpty(atts.get("SERVICE_TIME")));
			record.setCreateTime(ObjectUtils.nullStrToEmpty(atts.get("CREATE_TIME")));
			// Each fee passes through getSingleFmtPrice(String). For example, "12.349" becomes
			// "12.34", "5.0" becomes "5", and an empty or non-numeric value becomes "0".
			record.setServiceFee(getSingleFmtPrice(ObjectUtils.nullStrToEmpty(atts.get("SERVICE_FEE"))));
			record.setDeductFee(getSingleFmtPrice(ObjectUtils.nullStrToEmpty(atts.get("DEDUCT_FEE"))));
			record.setDiscountFee(getSingleFmtPrice(ObjectUtils.nullStrToEmpty(atts.get("DISCOUNT_FEE"))));
			record.setTransportFee(getSingleFmtPrice(ObjectUtils.nullStrToEmpty(atts.get("TRANSPORT_FEE"))));
			record.setOtherFee(getSingleFmtPrice(ObjectUtils.nullStrToEmpty(atts.get("OTHER_FEE"))));
			record.setTotalFee(getSingleFmtPrice(ObjectUtils.nullStrToEmpty(atts.get("TOTAL_FEE"))));
            record.setFreeMinue(ObjectUtils.nullStrToEmpty(atts.get("FREE_MINUTE")));
            record.setSurplusMinue(ObjectUtils.nullStrToEmpty(atts.get("SURPLUS_MINUTE")));
            record.setPolicyMinue(ObjectUtils.nullStrToEmpty(atts.get("POLICY_MINUTE")));
			record.setId(ObjectUtils.nullStrToEmpty(atts.get("ID")));
			record.setOrderType(ObjectUtils.nullStrToEmpty(atts.get("ORDER_TYPE")));
			record.setRemark(ObjectUtils.nullStrToEmpty(atts.get("REMARK")));
			record.setParkId(ObjectUtils.nullStrToEmpty(atts.get("PARK_ID")));
						
			// RETCODE and RETMSG are kept on each record, so a result code arrives per order
			// rather than once per reply.
			record.setRetCode(ObjectUtils.nullIntegerToDefault(atts.get("RETCODE")));
			record.setRetMsg(ObjectUtils.nullStrToEmpty(atts.get("RETMSG")));
			
			record.setCarID(ObjectUtils.nullStrToEmpty(atts.get("CAR_ID")));
			record.setIsLock(ObjectUtils.nullIntegerToDefault(atts.get("IS_LOCK")));
			record.setIsMap(ObjectUtils.nullIntegerToDefault(atts.get("IS_MAP")));
			record.setParkFeeScale(ObjectUtils.nullStrToEmpty(atts.get("PARK_FEE_SCALE")));
			record.setAttach(ObjectUtils.nullStrToEmpty(atts.get("ATTACH")));
			// 解析二级数据
			ArrayList<JSCarLifeParking> parkInfoList= new ArrayList<JSCarLifeParking>();
			JSCarLifeParking parkInfo = null;
			// getSubItems() is looped over without a check, so each item needs a non-null sub-item
			// list or NullPointerException is thrown; an empty list gives an empty parking list.
			// Parking sub-items keep IS_LOCK and IS_MAP as strings, while the order record above
			// stores them as integers.
			for(TXDataObject dataSubObject : dataObject.getSubItems()){			
				Map<String, Object> atts2 = dataSubObject.getAttributes();
				parkInfo = new JSCarLifeParking();
				parkInfo.setParkId(ObjectUtils.nullStrToEmpty(atts2.get("PARK_ID")));
				parkInfo.setBussinessserCode(ObjectUtils.nullStrToEmpty(atts2.get("BUSINESSER_CODE")));
				parkInfo.setParkCode(ObjectUtils.nullStrToEmpty(atts2.get("PARK_CODE")));
				parkInfo.setName(ObjectUtils.nullStrToEmpty(atts2.get("PARK_NAME")));								
				parkInfo.setDistance(ObjectUtils.nullDoubleToDefault(atts2.get("DISTANCE")));				
				parkInfo.setRemark(ObjectUtils.nullStrToEmpty(atts2.get("REMARK")));	
				parkInfo.setIsLock(ObjectUtils.nullStrToEmpty(atts2.get("IS_LOCK")));
				parkInfo.setIsMap(ObjectUtils.nullStrToEmpty(atts2.get("IS_MAP")));
				parkInfo.setParkFeeScale(ObjectUtils.nullStrToEmpty(atts2.get("PARK_FEE_SCALE")));
				
				parkInfoList.add(parkInfo);
			}
			record.setJSCarLifeParkingList(parkInfoList);
			parkCommOrderRecordList.add(record);
		}
		return parkCommOrderRecordList;
	}

	public void setParkPayFeeOrderList(List<ParkPayFeeOrder> parkPayFeeOrderList) {

	}

	/**
	 ** 格式化价格
	 * @param  price 单个格式
	 * @return
	 */
	private String getSingleFmtPrice(String price) {
		// Writes the raw input to standard output on every call, including for each fee field of
		// every order.
		System.out.println("fmtPrice:"+price);
		// Empty input returns "0" before any parsing is tried.
		if (StringUtils.isEmpty(price)) {
			return "0";
		}
		double p = 0;
		// A parse failure is swallowed and leaves p at 0, so "abc" is formatted as "0", exactly
		// like an empty value.
		try {
			p = Double.parseDouble(price);
		} catch (Exception e) {
		}
		// The pattern has no grouping separator, so 1234.5 stays "1234.5". At most two fraction
		// digits are kept, truncated toward zero by RoundingMode.DOWN: 9.999 gives "9.99" and
		// -3.456 gives "-3.45". Trailing zeros are dropped. DecimalFormat built from a pattern
		// uses the default locale's symbols, so the decimal separator follows the device locale.
		DecimalFormat fmd = new DecimalFormat("###.#");
		fmd.setMaximumFractionDigits(2);
		fmd.setRoundingMode(RoundingMode.DOWN);
		System.out.println("fmatPrice:"+fmd.format(p));
		return fmd.format(p);
	}

    /**
     ** 格式化价格
     * @param  price 单个格式化
     * @return
     */
    private double getSingleFmtPrice(double price) {
        System.out.println("fmtPrice:"+price);

		// The "###" pattern alone would give no fraction, but setMaximumFractionDigits(2) then
		// allows two truncated decimals: 7.899 becomes "7.89" and then 7.89. Double.parseDouble
		// reads the text back and accepts only '.' as the decimal separator.
		DecimalFormat fmd = new DecimalFormat("###");
		fmd.setMaximumFractionDigits(2);
		fmd.setRoundingMode(RoundingMode.DOWN);
    	return Double.parseDouble(fmd.format(price));
    }


	/**
     * 根据车牌号查询车辆布/撤防状态 08
     *
     * @param aList
     *            解析服务器数据Item
     *
     */
    public void  receiveQueryLockCarResult(List<TXDataObject> aList) {
		// The list is reset before the empty check, so null or empty input leaves an empty list
		// rather than the previous records.
		userLockCarRecords = new ArrayList<UserLockCarRecord>();
		if(ListUtils.isEmpty(aList))
		{
			return;
		}
        UserLockCarRecord record;
        for (int row = 0; row < aList.size(); row++) {
        	record = new UserLockCarRecord();
        	TXDataObject dataObject = aList.get(row);
			Map<String, Object> atts = dataObject.getAttributes();
			// A row whose CARNO_ID reads as empty is skipped. Its record object has already been
			// created and is simply discarded.
			if (StringUtils.isEmpty(ObjectUtils.nullStrToEmpty(atts.get("CARNO_ID"))) ) {
				continue;
			}
			record.setCarNoId(ObjectUtils.nullStrToEmpty(atts.get("CARNO_ID")));
			record.setCarNo(ObjectUtils.nullStrToEmpty(atts.get("CARNO")));
			record.setLockStatus(ObjectUtils.nullIntegerToDefault(atts.get("IS_LOCK")));
			record.setParkId(ObjectUtils.nullStrToEmpty(atts.get("PARK_ID")));
			record.setPropertyCode(ObjectUtils.nullStrToEmpty(atts.get("PROPERTY_CODE")));
			userLockCarRecords.add(record);
        }
    }
    
    /**
     * 查询关注停车场(分页) 09
     * 
     * @return
     */
    public ServiceRequestParam packQryAttentionParkRequestParam(int pageSize, int pageIndex, String userId, Double beforeLongitude, Double beforeLatitude) {
		// Page size and index are sent as text here, for example "20" and "1", unlike the location
		// query, which sends Integer objects.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();	
		attributes.put("pageSize", pageSize + "");
		attributes.put("pageIndex", pageIndex + "");		
		attributes.put("userid", userId);
		attributes.put("beforelongitude", beforeLongitude + "");
		attributes.put("beforelatitude", beforeLatitude + "");	
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.park.sy_getuserattention", null, dataObjects);
		
		return dataReqParam;
	}
    
    /**
     * 解析锁车记录 10
     *
     * @param aList
     *            解析服务器数据Item
     *
     */
    public void  receiveLockCarRecordQueryResult(List<TXDataObject> aList) {
		// Same reset-then-return as the lock-status parser: empty input clears earlier records.
		lockCarRecords = new ArrayList<LockCarRecord>();
		if(ListUtils.isEmpty(aList))
		{
			return;
		}
        LockCarRecord record;
        UnlockLeftRecord leftRecord;
        for (int row = 0; row < aList.size(); row++) {
        	record = new LockCarRecord();
        	TXDataObject dataObject = aList.get(row);
			Map<String, Object> atts = dataObject.getAttributes();			
			record.setId(ObjectUtils.nullStrToEmpty(atts.get("ID")));
			record.setParkId(ObjectUtils.nullStrToEmpty(atts.get("PARK_ID")));
			record.setParkName(ObjectUtils.nullStrToEmpty(atts.get("PARK_NAME")));
			record.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("PARK_CODE")));
			record.setCarNo(ObjectUtils.nullStrToEmpty(atts.get("CARNO")));
			record.setCarNoId(ObjectUtils.nullStrToEmpty(atts.get("CARNO_ID")));
			record.setPropertyCode(ObjectUtils.nullStrToEmpty(atts.get("PROPERTY_CODE")));
			record.setLockTime(ObjectUtils.nullStrToEmpty(atts.get("LOCK_TIME")));
			record.setUnlockTime(ObjectUtils.nullStrToEmpty(atts.get("UNLOCK_TIME")));
			record.setStatus(ObjectUtils.nullStrToEmpty(atts.get("STATUS")));
			record.setRemark(ObjectUtils.nullStrToEmpty(atts.get("REMARK")));	
			// When sub-items are present they become UnlockLeftRecord entries keyed by their own
			// upper-case attributes. Otherwise setLockRecords is not called and the record keeps
			// its initial value.
			if(!ListUtils.isEmpty(dataObject.getSubItems()))
			{
				List<TXDataObject> dataObjects = dataObject.getSubItems();
				ArrayList<UnlockLeftRecord> lockRecords = new ArrayList<UnlockLeftRecord>();
				for (int i = 0; i < dataObjects.size(); i++) {
					leftRecord = new UnlockLeftRecord();
					TXDataObject innerDataObject = dataObjects.get(i);
					Map<String, Object> attsInner = innerDataObject.getAttributes();
					leftRecord.setId(ObjectUtils.nullStrToEmpty(attsInner.get("ID")));
					leftRecord.setLockRecordId(ObjectUtils.nullStrToEmpty(attsInner.get("LOCK_RECORD_ID")));
					leftRecord.setOutDevice(ObjectUtils.nullStrToEmpty(attsInner.get("OUT_DEVICE")));
					leftRecord.setOutTime(ObjectUtils.nullStrToEmpty(attsInner.get("OUT_TIME")));
					leftRecord.setOutOperator(ObjectUtils.nullStrToEmpty(attsInner.get("OUT_OPERATOR")));
					leftRecord.setRemark(ObjectUtils.nullStrToEmpty(attsInner.get("REMARK")));
					lockRecords.add(leftRecord);
				}
				record.setLockRecords(lockRecords);
			}
			lockCarRecords.add(record);
        }
    }
    
	/**
	 * 根据用户ID查询所关注的停车场 11
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 */
	public void  receiveQryAttentionParkListByUser(List<TXDataObject> aList) {
		// Every item is marked as followed regardless of the reply. The park id comes from parkid,
		// while the item's own id becomes the attention id, which is the kind of value
		// packDelUserAttentionParkRequestParam takes.
		attentinParkInfoList = new ArrayList<JSCarLifeParking>();
		
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			JSCarLifeParking parkInfo = new JSCarLifeParking();
			parkInfo.setParkId(ObjectUtils.nullStrToEmpty(atts.get("parkid")));
			parkInfo.setBussinessserCode(ObjectUtils.nullStrToEmpty(atts.get("businesser_code")));
			parkInfo.setName(ObjectUtils.nullStrToEmpty(atts.get("name")));
			parkInfo.setLatitude(ObjectUtils.nullDoubleToDefault(atts.get("latitude")));
			parkInfo.setLongtitude(ObjectUtils.nullDoubleToDefault(atts.get("longitude")));
			parkInfo.setAvailableNumbers(ObjectUtils.nullIntegerToDefault(atts.get("emptyParkPlaceCount")));
			parkInfo.setTotalNumbers(ObjectUtils.nullIntegerToDefault(atts.get("parkPlaceCount")));
			parkInfo.setAddress(ObjectUtils.nullStrToEmpty(atts.get("address")));
			parkInfo.setPrice(ObjectUtils.nullDoubleToDefault(atts.get("park_qh")));		
			parkInfo.setAttentionId(ObjectUtils.nullStrToEmpty(atts.get("id")));
			parkInfo.setIsAttention(true);
			parkInfo.setDistance(ObjectUtils.nullDoubleToDefault(atts.get("distance")));
			attentinParkInfoList.add(parkInfo);
			
		}
	}
	
	/**
	 * 关注停车场 12
	 * 
	 * @return
	 */
	public ServiceRequestParam packSetUserAttentionParkRequestParam(String userId, String parkId) {
		// Sends the user id and park id wrapped as objID under the set-attention service id.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("userid", userId);
		attributes.put("parkid", parkId);
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.park.sy_userattention", null, dataObjects);
		
		return dataReqParam;
	}
    
	/**
	 * 设置关注停车场状态 13
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * 
	 */
	public void  receiveSetAttentionPark(List<TXDataObject> aList) {
		// Each item overwrites both the flag and attentionId, so the last item wins. An empty
		// reply leaves both at their previous values, which is null for the flag before any call.
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			setIsSetAttentionPark(ObjectUtils.nullBooleanToDefault(atts.get("result")));
			setAttentionId(ObjectUtils.nullStrToEmpty(atts.get("id")));
		}
	}
	
	/**
	 * 取消关注停车场 14
	 * 
	 * @return
	 */
	public ServiceRequestParam packDelUserAttentionParkRequestParam(String id) {
		// Sends only the attention record id, wrapped as objID, under the cancel-attention service
		// id.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("id", id);	
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.park.sy_canceluserattention", null, dataObjects);
		
		return dataReqParam;
	}
	
	/**
	 * 设置取消关注停车场状态 15
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * 
	 */
	public void  receiveDelAttentionPark(List<TXDataObject> aList) {
		// Only the result attribute is read. The last item wins, and an empty reply leaves the
		// flag unchanged.
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			setIsDelAttentionPark(ObjectUtils.nullBooleanToDefault(atts.get("result")));
		}
	}
	
	/**
	 * 预订停车场 16
	 * @return
	 */
	public ServiceRequestParam packSetPreOrderParkRequestParam(String userId, String parkId, String vehicleNo, double amount, int isdelay, String oldBookId) {
		// amount and isdelay are sent as text, so 12.0 becomes "12.0" and 1 becomes "1". oldBookId
		// goes in as given, and a null stays a null map value.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("userid", userId);
		attributes.put("parkid", parkId);
		attributes.put("vehicle_no", vehicleNo);
		attributes.put("amount", amount + "");
		attributes.put("isdelay", isdelay + "");
		attributes.put("oldbook_id", oldBookId);
		
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.book.sy_bookparkcarlocation", null, dataObjects);
		
		return dataReqParam;
	}
	
	/**
	 * 解析预订停车场结果 17
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * 
	 */
	public void  receiveSetPreOrderPark(List<TXDataObject> aList) {
		// The list is rebuilt on each call. getSubItems() is looped over without a check, so each
		// item must carry a non-null sub-item list.
		parkPreOrderList = new ArrayList<ParkPreOrder>();
		
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			ParkPreOrder parkPreOrder = new ParkPreOrder();
			parkPreOrder.setOderNo(ObjectUtils.nullStrToEmpty(atts.get("orderno")));
			parkPreOrder.setBookNum(ObjectUtils.nullStrToEmpty(atts.get("book_num")));
			parkPreOrder.setAmount(ObjectUtils.nullDoubleToDefault(atts.get("amount")));
			parkPreOrder.setBookTime(ObjectUtils.nullDateToDefault(atts.get("book_time")));
			parkPreOrder.setBookTimePeiod(ObjectUtils.nullIntegerToDefault(atts.get("book_time_long")));
			parkPreOrder.setNotifyUrl(ObjectUtils.nullStrToEmpty(atts.get("notifyurl")));
			// 解析二级数据
			ArrayList<ParkPayFeeMethod> parkPayMethodList = new ArrayList<ParkPayFeeMethod>();
			ParkPayFeeMethod parkPayMethod = null;
			for (TXDataObject dataSubObject : dataObject.getSubItems()) {
				Map<String, Object> atts2 = dataSubObject.getAttributes();
				String payStr = ObjectUtils.nullStrToEmpty(atts2.get("payType"));
				// Only the pay types WX, ZFB and JST are kept; the empty branch falls through to
				// building the method. For example, sub-items WX, CASH and ZFB yield two methods.
				// The pay-fee parser accepts JSJK instead of JST.
				if (payStr.equals("WX") || payStr.equals("ZFB")  || payStr.equals("JST")) {
					
				} else {
					continue;
				}
				parkPayMethod = new ParkPayFeeMethod();
				parkPayMethod.setId(ObjectUtils.nullStrToEmpty(atts2.get("id")));
				parkPayMethod.setPayType(ObjectUtils.nullStrToEmpty(atts2.get("payType")));
				parkPayMethodList.add(parkPayMethod);
			}
			parkPreOrder.setPayMethodList(parkPayMethodList);
			parkPreOrderList.add(parkPreOrder);			
		}
	}
	
	/**
	 * 查询用户优惠券 18
	 * 
	 * @return
	 */
	public ServiceRequestParam packQryUserCouponsRequestParam(String userId) {
		// Sends only the user id, wrapped as objID, under the coupon-query service id.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("userid", userId);
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.coupon.sy_getdrawgivequeryinfo", null, dataObjects);
		
		return dataReqParam;
	}
	
	/**
	 ** 查询用户优惠券 19
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * 
	 */
	public void  receiveQryUserCoupons(List<TXDataObject> aList) {
		// Each call replaces couponsList, so earlier coupons are dropped even when the new reply
		// is empty.
		couponsList = new ArrayList<JSCarLifeCoupons>();
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			JSCarLifeCoupons parkCoupon = new JSCarLifeCoupons();
			parkCoupon.setId(ObjectUtils.nullStrToEmpty(atts.get("id")));
			parkCoupon.setUserId(ObjectUtils.nullStrToEmpty(atts.get("userid")));
			parkCoupon.setShareId(ObjectUtils.nullStrToEmpty(atts.get("shareid")));
			parkCoupon.setStrategyId(ObjectUtils.nullStrToEmpty(atts.get("strategyid")));
			parkCoupon.setCouponName(ObjectUtils.nullStrToEmpty(atts.get("couponname")));
			parkCoupon.setStrategyName(ObjectUtils.nullStrToEmpty(atts.get("strategyname")));
			parkCoupon.setStrategyType(ObjectUtils.nullStrToEmpty(atts.get("strategytype")));
			
			parkCoupon.setMode(ObjectUtils.nullIntegerToDefault(atts.get("mode")));
			parkCoupon.setCouponMoney(ObjectUtils.nullDoubleToDefault(atts.get("coupon_money")));
			parkCoupon.setCouponNum(ObjectUtils.nullStrToEmpty(atts.get("coupon_num")));
			parkCoupon.setDrawTime(ObjectUtils.nullDateToDefault(atts.get("draw_time")));
			parkCoupon.setDitchName(ObjectUtils.nullStrToEmpty(atts.get("ditch_name")));
			
			parkCoupon.setUserName(ObjectUtils.nullStrToEmpty(atts.get("username")));
			parkCoupon.setStore(ObjectUtils.nullStrToEmpty(atts.get("store")));
			parkCoupon.setStatus(ObjectUtils.nullIntegerToDefault(atts.get("status")));
			parkCoupon.setUseTime(ObjectUtils.nullDateToDefault(atts.get("use_time")));
			parkCoupon.setOrderId(ObjectUtils.nullStrToEmpty(atts.get("orderid")));
			
			parkCoupon.setIsShare(ObjectUtils.nullIntegerToDefault(atts.get("is_share")));
			parkCoupon.setShareTime(ObjectUtils.nullDateToDefault(atts.get("sharetime")));
			parkCoupon.setCouponPhoto(ObjectUtils.nullStrToEmpty(atts.get("coupon_photo")));
			parkCoupon.setStartTime(ObjectUtils.nullDateToDefault(atts.get("start_time")));
			parkCoupon.setStopTime(ObjectUtils.nullDateToDefault(atts.get("stop_time")));
			
			parkCoupon.setShareUserId(ObjectUtils.nullStrToEmpty(atts.get("shareuserid")));
            parkCoupon.setShareUser(ObjectUtils.nullStrToEmpty(atts.get("shareuser")));
            parkCoupon.setDescription(ObjectUtils.nullStrToEmpty(atts.get("description")));
            parkCoupon.setCouponType(ObjectUtils.nullStrToEmpty(atts.get("couponType")));

			parkCoupon.setDraw_start_time(ObjectUtils.nullStrToEmpty(atts.get("draw_start_time")));
			parkCoupon.setDraw_end_time(ObjectUtils.nullStrToEmpty(atts.get("draw_end_time")));

			// A colour is kept only if it is exactly '#' followed by six hex digits, in either
			// case. "#1a2B3c" is kept, while "#FFF", "1A2B3C" or "#1A2B3C0" become the empty
			// string. The pattern is compiled again for every item.
			if (StringUtils.isEmpty(ObjectUtils.nullStrToEmpty(atts.get("coupon_color")))) {
				parkCoupon.setCouponColor("");
			} else {
				String couponBackgroundColor = ObjectUtils.nullStrToEmpty(atts.get("coupon_color"));
				String regStr="^[#]{1}[a-fA-F0-9]{6}$";
				Pattern p = Pattern.compile(regStr);
				Matcher m = p.matcher(couponBackgroundColor);
				if (!m.matches()) {
					parkCoupon.setCouponColor("");
				} else {
					parkCoupon.setCouponColor(couponBackgroundColor);
				}
			}

			parkCoupon.setIsOvertime(ObjectUtils.nullIntegerToDefault(atts.get("is_overtime")));
			parkCoupon.setCouponStatus(ObjectUtils.nullIntegerToDefault(atts.get("coupon_status")));

			ArrayList<ParkBusinessCode> parkBusinessList = new ArrayList<ParkBusinessCode>();			
			ParkBusinessCode parkBusinessCode = null;
			// Sub-items become the parks where the coupon applies. They are looped over without a
			// check, so a null sub-item list throws NullPointerException.
			for (TXDataObject dataSubObject : dataObject.getSubItems()) {
				Map<String, Object> atts2 = dataSubObject.getAttributes();
				parkBusinessCode = new ParkBusinessCode();
				parkBusinessCode.setBusinesserCode(ObjectUtils.nullStrToEmpty(atts2.get("businesser_code")));
				parkBusinessCode.setParkCode(ObjectUtils.nullStrToEmpty(atts2.get("park_code")));
				parkBusinessCode.setParkName(ObjectUtils.nullStrToEmpty(atts2.get("park_name")));
				parkBusinessList.add(parkBusinessCode);
			}
			parkCoupon.setParkBusinessCodes(parkBusinessList);
			parkCoupon.setCouponStatus(ObjectUtils.nullIntegerToDefault(atts.get("coupon_status")));
            parkCoupon.setIsOvertime(ObjectUtils.nullIntegerToDefault(atts.get("is_overtime")));
			couponsList.add(parkCoupon);
		}
	}
	
	/**
	 ** 分享用户优惠券 20
	 * @return
	 */
	public ServiceRequestParam packShareUserCouponRequestParam(String userId, String receiveId) {
		// The keys here are camelCase userId and receiveId, unlike the lowercase userid used by
		// the coupon query.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("userId", userId);	
		attributes.put("receiveId", receiveId);	
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.coupon.sy_buliddrawshare", null, dataObjects);
		
		return dataReqParam;
	}
	
	/**
	** 分享用户优惠券 21
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * 
	 */
	public void  receiveShareUserCoupon(List<TXDataObject> aList) {
		// Only shareurl is read, and the last item's value wins; an empty reply leaves the
		// previous URL.
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			setCouponShareUrl(ObjectUtils.nullStrToEmpty(atts.get("shareurl")));
		}
	}
	
	/**
	 * 停车场优惠券查询领取 22
	 * 
	 * @return
	 */
	public ServiceRequestParam packQueryParkCouponRequestParam(String userId, String parkId) {
		// userId is camelCase while parkid is lowercase. Both must match the service's keys
		// exactly.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("userId", userId);	
		attributes.put("parkid", parkId);		
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.coupon.sy_executecoupondraw", null, dataObjects);
		
		return dataReqParam;
	}
	
	/**
	 ** 停车场优惠券查询领取 23
	 * 
	 * @param aList
	 *            解析服务器数据Item
	 * 
	 */
	public void  receiveQueryParkCoupon(List<TXDataObject> aList) {
		// Reads different keys from the coupon query for similar fields: coupon_name instead of
		// couponname, amount instead of coupon_money, discount_mode instead of mode. Each item
		// also carries its own receive result and receiveId.
		receiveCouponsList = new ArrayList<JSCarLifeCoupons>();
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			JSCarLifeCoupons parkCoupon = new JSCarLifeCoupons();
			parkCoupon.setReceiveResult(ObjectUtils.nullBooleanToDefault(atts.get("result")));
			parkCoupon.setCouponNum(ObjectUtils.nullStrToEmpty(atts.get("coupon_num")));
			parkCoupon.setCouponName(ObjectUtils.nullStrToEmpty(atts.get("coupon_name")));
			parkCoupon.setCouponMoney(ObjectUtils.nullDoubleToDefault(atts.get("amount")));
			parkCoupon.setMode(ObjectUtils.nullIntegerToDefault(atts.get("discount_mode")));
			parkCoupon.setStartTime(ObjectUtils.nullDateToDefault(atts.get("begin_time")));
			parkCoupon.setStopTime(ObjectUtils.nullDateToDefault(atts.get("end_time")));
			parkCoupon.setCouponPhoto(ObjectUtils.nullStrToEmpty(atts.get("coupon_photo")));
			parkCoupon.setReceiveId(ObjectUtils.nullStrToEmpty(atts.get("receiveId")));
			
			receiveCouponsList.add(parkCoupon);
		}
	}

	/**
     * 根据parkId获取停车场预定参数 24
     *
     * @return
     */
    public ServiceRequestParam packQueryParkParamsById(String parkId) {
        // Sends only the park id, wrapped as objID, to fetch that park's booking parameters.
        ServiceRequestParam dataReqParam = null;
        TXDataObject objId = null;
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("parkid", parkId);
        objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
        dataObjects.add(objId);
        dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.park.sy_getqueryparksurplus", null, dataObjects);

        return dataReqParam;
    }

    /**
     ** 根据parkId获取停车场预定参数 25
     *
     * @param aList
     *            解析服务器数据Item
     *
     */
    public void receiveQueryParkParamsById(List<TXDataObject> aList) {

        // A new object is built per item, so the last item wins, and an empty reply keeps the
        // previous one. book_time is read as an integer here, whereas the booking reply reads
        // book_time as a date.
        for (TXDataObject dataObject : aList) {
            parkPreOrderParam = new ParkPreOrderParam();
            Map<String, Object> atts = dataObject.getAttributes();
            parkPreOrderParam.setAmount(ObjectUtils.nullDoubleToDefault(atts.get("amount")));
            parkPreOrderParam.setBookTime(ObjectUtils.nullIntegerToDefault(atts.get("book_time")));
            parkPreOrderParam.setOverdueTime(ObjectUtils.nullIntegerToDefault(atts.get("overdue_time")));
            parkPreOrderParam.setCurrentSysTime(ObjectUtils.nullDateToDefault(atts.get("system_time")));
        }
    }

	/**
	 * 根据用户ID查询用户预约出场记录(分页) 26
	 * 
	 * @return
	 */
	public ServiceRequestParam packQueryPreOrederParkingRequestParam(int pageSize, int pageIndex,
				String beginTime, String endTime, String userId) {
		// The begin and end times are passed as given, with no format check or conversion.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();	
		attributes.put("pageSize", pageSize + "");
		attributes.put("pageIndex", pageIndex + "");	
		attributes.put("begintime", beginTime);
		attributes.put("endtime", endTime);
		attributes.put("userid", userId);
		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.book.sy_querybookparkcarlocation", null, dataObjects);
		
		return dataReqParam;
	}
	
	
    /**
     ** 根据用户ID查询用户预约出场记录(分页) 27
     *
     * @param aList
     *            解析服务器数据Item
     *
     */
    public void  receiveQueryPreOrederParking(List<TXDataObject> aList) {
		// Rebuilt on each call. Coordinates and amounts go through the double helper, and the
		// three time fields go through the date helper.
		preOrderRecordList = new ArrayList<PreOrderRecord>();
		
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			PreOrderRecord preOrderRecord = new PreOrderRecord();
			preOrderRecord.setId(ObjectUtils.nullStrToEmpty(atts.get("id")));
			preOrderRecord.setUserId(ObjectUtils.nullStrToEmpty(atts.get("userid")));
			preOrderRecord.setParkId(ObjectUtils.nullStrToEmpty(atts.get("parkid")));
			preOrderRecord.setParkName(ObjectUtils.nullStrToEmpty(atts.get("parkname")));
			preOrderRecord.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("parkcode")));
			preOrderRecord.setParkAddress(ObjectUtils.nullStrToEmpty(atts.get("parkaddr")));
			preOrderRecord.setBookNum(ObjectUtils.nullStrToEmpty(atts.get("book_num")));
			preOrderRecord.setUserName(ObjectUtils.nullStrToEmpty(atts.get("username")));
			preOrderRecord.setVehicleNo(ObjectUtils.nullStrToEmpty(atts.get("vehicle_no")));
			
			preOrderRecord.setAmount(ObjectUtils.nullDoubleToDefault(atts.get("amount")));
			preOrderRecord.setBookTime(ObjectUtils.nullDateToDefault(atts.get("booktime")));
			preOrderRecord.setOverDueTime(ObjectUtils.nullDateToDefault(atts.get("overduetime")));
			preOrderRecord.setObligateTime(ObjectUtils.nullDateToDefault(atts.get("obligate_time")));
			preOrderRecord.setStatus(ObjectUtils.nullIntegerToDefault(atts.get("status")));
			
			preOrderRecord.setOrderId(ObjectUtils.nullStrToEmpty(atts.get("orderid")));
			preOrderRecord.setLongtitude(ObjectUtils.nullDoubleToDefault(atts.get("longitude")));
			preOrderRecord.setLatitude(ObjectUtils.nullDoubleToDefault(atts.get("latitude")));	
			// oldbook_id comes back here and is the kind of value packSetPreOrderParkRequestParam
			// takes as oldBookId.
			preOrderRecord.setOldBookId(ObjectUtils.nullStrToEmpty(atts.get("oldbook_id")));
			preOrderRecordList.add(preOrderRecord);		
		}
	}
    
    /**
     ** 解析获取订单金额应答数据 28
     *
     * @param aList
     *            解析服务器数据Item
     *
     */
    public void  receiveParkPayFeeResponse(List<TXDataObject> aList) {
		// Replaces parkPayFeeOrderList on each call, so getParkPayFeeOrderList returns only the
		// latest reply.
		parkPayFeeOrderList = new ArrayList<ParkPayFeeOrder>();
		
		for (TXDataObject dataObject : aList) {
			Map<String, Object> atts = dataObject.getAttributes();
			ParkPayFeeOrder parkOrder = new ParkPayFeeOrder();
			parkOrder.setOrderNo(ObjectUtils.nullStrToEmpty(atts.get("orderNo")));
			parkOrder.setBusinesserCode(ObjectUtils.nullStrToEmpty(atts.get("businesserCode")));
			parkOrder.setMerGID(ObjectUtils.nullStrToEmpty(atts.get("merGID")));
			parkOrder.setGoodName(ObjectUtils.nullStrToEmpty(atts.get("goodName")));
			parkOrder.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("parkCode")));
			parkOrder.setParkName(ObjectUtils.nullStrToEmpty(atts.get("parkName")));
			parkOrder.setCardNo(ObjectUtils.nullStrToEmpty(atts.get("cardNo")));
			parkOrder.setCarNo(ObjectUtils.nullStrToEmpty(atts.get("carNo")));
			
			parkOrder.setStartTime(ObjectUtils.nullStrToEmpty(atts.get("startTime")));
			parkOrder.setServiceTime(ObjectUtils.nullStrToEmpty(atts.get("serviceTime")));
			parkOrder.setCreateTime(ObjectUtils.nullStrToEmpty(atts.get("createTime")));
			parkOrder.setEndTime(ObjectUtils.nullStrToEmpty(atts.get("endTime")));
			// Fees are stored as raw text here, without getSingleFmtPrice, so "12.349" stays
			// "12.349", unlike receiveCommOrderQueryResponse.
			parkOrder.setServiceFee(ObjectUtils.nullStrToEmpty(atts.get("serviceFee")));
			parkOrder.setDeductFee(ObjectUtils.nullStrToEmpty(atts.get("deductFee")));
			parkOrder.setDiscountFee(ObjectUtils.nullStrToEmpty(atts.get("discountFee")));
			parkOrder.setTransportFee(ObjectUtils.nullStrToEmpty(atts.get("transportFee")));
			parkOrder.setOtherFee(ObjectUtils.nullStrToEmpty(atts.get("otherFee")));
			parkOrder.setTotalFee(ObjectUtils.nullStrToEmpty(atts.get("totalFee")));
			
			parkOrder.setTradeStatus(ObjectUtils.nullStrToEmpty(atts.get("tradeStatus")));
			parkOrder.setNotifyUrl(ObjectUtils.nullStrToEmpty(atts.get("notifyUrl")));
			parkOrder.setAttach(ObjectUtils.nullStrToEmpty(atts.get("attach")));
			parkOrder.setDiscountId(ObjectUtils.nullStrToEmpty(atts.get("discountId")));
			parkOrder.setCouponId(ObjectUtils.nullStrToEmpty(atts.get("couponId")));
            // Some values are written straight to public fields instead of through setters, and
            // the reply mixes camelCase and snake_case keys, each of which must match exactly.
            parkOrder.couponNum = ObjectUtils.nullStrToEmpty(atts.get("coupon_num"));
			parkOrder.setRetCode(ObjectUtils.nullIntegerToDefault(atts.get("retcode")));
			parkOrder.setRemark(ObjectUtils.nullStrToEmpty(atts.get("remark")));
			
			parkOrder.setFreeMinue(ObjectUtils.nullStrToEmpty(atts.get("free_minute")));
			parkOrder.setSurplusMinue(ObjectUtils.nullStrToEmpty(atts.get("surplus_minute")));
			parkOrder.setId(ObjectUtils.nullStrToEmpty(atts.get("id")));
            parkOrder.setPolicyMinue(ObjectUtils.nullStrToEmpty(atts.get("policy_minute")));
            parkOrder.setQuickExit(ObjectUtils.nullStrToEmpty(atts.get("quickExit")));

            parkOrder.isIntegral = ObjectUtils.nullIntegerToDefault(atts.get("is_integral"));
            parkOrder.jointMode = ObjectUtils.nullIntegerToDefault(atts.get("joint_mode"));
			// The raw value is cast to String before the emptiness check, so a non-String value
			// throws ClassCastException. A missing or empty value gives 0; anything else goes
			// through the integer helper. coupon_use_mode below follows the same rule.
			if(StringUtils.isEmpty((String)atts.get("joint_type"))){
				parkOrder.jointType = 0;
			}else {
				parkOrder.jointType = ObjectUtils.nullIntegerToDefault(atts.get("joint_type"));
			}
				parkOrder.ruleSource = ObjectUtils.nullIntegerToDefault(atts.get("rule_source"));
				parkOrder.memberMode = ObjectUtils.nullStrToEmpty(atts.get("member_mode"));
				parkOrder.sendCodeDirection = ObjectUtils.nullIntegerToDefault(atts.get("send_code_direction"));
				if(StringUtils.isEmpty((String)atts.get("coupon_use_mode"))){
				parkOrder.couponUseMode = 0;
				}else{
				parkOrder.couponUseMode = ObjectUtils.nullIntegerToDefault(atts.get("coupon_use_mode"));
				}
				parkOrder.ruleRemark = ObjectUtils.nullStrToEmpty(atts.get("rule_remark"));
				parkOrder.ticketNo = ObjectUtils.nullStrToEmpty(atts.get("ticket_no"));
				parkOrder.parkId =  ObjectUtils.nullStrToEmpty(atts.get("parkId"));


			// 解析二级数据
			ArrayList<ParkPayFeeMethod> parkPayMethodList = new ArrayList<ParkPayFeeMethod>();
			ParkPayFeeMethod parkPayMethod = null;
			// getSubItems() must not be null here; each sub-item describes one pay method.
			for (TXDataObject dataSubObject : dataObject.getSubItems()) {
				Map<String, Object> atts2 = dataSubObject.getAttributes();
				String payStr = ObjectUtils.nullStrToEmpty(atts2.get("payType"));
			
				System.out.println("-----paytype-----:" + ObjectUtils.nullStrToEmpty(atts2.get("payType")));
				// Third-party coupons under a pay method are parsed before the pay-type filter, so
				// coupons under a rejected type still reach the order. Each method that has
				// coupons replaces thirdCouponList, so the last one wins. For example, WX with two
				// coupons followed by CASH with one leaves the single CASH coupon.
				if (!ListUtils.isEmpty(dataSubObject.getSubItems())) {
					System.out.println("-----subDataObj.getSubItems().size-----:" + dataSubObject.getSubItems().size());
					List<ThirdCoupon> thirdCouponList = new ArrayList<>();
					ThirdCoupon thirdCoupon;
					for (TXDataObject couponDataObject : dataSubObject.getSubItems()) {
						Map<String, Object> couponAtts = couponDataObject.getAttributes();
						thirdCoupon = new ThirdCoupon();
						thirdCoupon.couponNo = ObjectUtils.nullStrToEmpty(couponAtts.get("CouponNo"));
						System.out.println("-----CouponNo--1---:" + ObjectUtils.nullStrToEmpty(couponAtts.get("CouponNo")));
						thirdCoupon.couponMode = ObjectUtils.nullStrToEmpty(couponAtts.get("CouponMode"));
						System.out.println("-----CouponLimit--1---:" + ObjectUtils.nullIntegerToDefault(couponAtts.get("CouponLimit")));
						thirdCoupon.couponLimit = ObjectUtils.nullIntegerToDefault(couponAtts.get("CouponLimit"));
						thirdCoupon.endDate = ObjectUtils.nullStrToEmpty(couponAtts.get("EndDate"));
						thirdCoupon.isUse = ObjectUtils.nullIntegerToDefault(couponAtts.get("IsUse"));
						thirdCoupon.remark = ObjectUtils.nullStrToEmpty(couponAtts.get("Remark"));
						thirdCouponList.add(thirdCoupon);
					}
					parkOrder.thirdCouponList = thirdCouponList;
				}
				// Only WX, ZFB and JSJK become pay methods. Other types are skipped after their
				// coupons have already been read.
				if (payStr.equals("WX") || payStr.equals("ZFB") || payStr.equals("JSJK")) {

				} else {
					continue;
				}
				parkPayMethod = new ParkPayFeeMethod();
				parkPayMethod.setId(ObjectUtils.nullStrToEmpty(atts2.get("id")));
				parkPayMethod.setPayType(ObjectUtils.nullStrToEmpty(atts2.get("payType")));
				parkPayMethodList.add(parkPayMethod);
			}
			parkOrder.setPayMethodList(parkPayMethodList);
			parkPayFeeOrderList.add(parkOrder);			
		}
	}
    
    /**
     * 扫码二维码获取订单 29
     * 
     * @return
     */
    public ServiceRequestParam packScanCodePayFeeRequestParam(String qrKey, String orderType, String userId, String couponId, String couponType,
                                                              String couponMode, double couponLimit, String ticketNo, String memberNo, String level,
									String card_value, String phone, String phoneVerificationCode,double actual_amount,String thirdcouponlist) {
		// Doubles are turned into text by concatenation, for example 5.0 becomes "5.0".
		// actual_amount is sent under dues, card_value under deduction_num, the phone code under
		// the key vertificationcode as spelled, and thirdcouponlist as one string.
		ServiceRequestParam dataReqParam = null;
		TXDataObject objId = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("QRKey", qrKey);
		attributes.put("orderType", orderType);	
		attributes.put("userId", userId);	
		attributes.put("couponId", couponId);
        attributes.put("coupontype", couponType);
        attributes.put("couponmode", couponMode);
        attributes.put("couponlimit", couponLimit + "");
		attributes.put("ticket_no", ticketNo);
		attributes.put("member_no", memberNo);
		attributes.put("level", level);
		attributes.put("deduction_num", card_value);
		attributes.put("phone", phone);
		attributes.put("vertificationcode", phoneVerificationCode);
		attributes.put("dues", actual_amount + "");
		attributes.put("thirdcouponlist", thirdcouponlist);

		objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
		List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
		dataObjects.add(objId);
		dataReqParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_SCANGENERATE", null, dataObjects);

		return dataReqParam;
	}
    
    /**
     * 根据车牌获取订单 30
     * @return
     */
    public ServiceRequestParam packCarNoPayFeeRequestParam(String parkCode, String carNo, String orderType, String userId, String couponId, String couponType,
														   String couponMode, double couponLimit, String ticketNo, String memberNo, String level, String deduction_num,
														   String phone, String vertificationcode, double dues, String thirdcouponlist) {
    	// Carries the same coupon, member and payment keys as the scan-code request, with parkCode
    	// and carNo in place of QRKey, and uses its own service id.
    	ServiceRequestParam dataReqParam = null;
    	TXDataObject objId = null;
    	Map<String, Object> attributes = new HashMap<String, Object>();
    	attributes.put("parkCode", parkCode);
    	attributes.put("carNo", carNo);
    	attributes.put("orderType", orderType);	
    	attributes.put("userId", userId);	
    	attributes.put("couponId", couponId);
		attributes.put("coupontype", couponType);
		attributes.put("couponmode", couponMode);
		attributes.put("couponlimit", couponLimit + "");
		attributes.put("ticket_no", ticketNo);
		attributes.put("member_no", memberNo);
		attributes.put("level", level);
		attributes.put("deduction_num", deduction_num);
		attributes.put("phone", phone);
		attributes.put("vertificationcode", vertificationcode);
		attributes.put("dues", dues + "");
		attributes.put("thirdcouponlist", thirdcouponlist);

    	objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
    	List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
    	dataObjects.add(objId);
    	dataReqParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_CARNOGENERATE", null, dataObjects);
    	return dataReqParam;
    }
    
    /**
     * 根据车牌获取订单 31
     * @return
     */
    public ServiceRequestParam generateOrderRequestParam(String parkCode, String carNo, String orderType, String userId) {
    	// Uses the same service id as packCarNoPayFeeRequestParam but sends only four attributes.
    	// The coupon, member and payment keys are absent from the map rather than present as null.
    	ServiceRequestParam dataReqParam = null;
    	TXDataObject objId = null;
    	Map<String, Object> attributes = new HashMap<String, Object>();
    	attributes.put("parkCode", parkCode);
    	attributes.put("carNo", carNo);
    	attributes.put("orderType", orderType);	
    	attributes.put("userId", userId);	
    	objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
    	List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
    	dataObjects.add(objId);
    	dataReqParam = JSCouldProtocol.dataRequestParamPack("JSCSP_ORDER_CARNOGENERATE", null, dataObjects);
    	
    	return dataReqParam;
    }
    
    /**
     * 订单使用优惠券 32
     * @return
     */
    public ServiceRequestParam packCarParkFeeUseOrderRequestParam(String orderId, String discountId, String couponId) {
    	// Links a discount id and a coupon id to an order id, wrapped as objID, under the
    	// coupon-use service id.
    	ServiceRequestParam dataReqParam = null;
    	TXDataObject objId = null;
    	Map<String, Object> attributes = new HashMap<String, Object>();
    	attributes.put("orderId", orderId);
    	attributes.put("discountId", discountId);
    	attributes.put("couponId", couponId);
    	objId = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
    	List<TXDataObject> dataObjects = new ArrayList<TXDataObject>();
    	dataObjects.add(objId);
    	dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.coupon.sy_useorder", null, dataObjects);
    	
    	return dataReqParam;
    }

    /**
     * 查询支付所需参数 33
     * 
     * @param serviceResponseData
     *            返回数据
     */
    public void receiveQueryPayParam(ServiceResponseData serviceResponseData) {
    	// Reads the response's top-level attributes, not its data items, so the list always holds
    	// exactly one record, even when every value is empty. serviceResponseData must not be
    	// null.
    	payParaInfoList = new ArrayList<PayParaInfo>();
        Map<String, Object> attr = serviceResponseData.getAttributes();
        PayParaInfo payRecord = new PayParaInfo();
        payRecord.setOutTradeNo(ObjectUtils.nullStrToEmpty(attr.get("orderNo")));
        payRecord.setBankType(ObjectUtils.nullStrToEmpty(attr.get("channelId")));
        payRecord.setPayPara(ObjectUtils.nullStrToEmpty(attr.get("payPara")));

        payParaInfoList.add(payRecord);
    }

    /**
     * 查询支付所需参数 34
     *
     * @return
     */
    public ServiceRequestParam queryPayParam(String channelId, String orderNo, String appType, String isNew) {
        // The business data goes directly into dataRequestParamPack without an objID wrapper.
        // getErrorMsg handles this service id with the order result-code lookup.
        Map<String, Object> businessData = new HashMap<String, Object>();
        businessData.put("channelId", channelId);
        businessData.put("orderNo", orderNo);
        businessData.put("appType", appType);
        businessData.put("isNew", isNew);
        ServiceRequestParam dataReqParam = null;
        dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.pay.prepay", businessData, null);
        return dataReqParam;
    }

    /**
     * Each data item replaces disCount, so only the last one is returned. With no items the method
     * returns null, and callers must check for that.
     */
    public MemberScoreDisCount receiveQueryMemberScoreDisCountResult(ServiceResponseData serviceResponseData) {
        MemberScoreDisCount disCount = null;
        if (!ListUtils.isEmpty(serviceResponseData.getDataItems())) {
            for (TXDataObject dataObject : serviceResponseData.getDataItems()) {
                Map<String, Object> atts = dataObject.getAttributes();
                disCount = new MemberScoreDisCount();
                disCount.deductionIntegral = ObjectUtils.nullDoubleToDefault(atts.get("DEDUCTION_INTEGRAL"));
                disCount.phone = ObjectUtils.nullStrToEmpty(atts.get("PHONE"));
                disCount.consumption = ObjectUtils.nullDoubleToDefault(atts.get("CONSUMPTION"));
                disCount.mode = ObjectUtils.nullIntegerToDefault(atts.get("MODE"));
                disCount.remark = ObjectUtils.nullStrToEmpty(atts.get("REMARK"));
            }
        }
        return disCount;
    }

    /**
     * Always returns a non-null list, which is empty when the response has no data items.
     */
    public ArrayList<MemberScoreRule> receiveQueryMemberScoreRuleResult(ServiceResponseData serviceResponseData) {
        MemberScoreRule scoreRule;
        ArrayList<MemberScoreRule> scoreRuleArrayList = new ArrayList<>();
        if (!ListUtils.isEmpty(serviceResponseData.getDataItems())) {
            for (TXDataObject dataObject : serviceResponseData.getDataItems()) {
                Map<String, Object> atts = dataObject.getAttributes();
                scoreRule = new MemberScoreRule();
                scoreRule.ruleName = ObjectUtils.nullStrToEmpty(atts.get("RULE_NAME"));
                scoreRule.deductionRule = ObjectUtils.nullIntegerToDefault(atts.get("DEDUCTION_RULE"));
                scoreRule.integralNum = ObjectUtils.nullDoubleToDefault(atts.get("INTEGRAL_NUM"));
                scoreRule.deductionNum = ObjectUtils.nullDoubleToDefault(atts.get("DEDUCTION_NUM"));
                scoreRule.ruleRemark = ObjectUtils.nullStrToEmpty(atts.get("RULE_REMARK"));
                scoreRuleArrayList.add(scoreRule);
            }
        }
        return scoreRuleArrayList;
    }

    public ServiceRequestParam packQueryMemberScoreRuleRequestParam(String parkId) {
        // The business data is built in an ArrayMap and passed directly, with null for the object
        // list.
        ArrayMap<String, Object> businessData = new ArrayMap<>();
        businessData.put("PARK_ID", parkId);
        ServiceRequestParam dataReqParam = null;
        dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.third.querycrmintegralrule", businessData, null);
        return dataReqParam;
    }

    public ServiceRequestParam packQueryMemberScoreDisCountRequestParam(String memberNo, String dues, String parkId) {
        // dues is passed as the caller's string, unlike the order requests, which turn a double
        // into text.
        ArrayMap<String, Object> businessData = new ArrayMap<>();
        businessData.put("MEMBER_NO", memberNo);
        businessData.put("DUES", dues);
        businessData.put("PARK_ID", parkId);
        ServiceRequestParam dataReqParam = null;
        dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.third.querycrmintegralpreferential", businessData, null);
        return dataReqParam;
    }

    public MemberScore receiveMemberScoreResult(ServiceResponseData serviceResponseData) {
        // Reads only the first data item and ignores any later ones; it returns null when there
        // are none.
        MemberScore score = null;
        if (!ListUtils.isEmpty(serviceResponseData.getDataItems())) {
            TXDataObject dataObject = serviceResponseData.getDataItems().get(0);
            Map<String, Object> atts = dataObject.getAttributes();
            score = new MemberScore();
            score.integralBalance = ObjectUtils.nullDoubleToDefault(atts.get("INTEGRAL_BALANCE"));
            score.phone = ObjectUtils.nullStrToEmpty(atts.get("PHONE"));
            score.levelId = ObjectUtils.nullStrToEmpty(atts.get("LEVEL"));
            score.deductionMode = ObjectUtils.nullIntegerToDefault(atts.get("DEDUCTION_MODE"));
            score.remark = ObjectUtils.nullStrToEmpty(atts.get("REMARK"));
        }
        return score;
    }

	// 解析相似车辆信息
	public void receiveQuerySimilarVehicle(List<TXDataObject> aList) {
		// Rebuilt on each call with no filtering, so every item becomes a vehicle entry; a null
		// aList throws NullPointerException.
		similarVehicleInfoList = new ArrayList<SimilarVehicleInfo>();
		SimilarVehicleInfo vehicleInfo;
		for (TXDataObject dataObject : aList) {
			vehicleInfo = new SimilarVehicleInfo();
			Map<String, Object> atts = dataObject.getAttributes();
			vehicleInfo.setEnterTime(ObjectUtils.nullStrToEmpty(atts.get("enterTime")));
			vehicleInfo.setCarNo(ObjectUtils.nullStrToEmpty(atts.get("carNo")));
			vehicleInfo.setEnterPicUrl(ObjectUtils.nullStrToEmpty(atts.get("enterPicUrl")));
			vehicleInfo.setParkCode(ObjectUtils.nullStrToEmpty(atts.get("parkCode")));
			similarVehicleInfoList.add(vehicleInfo);
		}
	}

    public ServiceRequestParam packQueryMemberScoreRequestParam(String member_no, String park_id) {
        // The member number and park id go in as upper-case keys, built the same way as the other
        // point queries.
        ArrayMap<String, Object> businessData = new ArrayMap<>();
        businessData.put("MEMBER_NO", member_no);
        businessData.put("PARK_ID", park_id);
        ServiceRequestParam dataReqParam = null;
        dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.third.querycrmintegral", businessData, null);
        return dataReqParam;
    }

    public ServiceRequestParam packAfterPaySuccessRequestParam(String orderNo) {
        // Sends only the order number under the pay-success service id, with no objID wrapper.
        ArrayMap<String, Object> businessData = new ArrayMap<>();
        businessData.put("ORDER_NO", orderNo);
        ServiceRequestParam dataReqParam = null;
        dataReqParam = JSCouldProtocol.dataRequestParamPack("ac.third.paysuccess", businessData, null);
        return dataReqParam;
    }


    /**
	 * 订单支付结果码对应的提示
	 *
	 * @param aValue
	 * @return errorMsg
	 */
	private String checkOrderResultCode(int aValue) {
		// Codes 1, 2321 and 3138 have specific messages; every other code, including 0, gets the
		// default message.
		String errorMsg = TOAST_DEVICE_NOT_ONLINE;
		switch (aValue) {
		case 1:
			errorMsg = "查询订单预支付参数失败";
			break;
		case 2321:
			errorMsg = "该订单已经过期，请重新生成订单";
			break;
		case 3138:
			errorMsg = "当前车辆正在缴费";
			break;
		default:
			break;
		}

		return errorMsg;
	}

	/**
	 * 预约停车结果码对应的提示
	 * 
	 * @param aValue
	 * @return errorMsg
	 */
	private String checkPreOrderResultCode(int aValue) {
		// Only code 2 has a specific message; all other codes get the default message.
		String errorMsg = TOAST_DEVICE_NOT_ONLINE;
		switch (aValue) {
		case 2:
			errorMsg = "该车牌已经预订了这个停车场，不能重复预订";
			break;
		default:
			break;
		}

		return errorMsg;
	}
	
	/**
	 * 查询停车场结果码对应的提示
	 * 
	 * @param aValue
	 * @return errorMsg
	 */
	private String checkQryParkByPositionResultCode(int aValue) {
		// Starts from an empty string rather than the default message, so every code except 9999
		// yields "" and a caller that displays the result shows nothing.
		String errorMsg= "";
		switch (aValue) {
		case 9999:
			errorMsg = "查询出错";
			break;
		default:
			break;
		}
		
		return errorMsg;
	}
}

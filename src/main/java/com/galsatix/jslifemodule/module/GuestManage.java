/*
 * Turns service responses into guest-visit entities: invited guests, visit invitation history with
 * each invitation's guests, a guest parking payment order, and dynamic QR key details. Each
 * attribute is read through ObjectUtils.nullStrToEmpty before it reaches a setter.
 * receiveInviteGuest stores its result in the guestInfos field, which getGuestInfos then returns,
 * while the other receive methods return new objects and keep nothing. Private helpers turn an
 * integer return code into a failure message, and code 1001 adds the missing-parameter prefix.
 */
package com.galsatix.jslifemodule.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.galsatix.jslifemodule.entity.GuestInviteInfo;
import com.galsatix.jslifemodule.entity.GuestParkingOrder;
import com.galsatix.jslifemodule.entity.PayConfig;
import com.galsatix.jslifemodule.entity.QRCodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.ObjectUtils;
import util.StringUtils;

public class GuestManage{

	/**
	 * getErrorMsg returns this for every command, and lackParam is the prefix the return-code
	 * helpers add for code 1001.
	 */
	private String unknownError = "";
	private String lackParam = "缺少参数";

	/**
	 * Only the getter and setter touch this field; no receive method fills it.
	 */
	private GuestInviteInfo mGuestInviteInfo;
	/**
	 * Replaced with a new list on each call to receiveInviteGuest, so a list fetched earlier
	 * through getGuestInfos no longer matches the field after the next call.
	 */
	private ArrayList<GuestInfo> guestInfos;

	public GuestInviteInfo getGuestInviteInfo() {
		return mGuestInviteInfo;
	}

	public void setGuestInviteInfo(GuestInviteInfo mGuestInviteInfo) {
		this.mGuestInviteInfo = mGuestInviteInfo;
	}

	public ArrayList<GuestInfo> getGuestInfos() {
		return guestInfos;
	}

	public void setGuestInfos(ArrayList<GuestInfo> guestInfos) {
		this.guestInfos = guestInfos;
	}

	/**
	 * Reads each data item's attributes, with no null check on them, and adds one GuestInfo per
	 * item in response order. Only name, phone and content are set here, not car or card numbers.
	 */
	public void receiveInviteGuest(ServiceResponseData data){

		List<TXDataObject> dataObjects = data.getDataItems();
		guestInfos = new ArrayList<>();

		for (int j = 0; j<dataObjects.size(); j++){
			Map<String ,Object> attrs = dataObjects.get(j).getAttributes();
			GuestInfo guestInfo = new GuestInfo();
			String GUEST_NAME = ObjectUtils.nullStrToEmpty(attrs.get("VISITER_NAME"));
			guestInfo.setGuestName(GUEST_NAME);
			String GUEST_PHONE = ObjectUtils.nullStrToEmpty(attrs.get("VISITER_TEL"));
			guestInfo.setGuestPhone(GUEST_PHONE);
			String GUEST_CONTENT = ObjectUtils.nullStrToEmpty(attrs.get("CONTENT"));
			guestInfo.setGuestContent(GUEST_CONTENT);

			guestInfos.add(guestInfo);
		}
	}

	/**
	 * Builds one invitation per data item. The item's own attributes fill the record fields, and
	 * its sub-items become that invitation's guest list. An item with null attributes still gives
	 * an invitation with only defaults. An item with null sub-items gets no guest list set at all,
	 * which is not the same as an empty one.
	 */
	public ArrayList<GuestInviteInfo> receiveQueryGuestHistroy(ServiceResponseData data){
		ArrayList<GuestInviteInfo> guestInviteInfoList = new ArrayList<>();
		List<TXDataObject> dataObjects = data.getDataItems();

		for(int i=0; i<dataObjects.size();i++){

			TXDataObject dataObject = dataObjects.get(i);
			GuestInviteInfo guestInfo = new GuestInviteInfo();

			if (dataObject.getAttributes()!=null) {
				Map<String, Object> attrs = dataObject.getAttributes();
				String EVENT_ID = ObjectUtils.nullStrToEmpty(attrs.get("RECORD_ID"));
				guestInfo.setEventId(EVENT_ID);

				// TIME_DESC holds JSON with short keys: sd/ed for start and end dates, st/et for
				// times, w for the period. If parsing gives null, these five fields keep their
				// defaults.
				JSONObject mJSONObject = JSON.parseObject(ObjectUtils.nullStrToEmpty(attrs.get("TIME_DESC")));

				if (mJSONObject != null) {
					String START_DATE = ObjectUtils.nullStrToEmpty(mJSONObject.get("sd"));
					guestInfo.setStartDate(START_DATE);

					String END_DATE = ObjectUtils.nullStrToEmpty(mJSONObject.get("ed"));
					guestInfo.setEndDate(END_DATE);

					String START_TIME = ObjectUtils.nullStrToEmpty(mJSONObject.get("st"));
					guestInfo.setStartTime(START_TIME);

					String END_TIME = ObjectUtils.nullStrToEmpty(mJSONObject.get("et"));
					guestInfo.setEndTime(END_TIME);

					String PERIOD = ObjectUtils.nullStrToEmpty(mJSONObject.get("w"));
					// The period string is stored reversed, so "1100000" becomes "0000011".
					guestInfo.setPeriod(reverseString(PERIOD));
				}

				// The raw TIME_DESC text is also kept whole, whether or not it parsed.
				String TIME = ObjectUtils.nullStrToEmpty(attrs.get("TIME_DESC"));
				guestInfo.setTime(TIME);

				String THEME = ObjectUtils.nullStrToEmpty(attrs.get("VISITER_CONTENT"));
				guestInfo.setTheme(THEME);
				String TYPE = ObjectUtils.nullStrToEmpty(attrs.get("VISITER_TYPE"));
				guestInfo.setType(TYPE);
				String STATUS = ObjectUtils.nullStrToEmpty(attrs.get("STATUS"));
				guestInfo.setStatus(STATUS);
				String CREATE_TIME = ObjectUtils.nullStrToEmpty(attrs.get("CREATE_TIME"));
				guestInfo.setCreateTime(CREATE_TIME);
			}

			if(dataObject.getSubItems()!=null){

				List<TXDataObject> subObject = dataObject.getSubItems();
				ArrayList<GuestInfo> subGuestInfoList = new ArrayList<>();
				for(int j =0; j<subObject.size();j++){
					TXDataObject subDataObject = subObject.get(j);
					GuestInfo subGuestInfo = new GuestInfo();

					if(subDataObject.getAttributes()!=null){
						Map<String,Object> subAttrs = subDataObject.getAttributes();
						String GUEST_NAME = ObjectUtils.nullStrToEmpty(subAttrs.get("VISITER_NAME"));
						subGuestInfo.setGuestName(GUEST_NAME);
						String GUEST_PHONE = ObjectUtils.nullStrToEmpty(subAttrs.get("VISITER_TEL"));
						subGuestInfo.setGuestPhone(GUEST_PHONE);
						String GUEST_CONTENT = ObjectUtils.nullStrToEmpty(subAttrs.get("CONTENT"));
						subGuestInfo.setGuestContent(GUEST_CONTENT);

						String guestCarNo = ObjectUtils.nullStrToEmpty(subAttrs.get("CAR_NO"));
						// The stored car number is what StringUtils.takeCarNo returns, not the raw
						// CAR_NO.
						String resultGuestCarNo = StringUtils.takeCarNo(guestCarNo);
						subGuestInfo.setGuestCarNo(resultGuestCarNo);
						String VIRTUAL_CARD_NO = ObjectUtils.nullStrToEmpty(subAttrs.get("CARD_NO"));
						subGuestInfo.setVirtualCardNo(VIRTUAL_CARD_NO);
					}
					subGuestInfoList.add(subGuestInfo);
				}
				guestInfo.setGuestInfoList(subGuestInfoList);
			}
			guestInviteInfoList.add(guestInfo);
		}
		return guestInviteInfoList;
	}

	//查询车牌订单
	public GuestParkingOrder receiveCarNoPayOrder(ServiceResponseData data){

		// Fills one shared order object from every data item. Each item overwrites the same
		// fields, so the last item's values and pay configs win, and an empty response returns an
		// order with defaults only.
		List<TXDataObject> mTXDataObjectList = data.getDataItems();
		GuestParkingOrder mGuestParkingOrder = new GuestParkingOrder();
		for(int i=0; i<mTXDataObjectList.size();i++){
			TXDataObject mTXDataObject = mTXDataObjectList.get(i);
			Map<String,Object> attrs = mTXDataObject.getAttributes();

			String ORDER_NO = ObjectUtils.nullStrToEmpty(attrs.get("ORDER_NO"));
			mGuestParkingOrder.setOrderNo(ORDER_NO);
			String BUSINESSER_CODE = ObjectUtils.nullStrToEmpty(attrs.get("BUSINESSER_CODE"));
			mGuestParkingOrder.setBusinesserCode(BUSINESSER_CODE);
			String MERG_ID = ObjectUtils.nullStrToEmpty(attrs.get("MERG_ID"));
			mGuestParkingOrder.setCarNo(MERG_ID);
			String GOOD_NAME = ObjectUtils.nullStrToEmpty(attrs.get("GOOD_NAME"));
			mGuestParkingOrder.setGoodName(GOOD_NAME);
			String PARK_CODE = ObjectUtils.nullStrToEmpty(attrs.get("PARK_CODE"));
			mGuestParkingOrder.setParkingCode(PARK_CODE);
			String PARK_ID = ObjectUtils.nullStrToEmpty(attrs.get("PARK_ID"));
			mGuestParkingOrder.setParkId(PARK_ID);
			String PARK_NAME = ObjectUtils.nullStrToEmpty(attrs.get("PARK_NAME"));
			mGuestParkingOrder.setParkingName(PARK_NAME);

			// This runs after MERG_ID was passed to setCarNo, so carNo ends up holding CAR_NO.
			String CAR_NO = ObjectUtils.nullStrToEmpty(attrs.get("CAR_NO"));
			mGuestParkingOrder.setCarNo(CAR_NO);

			String CAR_NO_FAIL = ObjectUtils.nullStrToEmpty(attrs.get("MERG_ID_FAIL"));
			mGuestParkingOrder.setCarFaileNo(CAR_NO_FAIL);

			String SERVICE_FEE = ObjectUtils.nullStrToEmpty(attrs.get("SERVICE_FEE"));
			mGuestParkingOrder.setServiceFee(SERVICE_FEE);

			// The fee is read as a double and concatenated into a string, so a value of 5 is
			// stored as "5.0".
			double deductFee = ObjectUtils.nullDoubleToDefault(attrs.get("DEDUCT_FEE"));
			mGuestParkingOrder.setDeductFee(""+deductFee);

			String discountFee = ObjectUtils.nullStrToEmpty(attrs.get("DISCOUNT_FEE"));
			mGuestParkingOrder.setDiscountFee(discountFee);

			String TRANSPORT_FEE = ObjectUtils.nullStrToEmpty(attrs.get("TRANSPORT_FEE"));
			mGuestParkingOrder.setTransportFee(TRANSPORT_FEE);

			String OTHER_FEE = ObjectUtils.nullStrToEmpty(attrs.get("OTHER_FEE"));
			mGuestParkingOrder.setOtherFee(OTHER_FEE);

			double TOTAL_FREE = ObjectUtils.nullDoubleToDefault(attrs.get("TOTAL_FEE"));
			mGuestParkingOrder.setTotalFee(""+TOTAL_FREE);

			String TRADE_STATUS = ObjectUtils.nullStrToEmpty(attrs.get("TRADE_STATUS"));
			mGuestParkingOrder.setTradeStatus(TRADE_STATUS);

			String NOTIFY_URL = ObjectUtils.nullStrToEmpty(attrs.get("NOTIFY_URL"));
			mGuestParkingOrder.setNotifyUrl(NOTIFY_URL);

			String ATTACH = ObjectUtils.nullStrToEmpty(attrs.get("ATTACH"));
			mGuestParkingOrder.setAttach(ATTACH);

			List<TXDataObject> payConfigList=mTXDataObject.getSubItems();

			List<PayConfig> mPayConfigList = new ArrayList<>();

			// A null sub-item list is treated as empty, so the order then gets an empty pay config
			// list.
			for(TXDataObject mData : payConfigList != null ? payConfigList : new ArrayList<TXDataObject>()){
				Map<String,Object> attr = mData.getAttributes();
				String computertype = ObjectUtils.nullStrToEmpty(attr.get("PAY_TYPE"));
				// Only WX, ZFB and JSJK pay types are kept; any other type, JST for example, is
				// dropped.
				if(computertype.equals("WX") || computertype.equals("ZFB") || computertype.equals("JSJK")){
					PayConfig mPayConfig= new PayConfig();
					String ID = ObjectUtils.nullStrToEmpty(attr.get("ID"));
					mPayConfig.setPayId(ID);
					String PAY_TYPE = ObjectUtils.nullStrToEmpty(attr.get("PAY_TYPE"));
					mPayConfig.setPayType(PAY_TYPE);

					mPayConfigList.add(mPayConfig);
				}
			}
			mGuestParkingOrder.setPayConfigList(mPayConfigList);
		}
		return mGuestParkingOrder;
	}

	/**
	 * Reads the response's top-level attributes rather than its data items.
	 */
	public QRCodeInfo receiveQueryNewkey(ServiceResponseData data) {
		QRCodeInfo mQRCodeInfo = new QRCodeInfo();
		Map<String,Object> mObject = data.getAttributes();

		String DYNAMIC_KEY = ObjectUtils.nullStrToEmpty(mObject.get("DYNAMIC_KEY"));
		mQRCodeInfo.setKey(DYNAMIC_KEY);

		String SUB_PERSON_ID = ObjectUtils.nullStrToEmpty(mObject.get("SUB_PERSON_ID"));
		mQRCodeInfo.setPersonId(SUB_PERSON_ID);

		String PASS_AUTH = ObjectUtils.nullStrToEmpty(mObject.get("PASS_AUTH"));
		mQRCodeInfo.setAuthPass(PASS_AUTH);

		String INVALID_DATE = ObjectUtils.nullStrToEmpty(mObject.get("INVALID_DATE"));
		mQRCodeInfo.setDateInvalid(INVALID_DATE);

		return mQRCodeInfo;
	}


	/**
	 * The switch has only a default branch, so every cmd and errordesc gives unknownError.
	 */
	public String getErrorMsg(String cmd, int errordesc){
		switch(cmd){

		
		default:
			return unknownError;
		}
	}
	
	/**
	 * Code 1001 gives lackParam, a full-width comma, then the failure text, for example
	 * "缺少参数，邀请失败". Any other code gives the failure text alone. The four helpers below follow the
	 * same pattern.
	 */
	private String checkVisitInviteRetCode(int ret) {
		String sret = "";
		switch(ret){
			case 1001:
				sret = lackParam+"，"+"邀请失败";
				break;
			default:
				sret="邀请失败";
				break;
		}
		return sret;
	}

	/**
	 * Same pattern, with 续时失败 as the failure text.
	 */
	private String checkVisitInviteHistoryRetCode(int ret){
		String sret ="";
		switch(ret){
			case 1001:
				sret = lackParam+"，"+"续时失败";
				break;
			default:
				sret = "续时失败";
				break;
		}
		return sret;
	}

	/**
	 * Same pattern, with 查询失败 as the failure text.
	 */
	private String checkQryVisitInviteHistroyRetCode(int ret){
		String sret ="";
		switch(ret){
			case 1001:
				sret = lackParam+"，"+"查询失败";
				break;
			default:
				sret = "查询失败";
				break;
		}
		return sret;
	}

	/**
	 * Same pattern, with 生成缴费订单失败 as the failure text.
	 */
	private String checkPayRetCode(int ret){
		String sret ="";
		switch(ret){
			case 1001:
				sret = lackParam+"，"+"生成缴费订单失败";
				break;
			default:
				sret = "生成缴费订单失败";
				break;
		}
		return sret;
	}

	/**
	 * Same pattern, with 取消失败 as the failure text.
	 */
	private String checkCancekInviteRetCode(int ret){
		String sret ="";
		switch(ret){
			case 1001:
				sret = lackParam+"，"+"取消失败";
				break;
			default:
				sret = "取消失败";
				break;
		}
		return sret;
	}


	/**
	 * Appends the chars from last to first, so "abc" gives "cba" and an empty string gives an
	 * empty string.
	 */
	public static String reverseString(String source) {
		char[] reverseStr = source.toCharArray();
		StringBuffer targetStr = new StringBuffer();
		for (int i = reverseStr.length - 1; i >= 0; i--) {
			targetStr.append(reverseStr[i]);
		}

		return targetStr.toString();
	}

}

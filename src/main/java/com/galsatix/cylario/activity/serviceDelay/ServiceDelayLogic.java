/*
 * Wraps the service-delay server calls as static, stateless methods. Four of them build a request
 * bean from their arguments plus ids from UserConfig, post it with BaseProtocol.postConnection,
 * parse the JSON reply with Gson into the matching response class and hand it back on the UI
 * thread. The other two queue XMPP requests built by CardServiceManage and DataManage and pass
 * their callback straight through. No call depends on another having run first.
 */
package com.galsatix.cylario.activity.serviceDelay;

import android.app.Activity;

import com.google.gson.Gson;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.activity.serviceDelay.bean.OrderDelayServiceRequest;
import com.galsatix.cylario.activity.serviceDelay.bean.OrderDelayServiceResponse;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceDalayExistsRequest;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceDalayExistsResponse;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceDelayRequest;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceDelayResponse;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceIndateRequest;
import com.galsatix.cylario.activity.serviceDelay.bean.ServiceIndateResponse;
import com.galsatix.jslifemodule.module.CardServiceManage;
import com.galsatix.jslifemodule.module.DataManage;

import common.CallbackBundle;

import config.UserConfig;

import connective.XMPPRequest;

import httpClient.BaseProtocol;
import httpClient.HttpCallBack;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import org.json.JSONObject;

public class ServiceDelayLogic {

	//获取服务延期列表数据
	public static void queryServiceDelayData(final Activity activity,final QueryLogicCallBack<ServiceDelayResponse> callBack){
		// Identifies the caller only through the user id and the selected person id from
		// UserConfig.
		ServiceDelayRequest request = new ServiceDelayRequest();
		request.setUserId(UserConfig.getUserId(activity));
		request.setPersonId(UserConfig.getSelectPersonId(activity));
		// Both HTTP outcomes are moved onto the UI thread with runOnUiThread before the
		// QueryLogicCallBack runs, so callers may update views directly.
		BaseProtocol.postConnection(activity, request, new HttpCallBack() {
			@Override
			public void SuccessAction(final JSONObject object) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A reply Gson cannot parse is wrapped in a JsHttpException and sent to
						// errorEnd, so callers see one error path for network and parse failures.
						try {
							ServiceDelayResponse response = new Gson().fromJson(object.toString(), ServiceDelayResponse.class);
							// A null callback is allowed; the reply is then parsed and dropped.
							if (null!=callBack){
								callBack.finishEnd(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (null!=callBack){
								callBack.errorEnd(new JsHttpException(e));
							}
						}
					}
				});
			}

			@Override
			public void failAction(final JsHttpException exception) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null!=callBack){
							callBack.errorEnd(exception);
						}
					}
				});
			}
		});

	}

	//获取车位服务按月数延期后的有效期
	public static void queryServiceIndate(final Activity activity,
			String serviceId,String monthNum,String parkCode,
			final QueryLogicCallBack<ServiceIndateResponse> callBack){

		// monthNum and parkCode are sent as the caller gives them; nothing here checks them.
		ServiceIndateRequest request = new ServiceIndateRequest();
		request.setUserId(UserConfig.getUserId(activity));
		request.setServiceId(serviceId);
		request.setMonthNum(monthNum);
		request.setParkCode(parkCode);
		// Same reply handling as queryServiceDelayData: parse on the UI thread, report parse or
		// network errors through errorEnd.
		BaseProtocol.postConnection(activity, request, new HttpCallBack() {
			@Override
			public void SuccessAction(final JSONObject object) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ServiceIndateResponse response = new Gson().fromJson(object.toString(),ServiceIndateResponse.class);
							if (null!=callBack){
								callBack.finishEnd(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (null != callBack) {
								callBack.errorEnd(new JsHttpException(e));
							}
						}
					}
				});
			}

			@Override
			public void failAction(final JsHttpException exception) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null != callBack) {
							callBack.errorEnd(exception);
						}
					}
				});
			}
		});
	}

	//查询是否已经进行过对应服务的延期申请
	public static void queryServiceDalayExists(final Activity activity,
											   String serviceId,
											   final QueryLogicCallBack<ServiceDalayExistsResponse> callBack){

		ServiceDalayExistsRequest request = new ServiceDalayExistsRequest();
		request.setUserId(UserConfig.getUserId(activity));
		request.setServiceId(serviceId);
		// Unlike queryServiceIndate, this request also carries the selected person id alongside
		// the service id.
		request.setPersonId(UserConfig.getSelectPersonId(activity));
		request.setDelayStatus("");
		request.setPayStatus("");

		// Reply handling matches the other HTTP methods, with ServiceDalayExistsResponse as the
		// parsed type.
		BaseProtocol.postConnection(activity, request, new HttpCallBack() {
			@Override
			public void SuccessAction(final JSONObject object) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							ServiceDalayExistsResponse response = new Gson().fromJson(object.toString(),ServiceDalayExistsResponse.class);
							if (null!=callBack){
								callBack.finishEnd(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (null != callBack) {
								callBack.errorEnd(new JsHttpException(e));
							}
						}
					}
				});
			}

			@Override
			public void failAction(final JsHttpException exception) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null != callBack) {
							callBack.errorEnd(exception);
						}
					}
				});
			}
		});
	}

	//提交服务延期订单
	public static void getOrderDelayServiceRequest(final Activity activity,
											   String serviceId,String month,String money,String cardTypeId,
											   final QueryLogicCallBack<OrderDelayServiceResponse> callBack){

		// Month, money and card type are sent as given; the amount is not computed or checked
		// here, so the caller supplies it.
		OrderDelayServiceRequest request = new OrderDelayServiceRequest();
		request.setUserId(UserConfig.getUserId(activity));
		request.setServiceId(serviceId);
		request.setMoney(money);
		request.setMonth(month);
		request.setCardTypeId(cardTypeId);
		request.setPersonId(UserConfig.getSelectPersonId(activity));
		// Reply handling matches the other HTTP methods, with OrderDelayServiceResponse as the
		// parsed type.
		BaseProtocol.postConnection(activity, request, new HttpCallBack() {
			@Override
			public void SuccessAction(final JSONObject object) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							OrderDelayServiceResponse response = new Gson().fromJson(object.toString(),OrderDelayServiceResponse.class);
							if (null!=callBack){
								callBack.finishEnd(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (null != callBack) {
								callBack.errorEnd(new JsHttpException(e));
							}
						}
					}
				});
			}

			@Override
			public void failAction(final JsHttpException exception) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null != callBack) {
							callBack.errorEnd(exception);
						}
					}
				});
			}
		});
	}


	/**
	 * All three ids come from the caller rather than UserConfig.
	 */
	public static void checkOnline(Activity mContext,String stationCode,String servicePlaceId,String userId,
								   final CallbackBundle<ServiceResponseData> callback){
		// Unlike the HTTP methods, no parsing or UI-thread switch happens here; the callback
		// receives whatever XMPPRequest delivers.
		XMPPRequest.addToRequestQueue(mContext, CardServiceManage.queryUserCheckOnline( stationCode, servicePlaceId, userId), callback);
	}

	public static void queryPayWaysList(Activity mcontext, final CallbackBundle<ServiceResponseData> callback) {
		String userId = UserConfig.getUserId(mcontext);
		// The selected community id is used as the station code for the pay-type query.
		String stationCode = UserConfig.getSelectCommunityId(mcontext);
		XMPPRequest.addToRequestQueue(mcontext, DataManage.queryPayType(userId,stationCode), callback);
	}
	
}

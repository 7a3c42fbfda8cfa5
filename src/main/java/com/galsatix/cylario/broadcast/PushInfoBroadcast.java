/*
 * Receives push broadcasts, hands VoIP call pushes to VoipService and turns message pushes into
 * system notifications. Message pushes go into a map keyed by push id. A background
 * PushInfoQueueThread drains that map once per second and waits on the map's monitor while it is
 * empty. For each entry the handler copies the payload into instance fields and a PushInfo,
 * applies main-type and then sub-type rules to pick titles and a target activity, skips pushes for
 * another community, and calls sendNotify. sendNotify builds the launch Intent, posts a PushEvent
 * on EventBus and shows the notification.
 */
package com.galsatix.cylario.broadcast;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.WebViewBaseActivity;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.homepage.PropertyFeePayConfirmActivity;
import com.galsatix.cylario.activity.homepage.guest.GuestDetailActivity;
import com.galsatix.cylario.activity.minicommunity.MonthlyCardPaymentActivity;
import com.galsatix.cylario.activity.minicommunity.MyInfoActivity;
import com.galsatix.cylario.activity.minicommunity.report.RepairReportDetailActivity;
import com.galsatix.cylario.activity.userinfo.ConsumeRecordActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.entity.PushEvent;
import com.galsatix.cylario.httpLogic.MessageLogic;
import com.galsatix.jslifemodule.entity.PushInfo;
import com.galsatix.jsvoip.service.VoipService;

import common.SerializableMap;

import config.UserConfig;

import entity.CommonEvent;

import httpClient.HttpUrl;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import ui.web.FullWebViewActivity;

import util.L;
import util.ObjectUtils;
import util.StringUtils;

/**
 * Per-message state lives in instance fields rather than locals, so a message's fields are written
 * and read inside one pass of handleResponsePush while it holds the queue lock. getMainType,
 * getSubType and sendNotify must run in that order, because each one reads what the earlier step
 * wrote.
 */
@SuppressLint("NewApi")
@SuppressWarnings("unchecked")
public class PushInfoBroadcast extends BroadcastReceiver {
	/**
	 * Set from the broadcast's application context in onReceive; every string lookup, Intent and
	 * system-service call below goes through it.
	 */
	private GlobalApplication mContext;
	/**
	 * Starts each message as "MSG_TYPE_LINK" and is overwritten by getMainType and then
	 * getSubType. It is reset to null after the message is handled.
	 */
	private String mNotifiCode = null;
	private String pushTypeFlag;//通知类型标识
	private String pageTitle = "";//公告详情页面标题
	/**
	 * Target activity for the notification tap. handleResponsePush gives it a default, and
	 * sendNotify reassigns it for every branch, so the value chosen in getSubType mainly gates the
	 * notify step.
	 */
	private Class mDestClass = null;
	private ServiceResponseData mServiceResponseData = null;
	private String msgCardNo;// 月卡卡号
	/**
	 * Filled from the msg JSON's "reportId", or from "record_id" when that is empty. It is passed
	 * as "RecordId" to the visitor and repair detail screens.
	 */
	private String mRecordId;
	private String mPendingIntentContentTitle;// 推送消息
	public static final int FLAG_NOTIFI_TO_PAY = 10;// 月卡续费通知
	private String mPlanPushTime;// 计划推送时间
	private String mSubject;// subject：消息主题
    private String mMsgContent;// msg:消息内容
    private PushInfo mPushInfo;// 推送本地要保存的bean
    private String mAreaId;//推送中带的AreaId
	private String mLocalAreaId;//当前选中小区的AreaId
    private String mUrl;// 推送的url
    private String mMainType;//推送大类类型
    private String mSubType;// 推送类型
	private String mCardId;//月卡Id, 用于缴费
	private String mVoteNo;//投票编号
	
	// 推送类型状态 枚举分配如下：

	// 月卡延期成功 110
	private final String MONTH_CARD_PAYMENT_SUCCESS_FLAG="110";
	// 月卡待缴 120
	private final String MONTH_CARD_PAYMENT_FLAG="120";

	// 通用消费跳转页面 130
	private final String MONTH_CONSUME_RECORD_FLAG="130";

	// 房间欠费 140
	private final String MONTH_TENEMENT_DEBIT_FLAG="140";

	// 报修维修详情费 150
	private final String REPAIR_REPORT_DETAIL_FLAG="150";

	// 访客邀请失败详情 160
	private final String PUSH_VISITOR_INVITE_FAIL_DETAIL_FLAG="160";

	// 访客待结束 170
	private final String PUSH_VISITOR_AT_TERM_DETAIL_FLAG="170";

	// 访客到访通知 180
	private final String PUSH_VISITOR_ARRIVED_FLAG="180";

	// 收到一条收费维修账单 190
	private final String PUSH_BILL_INFO_FLAG="190";

	// 催收签约用户 200
	private final String PUSH_COLLECTION_SIGNATORY="200";

	// 催收结果 210
	private final String PUSH_COLLECTION_RESULT="210";

	// 催收拉黑用户 220
	private final String PUSH_COLLECTION_BLACK="220";

	// 锁车警告 230
	private final String PUSH_LOCK_WARN="230";

	// 车辆出场警告 240
	private final String PUSH_CAR_OUT_PARKING="240";

	// 车辆入场警告 250
	private final String PUSH_CAR_IN_PARKING="250";

	// 车辆申诉通过 260
	public final String VEHICLE_APPEAL_PASS="260";

	// 车辆认证通过 270
	public final String VEHICLE_AUTHEN_PASS="270";

	// 车辆解绑通过 280
	public final String VEHICLE_UNBIND_PASS="280";

	// 车辆申诉驳回 290
	public final String VEHICLE_APPEAL_REJE="290";

	// 车辆认证驳回 300
	public final String VEHICLE_AUTHEN_REJE="300";

	/**
	 * Set in handleResponsePush when the push's area ids do not contain the selected community's
	 * id. It is cleared on the same pass that reads it, so only the current message is skipped.
	 */
	private boolean isNotLocalAreaFlag = false;

	/**
	 * Pending message pushes keyed by push id, so a second push with the same id replaces the
	 * first before it is handled. The map also serves as the monitor for wait/notifyAll between
	 * addQueuePush and handleResponsePush.
	 */
	private ConcurrentHashMap<String, Map<String, Object>> pushMapQueue = new ConcurrentHashMap<String, Map<String, Object>>();//待处理的推送消息队列

	/**
	 * Created by dealOtherMsg on the first push, and created again whenever the previous thread
	 * reports it is no longer running.
	 */
	private PushInfoQueueThread mPushInfoQueueThread = null;

	/**
	 * Called on the broadcast thread. It takes the queue lock, so it blocks while the worker is
	 * processing a batch.
	 */
	public void addQueuePush(Intent intent){
		synchronized(pushMapQueue){
			// Expects a SerializableMap under "pushInfo"; missing extras make this throw inside
			// onReceive.
			SerializableMap serializableMap = (SerializableMap) intent.getExtras().get("pushInfo");
			Map<String, Object> tempMap = serializableMap.getMap();
			pushMapQueue.put(ObjectUtils.nullStrToEmpty(tempMap.get("id")), tempMap);
            // The worker only waits when the map is empty, so a wake-up is needed only on the 0 to
            // 1 transition. Later additions are picked up because the worker's next pass does not
            // wait.
            if(pushMapQueue.size() == 1){
                pushMapQueue.notifyAll();
            }
		}

	}

	/**
	 * Runs on PushInfoQueueThread. It blocks until at least one push is queued, then handles every
	 * queued entry in one pass while holding the lock.
	 */
	@SuppressWarnings("unchecked")
	public void handleResponsePush() {
		synchronized (pushMapQueue) {
			try {
				// If the wait is interrupted, the code logs it and falls through to iterate
				// whatever is in the map, which may be nothing.
				if(pushMapQueue.size() <= 0)
				    pushMapQueue.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

            Map<String, Object> tempMap;
            // The iterator's remove is used below so entries can be dropped mid-loop without a
            // ConcurrentModificationException.
            Iterator iterator = pushMapQueue.keySet().iterator();
            while (iterator.hasNext()) {

				String key = (String) iterator.next();

                // Each entry has its own catch, so one bad payload does not stop the batch. An
                // exception thrown before iterator.remove leaves that entry queued, and it is
                // retried on the next pass one second later.
                try {
                    if(pushMapQueue.size() > 0) {
                        tempMap = pushMapQueue.get(key);

                        mPushInfo = new PushInfo();

                        mAreaId = ObjectUtils.nullStrToEmpty(tempMap.get("areaIds"));//区域ID
                        mMainType = ObjectUtils.nullStrToEmpty(tempMap.get("mainType"));
                        mSubType = ObjectUtils.nullStrToEmpty(tempMap.get("subType"));  //催收类推送忽略区域ID
                        // The three collection sub-types bypass the community check and are always
                        // shown, whatever area they carry.
                        if(StringUtils.isEquals(mSubType, "COLLECTION_SIGNATORY")
                                || StringUtils.isEquals(mSubType, "COLLECTION_RESULT")
                                || StringUtils.isEquals(mSubType, "COLLECTION_BLACK")){
                        }else {
                            // The check is a substring test on the raw areaIds string and applies
                            // only when both ids are non-empty. For example, a local id that
                            // appears anywhere inside a comma-joined list counts as a match, and
                            // an empty areaIds never causes a skip.
                            if(!StringUtils.isEmpty(mAreaId) && !StringUtils.isEmpty(mLocalAreaId)){
                                if(!mAreaId.contains(mLocalAreaId)){
                                    isNotLocalAreaFlag = true;
                                }
                            }
                        }

                        mPushInfo.setPushId(ObjectUtils.nullStrToEmpty(tempMap.get("id")));//每一条推送消息唯一通知id
                        mPushInfo.setUserId(ObjectUtils.nullStrToEmpty(tempMap.get("userId")));
                        mPushInfo.setCardId(ObjectUtils.nullStrToEmpty(tempMap.get("cardId")));
                        mPushInfo.setUserMsgId(ObjectUtils.nullStrToEmpty(tempMap.get("userMsgId")));  //通知用户主键ID，非通告ID
                        // msg:消息内容
                        mMsgContent = ObjectUtils.nullStrToEmpty(tempMap.get("msg"));
                        mVoteNo = "";
                        // msg may be a JSON object carrying content, a report or record id, cardId
                        // and voteNo. If parsing or a field read throws, the raw msg string stays
                        // as the content.
                        try {
                            JSONObject msgJson = JSONObject.parseObject(mMsgContent);
                            mMsgContent = ObjectUtils.nullStrToEmpty(msgJson.get("content"));
                            mRecordId = ObjectUtils.nullStrToEmpty(msgJson.get("reportId"));
                            if (StringUtils.isEmpty(mRecordId)) {
                                mRecordId = ObjectUtils.nullStrToEmpty(msgJson.get("record_id"));
                            }
                            mCardId = ObjectUtils.nullStrToEmpty(msgJson.get("cardId"));
                            mVoteNo = ObjectUtils.nullStrToEmpty(msgJson.get("voteNo"));
                        } catch (Exception e) {
                            mMsgContent = ObjectUtils.nullStrToEmpty(mMsgContent);
                            e.printStackTrace();
                        }
                        mUrl = ObjectUtils.nullStrToEmpty(tempMap.get("noteUrl"));
                        if (!StringUtils.isEmpty(mUrl) && !mUrl.contains("http://") && !mUrl.contains("https://")) {
                            mUrl = "http://" + mUrl;
                        }
                        mNotifiCode = "MSG_TYPE_LINK";//mNotifiCode=="MSG_TYPE_LINK"(跳公告详情)
                        mDestClass = MyInfoActivity.class; // 默认跳转页面
                        mPlanPushTime = ObjectUtils.nullStrToEmpty(tempMap.get("pushTime"));
                        mSubject = ObjectUtils.nullStrToEmpty(tempMap.get("subject"));
                        // Main type runs first, so for a non-empty sub-type getSubType's
                        // assignments win. For example, mainType "BUSINESS_NOTIFY" with an
                        // unrecognised subType ends with the generic title from getSubType's
                        // default branch.
                        getMainType();
                        getSubType();   //根据推送分类类型来判定页面状态
                        // The entry is removed before the area skip and before notifying, so a
                        // skipped or notified push is never handled twice. The EventBus marks
                        // posted in getMainType have already gone out even for skipped pushes.
                        iterator.remove();
						removeRequestMap(key, tempMap);

						if(isNotLocalAreaFlag){
							isNotLocalAreaFlag = false;
							continue;
						}
                        // mDestClass always has a value at this point, because the default is set
                        // above and the switch branches only assign non-null classes.
                        if (mNotifiCode != null && mDestClass != null) {
                            if(!StringUtils.isEquals("APP_REPLY_TAG", mNotifiCode)){
                                sendNotify();
                            }
                            isReplyAndSave();

                            // Clearing these fields makes the next message start from the defaults
                            // that are set at the top of the loop body.
                            mNotifiCode = null;
                            mDestClass = null;
                            mSubject = "";
                        }


                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
	}
	/**
	 * Under the queue lock, removes from the map stored under key the entry whose key equals
	 * param. When key is no longer in the queue, nothing happens.
	 */
	public void removeRequestMap(String key, Map<String, Object> param){
		synchronized(pushMapQueue){
			if(pushMapQueue.containsKey(key)){
				pushMapQueue.get(key).remove(param);
			}
		}
	}


	/**
	 * Dispatches on the "serviceId" extra. A null intent or a missing serviceId ends the call, and
	 * serviceIds other than the two shown are ignored.
	 */
	@SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("getui_test", "\n \n 接收推送消息  进来啦啦啦 ---");
		// The cast requires the app's Application to be GlobalApplication; mContext is then used
		// by the queue thread as well.
		mContext = (GlobalApplication) context.getApplicationContext();

        // intent为空时serviceId为空串
        String serviceId = "";
        if (intent != null) {
            serviceId = intent.getStringExtra("serviceId");
        }

        L.d("getui_test", "\n \n 接收推送消息  serviceId = " + serviceId);

        if (StringUtils.isNotEmpty(serviceId)) {
            if (serviceId.equals("ca.equip.voipcall")) {
                //VoIP呼叫控制流程
                dealVoipPush(context, intent);
            } else if (serviceId.equals("JSCSP_MSGPUSH_PUSH")) {
                //其他通知消息
                dealOtherMsg(intent);
            }
        }



	}

    /**
     * VoIP呼叫控制流程，交由Service处理
     * @param context
     * @param intent
     */
    private void dealVoipPush(Context context, Intent intent){
        // Forwards all extras unchanged so VoipService sees the same payload the receiver got.
        Intent mintent = new Intent(context, VoipService.class);
        mintent.putExtras(intent.getExtras());
        context.startService(mintent);
    }

    /**
     * 其他通知消息
     * @param intent
     */
    private void dealOtherMsg(Intent intent){
        // The selected community is read on every broadcast, so the area filter in
        // handleResponsePush uses whichever community was selected when the latest push arrived.
        mLocalAreaId = mContext.getSelectedCommunity().getAreaId();
        addQueuePush(intent);
        // Only one worker is kept per receiver instance. Queued pushes wait on the map until that
        // worker's next pass.
        if(mPushInfoQueueThread == null || !mPushInfoQueueThread.isRunning()){
            mPushInfoQueueThread = null;
            mPushInfoQueueThread = new PushInfoQueueThread();
            mPushInfoQueueThread.start();
        }
    }

	/**
	 * 根据推送分类类型来判定页面状态
	 */
	private void getSubType() {
		// For each known sub-type, sets the notify code, target class, pushTypeFlag (the codes
		// listed in the constants above) and both titles from string resources. Unknown sub-types
		// change only the content title.
		try {
			if (!StringUtils.isEmpty(mSubType)) {
				switch (mSubType) {
				case "NISSP_JSPAY_CARD_DELAY_SUCCESS":
					mNotifiCode = "NISSP_JSPAY_CARD_DELAY_SUCCESS";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "110";
					pageTitle = mContext.getString(R.string.segment_month_card_delay_success);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_card_delay_success_notice);
					break;
				case "MONTH_CARD_READY_TERM":
					mNotifiCode = "MONTH_CARD_READY_TERM";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "120";
					pageTitle = mContext.getString(R.string.segment_month_card_about_to_expired);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_month_will_end_notice);
					break;
				case "NISSP_JSPAY_CARD_AT_TERM":
					mNotifiCode = "NISSP_JSPAY_CARD_AT_TERM";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "120";
					pageTitle =mContext.getString(R.string.segment_month_card_ready_team);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_month_change_temporary_notice);
					break;
				case "NISSP_JSPAY_CARD_LOSS_UP":
					mNotifiCode = "NISSP_JSPAY_CARD_LOSS_UP";
					mDestClass = MyInfoActivity.class;
					pageTitle = mContext.getString(R.string.segment_card_lost_result);
					pushTypeFlag="110";
					mPendingIntentContentTitle= mContext.getString(R.string.segment_push_card_lost_result_notice);
					break;
				case "VISITOR_INVITE_FAIL":
					mNotifiCode = "VISITOR_INVITE_FAIL";
					pushTypeFlag = "160";
					mDestClass = MyInfoActivity.class;
					pageTitle = mContext.getString(R.string.guest_notify);
					mPendingIntentContentTitle =mContext.getString(R.string.segment_push_visitor_error_notice);
					break;
				case "VISITOR_AT_TERM":
					mNotifiCode = "VISITOR_AT_TERM";
					pushTypeFlag = "170";
					mDestClass = MyInfoActivity.class;
					pageTitle = mContext.getString(R.string.guest_notify);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_visitor_end_notice);
					break;
				case "NISSP_BILL_INFO":
					mNotifiCode= "NISSP_BILL_INFO";
					pushTypeFlag = "190";
					mDestClass = MyInfoActivity.class;
					pageTitle = mContext.getString(R.string.segment_push_bill_info);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_dispatch_notice);
					break;
				case "NISSP_BILL_COMPLETE":
					mNotifiCode= "NISSP_BILL_COMPLETE";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag= "150";
					pageTitle = mContext.getString(R.string.segment_nissp_bill_complete);
					mPendingIntentContentTitle =mContext.getString(R.string.segment_push_bill_complete_notice);
					break;
				case "VISITOR_ARRIVED":
					mNotifiCode= "VISITOR_ARRIVED";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "180";
					pageTitle = mContext.getString(R.string.segment_nissp_visitor_arrvied);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_visitor_arrvied_notice);
					break;
				case "COLLECTION_SIGNATORY":
					mNotifiCode = "COLLECTION_SIGNATORY";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "200";
					pageTitle = mContext.getString(R.string.segment_collection_signatory);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_collection_signatory);
					break;
				case "COLLECTION_RESULT":
					mNotifiCode = "COLLECTION_RESULT";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "210";
					pageTitle = mContext.getString(R.string.segment_collection_result);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_collection_result);
					break;
				case "COLLECTION_BLACK":
					mNotifiCode = "COLLECTION_BLACK";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "220";
					pageTitle = mContext.getString(R.string.segment_collection_black);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_collection_black);
					break;
				case "LOCKING_WARNING":
					mNotifiCode = "LOCKING_WARNING";
					mDestClass = MyInfoActivity.class;
					pushTypeFlag = "230";
					pageTitle = mContext.getString(R.string.segment_lock_warn);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_lock_warn);
					break;
				case "CAR_OUTPARK_WARNING":
					mNotifiCode = "CAR_OUTPARK_WARNING";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="240";
					pageTitle = mContext.getString(R.string.segment_push_car_out_parking);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_out_parking);
					break;
				case "CAR_INPARK_WARNING":
					mNotifiCode = "CAR_INPARK_WARNING";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="250";
					pageTitle = mContext.getString(R.string.segment_push_car_in_parking);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_in_parking);
					break;
				case "VEHICLE_APPEAL_PASS":
					mNotifiCode = "VEHICLE_APPEAL_PASS";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="260";
					pageTitle = mContext.getString(R.string.segment_push_car_appeal_pass);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_appeal_pass);
					break;
				case "VEHICLE_AUTHEN_PASS":
					mNotifiCode = "VEHICLE_AUTHEN_PASS";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="270";
					pageTitle = mContext.getString(R.string.segment_push_car_authen_pass);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_authen_pass);
					break;
				case "VEHICLE_UNBIND_PASS":
					mNotifiCode = "VEHICLE_UNBIND_PASS";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="280";
					pageTitle = mContext.getString(R.string.segment_push_car_unbind_pass);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_unbind_pass);
					break;
				case "VEHICLE_APPEAL_REJE":
					mNotifiCode = "VEHICLE_APPEAL_REJE";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="290";
					pageTitle = mContext.getString(R.string.segment_push_car_appeal_reje);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_appeal_reje);
					break;
				case "VEHICLE_AUTHEN_REJE":
					mNotifiCode = "VEHICLE_AUTHEN_REJE";
					mDestClass = MyInfoActivity.class;

					pushTypeFlag="300";
					pageTitle = mContext.getString(R.string.segment_push_car_authen_reje);
					mPendingIntentContentTitle = mContext.getString(R.string.segment_push_car_authen_reje);
					break;
				case "AUTO_RELEASE_COUPONS":
					mNotifiCode = "AUTO_RELEASE_COUPONS";
					mDestClass = FullWebViewActivity.class;// 跳优惠券web页面
					// Coupon and vote pushes build their titles from the push subject and do not
					// set pushTypeFlag, so it keeps whatever the previous message left.
					pageTitle = "您收到一条"+mSubject;
					mPendingIntentContentTitle = "您收到一条"+mSubject;
					break;
				case "VOTE_START_NOTIFY":
					mNotifiCode = "VOTE_START_NOTIFY";
					mDestClass = WebViewBaseActivity.class;// 跳投票web页面
					pageTitle = "您收到一条"+mSubject;
					mPendingIntentContentTitle = "您收到一条"+mSubject;
					break;
				default:
					mPendingIntentContentTitle = "您收到一条通知";
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通知类型，根据推送大类类型来判定
	 *
	 */
	private void  getMainType(){
		// Sets the notify code and titles for the main category. NOTIFY and MANAGER_NOTIFY also
		// post a CommonEvent mark to EventBus subscribers as soon as the push is parsed.
		try {
			if (!StringUtils.isEmpty(mMainType)) {
				switch (mMainType) {
					case "NOTIFY":
						mNotifiCode= "NOTIFY";
						pageTitle = mContext.getString(R.string.segment_notify);
						mPendingIntentContentTitle=mContext.getString(R.string.segment_new_msg);//您有新消息
						EventBus.getDefault().post(new CommonEvent("msg_notify_mark"));
						break;
					case "BUSINESS_NOTIFY":
						mNotifiCode = "MSG_TYPE_LINK";
						mDestClass = WebViewBaseActivity.class;// 跳往广告web
						pageTitle = mContext.getString(R.string.segment_business_notice);
						mPendingIntentContentTitle =mContext.getString(R.string.segment_push_business_notice);
						break;
					case "MANAGER_NOTIFY":
						mNotifiCode = "MSG_TYPE_LINK";
						mDestClass = WebViewBaseActivity.class;// 跳往公告web页面
						pageTitle = mContext.getString(R.string.segment_business_notice);
						mPendingIntentContentTitle = mContext.getString(R.string.segment_push_import_notice);
						EventBus.getDefault().post(new CommonEvent("msg_manager_notify_mark"));
						break;
					case "CONSUME_NOTIFY":
						mNotifiCode = "MSG_TYPE_LINK";
						mDestClass = WebViewBaseActivity.class;// 跳往消费通知web页面
						pageTitle = mContext.getString(R.string.segment_consume_notice);
						mPendingIntentContentTitle = mContext.getString(R.string.segment_push_consume_notice);
						break;
					default:
						mPendingIntentContentTitle="您收到一条通知";
						break;
				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 判断回复标签为 APP_REPLY_TAG
	 */
	@SuppressLint("CommitPrefEdits")
	private void isReplyAndSave() {
		// This uses ==, so it matches only when mNotifiCode is the same String instance, such as
		// an interned literal.
		if (mNotifiCode == "APP_REPLY_TAG") {
			SharedPreferences shareInfo = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			SharedPreferences.Editor editor = shareInfo.edit();
			// The flag key is the user id followed by "USER_IF_HAS_REPLY", so each user has a
			// separate flag. commit writes synchronously on the queue thread.
			editor.putBoolean(((GlobalApplication) mContext
					.getApplicationContext()).getUserId_2() + "USER_IF_HAS_REPLY", true);
			editor.commit();
		}
	}


	/**
	 * Builds the tap Intent for the current message, announces it on EventBus as a PushEvent, then
	 * posts a system notification whose PendingIntent launches that Intent.
	 */
	public void sendNotify() {
		//使用Random类获取一个随机数
		Random random = new Random((long) (Math.random()*65535.0));
		int nextInt = random.nextInt(65535);//生成随机值

		Intent nIntent = null;
		// Manager and business notices always open the web page at the push URL with a fixed
		// title. This branch does not copy the message fields into mPushInfo or attach it as
		// "pushInfo".
		if(StringUtils.isEquals(mMainType, "MANAGER_NOTIFY")
				|| StringUtils.isEquals(mMainType, "BUSINESS_NOTIFY")){
			mDestClass = WebViewBaseActivity.class;// 跳往公告web
			nIntent = new Intent(mContext, mDestClass);
			nIntent.putExtra("isMyInfo", true);
			mPushInfo.setPageTitle(pageTitle);
			nIntent.putExtra("WEB_TITLE", "公告详情");//web——pageTitle   标题
			nIntent.putExtra("WEB_URL",mUrl);
			nIntent.putExtra("userMsgID",mPushInfo.getUserMsgId());

		}else {

            try{
                if (StringUtils.isNotEmpty(mSubType)){
                    if(StringUtils.isEquals(mSubType,"NISSP_JSPAY_CARD_AT_TERM")
                            ||StringUtils.isEquals(mSubType,"MONTH_CARD_READY_TERM")){
                        mDestClass = MonthlyCardPaymentActivity.class;
                        nIntent = new Intent(mContext, mDestClass);
                        // setFlags replaces the Intent's flags with this marker value, which the
                        // payment screen reads together with the card id.
                        nIntent.setFlags(FLAG_NOTIFI_TO_PAY);//月卡续费通知标识
                        nIntent.putExtra("card", mPushInfo.getCardId());//会员卡Id
                    }else if(StringUtils.isEquals(mSubType,"MONTH_CARD_CONSUME")){
                        mDestClass = ConsumeRecordActivity.class;
                        nIntent = new Intent(mContext, mDestClass);
                    }else if(StringUtils.isEquals(mSubType,"MONTH_CARD_OTHER_BILL")){
                        mDestClass= PropertyFeePayConfirmActivity.class;
                        nIntent = new Intent(mContext, mDestClass);
                    }else if(StringUtils.isEquals(mSubType,"VISITOR_ARRIVED")
                            || StringUtils.isEquals(mSubType,"VISITOR_AT_TERM")){
                        mDestClass=GuestDetailActivity.class;
                        nIntent = new Intent(mContext, mDestClass);
                        // The same flag-replacement trick marks a visitor push for
                        // GuestDetailActivity.
                        nIntent.setFlags(103);//访客到达推送标识
                        nIntent.putExtra("RecordId", mRecordId);//访客记录ID

                    }else if(StringUtils.isEquals(mSubType,"NISSP_BILL_COMPLETE")){
                        mDestClass= RepairReportDetailActivity.class;
                        nIntent = new Intent(mContext, mDestClass);
                        nIntent.putExtra("RecordId", mRecordId);//订单ID(详情页).
                        nIntent.putExtra("isPush", 1);//0 非push进入 1push进入
                        // The subject text decides the order type: "报修" wins over "投诉", and
                        // neither adds no typeCode.
                        if(mSubject.contains("报修")){
                            nIntent.putExtra("typeCode", "REPAIR");//订单类型(详情页用于订单分类)   报修类型
                        }else if(mSubject.contains("投诉")){
                            nIntent.putExtra("typeCode", "COMPLAINT");//订单类型(详情页用于订单分类)   投诉类型
                        }
                    }else if(StringUtils.isEquals(mSubType,"AUTO_RELEASE_COUPONS")){
                        mDestClass = BaseWebActivity.class;// 跳往优惠券详情页面
                        nIntent = new Intent(mContext, mDestClass);
                        // The coupon page URL is assembled from the configured base address plus
                        // the user id, token and a fixed fragment.
                        nIntent.putExtra("url",
                                HttpUrl.WEB_MY_COUPON + UserConfig.getUserId(mContext)
                                        + "&token=" + UserConfig.getUserToken(mContext)
                                        + "&h5Source=App#/temporaryCoupons");
                    }else if(StringUtils.isEquals(mSubType,"VOTE_START_NOTIFY")){
                        mDestClass = FullWebViewActivity.class;// 跳往投票详情页面
                        nIntent = new Intent(mContext, mDestClass);
                        String voteNo = ObjectUtils.nullStrToEmpty(mVoteNo);
                        // The vote page URL replaces mUrl, so the PushInfo saved below stores the
                        // vote URL instead of the pushed noteUrl.
                        mUrl = MessageLogic.getVoteDetailUrl(mContext,voteNo);
                        nIntent.putExtra("WEB_URL", mUrl);
                    }else {
                        mDestClass = MyInfoActivity.class;
                        nIntent = new Intent(mContext, mDestClass);
                    }
                }else {
                    mDestClass = MyInfoActivity.class;
                    nIntent = new Intent(mContext, mDestClass);
                }




            }catch (Exception e){
                e.printStackTrace();
            }

			// msgCardNo is copied at most once and then cleared, so it never carries over to a
			// later message.
			if(!StringUtils.isEmpty(msgCardNo)){
				mPushInfo.setCardNo(msgCardNo);
	            msgCardNo = "";
			}
			mPushInfo.setNoteUrl(mUrl);
			mPushInfo.setNotifyCode(mNotifiCode);
			mPushInfo.setMsg(mMsgContent);
			mPushInfo.setPushTime(mPlanPushTime);
			mPushInfo.setSubject(mSubject);
			mPushInfo.setRecordId(mRecordId);
			mPushInfo.setCardId(mCardId);
			mPushInfo.setPushTypeFlag(pushTypeFlag);
			// If the selection above threw before nIntent was assigned, this line throws
			// NullPointerException. handleResponsePush catches it, and no notification or
			// PushEvent is produced.
			nIntent.putExtra("pushInfo", mPushInfo);


		}

		//根据推送类型执行不同操作
		if(!StringUtils.isEmpty(mSubject) && mSubject.contains("报修")){
			mPendingIntentContentTitle = "您收到一条报修已处理完毕通知";
			nIntent.putExtra("typeCode", "REPAIR");//订单类型(详情页用于订单分类)   报修类型
			nIntent.putExtra("RecordId", mRecordId);//订单ID(详情页)
			nIntent.putExtra("isPush",1);//0 非push进入 1 push进入

		}else if(!StringUtils.isEmpty(mSubject) && mSubject.contains("投诉")){
			mPendingIntentContentTitle = "您收到一条投诉已处理完毕通知";
			nIntent.putExtra("typeCode", "COMPLAINT");//订单类型(详情页用于订单分类)   投诉类型
			nIntent.putExtra("RecordId", mRecordId);//订单ID(详情页)
			nIntent.putExtra("isPush",1);//0 非push进入 1 push进入

		}
		nIntent.putExtra("isNotifiMsg", true);//通过推送消息跳转活动标识
		nIntent.putExtra("mainType", mMainType);//通过推送消息跳转活动标识
		// Subscribers receive the same Intent and PushInfo as the notification, before the
		// notification is shown.
		PushEvent pushEvent = new PushEvent();
		pushEvent.setIntent(nIntent);
		pushEvent.setPush(mPushInfo);
		EventBus.getDefault().post(pushEvent);

		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder mBuilder = new Notification.Builder(mContext);
		//设置通知id为随机数
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, nextInt, nIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));


		// Concatenating with "" always yields a non-null String (null becomes "null"), so toString
		// below cannot fail on a null message.
		String flag = mMsgContent + "";
		String temp = "";
		temp = flag;

		mMsgContent = temp;
		Bitmap icon = BitmapFactory.decodeResource(
				mContext.getResources(), R.mipmap.ic_launcher);
		// The title comes from getMainType/getSubType or the subject override above; the body is
		// the parsed message content.
		mBuilder.setContentTitle(mPendingIntentContentTitle)
				.setContentText(mMsgContent.toString())
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(icon)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE);//默认声音和震动
		// Tapping removes the notification; together with the random id, each push keeps its own
		// entry until it is tapped.
		mBuilder.setAutoCancel(true);//点击后取消
		mNotificationManager.notify(nextInt,mBuilder.build());
	}

    /**
     * Worker that repeatedly drains the push queue for this receiver instance.
     */
    class PushInfoQueueThread extends Thread{

        /**
         * Starts true, and only setRunning changes it. dealOtherMsg starts a new thread once it
         * reads false.
         */
        private boolean isRunning = true;

        public boolean isRunning() {
            return isRunning;
        }
        public void setRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        public void run() {

            // handleResponsePush blocks while the queue is empty, so the one-second sleep only
            // spaces out passes once pushes exist. An interrupted sleep is logged and the loop
            // continues.
            while (isRunning) {
                try {
                    handleResponsePush();
                    sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

            }

        }

	}

}

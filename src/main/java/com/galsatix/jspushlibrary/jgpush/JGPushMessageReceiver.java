/*
 * Receives JPush callbacks for one app. The connection, registration, property, settings and
 * custom-message callbacks only log. For notifications that arrive or are opened, getPayLoad
 * flattens the extras JSON into a key=value&... string, which is wrapped with the title and
 * content in a JiGuangMsgContent, serialized to JSON and handed to prasePushMsg. prasePushMsg
 * parses that JSON back and acts on the eventCode. It sends a forced-offline local broadcast,
 * starts a call service, launches the app when isRun does not find it, posts an EventBus hangup
 * event, or shows a community notification whose target comes from the URL helpers.
 */
package com.galsatix.jspushlibrary.jgpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseEventbusBean;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.galsatix.jspushlibrary.JsNotification;

import common.JSPushMsgParse;

import config.AppConfig;
import config.UserConfig;

import entity.CommonEvent;
import entity.JiGuangMsgContent;
import entity.VoipInfo;

import httpClient.HttpUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ui.web.FullWebViewActivity;

import util.L;
import util.ShowTipUtil;
import util.StringUtils;
import util.VirateUtil;

/**
 * @description: 极光推送回调接收器，解析推送通知并按 eventCode 分发
 */
public class JGPushMessageReceiver extends JPushMessageReceiver {

  private static final String TAG = "http";
  /**
   * 跳转拼接字段
   */
  private static final String MANAGER_NOTIFY_msgdetail = "MANAGER_NOTIFY_msgdetail";
  /**
   * These four constants are the keys noticeMainType accepts; getAreaNoticeDetailUrl passes only
   * MANAGER_NOTIFY_msgdetail.
   */
  private static final String MANAGER_NOTIFY_totallist ="MANAGER_NOTIFY_totallist";
  private static final String BUSINESS_NOTIFY_msgdetail = "BUSINESS_NOTIFY_msgdetail";
  private static final String BUSINESS_NOTIFY_totallist ="BUSINESS_NOTIFY_totallist";



  @Override
  public void onConnected(Context context, boolean isConnected) {
    super.onConnected(context, isConnected);
    L.d(TAG, "onConnected isConnected-> " + isConnected);
  }

  @Override
  public void onRegister(Context context, String registrationId) {
    super.onRegister(context, registrationId);
    L.d(TAG, "onRegister registrationId-> " + registrationId);
  }

  @Override
  public void onPropertyOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onPropertyOperatorResult(context, jPushMessage);
    L.d(TAG, "onPropertyOperatorResult alias-> " + jPushMessage.getAlias());
  }

  /**
   * @param context
   * @param cmdMessage
   * @description: 华为/魅族/OPPO/VIVO等各大平台通道token回调
   */
  @Override
  public void onCommandResult(Context context, CmdMessage cmdMessage) {
    super.onCommandResult(context, cmdMessage);
    Log.e(TAG, "[onCommandResult]" + cmdMessage);
    String logs = "";
    // Only logs. A command 10000 that has extras has its token and platform code read and the code
    // turned into a label; nothing is stored or returned.
    if (cmdMessage != null) {
      if (cmdMessage.cmd == 10000) {
        if (cmdMessage.extra != null) {
          String token = cmdMessage.extra.getString("token");
          String platform = "unkown";
          int intPlatform = cmdMessage.extra.getInt("platform");
          // A code with no case, such as 7 or 0, leaves the label as "unkown". Bundle.getInt gives
          // 0 when the platform key is absent, so a missing platform lands in the default branch.
          switch (intPlatform) {
            case 1:
              platform = "小米";
              break;
            case 2:
              platform = "华为";
              break;
            case 3:
              platform = "魅族";
              break;
            case 4:
              platform = "OPPO";
              break;
            case 5:
              platform = "VIVO";
              break;
            case 6:
              platform = "ASUS";
              break;
            case 8:
              //int值为FCM
              platform = "FCM";
              break;
            default:
              break;
          }
          logs = "获取到" + platform + "的 token:" + token;
          Log.e(TAG, logs);
        }
      }
    }
  }

  @Override
  public Notification getNotification(Context context, NotificationMessage message) {
    // Logs the message fields and returns the superclass notification unchanged, so this override
    // does not alter what is built for display.
    L.d(TAG, "33333333333333333333333 -> getNotification  title= " + message.notificationTitle
            + ";\ngetNotification  content= " + message.notificationContent
            + ";\ngetNotification  MessageId= " + message.msgId
            + ";\ngetNotification  TaskId= " + message.notificationId
            + ";\ngetNotification  PkgName= " + message.targetPkgName
            + ";\ngetNotification  Appid= " + message.appId
            + ";\ngetNotification  ClientId= " + message.notificationChannelId);
    return super.getNotification(context, message);
  }

  @Override
  public void onMessage(Context context, CustomMessage customMessage) {
    // Custom messages are only logged and passed to ShowTipUtil.sendLog. They never reach
    // prasePushMsg, so no eventCode handling happens for them.
    super.onMessage(context, customMessage);
    L.d(TAG, "onMessage -> JGonMessage msg.extra = " + customMessage.extra);
    L.d(TAG, "onMessage -> JGonMessage msg = " + customMessage.message);
    ShowTipUtil.sendLog(context, "极光服务收到的消息数据 -> " + customMessage.message );
  }

  @Override
  public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    super.onNotifyMessageArrived(context, notificationMessage);
    Log.e(TAG, "接收到推送下来的通知" + notificationMessage.toString() );
    L.d(TAG, "33333333333333333333333 -> onNotificationMessageArrived  title= " + notificationMessage.notificationTitle
            + ";\nonNotifyMessageArrived  content= " + notificationMessage.notificationContent
            + ";\nonNotifyMessageArrived  notificationExtras= " + notificationMessage.notificationExtras
            + ";\nonNotifyMessageArrived  MessageId= " + notificationMessage.msgId
            + ";\nonNotifyMessageArrived  TaskId= " + notificationMessage.notificationId
            + ";\nonNotifyMessageArrived  PkgName= " + notificationMessage.targetPkgName
            + ";\nonNotifyMessageArrived  Appid= " + notificationMessage.appId
            + ";\nonNotifyMessageArrived  ClientId= " + notificationMessage.notificationChannelId);

    // Title and content are copied first because prasePushMsg acts only when both are non-empty.
    JiGuangMsgContent jiGuangMsgContent = new JiGuangMsgContent();
    jiGuangMsgContent.setTitle(notificationMessage.notificationTitle);
    jiGuangMsgContent.setContent(notificationMessage.notificationContent);

    // Extras, when present, must be a JSON object; its funcCode and eventCode make the payload.
    // Nothing in this method catches a parse failure here, so it ends the callback before any dispatch.
    Map<String, String> map = (Map<String, String>) JSON.parse( notificationMessage.notificationExtras );
    //拼装payload
    String payLoad = getPayLoad( map );
    jiGuangMsgContent.setPayload( payLoad );
    // Dispatch runs before the call check below. For a call event, the service start or app launch
    // therefore happens before the custom call notification is posted.
    prasePushMsg(context, JSON.toJSONString( jiGuangMsgContent));
    try {
      // The payload is parsed a second time here. If this throws, the log line is the only effect
      // and no call notification is sent, though prasePushMsg has already run.
      VoipInfo voipInfo = JSPushMsgParse.parseVoipInfo(payLoad ,false);
      if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP") ||
              StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL") ||
              StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER") ) {
        // The JPush notification for this message is removed by its id, so the notification posted
        // by sendNotification takes its place instead of appearing beside it.
        JPushInterface.clearNotificationById(context.getApplicationContext(), notificationMessage.notificationId);
        VirateUtil.getInstance().vibrate(context,new long[]{1000, 1000, 1000, 1000},0);
        sendNotification( context ,voipInfo ,notificationMessage ,jiGuangMsgContent);
      }
    } catch (Exception e) {
      ShowTipUtil.sendLog( context ,"解析数据 异常 e:" + e.toString() );
    }
  }

  /**
   * 发送呼叫通知，点击后交给 NotifyClickReceiver 处理
   * @param context
   * @param voipInfo
   * @param notificationMessage
   * @param jiGuangMsgContent
   */
  private void sendNotification(Context context ,VoipInfo voipInfo ,NotificationMessage notificationMessage ,JiGuangMsgContent jiGuangMsgContent){
    // The explicit class name and action send a tap to the click receiver. PUSH_MSG carries the
    // same JSON that prasePushMsg received, and talkInfo carries the parsed VoipInfo, which must
    // be Serializable or Parcelable for this putExtra to compile.
    Intent newIntent = new Intent();
    newIntent.putExtra("PUSH_MSG" ,JSON.toJSONString(jiGuangMsgContent));
    newIntent.putExtra("talkInfo" ,voipInfo);
    newIntent.setClassName(context, "com.galsatix.cylario.notification.NotifyClickReceiver");
    newIntent.setAction("com.galsatix.cylario.notification.NotifyClickReceiver");
    JsNotification.sendVoipNotificationToBroadcast(context, notificationMessage.notificationTitle, notificationMessage.notificationContent, newIntent);
  }



  @Override
  public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    super.onNotifyMessageOpened(context, notificationMessage);
    L.d(TAG, "jjjjjjjjjjjjjjjjjjj-------onNotifyMessageOpened");
    L.d(TAG, "33333333333333333333333 -> onNotifyMessageOpened  title= " + notificationMessage.notificationTitle
            + ";\nonNotifyMessageOpened  content= " + notificationMessage.notificationContent
            + ";\nonNotifyMessageOpened  notificationExtras= " + notificationMessage.notificationExtras
            + ";\nonNotifyMessageOpened  MessageId= " + notificationMessage.msgId
            + ";\nonNotifyMessageOpened  TaskId= " + notificationMessage.notificationId
            + ";\nonNotifyMessageOpened  PkgName= " + notificationMessage.targetPkgName
            + ";\nonNotifyMessageOpened  Appid= " + notificationMessage.appId
            + ";\nonNotifyMessageOpened  ClientId= " + notificationMessage.notificationChannelId);

    // A tap rebuilds the payload the same way as on arrival and runs the whole prasePushMsg
    // dispatch again. A call event tapped here starts its service or launches the app again, but
    // no call notification is posted on this path.
    JiGuangMsgContent jiGuangMsgContent = new JiGuangMsgContent();
    jiGuangMsgContent.setTitle(notificationMessage.notificationTitle);
    jiGuangMsgContent.setContent(notificationMessage.notificationContent);

    // Nothing here catches a parse failure, so a malformed extras string ends this callback before
    // prasePushMsg runs.
    Map<String, String> map = (Map<String, String>) JSON.parse( notificationMessage.notificationExtras );

    //拼装payload
    String payLoad = getPayLoad( map );
    jiGuangMsgContent.setPayload( payLoad );
    try {
      VoipInfo voipInfo = JSPushMsgParse.parseVoipInfo(payLoad ,false);
    } catch (Exception e) {
      ShowTipUtil.sendLog( context ,"解析数据 异常 e:" + e.toString() );
    }
    prasePushMsg(context, JSON.toJSONString( jiGuangMsgContent));
  }

  /**
   * 通知开关状态检查回调。
   *
   * @param isOn 通知开关状态
   * @param source 平台通道类型
   */
  @Override
  public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    super.onNotificationSettingsCheck(context, isOn, source);
    L.d(TAG, "jjjjjjjjjjjjjjjjjjj-------onNotificationSettingsCheck b=" + isOn + " i=" + source );
  }

  /**
   * 拼装payLoad字段
   *
   * @param xgextra
   * @return
   */
  private String getPayLoad(Map<String, String> xgextra) {
    // A push without extras or without funcCode gives only its eventCode.
    if (xgextra == null) {
      xgextra = new HashMap<>();
    }
    // funcCode must be a string that holds a JSON object; each of its entries becomes one
    // key=value pair.
    JSONObject funcCodeJSon = JSONObject.parseObject(xgextra.get("funcCode"));
    if (funcCodeJSon == null) {
      funcCodeJSon = new JSONObject();
    }
    String payLoad = "";
    // Each pair ends with &, and pairs follow the JSONObject's key iteration order. For example,
    // funcCode {"msgId":"42"} with eventCode VOIP gives msgId=42&eventCode=VOIP.
    for (String s : funcCodeJSon.keySet()) {
      String val = funcCodeJSon.getString(s);
      System.out.println(s + "=" + val);
      payLoad = payLoad + s + "=" + val + "&";
    }
    // eventCode is always appended last. When it is missing, string concatenation writes the text
    // null, giving for example msgId=42&eventCode=null.
    payLoad = payLoad + "eventCode=" + xgextra.get("eventCode");
    return payLoad;
  }

  /**
   * 判断应用当前是否在运行的任务中
   *
   * @param context
   * @return
   */
  public boolean isRun(Context context) {
    boolean isAppRunning = false;
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService( Context.ACTIVITY_SERVICE );
    // Checks at most 100 running tasks and returns true once any task has the host package as its
    // top or base activity. A false result makes prasePushMsg launch the app for call events
    // instead of starting their service.
    List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);

    for (ActivityManager.RunningTaskInfo info : list) {
      if (info.topActivity.getPackageName().equals("com.galsatix.cylario") || info.baseActivity.getPackageName().equals("com.galsatix.cylario")) {
        isAppRunning = true;
        Log.i("ActivityService isRun()", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
        break;
      }
    }
    Log.i("ActivityService isRun()", "com.ad 程序  ...isAppRunning......" + isAppRunning);
    return isAppRunning;
  }

  /**
   * 解析推送消息，并按 eventCode 分发处理
   *
   * @param context
   * @param msg
   */
  private void prasePushMsg(Context context, String msg) {
    // msg is expected to be a JiGuangMsgContent serialized with JSON.toJSONString, as both
    // notification callbacks produce. The outer catch prints and swallows any exception, so no
    // failure in dispatch propagates back to the JPush callback.
    try {
      if (StringUtils.isNotEmpty(msg)) {
        long beforeTime = System.currentTimeMillis();
        ShowTipUtil.sendLog(context, " 接收到消息的时间  数据解析前 beforeTime： " + beforeTime );
        JiGuangMsgContent xgTextMessage = new JiGuangMsgContent();
        try {
          // If the JSON fails to parse, processing ends quietly after the stack trace is printed.
          xgTextMessage = JSON.parseObject( msg, new TypeReference<JiGuangMsgContent>() {
          } );
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        String title = xgTextMessage.getTitle();
        String content = xgTextMessage.getContent();

        String strPayLoad = xgTextMessage.getPayload();
        Log.e(TAG, "解析数据 -> " + title + " --- " + content + " --- " + strPayLoad);
        ShowTipUtil.sendLog(context, "解析数据 -> " + title + " --- " + content + " --- " + strPayLoad);
        // Both title and content must be non-empty. Otherwise nothing is dispatched, including
        // call and offline events.
        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(content)) {
          VoipInfo voipInfo = new VoipInfo();
          try {
            // If this parse throws, dispatch continues with the default-constructed VoipInfo from
            // the line above.
            voipInfo = JSPushMsgParse.parseVoipInfo(strPayLoad ,false);
          } catch (Exception e) {
            ShowTipUtil.sendLog( context ,"解析数据 异常 e:" + e.toString() );
          }
          long afterTime = System.currentTimeMillis();
          ShowTipUtil.sendLog(context, " 接收到消息  数据解析后 afterTime： " + afterTime);
          ShowTipUtil.sendLog(context, " 接收到消息  数据解析需要的总时间  afterTime - beforeTime： " + (afterTime - beforeTime) + " 毫秒");
          ShowTipUtil.sendLog(context, " 消息 eventCode 为：" + voipInfo.getEventCode() + "," +
              "msgId = " + voipInfo.getMsgId() + ",voteNo = " + voipInfo.getVoteNo() + ",version = " + voipInfo.getVersion());
          // The offline notice is handled on its own and never reaches the running check or the
          // call and community branches.
          if (StringUtils.isEquals(voipInfo.getEventCode(), "JSH_OFFLINE_NOTICE")) {

            ShowTipUtil.sendLog(context, " 消息类型为：下线通知 , 需要弹出下线通知dialog？ --> " + voipInfo.isShow());
            // The broadcast is sent only when isShow is set; otherwise the notice is just logged.
            if (voipInfo.isShow()) {
              Intent intent = new Intent("com.galsatix.cylario.forceoffline");
              LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            }
          } else {
            
            // When the host app is not among the running tasks, a call event only launches the app
            // and returns. No call service is started and no notification is shown for it in this
            // method.
            if( !isRun(context)) {
              if (StringUtils.isEquals( voipInfo.getEventCode() ,"VOIP" ) ||
                  StringUtils.isEquals( voipInfo.getEventCode() ,"JSH_GATEKEEPER_VISITOR_CALL" ) ||
                  StringUtils.isEquals( voipInfo.getEventCode() ,"APPLET_CALL_OWNER" ) ) {
                Intent appIntent = context.getPackageManager().getLaunchIntentForPackage("com.galsatix.cylario");
                context.startActivity(appIntent);
                L.d( TAG ,"捷生活离线，已开启启动应用指令...-> ");
                return;
              }
            }

            if (StringUtils.isEquals(voipInfo.getEventCode(), "VOIP")) {
              ShowTipUtil.sendLog(context, " 消息类型为：VOIP呼叫 , 则去启动VOIP呼叫界面 start VoipService");
              // 启动VoipService,由服务再启动接听界面
              Intent intent = new Intent();
              // This service is addressed in AppConfig.appPackageName. The TalkService and
              // PollingService intents below use the context's own package through
              // setClassName(context, ...).
              intent.setClassName(AppConfig.appPackageName, "com.galsatix.jsvoip.service.VoipService");
              intent.putExtra("VOIP_INFO", voipInfo);
              intent.putExtra("PUSH_MSG", msg);
              context.startService(intent);
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "JSH_GATEKEEPER_VISITOR_CALL") ) {

              Intent talkIntent = new Intent();
              talkIntent.putExtra( "talkInfo" ,voipInfo);
              ShowTipUtil.sendLog( context, "获取到的消息内容 = " + JSON.toJSONString( voipInfo ));
              talkIntent.setClassName(context ,"com.galsatix.jsvoip.service.TalkService");
              talkIntent.putExtra("PUSH_MSG", msg);
              context.startService(talkIntent);

            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER") ){
              Intent intent = new Intent();
              intent.setClassName(context ,"com.galsatix.jsvoip.service.PollingService");
              intent.putExtra("PUSH_MSG", msg);
              intent.putExtra( "talkInfo" ,voipInfo);
              context.startService(intent);
            } else if (StringUtils.isEquals(voipInfo.getEventCode(), "APPLET_CALL_OWNER_HANGUP") ){
              // 广播通知外部该消息
              EventBus.getDefault().post(new BaseEventbusBean<String>("EVENT_BUS_APPLET_CALL_OWNER_HANGUP_CODE" , ""));
            } else {

              // 接收到社区通知
              ShowTipUtil.sendLog(context, " 消息类型为：社区消息 , 点击通知栏可进入消息列表界面");

              // Every other eventCode gets a notification whose tap target is chosen below,
              // followed by the refresh event and the list broadcast.
              Intent intentInfo = new Intent();
              if (StringUtils.isEquals(voipInfo.getEventCode(), "COMMUNITY_ISSUE_NOTICE")) {
                // 公告批量发布
                String msgId = voipInfo.getMsgId() ;
                intentInfo.setClass(context, FullWebViewActivity.class);
                // For example, msgId 42 gives
                // WEB_URL_NOTICE?token=…&userId=…&areaId=…&msgId=42&mainType=MANAGER_NOTIFY#/msgdetail.
                intentInfo.putExtra( "WEB_URL" ,getAreaNoticeDetailUrl( context, msgId));

              } else if (StringUtils.isEquals(voipInfo.getEventCode(), "COMMUNITY_VOTE_START")) {
                // 投票批量通知
                String voteNo = voipInfo.getVoteNo();
                intentInfo.setClass(context, FullWebViewActivity.class);
                // The vote URL carries the token, userId, area id, the user name as tel, and
                // voteNo, and ends in the #/voteDetail/ fragment.
                intentInfo.putExtra( "WEB_URL" ,getVoteDetailUrl( context, voteNo ));

              } else if (StringUtils.isEquals(voipInfo.getEventCode(), "PARK_OUT_DK_FAIL")) {
                // 离场抵扣失败推送，点击跳转至车辆列表页面
                intentInfo.setClassName(context, "com.galsatix.cylario.activity.userinfo.usercars.UserCarsNewActivity");

              } else {

                // Unmatched community events open MyInfoActivity, addressed in the
                // AppConfig.appPackageName package.
                intentInfo.setClassName(AppConfig.appPackageName, "com.galsatix.cylario.activity.minicommunity.MyInfoActivity");
              }


              // 发送通知
              JsNotification.sendNotificationToActivity( context , title ,content ,intentInfo);
              // 刷新社区item
              EventBus.getDefault().post(new CommonEvent("msg_notify_mark"));
              // sendBroadcast到消息列表页面
              Intent tempIntent = new Intent( "com.galsatix.cylario.communitynotices" );
              // A LocalBroadcastManager broadcast reaches only receivers registered in this
              // process.
              LocalBroadcastManager.getInstance(context).sendBroadcast(tempIntent);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 拼接公告详情url
   *
   * @param context
   * @param msgId
   * @return
   */
  public String getAreaNoticeDetailUrl(Context context, String msgId) {
    StringBuilder sb = new StringBuilder();
    // noticeBaseUrl ends with &, so the mainType part from noticeMainType joins as the last query
    // parameter, with its #/... fragment after it.
    sb.append(noticeBaseUrl( context, msgId));
    sb.append(noticeMainType(MANAGER_NOTIFY_msgdetail ));
    return sb.toString();
  }

  /**
   * 拼接公告url
   *
   * @param context
   * @param msgId
   * @return
   */
  public String noticeBaseUrl(Context context, String msgId) {
    StringBuilder sb = new StringBuilder();
    // The token, userId and selected community id are read from UserConfig on every call, so each
    // URL reflects the current login and community.
    sb.append(HttpUrl.WEB_URL_NOTICE).append( "?" );
    sb.append("token=").append( UserConfig.getUserToken(context) ).append( "&" );
    sb.append("userId=").append( UserConfig.getUserId(context) ).append( "&" );
    sb.append("areaId=").append( UserConfig.getSelectCommunityId(context) ).append( "&" );
    sb.append("msgId=").append(msgId).append( "&" );
    return sb.toString();
  }

  /**
   * 拼接主题url
   *
   * @param types
   * @return
   */
  public String noticeMainType(String types) {
    String s_type = "";
    // Any type other than the four constants leaves the result empty, and a full notice URL then
    // ends with &. A null type makes the string switch throw NullPointerException.
    switch (types) {

      case MANAGER_NOTIFY_msgdetail:
        s_type = "mainType=MANAGER_NOTIFY" + "#/msgdetail";
        break;
      case BUSINESS_NOTIFY_msgdetail:
        s_type = "mainType=BUSINESS_NOTIFY" + "#/msgdetail";
        break;

      case MANAGER_NOTIFY_totallist:
        s_type = "mainType=MANAGER_NOTIFY" + "#/totallist";
        break;
      case BUSINESS_NOTIFY_totallist:
        s_type = "mainType=BUSINESS_NOTIFY" + "#/totallist";
        break;

    }
    return s_type;
  }

  /**
   * 获取投票详情url
   */
  public static String getVoteDetailUrl(Context context, String voteNo) {
    // This builds the whole URL in one step rather than through noticeBaseUrl. voteNo is the last
    // query value, placed before the fragment.
    StringBuilder sb = new StringBuilder();
    sb.append(HttpUrl.WEB_URL_VOTE_CONTENT).append( "?" );
    sb.append("token=").append(UserConfig.getUserToken(context)).append( "&" );
    sb.append("userId=").append(UserConfig.getUserId(context)).append( "&" );
    sb.append("areaId=").append(UserConfig.getSelectCommunityId(context)).append( "&" );
    sb.append("tel=").append(UserConfig.getUserName(context)).append( "&" );
    sb.append("voteNo=").append(voteNo).append( "#/voteDetail/" );
    return sb.toString();
  }


}

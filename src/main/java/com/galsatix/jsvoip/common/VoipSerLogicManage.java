/*
 * Wraps one pgLibLive instance. initVoip creates it on first use, registers the event listener,
 * and initializes it with the stored VOIP user. The listener then turns the library's string
 * events into calls on the VoipEventCallListener given to setVoipEventListener, and SvrNotify
 * events are further split by keywords in their data. Separately, dealXmppCall, sendId and
 * dealRejectMsg build ServiceResponseData replies from an intent's "pushInfo" extras and put them
 * in the timeout cache under their sequence id. mContext is set only by initVoip, so the
 * listener's logging and dealRejectMsg rely on initVoip having run first.
 */
package com.galsatix.jsvoip.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.peergine.android.livemulti.pgLibLive;

import common.SerializableMap;
import common.ServiceRequestParamConstant;

import config.UserConfig;

import connective.TimeoutCacheSingle;

import httpClient.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ShowTipUtil;
import util.StringUtils;

/**
 * VOIP服务相关的工具类
 *
 */
public class VoipSerLogicManage {
    /**
     * Attribute key under which sendId writes this device's VOIP user id into the first data item.
     */
    private static final String APP_SPEAK_ID = "appSpeakId";

    /**
     * Context from the latest initVoip call; the listener and dealRejectMsg use it because they
     * take no context parameter.
     */
    private Context mContext;

    public pgLibLive mVoipCallManage;
    /**
     * Becomes true once InitializeEx succeeds; setInitVoipResult(false) makes the next initVoip
     * run InitializeEx again on the existing instance.
     */
    public boolean isInitVoipResult = false;

    public void setInitVoipResult(boolean isInitVoipResult) {
        this.isInitVoipResult = isInitVoipResult;
    }

    /**
     * Returns the existing instance unchanged when it is already initialized. Otherwise it creates
     * the instance if there is none, attaching the listener only at creation so it is never
     * registered twice, and calls InitializeEx with the stored VOIP user and
     * Constants.VOIP_SERVER_ADDRESS. The instance is returned even when InitializeEx returns
     * false, so callers must check isInitVoipResult.
     */
    public pgLibLive initVoip(Context context) {
        mContext = context;
        ShowTipUtil.sendLog(context,"VoipService initVoip前 mVoipCallManage = "+mVoipCallManage+" ; isInitVoipResult = "+ isInitVoipResult);

        if(null!=mVoipCallManage && isInitVoipResult){
            return mVoipCallManage;
        }
        if(null == mVoipCallManage){
            mVoipCallManage = new pgLibLive();
            mVoipCallManage.SetEventListener(mVoipCallEventListener);
        }

        // Reached both for a newly created instance and for an existing one whose initialization
        // failed or was reset.
        if(!isInitVoipResult && null!=mVoipCallManage){
            String voipUserStr = UserConfig.getVoipUser(context);
            ShowTipUtil.sendLog(context,"VoipService voipUserStr = "+ voipUserStr);
            //第4个参数 需要确定
            isInitVoipResult = mVoipCallManage.InitializeEx(0,  voipUserStr, "", Constants.VOIP_SERVER_ADDRESS , "",  1, "(Debug){1}", "(MaxStream){0}",
                    "(RenderSpeech){0}(AecConfig){0,4,2,0,3}(MicNo){1}", context);
        }
        // Runs on every path past the early return, including after a failed InitializeEx.
        mVoipCallManage.AudioSpeakerVolume(99, mVoipCallManage.GetSelfPeer());
        ShowTipUtil.sendLog(context,"VoipService initVoip后 mVoipCallManage = " + mVoipCallManage + " ; isInitVoipResult = " + isInitVoipResult);
        return mVoipCallManage;
    }

    // 创建VOIP监听对象
    private pgLibLive.OnEventListener mVoipCallEventListener = new pgLibLive.OnEventListener() {
        /**
         * sAct 事件类型
         * sData sAct事件发生的原因，即错误码;
         * sPeer 用户
         */
        @Override
        public void event(final String sAct, final String sData, String sPeer) {
            // Dispatches on sAct. Login counts as success only when sData is "0"; a Login with any
            // other code matches none of the branches and ends in voipOtherEvent.
            ShowTipUtil.sendLog(mContext," VOIP服务 ---> sAct = "+sAct+" ; sData = "+sData+" ; sPeer = "+sPeer);
            try {
                if (StringUtils.isEquals(sAct,"Login") && StringUtils.isEquals(sData,"0")) {
                    // sAct=Login, sData=错误码, sPeer=
                    ShowTipUtil.sendLog(mContext," VOIP login 成功");
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipLoginSuccess();
                    }
                    //延迟1s
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            // The listener field is read again when the delay ends, so a listener
                            // set during that second gets this call instead of the original one.
                            if(null!= mVoipEventCallListener){
                                mVoipEventCallListener.loginSuccessDelayOneS();
                            }
                        }
                    }, 1000);
                } else if (sAct.equals("RenderJoin")) {
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipRenderJoin();
                    }
                    ShowTipUtil.sendLog(mContext," VOIP RenderJoin 成功");
                } else if (sAct.equals("Connect")) {
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipConnect();
                    }
                    ShowTipUtil.sendLog(mContext," VOIP Connect ");
                } else if (sAct.equals("Disconnect")) {
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipDisconnect();
                    }
                    ShowTipUtil.sendLog(mContext," VOIP Disconnect ");
                } else if (sAct.equals("VideoStatus")) {
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipVideoStatus();
                    }
                } else if (sAct.equals("SvrNotify")) {
                    ShowTipUtil.sendLog(mContext," VOIP SvrNotify ");
                    // The data text is classified by keyword in svrNotifyStatus rather than by
                    // sAct.
                    svrNotifyStatus(sData);
                } else if (sAct.equals("Offline")) {
                    // Offline is only logged; no listener method is called.
                    ShowTipUtil.sendLog(mContext," VOIP Offline ");
                } else {
                    // Every action not matched above ends here, including a Login whose code is
                    // not "0".
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipOtherEvent(sAct,sData,sPeer);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown by a listener callback is caught and logged here, so it
                // does not propagate back into pgLibLive.
                ShowTipUtil.sendLog(mContext," VOIP 事件监听判断出现异常 "+e.toString());
            }
        }
    };

    /**
     * Keywords are tested with contains in a fixed order, and the first match wins. For example,
     * data containing both "handup" and "calling" is reported only as a hang-up. Two keyword pairs
     * each map to one callback. Data that matches nothing, or is empty, is only logged.
     */
    private void svrNotifyStatus(String sData) {
        try {
            if(StringUtils.isNotEmpty(sData)){
                if(sData.contains("handup")){//对方要求挂断，断开连接
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipHandUp(sData);
                    }
                    ShowTipUtil.sendLog(mContext," VOIP handup ————> 对方要求挂断，断开当前连接");
                }else if(sData.contains("busying") || sData.contains("callotherphone")){//对方正忙，断开连接
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipBusyingOrCallotherphone();
                    }
                    ShowTipUtil.sendLog(mContext," VOIP BusyingOrCallotherphone ————> 对方正忙，断开当前连接 ");
                }else if(sData.contains("cancel") || sData.contains("timeout")){//对方不方便接听 断开连接
                    if(null != mVoipEventCallListener){
                        mVoipEventCallListener.voipCancelOrTimeout(sData);
                    }
                    ShowTipUtil.sendLog(mContext," VOIP CancelOrTimeout ————> 对方不方便接听，断开当前连接 ");
                }else if(sData.contains("calling")){//监听到对方打过来的电话
                    if(null!= mVoipEventCallListener){
                        mVoipEventCallListener.voipCalling(sData);
                    }
                    ShowTipUtil.sendLog(mContext," 收到 VOIP calling ");
                }else{
                    ShowTipUtil.sendLog(mContext," VOIP 不做处理的sData = "+sData);
                }
            }else{
                ShowTipUtil.sendLog(mContext," VOIP sData 为空 ");
            }
        } catch (Exception e) {
            ShowTipUtil.sendLog(mContext," VOIP 事件监听SvrNotify判断出现异常 "+e.toString());
        }
    }

    /**
     * The single receiver of all VOIP events; while it is null, events are only logged.
     */
    private VoipEventCallListener mVoipEventCallListener;

    public void setVoipEventListener(VoipEventCallListener voipEventListener) {
        mVoipEventCallListener = voipEventListener;
        ShowTipUtil.sendLog(mContext," 创建监听对象 mVoipEventCallListener = "+mVoipEventCallListener);
    }

    /**
     * xmpp进行呼叫
     */
    public ServiceResponseData dealXmppCall(Context context, Intent intent,
            Map<String, ServiceResponseData> serviceResponseMap, Map<String, Bundle> extrasMap){
        // Reads EQUIP_NAT_ID, EQUIP_ID and VISITOR_IMAGE_URL from the SerializableMap stored under
        // "pushInfo". It adds the selected community id and the user id, packs all of them into
        // one TXDataObject on a new response from the shared ServiceRequestParam, and records the
        // response and the original extras in the two caller maps. Returns null, storing nothing,
        // when the intent, extras, push map or request param is missing.
        if(null == intent){
            return null;
        }
        Bundle extras=intent.getExtras();
        ServiceResponseData responseData = null;
        if(null != extras){
            // The "pushInfo" extra must be a SerializableMap; a value of any other type makes this
            // cast throw.
            SerializableMap serializableMap=(SerializableMap)extras.get("pushInfo");
            if(null != serializableMap){
                Map<String, Object> map =  serializableMap.getMap();
                if(null != map){
                    String equipNatId =  (String)map.get("EQUIP_NAT_ID");
                    ShowTipUtil.sendLog(context,"VoipService equipNatId = " + equipNatId);
                    String equipId =  (String)map.get("EQUIP_ID");
                    String visitorImageUrl =  (String)map.get("VISITOR_IMAGE_URL");

                    ServiceRequestParam param = ServiceRequestParamConstant
                            .getInstance().getParam();

                    if (null != param) {
                        responseData = param.createServiceResponse();
                    }

                    if (null != responseData) {
                        Map<String, Object> itemMap = new HashMap<String, Object>();
                        itemMap.put("AREA_ID", UserConfig.getSelectCommunityId(context));
                        itemMap.put("PERSON_ID", UserConfig.getUserId(context));
                        itemMap.put("EQUIP_ID",equipId);
                        itemMap.put("EQUIP_NAT_ID",equipNatId);
                        itemMap.put("VISITOR_IMAGE_URL",visitorImageUrl);
                        TXDataObject dataObject = new TXDataObject("");
                        dataObject.setAttributes(itemMap);

                        List<TXDataObject> dataItems = new ArrayList<TXDataObject>();
                        dataItems.add(dataObject);
                        responseData.addDataItem(dataItems);
                        // Both maps are keyed by EQUIP_NAT_ID, so a second push from the same
                        // equipment replaces the earlier response and extras.
                        serviceResponseMap.put(equipNatId, responseData);
                        extrasMap.put(equipNatId, extras);
                    }
                }
            }
        }
        return responseData;
    }


    /**
     * Works on the caller's response object in place: adds this device's VOIP user id and a RESULT
     * code chosen from VoipConfig's view status, then caches the response under its sequence id. A
     * response without data items is ignored and not cached.
     */
    public void sendId(Context context, ServiceResponseData responseData){

        if(null!= responseData && null != responseData.getDataItems() && responseData.getDataItems().size()>0){
            responseData.getDataItems().get(0).getAttributes().put(APP_SPEAK_ID,UserConfig.getVoipUser(context));

            ShowTipUtil.sendLog(context,"VoipService VOIP界面已经弹出？ = "+ VoipConfig.getVoipViewStatus(context));
            //VOIP界面未弹出返回1，已弹出返回7
            if(!VoipConfig.getVoipViewStatus(context)){
                responseData.getDataItems().get(0).getAttributes().put("RESULT","1");
                ShowTipUtil.sendLog(context,"VoipService 返回 1 给云");
            }else{
                responseData.getDataItems().get(0).getAttributes().put("RESULT","7");
                ShowTipUtil.sendLog(context,"VoipService 返回 7 给云");
            }
            //将响应数据对象放入缓存
            TimeoutCacheSingle.getInstance().getTimeoutCache().put(responseData.getSeqId(), responseData);
        }
    }

    /**
     * Builds the same reply as dealXmppCall, but always sets RESULT to "7" and adds no VOIP user
     * id. It caches the reply under its sequence id instead of returning it. The user ids come
     * from mContext, so initVoip must have been called before this.
     */
    public void dealRejectMsg(Intent intent){
        if(null == intent){
            return;
        }
        ServiceResponseData responseData = null;
        ServiceRequestParam param = ServiceRequestParamConstant
                .getInstance().getParam();
        if (null != param) {
            responseData = param.createServiceResponse();
        }

        Bundle extras=intent.getExtras();
        if (extras == null) {
            extras = intent.getExtras();
        }

        if(null != responseData && null != extras){
            SerializableMap serializableMap=(SerializableMap)extras.get("pushInfo");
            Map<String, Object> map =  serializableMap.getMap();
            String equipNatId =  (String)map.get("EQUIP_NAT_ID");
            String equipId =  (String)map.get("EQUIP_ID");
            String visitorImageUrl =  (String)map.get("VISITOR_IMAGE_URL");
            Map<String, Object> itemMap = new HashMap<String, Object>();
            itemMap.put("AREA_ID", UserConfig.getSelectCommunityId(mContext));
            itemMap.put("PERSON_ID", UserConfig.getUserId(mContext));
            itemMap.put("EQUIP_ID",equipId);
            itemMap.put("EQUIP_NAT_ID",equipNatId);
            itemMap.put("VISITOR_IMAGE_URL",visitorImageUrl);
            TXDataObject dataObject = new TXDataObject("");
            dataObject.setAttributes(itemMap);

            List<TXDataObject> dataItems = new ArrayList<TXDataObject>();
            dataItems.add(dataObject);
            responseData.addDataItem(dataItems);
        }
        if(null!= responseData && null != responseData.getDataItems() && responseData.getDataItems().size()>0){
            responseData.getDataItems().get(0).getAttributes().put("RESULT","7");

            //将响应数据对象放入缓存
            TimeoutCacheSingle.getInstance().getTimeoutCache().put(responseData.getSeqId(), responseData);
        }
    }

}

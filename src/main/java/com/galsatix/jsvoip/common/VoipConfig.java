/*
 * Collects string constants for SDK event names, call states, result codes and key names, plus
 * helpers that send messages and store a view flag. sendMsgToVoipService wraps a message with
 * getVoipMsg and passes it to pgLibLive.SvrRequest. If that returns false, it starts a
 * SendMsgThread whose callback repeats the request about every 200 ms until one succeeds.
 * getVoipViewStatus and saveVoipViewStatus read and write one boolean under the Voip_View_Status
 * key.
 */
package com.galsatix.jsvoip.common;

import android.content.Context;

import com.peergine.android.livemulti.pgLibLive;

import util.L;
import util.PreferencesUtils;
import util.ShowTipUtil;

public class VoipConfig {
    // 自定义参数与LiveMulti控件回调交互
    public static final String audioParam            = "(RenderSpeech){0}(AecConfig){0,4,2,0,3}(MicNo){1}";
    // 自定义参数与LiveMulti控件回调交互
    public static final String videoParam            = "(MaxStream){0}";

    public static final String Login = "Login";
    public static final String Connect = "Connect";
    public static final String Disconnect = "Disconnect";
    public static final String RenderJoin = "RenderJoin";
    public static final String SvrNotify = "SvrNotify";
    public static final String VideoStatus = "VideoStatus";
    public static final String RESULT = "RESULT";
    public static final String Offline = "Offline";
    public static final String busying = "busying";
    public static final String callotherphone = "callotherphone";
    public static final String calling = "calling";
    public static final String ready = "ready";
    public static final String handup = "handup";
    public static final String timeout = "timeout";
    public static final String cancel = "cancel";
    public static final String call_success = "1";
    public static final String call_reject = "3";
    public static final String call_over_time = "6";
    public static final String call_busy = "7";
    public static final String Login_Success_Status = "0";
    public static final String PERSON_ID = "PERSON_ID";
    public static final String EQUIP_ID = "EQUIP_ID";
    public static final String EQUIP_NAT_ID = "EQUIP_NAT_ID";
    public static final String EQUIP_NAME = "EQUIP_NAME";
    public static final String AREA_ID = "AREA_ID";
    public static final String MEDIA_ID = "MEDIA_ID";
    public static final String CARD_ID = "CARD_ID";
    public static final String VISITOR_IMAGE_URL = "VISITOR_IMAGE_URL";
    public static final String CALL_VOIP_STYLE = "CALL_VOIP_STYLE";
    public static final String Voip_View_Status = "Voip_View_Status";

    public static void sendMsgToVoipService(final pgLibLive mVoipCallManage , final String equipNatId, final String msg) {
        // A one-element array lets the anonymous callback below read and update the outcome, which
        // the first attempt and every retry share.
        final boolean[] result = {false};
        ShowTipUtil.sendLog(mContext," mContext = "+mContext );
        ShowTipUtil.sendLog(mContext,"sendMsgToVoipService equipNatId = "+equipNatId+" ; msg = "+msg+" ; mVoipCallManage = "+mVoipCallManage);
        ShowTipUtil.sendLog(mContext,"VoipConfig.getVoipMsg(equipNatId, msg) = "+VoipConfig.getVoipMsg(equipNatId, msg));
        // With a null manager nothing is sent and no retry thread starts.
        if(mVoipCallManage != null ) {
            result[0] = mVoipCallManage.SvrRequest(VoipConfig.getVoipMsg(equipNatId, msg));
            ShowTipUtil.sendLog(mContext,"发送自定义msg给VOIP服务器 11 result = " +result[0]);
            showT("发送自定义msg给VOIP服务器 11 result = " +result[0]);
            if (!result[0]) {
                // Each call builds its own retry thread. Its callback keeps the manager,
                // equipNatId, msg and result of this call, and mSendMsgThread holds the latest one.
                final SendMsgThread[] ownThread = new SendMsgThread[1];
                ownThread[0] = mSendMsgThread = new SendMsgThread(new SendMsgThread.SendMsgResultCallback() {
                    @Override
                    public void sendCallback() {
                        ShowTipUtil.sendLog(mContext,"发送自定义msg给VOIP服务器 22 result = " +result[0]);
                        showT("发送自定义msg给VOIP服务器 22 result = " +result[0]);
                        // Once result[0] is true, callbacks still queued skip the request, and
                        // setRunning(false) lets the worker's loop end.
                        if (!result[0]) {
                            result[0] = mVoipCallManage.SvrRequest(VoipConfig.getVoipMsg(equipNatId, msg));
                            ShowTipUtil.sendLog(mContext,"发送自定义msg给VOIP服务器 33 result = " +result[0]);
                            showT("发送自定义msg给VOIP服务器 33 result = " +result[0]);
                            if (result[0]) {
                                ownThread[0].setRunning(false);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Holds the retry thread of the latest call of sendMsgToVoipService.
     */
    public static SendMsgThread mSendMsgThread ;
    /**
     * Passed to each ShowTipUtil.sendLog call in sendMsgToVoipService, so those calls receive
     * whatever context was assigned here beforehand.
     */
    public static Context mContext ;

    // 拼接转发消息，格式 Forward?(User){设备natid}(Msg){参数}
    public static String getVoipMsg(String equipNatId,String msg) {
        // For example, equipNatId "n1" and msg "calling" give "Forward?(User){n1}(Msg){calling}";
        // both values are inserted exactly as given.
        return "Forward?(User){"+equipNatId+"}(Msg){"+msg+"}";
    }

    private static void showT(String msg){
    }

    /**
     * 获取对讲页面的显隐状态（本地sp存取）
     * @param context
     * @return
     */
    public static boolean getVoipViewStatus(Context context) {
        // Reads and logs the flag that saveVoipViewStatus writes under the same key, passing false
        // as the third argument.
        boolean isVoipViewShow = PreferencesUtils.getUserBoolean(context,Voip_View_Status,false);
        L.d("XXXX","Voip_View_Status VoipConfig getVoipViewStatus isVoipViewShow = "+isVoipViewShow);
        return isVoipViewShow ;
    }

    /**
     * 保存对讲页面的显隐状态（本地sp存取）
     * @param context
     * @param isShow
     */
    public static void saveVoipViewStatus(Context context,boolean isShow) {
        PreferencesUtils.putUserBoolean(context,Voip_View_Status,isShow);
    }
}

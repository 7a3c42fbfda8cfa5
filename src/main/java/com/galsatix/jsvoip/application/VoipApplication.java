/*
 * Application that owns the one media SDK object for intercom calls and exposes itself through a
 * static instance set in onCreate. A caller first logs in or initializes with loginTalkVideo or
 * initMediaSdkV2. It then starts a call with reqTalk, invite, inviteExt or reqTalkWX, and ends it
 * with the matching stop method, often through destory(eventId, version). The SDK reports status
 * changes to iVidoTalkStatus, which passes them on to the activities registered in the two maps.
 * It also keeps pending incoming call info for ApplicationLifecycle and gates ringtone play and
 * stop through doVoipMusic.
 */
package com.galsatix.jsvoip.application;

import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import base.JSBaseActivity;

import com.company.mediactrl.IMediaCtrlSDK;
import com.company.mediactrl.IVidoTalkStatus;
import com.galsatix.jsvoip.ApplicationLifecycle;
import com.galsatix.jsvoip.common.ViewLogicManage;
import com.galsatix.jsvoip.ui.VoipMusicType;

import config.UserConfig;

import entity.VoipInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.GlobalException;

import threadPool.ThreadPoolManager;

import ui.BaseActivity;

import util.L;
import util.StringUtils;
import util.T;

/**
 * 呼叫对讲、可视对讲
 * {@link com.company.mediactrl.IMediaCtrlSDK} 可视对讲 操作类
 * {@link com.galsatix.jsvoip.common.ViewLogicManage} 接受业主语音、视频、拨号、挂断 的到来和响铃业务层
 */
public class VoipApplication extends LitePalApplication {
    public static final String TAG = "hhh getui_test";
    private IMediaCtrlSDK videoTalkObj = null;
    /**
     * Default signalling host used by loginTalkVideo. setVoipInfo replaces it when the call info
     * carries a non-empty IP.
     */
    private String signalIP = "203.0.113.10";//信令服务器ip
    private final int signalPort = 10989;//信令端口
    /**
     * Target device for reqTalk, the hangup methods, invite and resetSurfaceView. setVoipInfo
     * overwrites it with the speak id, and inviteExt overwrites it with its argument.
     */
    private String deviceId = "duijiangid";//设备资源id

    public VoipInfo voipInfo = null;
    /**
     * In-memory talking flag, kept apart from the persisted flag in UserConfig. invite, inviteExt
     * and reqTalkWX set only this one. reqTalk persists true only below Android O.
     */
    public boolean isTalking = false;
    /**
     * Concurrent map, written by addVoipInfo and iterated and cleared by ApplicationLifecycle. It
     * holds one entry per call-type key, so a second call of the same type replaces the first
     * before it is shown.
     */
    private Map<String, VoipInfo> voipInfoMap = new ConcurrentHashMap<>();
    private ViewLogicManage mVoipViewLogicManage;
    /**
     * True while the ringtone plays. doVoipMusic reads it to ignore a second play, or a stop when
     * nothing is playing.
     */
    private AtomicBoolean isPlayCall = new AtomicBoolean(false);
    private static VoipApplication mInstance;
    /**
     * Activities that receive changeStatusCode callbacks, keyed by the string given to
     * addActivity. destory(eventId, version) removes them by event id.
     */
    protected Map<String, BaseActivity> activityMap = new HashMap<>();
    protected Map<String, JSBaseActivity> monitoringActivityMap = new HashMap<>();

    private Map<String,String> eventIdMap = new HashMap<>();

    public void addVoipInfo(String key, VoipInfo voipInfo) {
        voipInfoMap.put(key, voipInfo);
    }

    public Map<String, VoipInfo> getVoipInfoMap() {
        return voipInfoMap;
    }


    public Map<String, BaseActivity> getActivityMap() {
        return activityMap;
    }

    public Map<String, JSBaseActivity> getMonitoringActivityMap() {
        return monitoringActivityMap;
    }

    /**
     * voipInfo must be set through setVoipInfo before this call, because its event id is read
     * here.
     */
    public void addActivity(String key, BaseActivity activity) {
        activityMap.put(key, activity);
        eventIdMap.put(voipInfo.getEventId(),voipInfo.getEventId());
        L.d(TAG, "JsMediaManager removeActivity key = " + key + ",mapSize = " + activityMap.size());
    }

    public void removeActivity(String key) {
        activityMap.remove(key);
        L.d(TAG, "JsMediaManager removeActivity key = " + key + ",mapSize = " + activityMap.size());
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    public boolean isTalking() {
        return isTalking;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Throws GlobalException until onCreate has run and stored the instance.
     */
    public static VoipApplication getInstance() {
        if (mInstance == null) {
            throw new GlobalException("Application context is null. Maybe you haven't configured your application name with \"com.galsatix.cylario.common.GlobalApplication\" in your AndroidManifest.xml");
        }
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and mVoipViewLogicManage must exist before doVoipMusic(init) and before the
        // lifecycle callbacks start calling getInstance.
        mInstance = this;
        mVoipViewLogicManage = new ViewLogicManage();
        doVoipMusic(VoipMusicType.init);
        registerActivityLifecycleCallbacks(new ApplicationLifecycle(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Clears the persisted talking flag, which ApplicationLifecycle reads to decide whether to
        // start the floating window service.
        UserConfig.saveIsTalking(getContext(), false);
    }

    /**
     * Status listener handed to the SDK. Each change goes to every non-null activity in both maps,
     * so an activity hears status only after it has been added.
     */
    public IVidoTalkStatus iVidoTalkStatus = new IVidoTalkStatus() {
        @Override
        public void videoTalkStatusChanged(String deviceId, int callstatus) {
            /**
             * 监听通话状态
             */
            Log.d(TAG, "vvv VoipApplication videoTalkStatusChanged ----> status = " + callstatus + ",deviceId = " + deviceId);
            for (Map.Entry<String, BaseActivity> entry : activityMap.entrySet()) {
                BaseActivity baseActivity = entry.getValue();
                if (baseActivity != null) {
                    baseActivity.changeStatusCode(deviceId, callstatus);
                }
            }

            for (Map.Entry<String, JSBaseActivity> entry : monitoringActivityMap.entrySet()) {
                JSBaseActivity baseActivity = entry.getValue();
                if (baseActivity != null) {
                    baseActivity.videoStatusChanged(deviceId, callstatus);
                }
            }
        }
    };

    /**
     * 登录信令服务器
     *
     * @param showMsg
     */
    public int loginTalkVideo(boolean showMsg) {
        // The SDK object is created once and reused. This method and initMediaSdkV2 share the lazy
        // creation and the one-time watcher registration.
        if (videoTalkObj == null) {
            videoTalkObj = new IMediaCtrlSDK();
            //注册对讲状态监听 观察者
            videoTalkObj.registerVoipStatusWatcher(iVidoTalkStatus);
        }
        String voipUserStr = UserConfig.getVoipUser(getContext());
        Log.d("cxd", "loginTalkVideo xxx = -1" + ",voipUserStr = " + voipUserStr);
        int iStatus = videoTalkObj.initMediaSDK(signalIP, signalPort, voipUserStr);
        Log.d("cxd", "loginTalkVideo xxx = " + iStatus);
        Log.d("cxd", "loginTalkVideo signalIP = " + signalIP);
        Log.d("cxd", "loginTalkVideo signalPort = " + signalPort);
        // Status 0 and status 1 both count as success. isTalking is set only when showMsg is true,
        // and the raw status is returned either way.
        if (showMsg) {
            // 返回 0 或 1 均视为登录成功
            if (iStatus == 0 || iStatus == 1) {
                isTalking = true;
                T.showShort(getContext(), "登录信令服务器成功");
            } else {
                T.showShort(getContext(), "登录信令服务器失败");
            }
        }
        return iStatus;
    }

    /**
     * 发起请求 对讲
     *
     * @param playSurface 要显示的 surfaceView
     */
    public int reqTalk(SurfaceView playSurface, boolean showMsg) {
        if (videoTalkObj == null) {
            // Logs in silently when no SDK object exists yet. The talk request follows whatever
            // the login status was.
            loginTalkVideo(false);
        }
        //发起对一设备 的通话
        int iStatus = videoTalkObj.reqMediaTalk(deviceId, playSurface, playSurface.getHolder(), 0x43);
        Log.d("cxd", "reqTalk xxx = " + iStatus);
        if (iStatus == 0) {
            isTalking = true;
            // Below Android O, success persists true. On O and above the persisted value is left
            // unchanged, so this call does not make ApplicationLifecycle start the window service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                UserConfig.saveIsTalking(getContext(), true);
            }
            if (showMsg) {
                T.showShort(getContext(), "请求对讲成功");
            }
        } else {
            // Any non-zero status persists false, so a failed request never leaves the flag set.
            UserConfig.saveIsTalking(getContext(), false);
            if (showMsg) {
                T.showShort(getContext(), "请求对讲失败");
            }
        }
        return iStatus;
    }

    /**
     * 取消对讲、挂断对讲
     */
    public int stopTalk(boolean showMsg) {
        L.d(TAG, "stopTalk 111111111111");
        // Returns -1 without touching either talking flag when no SDK object exists.
        if (videoTalkObj == null) {
            if (showMsg) {
                T.showShort(getContext(), "未初始化");
            }
            return -1;
        }
        // The persisted flag is cleared before the SDK call and isTalking after it. Both end false
        // whether the stop succeeds or fails.
        UserConfig.saveIsTalking(getContext(), false);
        int iStatus = videoTalkObj.stopJsstMediaTalk();
        if (iStatus == 0) {
            if (showMsg) {
                T.showShort(getContext(), "停止对讲成功");
            }
        } else {
            if (showMsg) {
                T.showShort(getContext(), "停止对讲失败");
            }
        }
        isTalking = false;
        return iStatus;
    }

    /**
     * 挂断接口
     */
    public int stopV2Talk() {
        L.d(TAG, "stopV2Talk 111111111111");
        if (videoTalkObj == null) {
            return -1;
        }
        UserConfig.saveIsTalking(getContext(), false);
        // Hangs up the current deviceId through the SDK's hanpup. Unlike stopTalk it shows no
        // message, and it clears isTalking whatever the result.
        int status = videoTalkObj.hanpup(deviceId);
        isTalking = false;
        Log.d(TAG, "stopV2Talk ret = " + status + ",deviceId = " + deviceId);
        return status;
    }

    /**
     * 挂断接口
     */
    public int stopV2ExtTalk() {
        L.d(TAG, "stopV2Talk 111111111111");
        if (videoTalkObj == null) {
            return -1;
        }
        UserConfig.saveIsTalking(getContext(), false);
        // Same flow as stopV2Talk but through hanpupExt. destory reaches this method for version
        // 3.
        int status = videoTalkObj.hanpupExt(deviceId);
        isTalking = false;
        Log.d(TAG, "stopV2Talk ret = " + status + ",deviceId = " + deviceId);
        return status;
    }
    /**
     * @param playSurface 播放业主视频、音频的surface
     */
    public void resetSurfaceView(SurfaceView playSurface) {
        Log.d(TAG, " ******** resetSurfaceView ********* ");
        if(videoTalkObj != null){
            videoTalkObj.resetSurfaceView(deviceId,playSurface.getHolder().getSurface());
        }
    }

    /**
     * 设置静音
     *
     * @param isSilence true 静音，false 取消静音
     */
    public void setTalkSilence(boolean isSilence) {
        // This setter, setTalkSilenceWx and setTalkSpeakerWx use videoTalkObj directly. A login or
        // initMediaSdkV2 must come first.
        videoTalkObj.setTalkSilence(isSilence);
    }

    /**
     * 设置静音
     *
     * @param isSilence true 静音，false 取消静音
     */
    public void setTalkSilenceWx(boolean isSilence) {
        videoTalkObj.setLocalAudioSilence(isSilence);
    }

    /**
     * 设置免提
     *
     * @param isOpen true 免提有效，false 取消免提
     */
    public void setTalkSpeakerWx(boolean isOpen) {
        videoTalkObj.enableLoudSpeaker(isOpen);
    }

    public int initMediaSdkV2(String ip, int port, String userId) {
        if (videoTalkObj == null) {
            Log.d(TAG, "new initMediaSdkV2()");
            videoTalkObj = new IMediaCtrlSDK();
            videoTalkObj.registerVoipStatusWatcher(iVidoTalkStatus);
        }
        int ret = videoTalkObj.initMediaSdkV2(ip, port, userId);
        Log.d(TAG, "initMediaSdkV2 ret = " + ret + ",mdIP = " + ip + ",mdPort=" + port + ",mediaId=" + userId);
        return ret;
    }

    public int invite(SurfaceView view) {
        // Passes 67, the same value reqTalk passes as 0x43. isTalking is set whatever ret reports.
        int ret = videoTalkObj.invite(this.deviceId, view.getHolder().getSurface(), 67);
        isTalking = true;
        Log.d(TAG, "invite ret 111 = " + ret + ",deviceId=" + deviceId);
        return ret;
    }

    public int inviteExt(String deviceId, SurfaceView transSurface, SurfaceView recvSurface) {
        // The id is stored first, so later hangups and resetSurfaceView target this device.
        setDeviceId(deviceId);
        int ret = videoTalkObj.inviteExt(deviceId, transSurface, 67, recvSurface);
        isTalking = true;
        Log.d(TAG, "inviteExt ret = " + ret + ",deviceId=" + deviceId);
        return ret;
    }

    /**
     * 微信下接口
     */
    public void reqTalkWX(ViewGroup beforeReplaceView, ViewGroup afterReplaceView) {
        // SDK exceptions are caught and printed. isTalking changes only when the SDK call returns
        // normally.
        try {
            if (videoTalkObj != null) {
                videoTalkObj.startTalkWx(VoipApplication.this.getApplicationContext(), beforeReplaceView, afterReplaceView);
                isTalking = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信下接口
     */
    public void stopTalkWX() {
        try {
            if (videoTalkObj != null) {
                videoTalkObj.stopTalkWx();
                isTalking = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVoipInfo(VoipInfo voipInfo) {
        this.voipInfo = voipInfo;
        // An empty IP or speak id keeps the previous value, so partial call info changes only the
        // fields it carries.
        if(StringUtils.isNotEmpty(voipInfo.getIp())){
            signalIP = voipInfo.getIp();
        }
        if(StringUtils.isNotEmpty(voipInfo.getSpeakId())){
            deviceId = voipInfo.getSpeakId();
        }
    }

    public VoipInfo getVoipInfo() {
        return voipInfo;
    }

    public void destory() {
        stopTalk(false);
        isTalking = false;
    }

    /**
     * Clears isTalking and removes the activity at once, then hangs up on a pool thread. The
     * version picks the method: 1 stopTalk, 2 stopV2Talk, 3 stopV2ExtTalk, 4 stopTalkWX. Any other
     * value makes no SDK call.
     */
    public void destory(String eventId, int version) {
        L.d(TAG, "VoipApplication destory");
        isTalking = false;
        if(StringUtils.isNotEmpty(eventId)) {
            removeActivity(eventId);
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (version == 1) {
                    stopTalk(false);
                } else if (version == 2) {
                    stopV2Talk();
                } else if (version == 3) {
                    stopV2ExtTalk();
                } else if (version == 4) {
                    stopTalkWX();
                }
            }
        });
    }

    /**
     * 来消息/电话，音乐控制器
     *
     * @param voipMusicType
     */
    public void doVoipMusic(VoipMusicType voipMusicType) {
        // Drops a play while music is already playing and a stop while nothing plays, so init and
        // close always get through. Example: two pushes each request play. The first sets
        // isPlayCall and starts the music, and the second returns here.
        if ((isPlayCall.get() && voipMusicType == VoipMusicType.play) || (!isPlayCall.get() && voipMusicType == VoipMusicType.stop)) {
            return;
        }
        L.d("http", "VoipApplication doVoipMusic *** " + voipMusicType);
        switch (voipMusicType) {
            case init: {
                //初始化 音乐
                mVoipViewLogicManage.initVoipCallMusic(this);
            }
            break;
            case play: {
                //播
                isPlayCall.set(true);
                mVoipViewLogicManage.playVoipCallMusic(this);
            }
            break;
            case close: {
                //释放
                isPlayCall.set(false);
                // close and stop both clear isPlayCall. They differ only in which ViewLogicManage
                // method they call, so a later play is accepted after either one.
                mVoipViewLogicManage.closeVoipCallMusic();
            }
            break;
            case stop: {
                //停
                isPlayCall.set(false);
                mVoipViewLogicManage.stopVoipCallMusic();
            }
            break;
        }
    }
}

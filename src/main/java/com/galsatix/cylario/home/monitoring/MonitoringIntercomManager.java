/*
 * Singleton wrapper around two IMediaCtrlSDK instances: a V1 object logged in by server, port and
 * the stored VoIP user, and a V2 object logged in by IP list, port and app id. Both are created
 * lazily on first login and register the same status watcher held by VoipApplication. init must
 * supply the Context before a V1 login, because the VoIP user is read through it. Request methods
 * bind SurfaceViews to sessions keyed by an activity key. destory stops a session by type and
 * drops that key from the application's activity map.
 */
package com.galsatix.cylario.home.monitoring;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import base.JSBaseActivity;

import com.company.mediactrl.IMediaCtrlSDK;
import com.galsatix.jsvoip.application.VoipApplication;

import config.UserConfig;

import util.StringUtils;

public class MonitoringIntercomManager {

    // --------------------- 对讲-----------------III----------
    private IMediaCtrlSDK videoTalkObj = null;
    /**
     * V1 instance, created by loginTalkVideo, directly or through the lazy login in
     * reqVideoMonitor and reqTalk.
     */
    private IMediaCtrlSDK videoTalkV1Obj = null;

    /**
     * Set by init; read when a V1 login looks up the VoIP user and when reqTalkWX starts a talk.
     */
    private Context context;

    /**
     * Class initialization of Holder creates the single instance on the first getInstance call,
     * not when the outer class loads.
     */
    private static class Holder {
        private static final MonitoringIntercomManager INSTANCE = new MonitoringIntercomManager();
    }


    public static MonitoringIntercomManager getInstance() {
        return Holder.INSTANCE;
    }


    public void addActivity(String key, JSBaseActivity activity) {
        VoipApplication.getInstance().getMonitoringActivityMap().put(key, activity);
    }

    public void removeActivity(String key) {
        VoipApplication.getInstance().getMonitoringActivityMap().remove(key);
    }


    public void init(Context context) {
        this.context = context;
    }

    /**
     * The object is built and its watcher registered only once, but initMediaSDK runs on every
     * call, so repeating a login reuses the same object; the SDK's result code is returned.
     */
    public int loginTalkVideo(String servers, int port) {
        if (videoTalkV1Obj == null) {
            videoTalkV1Obj = new IMediaCtrlSDK();
            videoTalkV1Obj.registerVoipStatusWatcher(VoipApplication.getInstance().iVidoTalkStatus);
        }
        String voipId = UserConfig.getVoipUser(context);
        return videoTalkV1Obj.initMediaSDK(servers, port, voipId);
    }


    public int loginTalkSdkV2(String voipIps, int voipPort, String videoTalkAppId) {
        if (videoTalkObj == null) {
            videoTalkObj = new IMediaCtrlSDK();
            videoTalkObj.registerVoipStatusWatcher(VoipApplication.getInstance().iVidoTalkStatus);
        }
        return videoTalkObj.initMediaSdkV2(voipIps, voipPort, videoTalkAppId);
    }

    /**
     * Rebinds the surface on each SDK object that exists, so both are updated when both logins
     * have happened.
     */
    public void resetSurfaceView(String activityKey, SurfaceView surfaceView) {
        if (videoTalkObj != null) {
            videoTalkObj.resetSurfaceView(activityKey, surfaceView.getHolder().getSurface());
        }
        if (videoTalkV1Obj != null) {
            videoTalkV1Obj.resetSurfaceView(activityKey, surfaceView.getHolder().getSurface());
        }
    }


    public int reqVideoMonitor(String activityKey, String servers, int port, SurfaceView surfaceView) {
        // The login result is ignored, so the monitor request goes ahead even if initMediaSDK
        // reported an error.
        if (videoTalkV1Obj == null) loginTalkVideo(servers, port);
        return videoTalkV1Obj.reqVideoMonitor(activityKey, surfaceView.getHolder().getSurface(), 67);
    }

    public int reqTalk(String activityKey, String servers, int port, SurfaceView surfaceView) {
        if (videoTalkV1Obj == null) loginTalkVideo(servers, port);
        return videoTalkV1Obj.reqMediaTalk(activityKey, surfaceView, surfaceView.getHolder(), 67);
    }



    /**
     * Requires an earlier loginTalkSdkV2, since videoTalkObj is used without a null check.
     */
    public int reqTalkV2(String activityKey, SurfaceView mRemoteVideoView) {
        return videoTalkObj.invite(activityKey, mRemoteVideoView.getHolder().getSurface(), 67);
    }

    public int reqTalkV2Ext(String activityKey, SurfaceView mRemoteVideoView, SurfaceView mLocalVideoView) {
        return videoTalkObj.inviteExt(activityKey, mRemoteVideoView, 67, mLocalVideoView);
    }

    // Returns -1 if the SDK call throws
    public int reqTalkV2Ext(String activityKey, SurfaceView mRemoteVideoView, SurfaceView mLocalVideoView, int callCount) {
        try {
            return videoTalkObj._inviteExt(activityKey, mRemoteVideoView, 67, mLocalVideoView, callCount, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Does nothing when no V2 object exists; exceptions are printed and swallowed, so the caller
     * gets no failure signal.
     */
    public void reqTalkWX(ViewGroup mRemoteRender, ViewGroup mLocalRender) {
        try {
            if (videoTalkObj != null) {
                videoTalkObj.startTalkWx(context, mRemoteRender, mLocalRender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopTalkWX() {
    }

    public int stopV1Talk() {
        // -1 means no V1 object exists, the same value destory returns for an unknown type.
        if (videoTalkV1Obj == null) return -1;
        return videoTalkV1Obj.stopJsstMediaTalk();
    }

    public int stopVideoV1Monitor(String appId) {
        if (videoTalkV1Obj == null) return -1;
        return videoTalkV1Obj.stopVideoMonitor(appId);
    }

    public int stopV2Talk(String appId) {
        if (videoTalkObj == null) return -1;
        return videoTalkObj.hanpup(appId);
    }

    public int stopV2ExtTalk(String appId) {
        if (videoTalkObj == null) return -1;
        return videoTalkObj.hanpupExt(appId);
    }


    /**
     * Type 1 stops V1 talk, 2 hangs up V2, 3 hangs up V2 ext, and 4 reports 0 after the empty
     * stopTalkWX. Any other type keeps -1; for example, destory("id", "k", 5) returns -1 but still
     * removes "k".
     */
    public int destory(String talkAppId, String activityKey, int type) {
        int errorCode = -1;
        if (type == 1) {
            errorCode = stopV1Talk();
        } else if (type == 2) {
            errorCode = stopV2Talk(talkAppId);
        } else if (type == 3) {
            errorCode = stopV2ExtTalk(talkAppId);
        } else if (type == 4) {
            stopTalkWX();
            errorCode = 0;
        }


        // Removal does not depend on errorCode, so the activity is unregistered even when stopping
        // failed.
        if (StringUtils.isNotEmpty(activityKey)) {
            removeActivity(activityKey);
        }

        return errorCode;
    }


    //---------------------------对讲优化管理--------------
    public void setTalkSilence(boolean isMuted) {
        // Muting applies to every SDK object that exists, so a V1 and a V2 session are muted
        // together.
        if (videoTalkObj != null) {
            videoTalkObj.setTalkSilence(isMuted);
        }

        if (videoTalkV1Obj != null) {
            videoTalkV1Obj.setTalkSilence(isMuted);
        }
    }

    /**
     * Requires a V2 login; unlike setTalkSilence, this has no null check.
     */
    public void setTalkSilenceWx(boolean isMuted) {
        videoTalkObj.setLocalAudioSilence(isMuted);
    }

    public void setTalkSpeakerWx(boolean status) {
        videoTalkObj.enableLoudSpeaker(status);
    }


}

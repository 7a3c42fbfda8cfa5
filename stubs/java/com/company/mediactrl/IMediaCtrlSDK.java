// Stand-in for the intercom media SDK (com.company.mediactrl.IMediaCtrlSDK; the SDK is not served by
// any registry). There is no media server and no video: every call succeeds locally (returns 0)
// and reports, on the main thread and after the call returns, the status codes the app waits for:
// 2001 after a V1 login, 2101 after a V2 login, 2003 when a call/monitor video is up. Hang-ups
// are the app's own action and report nothing.
package com.company.mediactrl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class IMediaCtrlSDK {

    private static final String TAG = "IMediaCtrlSDK";

    /** V1 login to the signalling server done. */
    private static final int STATUS_V1_LOGIN_OK = 2001;
    /** Video connection up. */
    private static final int STATUS_VIDEO_UP = 2003;
    /** V2 login/registration done. */
    private static final int STATUS_V2_LOGIN_OK = 2101;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IVidoTalkStatus watcher;
    private String userId;
    private boolean talkSilence;
    private boolean localAudioSilence;
    private boolean loudSpeaker;

    public void registerVoipStatusWatcher(IVidoTalkStatus watcher) {
        this.watcher = watcher;
    }

    /**
     * V1 login to the signalling server at ip:port as user.
     */
    public int initMediaSDK(String ip, int port, String user) {
        Log.d(TAG, "initMediaSDK " + ip + ":" + port + " user=" + user);
        userId = user;
        report(user, STATUS_V1_LOGIN_OK);
        return 0;
    }

    /**
     * V2 login to the media server at ip:port as userId.
     */
    public int initMediaSdkV2(String ip, int port, String userId) {
        Log.d(TAG, "initMediaSdkV2 " + ip + ":" + port + " user=" + userId);
        this.userId = userId;
        report(userId, STATUS_V2_LOGIN_OK);
        return 0;
    }

    /**
     * V1 talk with a device, its video drawn on playSurface.
     */
    public int reqMediaTalk(String deviceId, SurfaceView playSurface, SurfaceHolder holder, int mediaType) {
        report(deviceId, STATUS_VIDEO_UP);
        return 0;
    }

    public int reqVideoMonitor(String deviceId, Surface surface, int mediaType) {
        report(deviceId, STATUS_VIDEO_UP);
        return 0;
    }

    public int invite(String deviceId, Surface surface, int mediaType) {
        report(deviceId, STATUS_VIDEO_UP);
        return 0;
    }

    public int inviteExt(String deviceId, SurfaceView transSurface, int mediaType, SurfaceView recvSurface) {
        report(deviceId, STATUS_VIDEO_UP);
        return 0;
    }

    public int _inviteExt(String deviceId, SurfaceView transSurface, int mediaType, SurfaceView recvSurface,
                          int callCount, boolean showLocal) {
        report(deviceId, STATUS_VIDEO_UP);
        return 0;
    }

    public void startTalkWx(Context context, ViewGroup remoteRender, ViewGroup localRender) {
        report(userId, STATUS_VIDEO_UP);
    }

    public void stopTalkWx() {
    }

    public int stopJsstMediaTalk() {
        return 0;
    }

    public int stopVideoMonitor(String deviceId) {
        return 0;
    }

    public int hanpup(String deviceId) {
        return 0;
    }

    public int hanpupExt(String deviceId) {
        return 0;
    }

    public void resetSurfaceView(String deviceId, Surface surface) {
    }

    public void setTalkSilence(boolean silence) {
        talkSilence = silence;
    }

    public void setLocalAudioSilence(boolean silence) {
        localAudioSilence = silence;
    }

    public void enableLoudSpeaker(boolean enable) {
        loudSpeaker = enable;
    }

    private void report(final String deviceId, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IVidoTalkStatus current = watcher;
                if (current != null) {
                    current.videoTalkStatusChanged(deviceId, status);
                }
            }
        });
    }
}

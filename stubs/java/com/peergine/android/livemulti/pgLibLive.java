// Stand-in for Peergine's live video library (com.peergine.android.livemulti.pgLibLive; Peergine is
// not served by any registry). No P2P server is reached: InitializeEx logs in locally and reports
// the "Login" event with code "0", Start reports "Connect" for the peer; events arrive on the main
// thread after the call returns. Server requests are accepted once logged in; a door device
// answers "ready" with the notify "calling".
package com.peergine.android.livemulti;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

public class pgLibLive {

    private static final String TAG = "pgLibLive";

    public interface OnEventListener {
        void event(String sAct, String sData, String sPeer);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnEventListener listener;
    private Context context;
    private String selfPeer = "";
    private boolean loggedIn;
    private SurfaceView videoWnd;

    public void SetEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public boolean InitializeEx(int mode, String user, String pass, String svrAddr, String relayAddr, int p2pTryTime,
                                String initParam, String videoParam, String audioParam, Context context) {
        Log.d(TAG, "InitializeEx user=" + user + " server=" + svrAddr);
        this.context = context;
        selfPeer = user == null ? "" : user;
        loggedIn = true;
        post("Login", "0", "");
        return true;
    }

    public String GetSelfPeer() {
        return selfPeer;
    }

    public void AudioSpeakerVolume(int volume, String peer) {
    }

    /**
     * Sends a message to the server; false while not logged in. A door device told "ready"
     * ("Forward?(User){natId}(Msg){ready}") answers with the notify "calling".
     */
    public boolean SvrRequest(String data) {
        Log.d(TAG, "SvrRequest " + data);
        if (loggedIn && data != null && data.endsWith("(Msg){ready}")) {
            String peer = data.substring(data.indexOf("(User){") + 7, data.indexOf("}(Msg)"));
            post("SvrNotify", "calling", peer);
        }
        return loggedIn;
    }

    public SurfaceView WndCreate(int x, int y, int width, int height) {
        if (videoWnd == null && context != null) {
            videoWnd = new SurfaceView(context);
        }
        return videoWnd;
    }

    public void WndDestroy() {
        videoWnd = null;
    }

    public void VideoShowMode(int mode) {
    }

    public int Start(String peer) {
        post("Connect", "", peer);
        return 0;
    }

    public void Stop() {
    }

    public int VideoStart() {
        return 0;
    }

    public void VideoStop() {
    }

    public int AudioStart() {
        return 0;
    }

    public void AudioStop() {
    }

    public void Clean() {
        loggedIn = false;
        videoWnd = null;
    }

    private void post(final String act, final String data, final String peer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnEventListener current = listener;
                if (current != null) {
                    current.event(act, data, peer);
                }
            }
        });
    }
}

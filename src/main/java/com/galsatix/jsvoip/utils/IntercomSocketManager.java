/*
 * Keeps one process-wide socket connection to the intercom server and turns its messages into app
 * actions. connectSocket stores the context and starts EasySocket with socketUrl, socketPort and
 * the static listener. On connect, the listener sends a connect message carrying the user id and
 * starts heartbeats. Incoming CALL messages start PollingService with the parsed VoipInfo unless
 * an answer has started, while ANSWER and HANGUP are reposted as EventBus CommonEvents.
 * connectSocket must run before the callbacks, since sendConnect and the CALL branch both use
 * mContext.
 */
package com.galsatix.jsvoip.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easysocket.EasySocket;
import com.easysocket.JshSocketClient;
import com.easysocket.connection.heartbeat.HeartManager;
import com.easysocket.dto.BodyType;
import com.easysocket.dto.CmdType;
import com.easysocket.dto.JshMessage;
import com.easysocket.dto.RequestFactory;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.ISocketActionListener;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.galsatix.jsvoip.application.VoipApplication;
import com.galsatix.jsvoip.ui.VoipMusicType;

import config.UserConfig;

import entity.CommonEvent;
import entity.VoipInfo;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import util.L;
import util.StringUtils;

public class IntercomSocketManager {

    private static final String TAG = "IntercomSocketManager";

    /**
     * Host and port pairs for different server environments; connectSocket itself reads only
     * socketUrl and socketPort.
     */
    public static final String SOCKET_IP_TEST = "203.0.113.20";
    public static final String SOCKET_IP_PUBLIC = "socket.public.example";
    public static final String SOCKET_IP_RUN = "203.0.113.10";
    public static final String SOCKET_IP_ZHONG = "203.0.113.21";
    public static final int SOCKET_PORT_TEST = 40314;
    public static final int SOCKET_PORT_PUBLIC = 8090;
    public static final int SOCKET_PORT_RUN = 8090;
    public static final int SOCKET_PORT_ZHONG = 15000;

    /**
     * Defaults match the public pair. A change takes effect only at the next connectSocket call.
     */
    public static String socketUrl = "socket.public.example";
    public static int socketPort = 8090;

    /**
     * Fallback used by sendConnect when UserConfig has no user id, so it must be set before the
     * connection succeeds.
     */
    private String userId;
    //判断用户是否已点击接听
    private boolean isHasStartedAnswer = false;

    /**
     * Static and null until connectSocket stores it.
     */
    private static Context mContext;

    /**
     * The holder class gives lazy, thread-safe creation through class initialization.
     */
    public static IntercomSocketManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final IntercomSocketManager INSTANCE = new IntercomSocketManager();
    }

    /**
     * Static, so every connectSocket call passes the same listener instance. It reaches
     * per-instance state only through getInstance().
     */
    private static final ISocketActionListener socketActionListener = new SocketActionListener() {
        @Override
        public void onSocketConnSuccess(SocketAddress socketAddress) {
            L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "---> 连接成功");
            sendConnect(socketAddress);
            //发送心跳包
            startHeartbeat();
        }

        @Override
        public void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect) {
            L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "---> 连接失败");
        }

        @Override
        public void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect) {
            L.d(TAG, socketAddress.getIp() + ":" + socketAddress.getPort() + "端口---> socket断开连接，是否需要重连：" + isNeedReconnect);
        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, String readData) {
            L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "端口 00000 ,SocketActionListener收到数据-->" + readData);
        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData) {
            super.onSocketResponse(socketAddress, originReadData);
            L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "端口 11111 ,SocketActionListener收到数据-->" + originReadData.getBodyString());
        }

        @Override
        public void onSocketResponse(SocketAddress socketAddress, JshMessage message) {
            L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "端口 22222 ,SocketActionListener收到数据-->" + message.getSocketMessageString());
            // Heartbeat replies take the empty branch. Command types not listed are only logged.
            if (message.getCmdType() == CmdType.HEARTBEAT) {//判断是否收到心跳信息
            } else if (message.getCmdType() == CmdType.CALL) {
                L.d(TAG, "获取到CALL *********** ");
                try {
                    // While AnswerActivity exists, a CALL is logged and dropped without ringing or
                    // starting the service.
                    if(getInstance().isHasStartedAnswer()){
                        L.d(TAG, "已经接听 *********** ");
                        return;
                    }
                    VoipApplication.getInstance().doVoipMusic(VoipMusicType.play);
                    // messageInfo may be null because bytesToJsonObject returns null on bad JSON;
                    // the service is still started with it.
                    VoipInfo messageInfo = CommonUtil.bytesToJsonObject(message.getBodyString(), VoipInfo.class);
                    L.d(TAG, "获取到CALL *********** messageInfo=="+ JSON.toJSONString(messageInfo));
                    Intent intent = new Intent();
                    // The service is named by a class-name string, and a null mContext throws
                    // here, which the catch below only logs.
                    intent.setClassName(mContext, "com.galsatix.jsvoip.service.PollingService");
                    intent.putExtra("talkInfo", messageInfo);
                    mContext.startService(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getCmdType() == CmdType.ANSWER) {
                L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "获取到ANSWER *********** ");
                // The event strings must match the subscribers; AnswerActivity compares against
                // "HANG_UP".
                EventBus.getDefault().post(new CommonEvent("ANSWER"));
            } else if (message.getCmdType() == CmdType.HANGUP) {
                L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "获取到HANGUP *********** ");
                EventBus.getDefault().post(new CommonEvent("HANG_UP"));
            }
        }
    };

    public static ISocketActionListener getSocketActionListener() {
        return socketActionListener;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHasStartedAnswer() {
        return isHasStartedAnswer;
    }

    public void setHasStartedAnswer(boolean hasStartedAnswer) {
        isHasStartedAnswer = hasStartedAnswer;
    }

    /**
     * Takes the user id from UserConfig first, then from the singleton. If both are empty, it
     * disconnects and shows a toast. Otherwise it sends a UTF-8 JSON body with userId and
     * bizSource "APP_ANDROID". Only JSONException is caught.
     */
    private static void sendConnect(SocketAddress socketAddress) {
        try {
            L.d(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "---> 发送连接指令");
            String userId = UserConfig.getUserId(mContext);
            if (StringUtils.isEmpty(userId)) {
                userId = getInstance().getUserId();
            }
            if (StringUtils.isEmpty(userId)) {
                disConnectSocket();
                Toast.makeText(mContext, "userId异常，socket已断开!", Toast.LENGTH_SHORT).show();
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("bizSource", "APP_ANDROID");
            L.d(TAG, "---> 发送连接指令 userId="+ userId);
            L.d(TAG, "---> 发送连接指令 bizSource="+ "APP_ANDROID");
            JshMessage msg = RequestFactory.createConnectMessage(jsonObject.toString().getBytes(StandardCharsets.UTF_8));

            EasySocket.getInstance().upMessage(msg.pack());
            L.e(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "---> 发送连接指令 成功");
        } catch (JSONException e) {
            e.printStackTrace();
            L.e(TAG, "ip:端口" + socketAddress.getIp() + ":" + socketAddress.getPort() + "---> 发送连接指令 失败");
        }
    }

    /**
     * Sends an empty-body command over the shared EasySocket without checking the connection;
     * sendHangUp below works the same way.
     */
    public static void sendAnswer() {
        L.d(TAG, "---> 发送接听指令");
        JshMessage msg = RequestFactory.createMessage(CmdType.ANSWER, BodyType.NON, new byte[0]);
        EasySocket.getInstance().upMessage(msg.pack());
    }

    public static void sendHangUp() {
        L.d(TAG, "---> 发送挂断指令");
        JshMessage msg = RequestFactory.createMessage(CmdType.HANGUP, BodyType.NON, new byte[0]);
        EasySocket.getInstance().upMessage(msg.pack());
    }

    /**
     * The raw-data overload always returns false, so only a parsed JshMessage of type HEARTBEAT
     * counts as a server heartbeat.
     */
    private static void startHeartbeat() {
        JshMessage message = RequestFactory.createHertMessage();
        EasySocket.getInstance().startHeartBeat(message.pack(), new HeartManager.HeartbeatListener() {
            @Override
            public boolean isServerHeartbeat(OriginReadData data) {
                L.d("---> 收到服务端心跳");
                return false;
            }

            @Override
            public boolean isServerHeartbeat(JshMessage data) {
                L.d("---> 收到服务端心跳 00 ");
                if (data.getCmdType() == CmdType.HEARTBEAT) {
                    L.d("---> 收到服务端心跳 11");
                    return true;
                }
                return false;
            }
        });
    }

    public static void connectSocket(Context context) {
        // The context is stored before init so the connection callbacks can use it.
        mContext = context;
        JshSocketClient.initEasySocket(mContext, socketUrl, socketPort, socketActionListener);
        L.e(TAG, "ip:端口" + socketUrl + ":" + socketPort + "---> 连接connectSocket");
    }

    public static void disConnectSocket() {
        // When not connected, this does nothing.
        if (JshSocketClient.isConnect()) {
            JshSocketClient.destroyConnection();
        }
    }
}

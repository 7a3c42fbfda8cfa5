package com.welsara.jsif.comm.core;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welsara.jsif.comm.CommunicationException;
import com.welsara.jsif.comm.DataCache;
import com.welsara.jsif.comm.FileReceiveProcessor;
import com.welsara.jsif.comm.FileTransferMonitor;
import com.welsara.jsif.comm.ServiceRequestProcessor;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.ServiceResponseProcessor;
import com.welsara.jsif.comm.UserStateMonitor;
import com.welsara.jsif.comm.impl.SyncWait;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base of a jsif endpoint: connection settings (server.host, server.port, server.domain,
 * login.*), the callbacks, and packet helpers. This build has no XMPP transport: connect()
 * fails, so the endpoint stays offline and every send reports "not connected".
 */
public abstract class AbstractEndPoint {

    /**
     * 同步请求等待回复的时长
     */
    private static final long SYNC_TIMEOUT_MILLIS = 20000;

    protected final Logger logger = new Logger(getClass().getSimpleName());

    private final Properties properties;

    private final DataCache<String> dataCache;

    private ServiceRequestProcessor requestProcessor;

    private ServiceResponseProcessor responseProcessor;

    private UserStateMonitor userStateMonitor;

    private FileReceiveProcessor fileReceiveProcessor;

    private volatile boolean connected;

    public AbstractEndPoint(Properties properties, DataCache<String> dataCache) {
        this.properties = properties;
        this.dataCache = dataCache;
    }

    public AbstractEndPoint(Properties properties) {
        this(properties, null);
    }

    public void connect() throws CommunicationException {
        connected = false;
        throw new CommunicationException("no XMPP transport in this build, %s:%s stays unreachable",
                properties.getProperty("server.host"), properties.getProperty("server.port"));
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return connected;
    }

    /**
     * Presence is only known over a connection.
     */
    public boolean isOnline(String user) {
        return false;
    }

    /**
     * A peer is busy while replies to it are outstanding; without a connection none are.
     */
    public boolean isBusy(String to) {
        return false;
    }

    public void setDataCallBack(ServiceRequestProcessor requestProcessor, ServiceResponseProcessor responseProcessor) {
        this.requestProcessor = requestProcessor;
        this.responseProcessor = responseProcessor;
    }

    public void setUserStateMonitor(UserStateMonitor userStateMonitor) {
        this.userStateMonitor = userStateMonitor;
    }

    public void setFileCallBack(FileReceiveProcessor fileReceiveProcessor) {
        this.fileReceiveProcessor = fileReceiveProcessor;
    }

    /**
     * Called for every reply that arrives, before it is handed to the ServiceResponseProcessor.
     */
    protected abstract void notifyDataIQ(ResponsePacket responsePacket);

    protected void sendPacket(Object packet) throws CommunicationException {
        if (!connected) {
            throw new CommunicationException("not connected");
        }
    }

    protected Object sendSyncPacket(RequestPacket request, SyncWait syncWait) throws CommunicationException {
        sendPacket(request);
        try {
            ResponsePacket response = syncWait.await(SYNC_TIMEOUT_MILLIS);
            if (response == null) {
                throw new CommunicationException("no reply to %s within %s ms", request.getPacketID(),
                        SYNC_TIMEOUT_MILLIS);
            }
            return response;
        } catch (InterruptedException e) {
            throw new CommunicationException("interrupted waiting for %s", request.getPacketID());
        }
    }

    protected void sendFile(String to, File file, String additionDataJSON, FileTransferMonitor monitor)
            throws CommunicationException {
        sendPacket(file);
    }

    protected void sendFile(String to, InputStream input, String fileName, long fileSize, String additionDataJSON,
                            FileTransferMonitor monitor) throws CommunicationException {
        sendPacket(input);
    }

    protected ResponsePacket createResponseIQ(String to, ServiceResponseData responseData) {
        return new ResponsePacket(null, to, responseData.getSeqId(), toJSON(responseData), false);
    }

    protected <T> T getServiceData(ResponsePacket responsePacket, Class<T> cls) {
        return JSON.parseObject(responsePacket.getContent(), cls);
    }

    protected String toJSON(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Log with "{}" placeholders.
     */
    protected static final class Logger {

        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void info(String pattern, Object... args) {
            StringBuilder builder = new StringBuilder();
            int start = 0;
            for (Object arg : args) {
                int index = pattern.indexOf("{}", start);
                if (index < 0) {
                    break;
                }
                builder.append(pattern, start, index).append(arg);
                start = index + 2;
            }
            builder.append(pattern.substring(start));
            Log.i(tag, builder.toString());
        }
    }
}

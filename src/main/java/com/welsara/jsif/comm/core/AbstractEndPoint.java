package com.welsara.jsif.comm.core;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welsara.jsif.comm.CommunicationException;
import com.welsara.jsif.comm.DataCache;
import com.welsara.jsif.comm.FileReceiveProcessor;
import com.welsara.jsif.comm.FileTransferMonitor;
import com.welsara.jsif.comm.ServiceRequestProcessor;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.ServiceResponseProcessor;
import com.welsara.jsif.comm.UserStateMonitor;
import com.welsara.jsif.comm.impl.SyncWait;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of a jsif endpoint: connection settings (server.host, server.port, server.domain,
 * login.*), the callbacks, and the transport to the message server.
 *
 * Transport: a TCP connection to server.host:server.port carrying one JSON object per line.
 * The endpoint first sends {"type":"login","domain","username","password","resource"} (no
 * username for an anonymous login) and is connected once {"type":"login","jid"} comes back; any
 * other answer refuses it. Then {"type":"request","to","packetID","mode","requestType","content"}
 * goes out for each request and {"type":"response","from","to","packetID","content"} comes back,
 * content being the JSON of the ServiceRequestParam / ServiceResponseData. Files are not carried.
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

    private Socket socket;

    private Writer writer;

    /**
     * packet id -> the SYNC request waiting for that reply
     */
    private final Map<String, SyncWait> syncWaits = new ConcurrentHashMap<>();

    public AbstractEndPoint(Properties properties, DataCache<String> dataCache) {
        this.properties = properties;
        this.dataCache = dataCache;
    }

    public AbstractEndPoint(Properties properties) {
        this(properties, null);
    }

    public void connect() throws CommunicationException {
        disconnect();
        String host = properties.getProperty("server.host");
        String port = properties.getProperty("server.port");
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, Integer.parseInt(port)), (int) SYNC_TIMEOUT_MILLIS);
            s.setSoTimeout((int) SYNC_TIMEOUT_MILLIS);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            JSONObject login = new JSONObject();
            login.put("type", "login");
            login.put("domain", properties.getProperty("server.domain"));
            login.put("username", properties.getProperty("login.username"));
            login.put("password", properties.getProperty("login.password"));
            login.put("resource", properties.getProperty("login.resource"));
            writeLine(login);
            String line = reader.readLine();
            JSONObject reply = line == null ? null : JSON.parseObject(line);
            if (reply == null || !"login".equals(reply.getString("type"))) {
                s.close();
                throw new CommunicationException("login to %s refused: %s", host, reply == null ? "closed" : reply.getString("message"));
            }
            s.setSoTimeout(0);
            socket = s;
            connected = true;
            logger.info("connected to {}:{} as {}", host, port, reply.getString("jid"));
            Thread thread = new Thread(() -> readLoop(s, reader), "jsif-" + host);
            thread.setDaemon(true);
            thread.start();
        } catch (IOException | RuntimeException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            throw new CommunicationException("%s:%s unreachable: %s", host, port, e.getMessage());
        }
    }

    /**
     * Hands each reply that arrives to the SYNC request waiting for it, or else to the
     * ServiceResponseProcessor. The endpoint is disconnected when the server closes the line.
     */
    private void readLoop(Socket s, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    JSONObject packet = JSON.parseObject(line);
                    if (!"response".equals(packet.getString("type"))) {
                        continue;
                    }
                    ResponsePacket response = new ResponsePacket(packet.getString("from"), packet.getString("to"),
                            packet.getString("packetID"), packet.getString("content"), false);
                    notifyDataIQ(response);
                    SyncWait syncWait = syncWaits.remove(response.getPacketID());
                    if (syncWait != null) {
                        syncWait.complete(response);
                    } else if (responseProcessor != null) {
                        responseProcessor.execute(response.getFrom(), getServiceData(response, ServiceResponseData.class));
                    }
                } catch (RuntimeException e) {
                    logger.info("reply not handled: {}", e.getMessage());
                }
            }
        } catch (IOException | RuntimeException e) {
            logger.info("connection closed: {}", e.getMessage());
        }
        if (socket == s) {
            connected = false;
        }
    }

    private void writeLine(JSONObject packet) throws IOException {
        synchronized (writer) {
            writer.write(packet.toJSONString());
            writer.write('\n');
            writer.flush();
        }
    }

    public void disconnect() {
        connected = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAuthenticated() {
        return connected;
    }

    /**
     * Presence is not carried by this transport, so no other user is known to be online.
     */
    public boolean isOnline(String user) {
        return false;
    }

    /**
     * This transport queues nothing per peer, so none is ever busy.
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
        JSONObject out = new JSONObject();
        if (packet instanceof RequestPacket) {
            RequestPacket request = (RequestPacket) packet;
            out.put("type", "request");
            out.put("to", request.getTo());
            out.put("packetID", request.getPacketID());
            out.put("mode", String.valueOf(request.getMode()));
            out.put("requestType", String.valueOf(request.getRequestType()));
            out.put("content", request.getContent());
        } else if (packet instanceof ResponsePacket) {
            ResponsePacket response = (ResponsePacket) packet;
            out.put("type", "response");
            out.put("to", response.getTo());
            out.put("packetID", response.getPacketID());
            out.put("content", response.getContent());
        } else {
            throw new CommunicationException("files are not carried by this transport");
        }
        try {
            writeLine(out);
        } catch (IOException e) {
            connected = false;
            throw new CommunicationException("send failed: %s", e.getMessage());
        }
    }

    protected Object sendSyncPacket(RequestPacket request, SyncWait syncWait) throws CommunicationException {
        syncWaits.put(request.getPacketID(), syncWait);
        try {
            sendPacket(request);
            ResponsePacket response = syncWait.await(SYNC_TIMEOUT_MILLIS);
            if (response == null) {
                throw new CommunicationException("no reply to %s within %s ms", request.getPacketID(),
                        SYNC_TIMEOUT_MILLIS);
            }
            return response;
        } catch (InterruptedException e) {
            throw new CommunicationException("interrupted waiting for %s", request.getPacketID());
        } finally {
            syncWaits.remove(request.getPacketID());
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

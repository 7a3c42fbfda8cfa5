/*
 * Stand-in for the intercom signalling server the app keeps a TCP connection to
 * (IntercomSocketManager): a small server on 127.0.0.1.
 *
 * Framing (both directions, as the client stand-in com.easysocket): a 4-byte big-endian length N,
 * then N bytes of UTF-8 JSON {"cmdType":"CONNECT|HEARTBEAT|CALL|ANSWER|HANGUP","bodyType":"NON|JSON",
 * "body":"<text>"}. It answers each HEARTBEAT with a HEARTBEAT, takes the user id from CONNECT, keeps
 * every frame it received, and sends CALL/ANSWER/HANGUP to a user when told to. The backend stand-in
 * starts it on its store: frames other than heartbeats go to the store's log, and a user's ANSWER or
 * HANGUP answers or ends that user's WeChat visitor call (eventCode APPLET_CALL_OWNER).
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IntercomServer {

    private final ServerSocket server;
    private final Store store;
    private final Map<Socket, String> users = new ConcurrentHashMap<>();
    /** Received frames, each as "userId cmdType body". */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    IntercomServer(Store store) throws IOException {
        this.store = store;
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(this::acceptLoop, "intercom-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                users.put(s, "");
                Thread t = new Thread(() -> readLoop(s), "intercom-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                JsonObject frame = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String cmd = frame.get("cmdType").getAsString();
                String text = frame.has("body") ? frame.get("body").getAsString() : "";
                if ("CONNECT".equals(cmd)) {
                    users.put(s, JsonParser.parseString(text).getAsJsonObject().get("userId").getAsString());
                } else if ("HEARTBEAT".equals(cmd)) {
                    write(s, "HEARTBEAT", "NON", "");
                }
                received.add(users.get(s) + " " + cmd + " " + text);
                if (!"HEARTBEAT".equals(cmd)) {
                    store.log("[intercom] <- " + users.get(s) + " " + cmd + " " + text);
                }
                if ("ANSWER".equals(cmd) || "HANGUP".equals(cmd)) {
                    weChatCall(users.get(s), "ANSWER".equals(cmd) ? "answered" : "ended");
                }
            }
        } catch (IOException | RuntimeException e) {
            users.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    /** The user's WeChat visitor call that is still on takes the new status. */
    private void weChatCall(String userId, String status) {
        synchronized (store) {
            for (JsonObject c : store.where("calls", "userId", userId)) {
                if ("APPLET_CALL_OWNER".equals(Json.str(c, "eventCode"))
                        && ("ringing".equals(Json.str(c, "status")) || "answered".equals(Json.str(c, "status")))) {
                    c.addProperty("status", status);
                }
            }
        }
    }

    private static void write(Socket s, String cmd, String bodyType, String body) throws IOException {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmdType", cmd);
        frame.addProperty("bodyType", bodyType);
        frame.addProperty("body", body);
        byte[] json = frame.toString().getBytes(StandardCharsets.UTF_8);
        synchronized (s) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeInt(json.length);
            out.write(json);
            out.flush();
        }
    }

    /** Sends a frame to every connection of the user; false when the user is not connected. */
    public boolean send(String userId, String cmd, String jsonBody) {
        store.log("[intercom] -> " + userId + " " + cmd + " " + (jsonBody == null ? "" : jsonBody));
        boolean sent = false;
        for (Map.Entry<Socket, String> e : users.entrySet()) {
            if (e.getValue().equals(userId)) {
                try {
                    write(e.getKey(), cmd, jsonBody == null ? "NON" : "JSON", jsonBody == null ? "" : jsonBody);
                    sent = true;
                } catch (IOException ignored) {
                    // the read loop drops the connection
                }
            }
        }
        return sent;
    }

    public boolean isConnected(String userId) {
        return users.containsValue(userId);
    }

    /** Received frames so far, each as "userId cmdType body". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() throws IOException {
        server.close();
        for (Socket s : users.keySet()) {
            s.close();
        }
    }
}

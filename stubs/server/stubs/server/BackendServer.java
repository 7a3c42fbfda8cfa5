/*
 * Stand-in for the app's backend ("cylario-service" and its neighbours): a small HTTP server on
 * 127.0.0.1 that answers the JSON endpoints the app posts to, from its own store (Store) seeded
 * by a data file. Both of the app's HTTP stacks reach it: the legacy stack posts to
 * <base_http_url>/user/login with base_http_url = http://127.0.0.1:PORT/cylario-service, the
 * Retrofit stack posts to http://127.0.0.1:PORT/ + "cylario-service/user/login". Image upload asks
 * <upload_img_url>/upload/ossInfo and then PUTs the file to the endpoint named in that reply.
 *
 * Replies use the app's envelope: {"resultCode":"0","message":"...","right":true,"obj":...,
 * "seqId":"..."}; a few legacy beans read fields at the top level, which the handlers add.
 * The session travels as "token" inside the JSON body; an unknown token gets resultCode "1009".
 * The requests the app sends with a body of null name what they ask for in the path and need no token.
 * It also starts the message server stand-in (CloudServer) and the intercom server stand-in
 * (IntercomServer) on the same store, and plays the callers who ring a resident (ring, hangUp).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Path prefixes under which the app's services sit; the route is what follows them. */
    private static final String[] PREFIXES = {
            "/cylario-service/jscpco-charge-service", "/cylario-service/jscpco-charge-hasten",
            "/cylario-service/jscp-baseManage", "/cylario-service", "/app-service"
    };

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final CloudServer cloud;
    private final IntercomServer intercom;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        AccountApi.register(this, store);
        HomeApi.register(this, store);
        DoorApi.register(this, store);
        LifeApi.register(this, store);
        ParkApi.register(this, store);
        CommunityApi.register(this, store);
        CarAuthApi.register(this, store);
        ServiceDelayApi.register(this, store);
        http.start();
        store.setBaseUrl("http://127.0.0.1:" + port());
        cloud = new CloudServer(store);
        intercom = new IntercomServer(store);
    }

    public static BackendServer start(Path seedJson) throws IOException {
        try (InputStream in = Files.newInputStream(seedJson)) {
            return start(in);
        }
    }

    public static BackendServer start(InputStream seedJson) throws IOException {
        return new BackendServer(Store.load(seedJson));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Port of the message server stand-in (CloudServer) on 127.0.0.1. */
    public int cloudPort() {
        return cloud.port();
    }

    /** The intercom server stand-in on 127.0.0.1 (app.socket.ip / app.socket.port). */
    public IntercomServer intercom() {
        return intercom;
    }

    /** Prints the log (requests, replies, SMS codes, socket frames) as it grows. */
    public void printLog() {
        store.echoLog(true);
    }

    /**
     * A caller rings the user: kind "v1" or "v2" (a visitor at a door unit of that version), "desk"
     * (the property desk) or "wechat" (a WeChat visitor at a V2 door unit). The call is recorded
     * ringing; a WeChat call goes out as a socket CALL. Returns the push that carries any other call
     * (its fields, eventCode among them), null for a WeChat call.
     */
    public Map<String, String> ring(String userId, String kind) {
        synchronized (store) {
            String speakId = null;
            for (JsonObject m : store.all("monitors")) {
                boolean v2 = "V2.0.0".equals(Json.str(m, "speakVersion"));
                if (speakId == null && v2 != "v1".equals(kind) && HomeApi.resident(store, userId, Json.str(m, "areaId")) != null) {
                    speakId = Json.str(m, "speakId");
                }
            }
            if (speakId == null || !Arrays.asList("v1", "v2", "desk", "wechat").contains(kind)) {
                throw new IllegalArgumentException("no " + kind + " caller for " + userId);
            }
            String eventId = "desk".equals(kind) ? store.deskCall(userId, speakId) : store.ring(userId, speakId);
            JsonObject c = store.find("calls", "eventId", eventId);
            if ("wechat".equals(kind)) {
                c.addProperty("eventCode", "APPLET_CALL_OWNER");
                intercom.send(userId, "CALL", Json.without(c, "userId", "status").toString());
                return null;
            }
            Map<String, String> push = new LinkedHashMap<>();
            for (String key : Json.without(c, "userId", "status", "createTime").keySet()) {
                push.put(key, Json.str(c, key));
            }
            return push;
        }
    }

    /**
     * The caller of the user's newest call that is still on hangs up: a ringing call is cancelled,
     * an answered one ended; a WeChat visitor's hang-up goes out as a socket HANGUP. Returns its eventId.
     */
    public String hangUp(String userId) {
        synchronized (store) {
            List<JsonObject> calls = store.where("calls", "userId", userId);
            for (int i = calls.size() - 1; i >= 0; i--) {
                JsonObject c = calls.get(i);
                String status = Json.str(c, "status");
                if ("ringing".equals(status) || "answered".equals(status)) {
                    if ("ringing".equals(status)) {
                        store.cancelCall(Json.str(c, "eventId"));
                    } else {
                        store.endCall(Json.str(c, "eventId"));
                    }
                    store.log("[call] " + Json.str(c, "eventId") + " hung up by the caller");
                    if ("APPLET_CALL_OWNER".equals(Json.str(c, "eventCode"))) {
                        intercom.send(userId, "HANGUP", null);
                    }
                    return Json.str(c, "eventId");
                }
            }
            return null;
        }
    }

    /** The seeded Bluetooth doors, each as {MAC, its area's secret key (what the lock holds), name}. */
    public List<String[]> bluetoothDoors() {
        synchronized (store) {
            List<String[]> out = new ArrayList<>();
            for (JsonObject d : store.all("doors")) {
                if (!Json.str(d, "equipBlueToothMAC").isEmpty()) {
                    out.add(new String[]{Json.str(d, "equipBlueToothMAC"),
                            Json.str(store.find("communities", "areaId", Json.str(d, "areaId")), "secretKey"),
                            Json.str(d, "equipName")});
                }
            }
            return out;
        }
    }

    /** The server root, e.g. http://127.0.0.1:41234 (the legacy base is this + "/cylario-service"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Serves route (a path below the service prefix, e.g. "/user/login"). */
    void route(String route, boolean needsToken, Handler handler) {
        routes.put(route, needsToken ? tokenChecked(handler) : handler);
    }

    /** Serves every path that starts with route + "/" (the rest is Call.pathTail). */
    void routePrefix(String route, boolean needsToken, Handler handler) {
        prefixRoutes.put(route + "/", needsToken ? tokenChecked(handler) : handler);
    }

    private Handler tokenChecked(Handler handler) {
        return call -> {
            JsonObject user = store.userForToken(Json.str(call.body, "token"));
            if (user == null) {
                return Reply.error("1009", "token过期，请重新登录");
            }
            call.user = user;
            return handler.handle(call);
        };
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = readAll(exchange.getRequestBody());
            if ("PUT".equalsIgnoreCase(exchange.getRequestMethod())) {
                // Aliyun OSS PutObject to the endpoint handed out by /upload/ossInfo.
                store.putUpload(path, raw);
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(raw)) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", store.newId("req"));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            byte[] file = "GET".equalsIgnoreCase(exchange.getRequestMethod()) ? store.upload(path) : null;
            if (file != null) {
                store.log("<- GET " + path);
                store.log("-> " + file.length + " bytes");
                send(exchange, 200, file, "application/octet-stream");
                return;
            }
            String route = path;
            for (String prefix : PREFIXES) {
                if (path.startsWith(prefix + "/")) {
                    route = path.substring(prefix.length());
                    break;
                }
            }
            Handler handler = routes.get(route);
            String tail = "";
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (route.startsWith(e.getKey())) {
                        handler = e.getValue();
                        tail = route.substring(e.getKey().length());
                        break;
                    }
                }
            }
            String text = new String(raw, StandardCharsets.UTF_8);
            store.log("<- " + exchange.getRequestMethod() + " " + path + " " + text);
            if (handler == null) {
                send(exchange, 404, bytes("{\"resultCode\":\"404\",\"message\":\"no such endpoint: " + path + "\"}"),
                        "application/json;charset=UTF-8");
                return;
            }
            JsonObject body = parseBody(text);
            if (body == null) {
                send(exchange, 400, bytes(GSON.toJson(Reply.error("1001", "请求参数格式错误").toJson(store))),
                        "application/json;charset=UTF-8");
                return;
            }
            Call call = new Call(route, tail, body);
            Reply reply;
            synchronized (store) {
                reply = handler.handle(call);
            }
            String out = reply.raw != null ? GSON.toJson(reply.raw) : GSON.toJson(reply.toJson(store));
            store.log("-> " + out);
            send(exchange, 200, bytes(out), "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            store.log("!! " + e);
            send(exchange, 500, bytes("{\"resultCode\":\"500\",\"message\":\"" + e.getClass().getSimpleName() + "\"}"),
                    "application/json;charset=UTF-8");
        } finally {
            exchange.close();
        }
    }

    private static JsonObject parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : e.isJsonNull() ? new JsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Starts the server with the seed file given as the first argument and prints its URL. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <seed.json>");
            System.exit(2);
        }
        BackendServer server = start(Paths.get(args[0]));
        server.store().echoLog(true);
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    /** One endpoint. */
    interface Handler {
        Reply handle(Call call);
    }

    /** One request: the route, the rest of a prefix route, the JSON body and the signed-in user. */
    static final class Call {
        final String route;
        final String pathTail;
        final JsonObject body;
        JsonObject user;

        Call(String route, String pathTail, JsonObject body) {
            this.route = route;
            this.pathTail = pathTail;
            this.body = body;
        }

        String str(String field) {
            return Json.str(body, field);
        }

        String userId() {
            return Json.str(user, "userId");
        }
    }
}

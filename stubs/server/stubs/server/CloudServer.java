/*
 * Stand-in for the message server (Openfire) and the cloud service behind it (CLOUD_JID) that the
 * app's legacy "jsif" endpoint (connective.JSXMPPProxy) logs in to: a small server on 127.0.0.1,
 * part of the backend stand-in (BackendServer starts it on its store).
 *
 * Framing, as the app's endpoint (com.welsara.jsif.comm.core.AbstractEndPoint): one JSON object
 * per line. {"type":"login",...} is answered {"type":"login","jid"} for an anonymous login (no
 * username); the stand-in keeps no accounts, so a named login gets {"type":"error"} and the app
 * falls back to an anonymous one. Each {"type":"request","packetID","content"} (content = a
 * ServiceRequestParam as JSON) gets {"type":"response","from","packetID","content"} (content = a
 * ServiceResponseData: serviceId, seqId, resultCode, message, dataItems [{objectId, attributes}]).
 *
 * Services (attributes in the first data item): JSCSP_CARD_QUERYPARKCARDPACKAGE {userId, areaId}
 * -> the month packages of the area's car parks (seed: parks[].monthPackages {name, fee,
 * remark}); JSCSP_CARD_APPLYCARD {userId, areaId, parkId, service, packageName, carNo, count} ->
 * an application (collection cardApplies, applyStatus APPROVING); JSCSP_CARD_QUERYCARDAPPLYLIST
 * {userId, areaId} -> the user's applications there.
 * Result codes: 1001 missing parameter, 2043 / 2212 user not a resident of the area, 2032 plate
 * already applied for, 2031 more than two applications this month, 1 unknown service.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class CloudServer {

    private final ServerSocket server;
    private final Store store;
    private int anonymous;

    CloudServer(Store store) throws IOException {
        this.store = store;
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(this::acceptLoop, "cloud-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(() -> readLoop(s), "cloud-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket s) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            String jid = null;
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject packet = JsonParser.parseString(line).getAsJsonObject();
                JsonObject reply = new JsonObject();
                if (jid == null) {
                    if (!"login".equals(Json.str(packet, "type")) || !Json.str(packet, "username").isEmpty()) {
                        reply.addProperty("type", "error");
                        reply.addProperty("message", "not-authorized");
                        write(out, reply);
                        return;
                    }
                    synchronized (this) {
                        jid = "anonymous" + (++anonymous) + "@" + Json.str(packet, "domain") + "/" + Json.str(packet, "resource");
                    }
                    reply.addProperty("type", "login");
                    reply.addProperty("jid", jid);
                } else if ("request".equals(Json.str(packet, "type"))) {
                    JsonObject request = JsonParser.parseString(Json.str(packet, "content")).getAsJsonObject();
                    reply.addProperty("type", "response");
                    reply.addProperty("from", Json.str(packet, "to"));
                    reply.addProperty("to", jid);
                    reply.addProperty("packetID", Json.str(packet, "packetID"));
                    reply.addProperty("content", serve(request).toString());
                } else {
                    continue;
                }
                write(out, reply);
            }
        } catch (IOException | RuntimeException e) {
            // the app's endpoint sees the line close and logs in again
        }
    }

    private static void write(Writer out, JsonObject packet) throws IOException {
        out.write(packet.toString());
        out.write('\n');
        out.flush();
    }

    private JsonObject serve(JsonObject request) {
        JsonObject response = new JsonObject();
        String serviceId = Json.str(request, "serviceId");
        response.addProperty("serviceId", serviceId);
        response.addProperty("seqId", Json.str(request, "seqId"));
        JsonArray items = Json.arr(request, "dataItems");
        JsonObject attrs = items.size() == 0 ? new JsonObject() : Json.obj(items.get(0).getAsJsonObject(), "attributes");
        JsonArray out = new JsonArray();
        int code;
        switch (serviceId) {
            case "JSCSP_CARD_QUERYPARKCARDPACKAGE":
                code = packages(attrs, out);
                break;
            case "JSCSP_CARD_APPLYCARD":
                code = apply(attrs);
                break;
            case "JSCSP_CARD_QUERYCARDAPPLYLIST":
                code = applications(attrs, out);
                break;
            default:
                code = 1;
                break;
        }
        response.addProperty("resultCode", code);
        response.addProperty("message", code == 0 ? "成功" : code == 1 ? "unknown service " + serviceId : "");
        response.add("dataItems", out);
        store.log("xmpp " + serviceId + " " + attrs + " -> " + code);
        return response;
    }

    private static JsonObject item(JsonObject attributes) {
        JsonObject item = new JsonObject();
        item.addProperty("objectId", "objID");
        item.add("attributes", attributes);
        return item;
    }

    private int packages(JsonObject attrs, JsonArray out) {
        String userId = Json.str(attrs, "userId");
        String areaId = Json.str(attrs, "areaId");
        if (userId.isEmpty() || areaId.isEmpty()) {
            return 1001;
        }
        if (HomeApi.resident(store, userId, areaId) == null) {
            return 2043;
        }
        for (JsonObject park : store.where("parks", "areaId", areaId)) {
            for (JsonObject p : Json.objects(Json.arr(park, "monthPackages"))) {
                JsonObject a = Json.pick(p, "name", "fee", "remark");
                a.addProperty("parkId", Json.str(park, "parkId"));
                a.addProperty("parkName", Json.str(park, "parkName"));
                out.add(item(a));
            }
        }
        return 0;
    }

    private int apply(JsonObject attrs) {
        String userId = Json.str(attrs, "userId");
        String areaId = Json.str(attrs, "areaId");
        String carNo = Json.str(attrs, "carNo");
        if (userId.isEmpty() || areaId.isEmpty() || Json.str(attrs, "service").isEmpty()) {
            return 1001;
        }
        if (HomeApi.resident(store, userId, areaId) == null) {
            return 2212;
        }
        int thisMonth = 0;
        String month = Store.now().substring(0, 7);
        for (JsonObject a : store.where("cardApplies", "userId", userId)) {
            if (!carNo.isEmpty() && carNo.equals(Json.str(a, "carNo")) && "APPROVING".equals(Json.str(a, "applyStatus"))) {
                return 2032;
            }
            if (Json.str(a, "applyTime").startsWith(month)) {
                thisMonth++;
            }
        }
        if (thisMonth >= 2) {
            return 2031;
        }
        JsonObject a = Json.pick(attrs, "userId", "areaId", "parkId", "service", "packageName", "carNo");
        a.addProperty("id", store.newId("CA"));
        a.addProperty("applyCount", Json.str(attrs, "count"));
        a.addProperty("applyStatus", "APPROVING");
        a.addProperty("applyTime", Store.now());
        a.addProperty("remark", "");
        store.add("cardApplies", a);
        return 0;
    }

    private int applications(JsonObject attrs, JsonArray out) {
        String userId = Json.str(attrs, "userId");
        String areaId = Json.str(attrs, "areaId");
        if (userId.isEmpty() || areaId.isEmpty()) {
            return 1001;
        }
        for (JsonObject a : store.where("cardApplies", "userId", userId)) {
            if (Json.str(a, "areaId").equals(areaId)) {
                out.add(item(Json.pick(a, "id", "packageName", "applyStatus", "applyCount", "carNo", "applyTime", "remark")));
            }
        }
        return 0;
    }
}

/*
 * Part of the backend stand-in (see BackendServer): doors. The user's areas with their doors,
 * keys and MACs (door/equip/queryUserAreaAndEquip), the paged door list (door/equip/query),
 * common doors (door/equip/save_common), door by MAC (door/equip/query_mac), remote opening
 * (community/openDoor, recorded in the openLog collection), the pass QR code
 * (community/ac_estate_passpopedom, recorded in passCodes), the dynamic key
 * (community/query_user_dynamic_key) and the access record (community/access_record).
 *
 * Store collections read: communities (operateMode, openDoorWay, secretKey, supportRemoteOpen,
 * supportScanOpen, supportBluetoothOpen), residents (personId, cards [EquipCard fields; a card
 * with cardStatus LOSSED is left out], equipIds = the doors the person may open, all of the area when absent, dynamicKeyInfo),
 * doors (EquipDevice fields + areaId), commonEquips (userId, areaId, equipId, slotNo).
 * Request fields read: areaId, personId, equipmentId, cardId, isVoip, pageIndex, pageSize,
 * equipName, equipCategory, commonEquips[equipId, slotNo], equipBlueToothMAC / mac.
 * Result codes: 3043 no permission in that area (the pass code page shows it), 3044 door not
 * found or not allowed, 3045 door offline.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DoorApi {

    /** How long a pass QR code stays valid (the app asks again every 5 minutes). */
    static final long PASS_CODE_TTL_MS = 10 * 60 * 1000L;

    private final Store store;

    private DoorApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        DoorApi api = new DoorApi(store);
        server.route("/door/equip/queryUserAreaAndEquip", true, api::userAreaAndEquip);
        server.route("/door/equip/query", true, api::equipQuery);
        server.route("/door/equip/save_common", true, api::saveCommon);
        server.route("/door/equip/query_mac", true, api::queryMac);
        server.route("/community/openDoor", true, api::openDoor);
        server.route("/community/ac_estate_passpopedom", true, api::passCode);
        server.route("/community/query_user_dynamic_key", true, api::dynamicKey);
        server.route("/community/access_record", true, api::accessRecord);
        server.route("/door/equip/queryPersonalOpenMonitorEquip", true, api::monitorEquip);
        server.route("/door/videoMonitor/open", true, api::openMonitor);
        server.route("/door/videoMonitor/close", true, api::closeMonitor);
        server.route("/gatekeeper_visitor/getVideoTalkConfig", true, api::videoTalkConfig);
        server.route("/gatekeeper_visitor/ownerCallDevice", true, api::ownerCallDevice);
    }

    /** The MACs of the area's doors, comma separated (LoadingDataResp.equipMacInfo). */
    static String macInfo(Store store, String areaId) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject d : store.where("doors", "areaId", areaId)) {
            if (Json.has(d, "equipBlueToothMAC")) {
                sb.append(sb.length() > 0 ? "," : "").append(Json.str(d, "equipBlueToothMAC"));
            }
        }
        return sb.toString();
    }

    /** The doors of the area the resident may open, as EquipDevice, common ones first. */
    private List<JsonObject> doorsOf(JsonObject resident, String userId) {
        String areaId = Json.str(resident, "areaId");
        List<String> allowed = Json.strings(resident, "equipIds");
        List<JsonObject> common = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject d : store.where("doors", "areaId", areaId)) {
            if (!allowed.isEmpty() && !allowed.contains(Json.str(d, "equipId"))) {
                continue;
            }
            JsonObject e = d.deepCopy();
            JsonArray cards = new JsonArray();
            for (JsonObject c : Json.objects(Json.arr(resident, "cards"))) {
                if ("LOSSED".equals(Json.str(c, "cardStatus"))) {
                    continue;
                }
                List<String> cardDoors = Json.strings(c, "equipIds");
                if (cardDoors.isEmpty() || cardDoors.contains(Json.str(d, "equipId"))) {
                    cards.add(Json.pick(c, "cardId", "physicsCardNo", "facadeNo"));
                }
            }
            e.add("cards", cards);
            JsonObject slot = commonSlot(userId, areaId, Json.str(d, "equipId"));
            if (slot != null) {
                e.addProperty("equipCategory", "0");
                e.addProperty("slotNo", Json.str(slot, "slotNo"));
                common.add(e);
            } else {
                e.addProperty("equipCategory", "1");
                others.add(e);
            }
        }
        common.sort((a, b) -> Integer.compare(Json.intOr(a, "slotNo", 0), Json.intOr(b, "slotNo", 0)));
        common.addAll(others);
        return common;
    }

    private JsonObject commonSlot(String userId, String areaId, String equipId) {
        for (JsonObject c : store.where("commonEquips", "userId", userId)) {
            if (Json.str(c, "areaId").equals(areaId) && Json.str(c, "equipId").equals(equipId)) {
                return c;
            }
        }
        return null;
    }

    private Reply userAreaAndEquip(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject resident : store.where("residents", "userId", call.userId())) {
            JsonObject c = store.find("communities", "areaId", Json.str(resident, "areaId"));
            if (c == null) {
                continue;
            }
            JsonObject o = Json.pick(c, "areaId", "areaName", "operateMode", "openDoorWay", "secretKey",
                    "supportRemoteOpen", "supportScanOpen", "supportBluetoothOpen");
            o.addProperty("personId", Json.str(resident, "personId"));
            o.addProperty("subsystemCode", Json.has(resident, "subsystemCode")
                    ? Json.str(resident, "subsystemCode") : Json.str(c, "subsystemCode"));
            o.addProperty("isDefault", "true".equals(Json.str(resident, "isDefault")));
            o.addProperty("equipMacInfo", macInfo(store, Json.str(c, "areaId")));
            JsonObject key = Json.obj(resident, "dynamicKeyInfo");
            if (key != null) {
                JsonObject k = key.deepCopy();
                k.addProperty("areaId", Json.str(c, "areaId"));
                o.add("dynamicKeyInfo", k);
            }
            o.add("equipList", Json.array(doorsOf(resident, call.userId())));
            list.add(o);
        }
        return Reply.ok(list);
    }

    private Reply equipQuery(BackendServer.Call call) {
        JsonObject resident = HomeApi.resident(store, call.userId(), call.str("areaId"));
        if (resident == null) {
            return Reply.error("3043", "您在该小区暂无通行权限");
        }
        String name = call.str("equipName");
        String category = call.str("equipCategory");
        List<JsonObject> doors = new ArrayList<>();
        for (JsonObject d : doorsOf(resident, call.userId())) {
            if (!name.isEmpty() && !Json.str(d, "equipName").contains(name)) {
                continue;
            }
            if (!category.isEmpty() && !Json.str(d, "equipCategory").equals(category)) {
                continue;
            }
            doors.add(d);
        }
        // without a pageIndex the first page (the app asks for more from page 2 on)
        int pageIndex = Math.max(1, Json.intOr(call.body, "pageIndex", 1));
        int pageSize = Math.max(1, Json.intOr(call.body, "pageSize", 24));
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < doors.size() && i < pageIndex * pageSize; i++) {
            data.add(doors.get(i));
        }
        JsonObject obj = new JsonObject();
        obj.add("data", data);
        obj.addProperty("pageTotal", (doors.size() + pageSize - 1) / pageSize);
        obj.addProperty("total", doors.size());
        return Reply.ok(obj);
    }

    private Reply saveCommon(BackendServer.Call call) {
        String areaId = call.str("areaId");
        JsonObject resident = HomeApi.resident(store, call.userId(), areaId);
        if (resident == null) {
            return Reply.error("3043", "您在该小区暂无通行权限");
        }
        for (JsonObject c : store.where("commonEquips", "userId", call.userId())) {
            if (Json.str(c, "areaId").equals(areaId)) {
                store.remove("commonEquips", c);
            }
        }
        for (JsonObject e : Json.objects(Json.arr(call.body, "commonEquips"))) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", call.userId());
            rec.addProperty("areaId", areaId);
            rec.addProperty("equipId", Json.str(e, "equipId"));
            rec.addProperty("slotNo", Json.str(e, "slotNo"));
            store.add("commonEquips", rec);
        }
        return Reply.ok();
    }

    private Reply queryMac(BackendServer.Call call) {
        String mac = call.str("equipBlueToothMAC").isEmpty() ? call.str("mac") : call.str("equipBlueToothMAC");
        for (JsonObject d : store.all("doors")) {
            if (Json.str(d, "equipBlueToothMAC").equalsIgnoreCase(mac)) {
                return Reply.ok(d.deepCopy());
            }
        }
        return Reply.error("3044", "未找到该设备");
    }

    private Reply openDoor(BackendServer.Call call) {
        String equipId = call.str("equipmentId");
        JsonObject door = store.find("doors", "equipId", equipId);
        if (door == null) {
            return Reply.error("3044", "未找到该设备");
        }
        String areaId = Json.str(door, "areaId");
        JsonObject resident = HomeApi.resident(store, call.userId(), areaId);
        List<String> allowed = resident == null ? null : Json.strings(resident, "equipIds");
        if (resident == null || (!allowed.isEmpty() && !allowed.contains(equipId))) {
            return Reply.error("3043", "您暂无该门的通行权限");
        }
        if ("0".equals(Json.str(door, "equipOnlineStatus"))) {
            return Reply.error("3045", "设备离线，请稍后再试");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("recordId", store.newId("R"));
        entry.addProperty("accessTime", Store.now());
        entry.addProperty("userId", call.userId());
        entry.addProperty("personId", Json.str(resident, "personId"));
        entry.addProperty("areaId", areaId);
        entry.addProperty("equipId", equipId);
        entry.addProperty("equipName", Json.str(door, "equipName"));
        entry.addProperty("cardId", call.str("cardId"));
        entry.addProperty("typeName", "1".equals(call.str("isVoip")) ? "VOIP开门" : "APP开门");
        store.add("openLog", entry);
        door.addProperty("openCount", String.valueOf(Json.intOr(door, "openCount", 0) + 1));
        store.log("[door] " + Json.str(door, "equipName") + " opened by " + call.userId());
        return Reply.ok();
    }

    private Reply passCode(BackendServer.Call call) {
        JsonObject resident = HomeApi.resident(store, call.userId(), call.str("areaId"));
        if (resident == null) {
            return Reply.error("3043", "您在该小区暂无通行权限");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("passPopeDom", "P" + Json.str(resident, "personId") + "-" + store.hex(8).toUpperCase());
        rec.addProperty("userId", call.userId());
        rec.addProperty("personId", Json.str(resident, "personId"));
        rec.addProperty("areaId", call.str("areaId"));
        rec.addProperty("expiresAt", System.currentTimeMillis() + PASS_CODE_TTL_MS);
        store.add("passCodes", rec);
        return Reply.ok(Json.pick(rec, "personId", "userId", "passPopeDom"));
    }

    /** QueryUserDynamicKeyResponse reads "userInfo" at the top level. */
    private Reply dynamicKey(BackendServer.Call call) {
        JsonObject resident = HomeApi.resident(store, call.userId(), call.str("areaId"));
        if (resident == null) {
            return Reply.error("3043", "您在该小区暂无通行权限");
        }
        JsonObject key = Json.obj(resident, "dynamicKeyInfo");
        JsonObject info = key == null ? new JsonObject() : Json.pick(key, "dynamicKey", "physicalNo", "faceCardNo");
        return Reply.ok(info).with("userInfo", info);
    }

    private Reply accessRecord(BackendServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject e : store.where("openLog", "userId", call.userId())) {
            if (call.str("areaId").isEmpty() || Json.str(e, "areaId").equals(call.str("areaId"))) {
                mine.add(e);
            }
        }
        mine.sort((a, b) -> Json.str(b, "accessTime").compareTo(Json.str(a, "accessTime")));
        int pageIndex = Math.max(1, Json.intOr(call.body, "pageIndex", 1));
        int pageSize = Math.max(1, Json.intOr(call.body, "pageSize", 20));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < mine.size() && i < pageIndex * pageSize; i++) {
            page.add(Json.pick(mine.get(i), "recordId", "accessTime", "equipName", "typeName", "areaId"));
        }
        return Reply.ok(page);
    }

    // ------------------------------------------------------------------ monitoring and intercom

    private JsonObject residentByPerson(BackendServer.Call call) {
        for (JsonObject r : store.where("residents", "userId", call.userId())) {
            if (Json.str(r, "personId").equals(call.str("personId"))) {
                return r;
            }
        }
        return null;
    }

    /** OpenMonitorEquipment records (collection "monitors") of the person's community. */
    private Reply monitorEquip(BackendServer.Call call) {
        JsonObject resident = residentByPerson(call);
        if (resident == null) {
            return Reply.error("3043", "您在该小区暂无权限");
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : store.where("monitors", "areaId", Json.str(resident, "areaId"))) {
            list.add(Json.without(m, "areaId"));
        }
        return Reply.ok(list);
    }

    /** The user's media id for the intercom SDK, made once and kept on the user. */
    private String mediaId(JsonObject user) {
        if (!Json.has(user, "mediaId")) {
            user.addProperty("mediaId", "M" + store.hex(6));
        }
        return Json.str(user, "mediaId");
    }

    /** VideoTalkConfigResp obj: scheduling service (seed "intercom" object) and the user's media id. */
    private Reply videoTalkConfig(BackendServer.Call call) {
        JsonObject intercom = store.object("intercom");
        JsonObject obj = new JsonObject();
        obj.addProperty("schedulingServiceIp", Json.str(intercom, "schedulingServiceIp"));
        obj.addProperty("schedulingServicePort", Json.str(intercom, "schedulingServicePort"));
        obj.addProperty("userMediaId", mediaId(call.user));
        return Reply.ok(obj);
    }

    private Reply openMonitor(BackendServer.Call call) {
        List<String> speakIds = Json.strings(call.body, "speakIds");
        if (speakIds.isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        for (String id : speakIds) {
            if (store.find("monitors", "speakId", id) == null) {
                return Reply.error("3044", "未找到该设备");
            }
        }
        JsonObject session = new JsonObject();
        session.addProperty("seqId", call.str("seqId").isEmpty() ? store.newId("MS") : call.str("seqId"));
        session.addProperty("userId", call.userId());
        session.addProperty("mediaId", call.str("mediaId"));
        session.add("speakIds", call.body.get("speakIds").deepCopy());
        session.addProperty("status", "open");
        session.addProperty("openedAt", Store.now());
        store.add("monitorSessions", session);
        return Reply.ok(Json.pick(session, "seqId"));
    }

    /** The app sends a fresh seqId with each close: the user's open session of that mediaId is closed. */
    private Reply closeMonitor(BackendServer.Call call) {
        for (JsonObject s : store.where("monitorSessions", "mediaId", call.str("mediaId"))) {
            if (!Json.str(s, "userId").equals(call.userId()) || !"open".equals(Json.str(s, "status"))) {
                continue;
            }
            s.addProperty("status", "closed");
            s.addProperty("closedAt", Store.now());
            return Reply.ok(Json.pick(s, "seqId"));
        }
        return Reply.error("3044", "监控会话不存在");
    }

    /** The owner calls a door unit: an outgoing call in the calls collection. */
    private Reply ownerCallDevice(BackendServer.Call call) {
        JsonObject device = store.find("monitors", "speakId", call.str("deviceSpeakId"));
        if (device == null) {
            return Reply.error("3044", "未找到该设备");
        }
        JsonObject c = new JsonObject();
        c.addProperty("eventId", store.newId("EV"));
        c.addProperty("direction", "OUT");
        c.addProperty("userId", call.userId());
        c.addProperty("personId", call.str("personId"));
        c.addProperty("roomId", call.str("roomId"));
        c.addProperty("speakId", call.str("deviceSpeakId"));
        c.addProperty("equipName", Json.str(device, "deviceName"));
        c.addProperty("equipId", Json.str(device, "controlEquipId"));
        c.addProperty("areaId", Json.str(device, "areaId"));
        c.addProperty("mediaId", call.str("userMediaId"));
        c.addProperty("scenarios", "1");
        c.addProperty("status", "ringing");
        c.addProperty("createTime", Store.now());
        store.add("calls", c);
        // OwnerCallDeviceResp obj: [{eventId, scenarios}]
        JsonArray obj = new JsonArray();
        obj.add(Json.pick(c, "eventId", "scenarios"));
        return Reply.ok(obj);
    }
}

/*
 * Part of the backend stand-in (see BackendServer): cars and parking fees, property bills,
 * feedback, repairs, visitor invitations, messages, the intercom call state, app version and
 * the image-upload service (/upload/ossInfo + the PUT that follows it).
 *
 * Store collections read and written: cars (CarInfo fields + userId, parkCode, enterTime
 * "yyyy-MM-dd HH:mm:ss" while parked, cardType "month"/"temp", endDate), parks (parkCode,
 * parkName, freeMinute, pricePerHour in yuan, dayCap in yuan, isSupportLockCar,
 * businesserCode), bills (QueryPropertyFeeInfo fields + userId, areaId; a WY order in orders
 * pays one), feedback
 * (FeedBackInfo fields + userId), repairs (ReportInfoData fields + userId, areaId, recordId,
 * reportCode, photoList, billInfoList), visitors (recordId, userId, areaId, visiterType,
 * visiterContent, remark, timeDesc = JSON text, inviteCode, dataItems = StartInviteData with the
 * guest's virtual cardNo, status "0" not visited / "1" visiting / "2" ended (cancelled), createTime), messages (PushInfo fields + userId,
 * mainType, isRead), calls (VoipInfo fields + userId, eventId, status ringing / answered /
 * cancelled / ended, answeredBy), appVersions (versionNo: a version code, name, downloadUrl, ...).
 * Result codes: 3045 car already bound (AddCarActivity offers an appeal), 3050 seamless pay still
 * on (delete refused), 3044 record not found.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LifeApi {

    private final Store store;

    private LifeApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        LifeApi api = new LifeApi(store);
        server.route("/car/user_vehicle_query", true, api::vehicles);
        server.route("/car/user_vehicle_add", true, api::addVehicle);
        server.route("/car/user_vehicle_delete", true, api::deleteVehicle);
        server.route("/car/authentication/query_appeal_record", true, api::appealRecords);
        server.route("/charge/wy/query_property_fees", true, api::propertyFees);
        server.route("/charge/wy/generate_property_fee_order", true, api::generatePropertyFeeOrder);
        server.route("/app/feedback_new/add_feeback", true, api::addFeedback);
        server.route("/app/feedback_new/query_feedback_list", true, api::feedbackList);
        server.route("/community/complaint_repair/reported", true, api::report);
        server.route("/community/complaint_repair/query_list", true, api::repairCounts);
        server.route("/visit/start_invite", true, api::startInvite);
        server.route("/visit/query_history_invite", true, api::historyInvite);
        server.route("/visit/cancel_invite", true, api::cancelInvite);
        server.route("/notice/unread_msg_count", true, api::unreadCount);
        server.route("/notice/update_msgs_is_read", true, api::markRead);
        server.routePrefix("/gatekeeper_visitor/getCalleeInfo", false, api::calleeInfo);
        server.route("/gatekeeper_visitor/getCallStatus", true, api::callStatus);
        server.route("/gatekeeper_visitor/get_talk_status", true, api::talkStatus);
        server.route("/visit/can_pickup_phone", true, api::canPickUp);
        server.route("/visit/visitor_event_handle_result", true, api::eventResult);
        server.route("/app/get_news_version", false, api::newsVersion);
        server.route("/upload/ossInfo", false, api::ossInfo);
    }

    // ------------------------------------------------------------------ cars and fees

    private static final String[] CAR_FIELDS = {"carId", "carNo", "carType", "carModel", "carBrand", "carColor",
            "structNO", "engineNO", "isSignatory", "channelId", "isWithholding", "signatoryId", "arrearageOrderNo",
            "productName", "enterTime", "enterPicUrl", "bindedCardNum", "carPicUrl", "isBlacklist",
            "isMonthCardCar", "authenStatus", "arrearageOrderParkCode", "arrearageOrderNumber"};

    /** UserVehicleResponse reads "vehicleList" at the top level. */
    private Reply vehicles(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject car : store.where("cars", "userId", call.userId())) {
            JsonObject c = Json.pick(car, CAR_FIELDS);
            c.addProperty("userId", call.userId());
            c.addProperty("isMonthCardCar", "month".equals(Json.str(car, "cardType")) ? "1" : "0");
            list.add(c);
        }
        return Reply.ok(list).with("vehicleList", list);
    }

    private Reply addVehicle(BackendServer.Call call) {
        String carNo = ParkApi.plate(call.str("carNo"));
        if (carNo.isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        JsonObject existing = store.find("cars", "carNo", carNo);
        if (existing != null) {
            return Reply.error("3045", "该车辆已被绑定");
        }
        JsonObject car = new JsonObject();
        car.addProperty("carId", store.newId("C"));
        car.addProperty("userId", call.userId());
        car.addProperty("carNo", carNo);
        car.addProperty("carType", call.str("carType"));
        car.addProperty("carBrand", call.str("carBrand"));
        car.addProperty("carModel", call.str("carSeries"));
        car.addProperty("carColor", call.str("carColor"));
        car.addProperty("engineNO", call.str("engineNo"));
        car.addProperty("structNO", call.str("structNo"));
        car.addProperty("carPicUrl", call.str("carPicUrl"));
        car.addProperty("authenStatus", "0");
        car.addProperty("cardType", "temp");
        store.add("cars", car);
        JsonObject obj = new JsonObject();
        obj.addProperty("carId", Json.str(car, "carId"));
        return Reply.ok(obj);
    }

    private Reply deleteVehicle(BackendServer.Call call) {
        for (JsonObject car : store.where("cars", "userId", call.userId())) {
            if (Json.str(car, "carId").equals(call.str("carId"))) {
                if ("1".equals(Json.str(car, "isWithholding"))) {
                    return Reply.error("3050", "请先关闭无感支付");
                }
                store.remove("cars", car);
                return Reply.ok();
            }
        }
        return Reply.error("3044", "车辆不存在");
    }

    /** AppealRecordResponse: "list" at the top level, the user's plates under appeal (collection appeals). */
    private Reply appealRecords(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.where("appeals", "userId", call.userId())) {
            if (!"done".equals(Json.str(a, "status"))) {
                list.add(Json.pick(a, "vehicleNo", "appealId", "status", "createTime"));
            }
        }
        return Reply.ok(list).with("list", list);
    }

    /** PaymentCarData of the user's cars now parked, with the fee so far from the park's rule. */
    static JsonArray parkedCars(Store store, String userId) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject car : store.where("cars", "userId", userId)) {
            if (!Json.has(car, "enterTime") || !Json.has(car, "parkCode")) {
                continue;
            }
            long enter;
            try {
                enter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(Json.str(car, "enterTime")).getTime();
            } catch (ParseException e) {
                continue;
            }
            JsonObject park = store.find("parks", "parkCode", Json.str(car, "parkCode"));
            long minutes = Math.max(0, (now - enter) / 60000);
            JsonObject p = new JsonObject();
            p.addProperty("parkCode", Json.str(car, "parkCode"));
            p.addProperty("parkName", Json.str(park, "parkName"));
            p.addProperty("carNo", Json.str(car, "carNo"));
            p.addProperty("parkingTime", minutes);
            p.addProperty("currentTime", Store.now());
            p.addProperty("freeMinute", Json.str(park, "freeMinute"));
            p.addProperty("isSupportLockCar", Json.str(park, "isSupportLockCar"));
            p.addProperty("businesserCode", Json.str(park, "businesserCode"));
            boolean month = "month".equals(Json.str(car, "cardType"));
            p.addProperty("totalFee", month ? "0.00" : String.format(Locale.US, "%.2f", fee(park, minutes)));
            p.addProperty("payStatus", month ? "1" : "0");
            list.add(p);
        }
        return list;
    }

    /** Fee in yuan: free minutes, then every started hour at pricePerHour, each day capped at dayCap. */
    static double fee(JsonObject park, long minutes) {
        if (park == null) {
            return 0;
        }
        long free = Json.intOr(park, "freeMinute", 0);
        if (minutes <= free) {
            return 0;
        }
        double price = Double.parseDouble(Json.str(park, "pricePerHour").isEmpty() ? "0" : Json.str(park, "pricePerHour"));
        double cap = Double.parseDouble(Json.str(park, "dayCap").isEmpty() ? "0" : Json.str(park, "dayCap"));
        long days = minutes / (24 * 60);
        long rest = minutes % (24 * 60);
        double dayFee = cap > 0 ? cap : 24 * price;
        double restFee = Math.ceil(rest / 60.0) * price;
        return days * dayFee + (cap > 0 ? Math.min(cap, restFee) : restFee);
    }

    private Reply propertyFees(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        String areaId = call.str("areaId").isEmpty() ? call.str("selectCommunityId") : call.str("areaId");
        for (JsonObject bill : store.where("bills", "userId", call.userId())) {
            if (areaId.isEmpty() || Json.str(bill, "areaId").equals(areaId)) {
                JsonObject b = Json.without(bill, "areaId");
                b.addProperty("selectCommunityId", Json.str(bill, "areaId"));
                list.add(b);
            }
        }
        return Reply.ok(list);
    }

    /**
     * GeneratePropertyFeeOrderResponse obj {orderDetail (GeneratePropertyOrderInfo), payChannels}:
     * an unpaid WY order for the user's unpaid bill feeId: the property fee, plus the water,
     * electricity and gas fees due on it unless isOnlypropertyFee is "1". Its pay channels are
     * those of the community's park. 3044 no such bill, 3158 bill already paid.
     */
    private Reply generatePropertyFeeOrder(BackendServer.Call call) {
        JsonObject bill = store.find("bills", "feeId", call.str("feeId"));
        if (bill == null || !Json.str(bill, "userId").equals(call.userId())) {
            return Reply.error("3044", "账单不存在");
        }
        if ("1".equals(Json.str(bill, "isPay"))) {
            return Reply.error("3158", "账单已缴费");
        }
        double total = ParkApi.amount(Json.str(bill, "propertyFee"));
        if (!"1".equals(call.str("isOnlypropertyFee"))) {
            for (String[] f : new String[][]{{"water", "Water"}, {"elec", "Elec"}, {"gas", "Gas"}}) {
                if ("1".equals(Json.str(bill, f[0] + "PayFlag")) && !"1".equals(Json.str(bill, "is" + f[1] + "Pay"))) {
                    total += ParkApi.amount(Json.str(bill, f[0] + "Fee"));
                }
            }
        }
        JsonObject community = store.find("communities", "areaId", Json.str(bill, "areaId"));
        JsonObject park = store.find("parks", "parkCode", Json.str(community, "parkCode"));
        JsonArray payList = new JsonArray();
        for (JsonObject p : Json.objects(ParkApi.payTypes(park))) {
            JsonObject m = new JsonObject();
            m.addProperty("id", Json.str(p, "id"));
            m.addProperty("type", Json.str(p, "payType"));
            payList.add(m);
        }
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        ParkApi.newOrder(store, o, "WY", now);
        o.addProperty("userId", call.userId());
        o.addProperty("feeId", Json.str(bill, "feeId"));
        o.addProperty("goodName", Json.str(bill, "feeDesc"));
        o.addProperty("houseNo", Json.str(bill, "houseNo"));
        o.addProperty("parkCode", Json.str(community, "parkCode"));
        o.addProperty("businesserCode", Json.str(community, "businesserCode"));
        o.addProperty("totalFee", ParkApi.money(total));
        o.addProperty("payAmount", ParkApi.money(total));
        o.add("payTypeList", ParkApi.payTypes(park));
        o.addProperty("expiresAt", now + ParkApi.ORDER_TTL_MS);
        store.add("orders", o);
        JsonObject detail = new JsonObject();
        detail.addProperty("orderNo", Json.str(o, "orderNo"));
        detail.addProperty("areaName", Json.str(community, "areaName"));
        detail.addProperty("personName", Json.str(bill, "personName"));
        detail.addProperty("houseNo", Json.str(bill, "houseNo"));
        detail.addProperty("month", call.str("month").isEmpty() ? Json.str(bill, "billPeriod") : call.str("month"));
        detail.addProperty("totalFee", Json.str(o, "totalFee"));
        detail.addProperty("feeDesc", Json.str(bill, "feeDesc"));
        detail.add("payList", payList);
        JsonObject obj = new JsonObject();
        obj.add("orderDetail", detail);
        obj.add("payChannels", payList.deepCopy());
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ feedback and repairs

    private Reply addFeedback(BackendServer.Call call) {
        if (call.str("content").isEmpty() && call.str("ossUrlStr").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        JsonObject f = new JsonObject();
        f.addProperty("feedbackId", store.newId("F"));
        f.addProperty("userId", call.userId());
        // as the app writes its own messages (FeedbackProblemsActivity); replies are "JSH_OP"
        f.addProperty("createTime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new java.util.Date()));
        f.addProperty("contentType", call.str("contentType").isEmpty() ? "1" : call.str("contentType"));
        f.addProperty("content", call.str("content"));
        f.addProperty("imgUrl", call.str("ossUrlStr"));
        f.addProperty("source", "APP");
        store.add("feedback", f);
        return Reply.ok(Json.pick(f, "feedbackId", "createTime"));
    }

    private Reply feedbackList(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject f : store.where("feedback", "userId", call.userId())) {
            list.add(Json.without(f, "userId"));
        }
        return Reply.ok(list);
    }

    /** The fields every request carries (RequestBase). */
    private static final List<String> COMMON_FIELDS = java.util.Arrays.asList(
            "token", "deviceId", "terminalModel", "appVersion", "sysVersion", "userId");

    /** ReportedResponse reads recordId and reportCode at the top level. */
    private Reply report(BackendServer.Call call) {
        JsonObject r = new JsonObject();
        r.addProperty("recordId", store.newId("W"));
        r.addProperty("reportCode", "BX" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date())
                + store.digits(4));
        r.addProperty("userId", call.userId());
        r.addProperty("areaId", call.str("areaId"));
        r.addProperty("status", "0");
        r.addProperty("createTime", Store.now());
        for (String f : call.body.keySet()) {
            if (!r.has(f) && !COMMON_FIELDS.contains(f)) {
                r.add(f, call.body.get(f).deepCopy());
            }
        }
        store.add("repairs", r);
        JsonObject top = Json.pick(r, "recordId", "reportCode");
        top.addProperty("localUrls", call.str("localUrls"));
        return Reply.ok(top).withTopLevel(top);
    }

    /**
     * QueryListResponse: counts of the user's repairs per state and the page of "reportList"
     * (ReportListData) at the top level, filtered by areaId, typeCode and status when given.
     */
    private Reply repairCounts(BackendServer.Call call) {
        int undeal = 0;
        int dealing = 0;
        int wait = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.where("repairs", "userId", call.userId())) {
            if (!call.str("areaId").isEmpty() && !Json.str(r, "areaId").equals(call.str("areaId"))) {
                continue;
            }
            String s = Json.str(r, "status");
            if ("0".equals(s)) {
                undeal++;
            } else if ("1".equals(s)) {
                dealing++;
            } else if ("2".equals(s)) {
                wait++;
            }
            if (!call.str("typeCode").isEmpty() && !Json.str(r, "typeCode").equals(call.str("typeCode"))) {
                continue;
            }
            if (!call.str("status").isEmpty() && !s.equals(call.str("status"))) {
                continue;
            }
            JsonObject row = Json.pick(r, "recordId", "reportCode", "areaId", "content", "createTime", "typeCode",
                    "status");
            row.addProperty("photoUrls", Json.has(r, "photoUrls") ? Json.str(r, "photoUrls")
                    : CommunityApi.photoUrls(Json.arr(r, "photoList")));
            rows.add(row);
        }
        rows.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        JsonArray list = ParkApi.page(rows, Json.intOr(call.body, "pageIndex", 1), Json.intOr(call.body, "pageSize", 10));
        return Reply.ok(list).with("reportList", list)
                .with("undeal", new com.google.gson.JsonPrimitive(String.valueOf(undeal)))
                .with("dealing", new com.google.gson.JsonPrimitive(String.valueOf(dealing)))
                .with("waitAppraise", new com.google.gson.JsonPrimitive(String.valueOf(wait)));
    }

    // ------------------------------------------------------------------ visitors

    private Reply startInvite(BackendServer.Call call) {
        if (HomeApi.resident(store, call.userId(), call.str("areaId")) == null) {
            return Reply.error("3043", "您在该小区暂无权限");
        }
        JsonObject v = new JsonObject();
        v.addProperty("recordId", store.newId("V"));
        v.addProperty("userId", call.userId());
        v.addProperty("areaId", call.str("areaId"));
        v.addProperty("visiterType", call.str("visiterType"));
        v.addProperty("visiterContent", call.str("visiterContent"));
        v.addProperty("remark", call.str("remark"));
        v.addProperty("timeDesc", call.str("timeDesc"));
        v.addProperty("inviteCode", store.digits(6));
        v.addProperty("status", "0");
        v.addProperty("createTime", Store.now());
        // each guest (StartInviteData) gets a virtual card number the doors accept
        JsonArray guests = new JsonArray();
        for (JsonObject g : Json.objects(Json.arr(call.body, "dataItems"))) {
            JsonObject guest = Json.pick(g, "carNo", "content", "visiterName", "visiterTel", "idCardType", "idCardNo",
                    "remark");
            guest.addProperty("cardNo", "9" + store.digits(9));
            guests.add(guest);
        }
        v.add("dataItems", guests);
        store.add("visitors", v);
        store.log("[invite] " + Json.str(v, "recordId") + " code " + Json.str(v, "inviteCode"));
        JsonObject obj = Json.pick(v, "recordId", "inviteCode", "dataItems");
        return Reply.ok(obj).with("recordId", v.get("recordId")).with("dataItems", guests.deepCopy());
    }

    /** HistoryInviteItem: timeDesc goes out as its JSON text (the app parses it with fastjson). */
    private static JsonObject inviteView(JsonObject v) {
        return Json.without(v, "userId");
    }

    private Reply historyInvite(BackendServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject v : store.where("visitors", "userId", call.userId())) {
            boolean areaOk = call.str("areaId").isEmpty() || Json.str(v, "areaId").equals(call.str("areaId"));
            boolean idOk = call.str("recordId").isEmpty() || Json.str(v, "recordId").equals(call.str("recordId"));
            boolean statusOk = call.str("status").isEmpty() || Json.str(v, "status").equals(call.str("status"));
            if (areaOk && idOk && statusOk) {
                mine.add(v);
            }
        }
        mine.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        int pageIndex = Math.max(1, Json.intOr(call.body, "pageIndex", 1));
        int pageSize = Math.max(1, Json.intOr(call.body, "pageSize", 20));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < mine.size() && i < pageIndex * pageSize; i++) {
            page.add(inviteView(mine.get(i)));
        }
        return Reply.ok(page);
    }

    private Reply cancelInvite(BackendServer.Call call) {
        for (JsonObject v : store.where("visitors", "userId", call.userId())) {
            if (Json.str(v, "recordId").equals(call.str("recordId"))) {
                v.addProperty("status", "2"); // visit over, as GuestDetailActivity shows it
                return Reply.ok();
            }
        }
        return Reply.error("3044", "邀请记录不存在");
    }

    // ------------------------------------------------------------------ messages

    private Reply unreadCount(BackendServer.Call call) {
        int business = 0;
        int manager = 0;
        int notify = 0;
        for (JsonObject m : store.where("messages", "userId", call.userId())) {
            if ("true".equals(Json.str(m, "isRead"))) {
                continue;
            }
            String t = Json.str(m, "mainType");
            if ("1".equals(t)) {
                business++;
            } else if ("2".equals(t)) {
                manager++;
            } else {
                notify++;
            }
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("totalUnreadCount", business + manager + notify);
        obj.addProperty("notifyUnreadCount", notify);
        obj.addProperty("businessUnreadCount", business);
        obj.addProperty("managerUnreadCount", manager);
        return Reply.ok(obj);
    }

    private Reply markRead(BackendServer.Call call) {
        List<String> ids = Json.strings(call.body, "msgIds");
        ids.addAll(Json.strings(call.body, "recordIds"));
        for (JsonObject m : store.where("messages", "userId", call.userId())) {
            if (ids.isEmpty() || ids.contains(Json.str(m, "msgId")) || ids.contains(Json.str(m, "recordId"))) {
                m.addProperty("isRead", true);
            }
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ intercom call state

    private JsonObject call(String eventId) {
        return store.find("calls", "eventId", eventId);
    }

    /**
     * CallEventResponse: obj = the VoipInfo of the ringing call of the user named in the path (the app
     * sends a body of null); 3044 when none rings.
     */
    private Reply calleeInfo(BackendServer.Call call) {
        for (JsonObject c : store.where("calls", "userId", call.pathTail)) {
            if ("ringing".equals(Json.str(c, "status"))) {
                return Reply.ok(Json.without(c, "userId", "status", "answeredBy"));
            }
        }
        return Reply.error("3044", "暂无呼叫");
    }

    /** Non-"0" means another device answered the call. */
    private Reply callStatus(BackendServer.Call call) {
        JsonObject c = call(call.str("eventId"));
        if (c == null) {
            return Reply.error("3044", "呼叫不存在");
        }
        if ("answered".equals(Json.str(c, "status"))
                && !Json.str(c, "answeredBy").equals(call.str("userMediaId"))) {
            return Reply.error("3046", "已有设备接听");
        }
        return Reply.ok();
    }

    /** TalkStatusResponse obj.talkStatus: "0" on going, "1" caller cancelled, "2" ended. */
    private Reply talkStatus(BackendServer.Call call) {
        JsonObject c = call(call.str("eventId"));
        String s = c == null ? "ended" : Json.str(c, "status");
        JsonObject obj = new JsonObject();
        obj.addProperty("talkStatus", "cancelled".equals(s) ? "1" : "ended".equals(s) ? "2" : "0");
        return Reply.ok(obj);
    }

    private Reply canPickUp(BackendServer.Call call) {
        JsonObject c = call(call.str("eventId"));
        if (c == null || !"ringing".equals(Json.str(c, "status"))) {
            return Reply.error("3046", "呼叫已结束或已被接听");
        }
        return Reply.ok();
    }

    /**
     * EventResultRequest: eventState "1" answers (V2 adds cmd "invite"; for an owner's call to a door
     * unit it means the unit picked up), dtmf "1" (or eventState "1001" from door monitoring) opens,
     * "2"/"2003" end.
     */
    private Reply eventResult(BackendServer.Call call) {
        JsonObject c = call(call.str("eventId"));
        if (c == null) {
            return Reply.error("3044", "呼叫不存在");
        }
        String state = call.str("eventState");
        if ("1".equals(state) && ("invite".equals(call.str("cmd")) || call.str("cmd").isEmpty())) {
            if (!"ringing".equals(Json.str(c, "status"))) {
                return Reply.error("3046", "已有设备接听");
            }
            c.addProperty("status", "answered");
            c.addProperty("answeredBy", call.str("userMediaId"));
        }
        if ("1".equals(call.str("dtmf")) || "1001".equals(state)) {
            JsonObject door = store.find("doors", "equipId", Json.str(c, "equipmentId").isEmpty()
                    ? Json.str(c, "equipId") : Json.str(c, "equipmentId"));
            JsonObject entry = new JsonObject();
            entry.addProperty("recordId", store.newId("R"));
            entry.addProperty("accessTime", Store.now());
            entry.addProperty("userId", call.userId());
            entry.addProperty("personId", call.str("personId"));
            entry.addProperty("areaId", Json.str(c, "areaId"));
            entry.addProperty("equipId", Json.str(door, "equipId"));
            entry.addProperty("equipName", door == null ? Json.str(c, "equipName") : Json.str(door, "equipName"));
            entry.addProperty("typeName", "VOIP开门");
            store.add("openLog", entry);
            store.log("[door] " + Json.str(entry, "equipName") + " opened from call " + Json.str(c, "eventId"));
        }
        if ("2".equals(state) || "2003".equals(state) || "3".equals(call.str("dtmf"))) {
            c.addProperty("status", "ended");
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ app and upload

    private Reply newsVersion(BackendServer.Call call) {
        List<JsonObject> versions = store.all("appVersions");
        if (versions.isEmpty()) {
            return Reply.ok(JsonNull.INSTANCE);
        }
        JsonObject latest = versions.get(0);
        for (JsonObject v : versions) {
            if (Json.intOr(v, "versionNo", 0) > Json.intOr(latest, "versionNo", 0)) {
                latest = v;
            }
        }
        return Reply.ok(latest.deepCopy());
    }

    /** OssInfoResponse: its own format (respCode, respMsg, success, respData), no resultCode. */
    private Reply ossInfo(BackendServer.Call call) {
        JsonObject body = new JsonObject();
        JsonObject user = store.userForToken(call.str("token"));
        if (user == null) {
            body.addProperty("respCode", "1009");
            body.addProperty("respMsg", false);
            body.addProperty("success", "false");
            return Reply.raw(body);
        }
        JsonObject data = new JsonObject();
        data.addProperty("objectKey", store.hex(12));
        data.addProperty("accessKeyId", "LOCAL" + store.hex(4).toUpperCase(Locale.ROOT));
        data.addProperty("accessKeySecret", store.hex(12));
        data.addProperty("securityToken", store.hex(16));
        data.addProperty("bucket", "cylario");
        data.addProperty("endpoint", store.baseUrl());
        data.addProperty("expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 3600 * 1000L)));
        body.addProperty("respCode", "0");
        body.addProperty("respMsg", true);
        body.addProperty("success", "true");
        body.add("respData", data);
        return Reply.raw(body);
    }
}

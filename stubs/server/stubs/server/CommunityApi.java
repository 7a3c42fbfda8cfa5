/*
 * Part of the backend stand-in (see BackendServer): the rest of the community services. Start
 * data (app/init_data), the property desk's media id for a call handed to it
 * (gatekeeper_visitor/getSeatMediaId/{eventId}), work orders on the My-home tab
 * (community/order/*), cards (card/*: list, default, report lost, park online check) and the
 * month-card renewal order (charge/order_delaygenerate), visitor extension
 * (visit/extend_time_invite), asking a car owner to move (community/query_car_owner_telephone),
 * repair detail, rating and reopening (community/complaint_repair/detail, appraise,
 * afresh_assign), scan-to-authorise login on another device (user/authQrcode) and the message
 * centre list with its vote notices (notice/msg_list).
 *
 * Store collections read and written: residents[].cards (EquipCard fields + CommunityCard ones:
 * cardStatus NORMAL / LOSSED ..., isDefault, vehicleNo, cardServiceInfoList [CardService:
 * serviceType DOOR / PARK, cardType, beginDate, endDate "yyyy-MM-dd HH:mm:ss", monthMoney = {"months":price} text,
 * nextOperation e.g. "DELAY,LOSS"]), calls (seatMediaId once the desk takes the call), repairs
 * (see LifeApi; billInfoList = ReportInfoData progress entries), visitors, moveCarQueries
 * (userId, carNo, time), qrAuthorizations (qrcodeDeviceId, userId, authType, time), messages
 * (PushInfo fields + userId; msg = JSON text {content, record_id | reportId | voteNo}).
 * Settings: moveCarDailyLimit (3), qrCodeTtlSeconds (300).
 * Result codes: 3140 move-car daily limit, 3139 community without move-car, 3043 not a resident,
 * 3044 not found, 3159 renewal price or months not offered, 3161 repair not in a state for that,
 * 3162 login QR expired, 1001 missing parameter.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CommunityApi {

    /** Work-order node codes (OrderStatusItemEnum) by repair status "0".."3". */
    private static final String[][] NODES = {
            {"0", "to_accept", "待受理"}, {"1", "handling", "处理中"}, {"2", "to_rate", "待评价"}, {"3", "end", "已完成"}};

    private final Store store;

    private CommunityApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        CommunityApi api = new CommunityApi(store);
        server.route("/app/init_data", false, api::initData);
        server.routePrefix("/gatekeeper_visitor/getSeatMediaId", false, api::seatMediaId);
        server.route("/community/order/statusGroupListByPerson", true, api::orderStatusGroups);
        server.route("/community/order/listOrder", true, api::listOrder);
        server.route("/card/query_card_list", true, api::cardList);
        server.route("/card/set_default_card", true, api::setDefaultCard);
        server.route("/card/report_loss_card", true, api::reportLoss);
        server.route("/card/query_subsystem_status", true, api::subsystemStatus);
        server.route("/charge/order_delaygenerate", true, api::orderDelayGenerate);
        server.route("/visit/extend_time_invite", true, api::extendInvite);
        server.route("/community/query_car_owner_telephone", true, api::carOwnerTel);
        server.route("/community/complaint_repair/detail", true, api::repairDetail);
        server.route("/community/complaint_repair/appraise", true, api::repairAppraise);
        server.route("/community/complaint_repair/afresh_assign", true, api::repairAfreshAssign);
        server.route("/user/authQrcode", true, api::authQrcode);
        server.route("/notice/msg_list", true, api::msgList);
    }

    // ------------------------------------------------------------------ start data

    /**
     * PageDataResponse / InitDataResponse obj: newsVersionInfo (the newest app version),
     * illustrationAdvertisementList, and for a signed-in user the cached community's keys and MACs.
     */
    private Reply initData(BackendServer.Call call) {
        JsonObject obj = new JsonObject();
        JsonObject latest = null;
        for (JsonObject v : store.all("appVersions")) {
            if (latest == null || Json.intOr(v, "versionNo", 0) > Json.intOr(latest, "versionNo", 0)) {
                latest = v;
            }
        }
        obj.add("newsVersionInfo", latest == null ? com.google.gson.JsonNull.INSTANCE : latest.deepCopy());
        JsonArray ills = new JsonArray();
        for (JsonObject a : store.where("advertisements", "type", "CYLARIO-ILLUSTRATION")) {
            ills.add(Json.without(a, "areaId"));
        }
        obj.add("illustrationAdvertisementList", ills);
        JsonObject user = store.userForToken(call.str("token"));
        if (user != null) {
            if (!call.str("cid").isEmpty()) {
                user.addProperty("clientId", call.str("cid"));
            }
            String areaId = call.str("cacheAreaId");
            obj.add("userArea", Json.array(HomeApi.userCommunities(store, user,
                    call.str("currentLocationLatitude"), call.str("currentLocationLongitude"))));
            obj.addProperty("equipMacInfo", DoorApi.macInfo(store, areaId));
            JsonObject resident = HomeApi.resident(store, Json.str(user, "userId"), areaId);
            if (resident != null && Json.obj(resident, "dynamicKeyInfo") != null) {
                obj.add("dynamicKeyInfo", Json.obj(resident, "dynamicKeyInfo").deepCopy());
            }
            obj.addProperty("isNeedModifyTelephone", Json.has(user, "isNeedModifyTelephone")
                    ? Json.str(user, "isNeedModifyTelephone") : "0");
            obj.addProperty("modifyAreaNames", Json.str(user, "modifyAreaNames"));
            obj.addProperty("notModifyAreaNames", Json.str(user, "notModifyAreaNames"));
            obj.addProperty("recordIds", Json.str(user, "recordIds"));
        }
        return Reply.ok(obj);
    }

    /**
     * GetSeatMediaResponse obj {eventId, seatMediaId} of the call named in the path (the app sends a
     * body of null): "" until the property desk takes the call.
     */
    private Reply seatMediaId(BackendServer.Call call) {
        JsonObject c = store.find("calls", "eventId", call.pathTail);
        if (c == null) {
            return Reply.error("3044", "呼叫不存在");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("eventId", call.pathTail);
        obj.addProperty("seatMediaId", Json.str(c, "seatMediaId"));
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ work orders

    private List<JsonObject> repairsIn(String userId, String areaId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.where("repairs", "userId", userId)) {
            if (areaId.isEmpty() || Json.str(r, "areaId").equals(areaId)) {
                out.add(r);
            }
        }
        out.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        return out;
    }

    private static String node(JsonObject repair) {
        for (String[] n : NODES) {
            if (n[0].equals(Json.str(repair, "status"))) {
                return n[1];
            }
        }
        return "to_accept";
    }

    /** OrderStatusGroupListByPersonResp: obj.statusList [{nodeStatusCode, nodeStatusName, counts}]. */
    private Reply orderStatusGroups(BackendServer.Call call) {
        List<JsonObject> repairs = repairsIn(call.userId(), call.str("areaId"));
        JsonArray list = new JsonArray();
        for (String[] n : NODES) {
            int count = 0;
            for (JsonObject r : repairs) {
                if (node(r).equals(n[1])) {
                    count++;
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("nodeStatusCode", n[1]);
            s.addProperty("nodeStatusName", n[2]);
            s.addProperty("counts", String.valueOf(count));
            list.add(s);
        }
        JsonObject obj = new JsonObject();
        obj.add("statusList", list);
        return Reply.ok(obj);
    }

    /** ListOrderHistoryRecordResp: obj.data [ListOrderHistoryRecordInfo], newest first. */
    private Reply listOrder(BackendServer.Call call) {
        String code = call.str("nodeStatusCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : repairsIn(call.userId(), call.str("areaId"))) {
            if (!code.isEmpty() && !"all".equals(code) && !node(r).equals(code)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", Json.str(r, "reportCode"));
            o.addProperty("createTime", Json.str(r, "createTime"));
            o.addProperty("expectedStartTime", Json.str(r, "bookingTime"));
            o.addProperty("expectedEndTime", "");
            o.addProperty("classifyNameLink", "COMPLAINT".equals(Json.str(r, "typeCode")) ? "投诉" : "报修");
            rows.add(o);
        }
        JsonObject obj = new JsonObject();
        obj.add("data", ParkApi.page(rows, Json.intOr(call.body, "pageIndex", 1), Json.intOr(call.body, "pageSize", 10)));
        obj.addProperty("total", rows.size());
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ cards

    /** The user's card with that id and the resident holding it; null when none. */
    private JsonObject[] cardOf(String userId, String cardId) {
        for (JsonObject r : store.where("residents", "userId", userId)) {
            for (JsonObject c : Json.objects(Json.arr(r, "cards"))) {
                if (Json.str(c, "cardId").equals(cardId)) {
                    return new JsonObject[]{r, c};
                }
            }
        }
        return null;
    }

    private JsonObject cardView(JsonObject user, JsonObject resident, JsonObject card) {
        JsonObject community = store.find("communities", "areaId", Json.str(resident, "areaId"));
        JsonObject v = Json.pick(card, "cardId", "physicsCardNo", "facadeNo", "vehicleNo", "monthCardStandard",
                "parkPlaceType", "cardNum");
        v.addProperty("physicalNo", Json.str(card, "physicsCardNo"));
        v.addProperty("areaId", Json.str(resident, "areaId"));
        v.addProperty("areaName", Json.str(community, "areaName"));
        v.addProperty("userId", Json.str(user, "userId"));
        v.addProperty("userName", Json.str(user, "nickName"));
        v.addProperty("userTelephoneNum", Json.str(user, "telephone"));
        v.addProperty("personId", Json.str(resident, "personId"));
        v.addProperty("personName", Json.str(resident, "personName"));
        List<JsonObject> houses = Json.objects(Json.arr(resident, "houses"));
        v.addProperty("room", houses.isEmpty() ? "" : Json.str(houses.get(0), "roomName"));
        v.addProperty("bluetoothNetworkMac", DoorApi.macInfo(store, Json.str(resident, "areaId")));
        v.addProperty("cardStatus", Json.has(card, "cardStatus") ? Json.str(card, "cardStatus") : "NORMAL");
        v.addProperty("isDefault", "true".equals(Json.str(card, "isDefault")));
        boolean expired = false;
        boolean priced = false;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonArray services = new JsonArray();
        for (JsonObject s : Json.objects(Json.arr(card, "cardServiceInfoList"))) {
            JsonObject sv = s.deepCopy();
            sv.addProperty("cardId", Json.str(card, "cardId"));
            sv.addProperty("userId", Json.str(user, "userId"));
            boolean over = Json.has(s, "endDate") && Json.str(s, "endDate").compareTo(today) < 0;
            sv.addProperty("isOverdue", over ? "1" : "0");
            expired |= over;
            priced |= "PARK".equals(Json.str(s, "serviceType")) && Json.has(s, "monthMoney");
            if (!sv.has("nextOperation")) {
                sv.addProperty("nextOperation", "");
            }
            services.add(sv);
        }
        v.addProperty("isExpire", expired);
        v.addProperty("monthMoneyIsNull", priced ? "2" : "1");
        v.add("cardServiceInfoList", services);
        return v;
    }

    /** QueryCardResponse: "cards" at the top level, of the person (or of the area, or all). */
    private Reply cardList(BackendServer.Call call) {
        JsonArray cards = new JsonArray();
        for (JsonObject r : store.where("residents", "userId", call.userId())) {
            if (!call.str("personId").isEmpty() && !Json.str(r, "personId").equals(call.str("personId"))) {
                continue;
            }
            if (call.str("personId").isEmpty() && !call.str("areaId").isEmpty()
                    && !Json.str(r, "areaId").equals(call.str("areaId"))) {
                continue;
            }
            for (JsonObject c : Json.objects(Json.arr(r, "cards"))) {
                cards.add(cardView(call.user, r, c));
            }
        }
        return Reply.ok(cards).with("cards", cards);
    }

    private Reply setDefaultCard(BackendServer.Call call) {
        JsonObject[] rc = cardOf(call.userId(), call.str("cardId"));
        if (rc == null) {
            return Reply.error("3044", "卡片不存在");
        }
        for (JsonObject c : Json.objects(Json.arr(rc[0], "cards"))) {
            c.addProperty("isDefault", c == rc[1]);
        }
        return Reply.ok();
    }

    /** The card stops opening doors (DoorApi leaves LOSSED cards out) and can no longer be reported. */
    private Reply reportLoss(BackendServer.Call call) {
        JsonObject[] rc = cardOf(call.userId(), call.str("cardId"));
        if (rc == null) {
            return Reply.error("3044", "卡片不存在");
        }
        rc[1].addProperty("cardStatus", "LOSSED");
        for (JsonObject s : Json.objects(Json.arr(rc[1], "cardServiceInfoList"))) {
            List<String> ops = Json.strings(s, "nextOperation");
            ops.remove("LOSS");
            s.addProperty("nextOperation", String.join(",", ops));
        }
        store.log("[card] " + call.str("cardId") + " reported lost by " + call.userId());
        return Reply.ok();
    }

    /** QuerySubsystemStatusResponse obj: onLineFlag "1" when the park (by code or id, else the card's) takes online payment. */
    private Reply subsystemStatus(BackendServer.Call call) {
        JsonObject park = call.str("parkCode").isEmpty() ? null : store.find("parks", "parkCode", call.str("parkCode"));
        if (park == null && !call.str("parkId").isEmpty()) {
            park = store.find("parks", "parkId", call.str("parkId"));
        }
        JsonObject[] rc = park == null ? cardOf(call.userId(), call.str("cardId")) : null;
        if (rc != null && parkService(rc[1]) != null) { // a card alone: the park of its PARK service
            park = store.find("parks", "parkName", Json.str(parkService(rc[1]), "parkName"));
        }
        if (park == null) {
            return Reply.error("3044", "停车场不存在");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("onLineFlag", "1".equals(Json.str(park, "isOnlinePay")) ? "1" : "0");
        obj.addProperty("parkCode", Json.str(park, "parkCode"));
        obj.addProperty("parkId", Json.str(park, "parkId"));
        obj.addProperty("cardId", call.str("cardId"));
        return Reply.ok(obj);
    }

    /** A renewal starts the day after the end date (yyyy-MM-dd), or today when that has passed. */
    static String renewalStart(String end) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return end.compareTo(today) < 0 ? today : addMonths(end, 0, 1);
    }

    /**
     * An unpaid renewal order of that type (CDP card, SDP service) for months from from, at total, in the park's
     * pay types; the caller adds what it renews and stores it.
     */
    static JsonObject renewalOrder(Store store, String type, String goodName, JsonObject park, JsonObject community,
                                   String from, int months, double total, String userId) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        ParkApi.newOrder(store, o, type, now);
        o.addProperty("isMonthCardPay", true);
        o.addProperty("goodName", goodName);
        o.addProperty("parkCode", Json.str(park, "parkCode"));
        o.addProperty("parkId", Json.str(park, "parkId"));
        o.addProperty("parkName", Json.str(park, "parkName"));
        o.addProperty("businesserCode", Json.str(park, "businesserCode"));
        o.addProperty("businesserName", Json.str(community, "areaName"));
        o.addProperty("effectiveStartTime", from);
        o.addProperty("effectiveEndTime", addMonths(from, months, -1));
        o.addProperty("parkSpaceCount", "1");
        o.addProperty("totalFee", ParkApi.money(total));
        o.addProperty("serviceFee", ParkApi.money(total));
        o.addProperty("discountFee", "0.00");
        o.addProperty("payAmount", ParkApi.money(total));
        o.addProperty("createTime", ParkApi.format(now));
        o.add("payTypeList", ParkApi.payTypes(park));
        o.addProperty("userId", userId);
        o.addProperty("months", months);
        o.addProperty("expiresAt", now + ParkApi.ORDER_TTL_MS);
        return o;
    }

    static String addMonths(String date, int months, int days) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            cal.setTime(new Date());
        }
        cal.add(Calendar.MONTH, months);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
    }

    /** The card's PARK service (null when it has none). */
    private static JsonObject parkService(JsonObject card) {
        for (JsonObject s : Json.objects(Json.arr(card, "cardServiceInfoList"))) {
            if ("PARK".equals(Json.str(s, "serviceType"))) {
                return s;
            }
        }
        return null;
    }

    /**
     * OrderDelayGenerateResponse obj {orderDetail, payChannels}: a CDP order for months of the
     * card's PARK service at the price of its monthMoney package.
     */
    private Reply orderDelayGenerate(BackendServer.Call call) {
        JsonObject[] rc = cardOf(call.userId(), call.str("cardId"));
        JsonObject service = rc == null ? null : parkService(rc[1]);
        if (service == null || !Json.str(service, "nextOperation").contains("DELAY")) {
            return Reply.error("3044", "该卡不支持续费");
        }
        JsonObject packages;
        try {
            JsonElement e = JsonParser.parseString(Json.str(service, "monthMoney"));
            packages = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            packages = new JsonObject();
        }
        String month = call.str("month");
        if (!packages.has(month)
                || Math.abs(ParkApi.amount(Json.str(packages, month)) - ParkApi.amount(call.str("totalPrice"))) > 0.001) {
            return Reply.error("3159", "续费套餐已变更，请刷新后重试");
        }
        JsonObject community = store.find("communities", "areaId", Json.str(rc[0], "areaId"));
        JsonObject park = store.find("parks", "parkCode", Json.str(community, "parkCode"));
        // an earlier renewal of the card still waiting for payment is replaced by this one
        for (JsonObject o : store.where("orders", "cardId", call.str("cardId"))) {
            if ("-1".equals(Json.str(o, "orderStatus"))) {
                o.addProperty("orderStatus", "500");
            }
        }
        int months = Json.intOr(call.body, "month", 0);
        JsonObject o = renewalOrder(store, "CDP", "月卡续费" + months + "个月", park, community,
                renewalStart(Json.str(service, "endDate")), months, ParkApi.amount(call.str("totalPrice")), call.userId());
        o.addProperty("carNo", Json.str(service, "vehicleNo"));
        o.addProperty("cardNo", Json.str(rc[1], "facadeNo"));
        o.addProperty("cardId", call.str("cardId"));
        store.add("orders", o);
        JsonObject obj = new JsonObject();
        obj.add("orderDetail", ParkApi.orderView(o));
        obj.add("payChannels", ParkApi.payTypes(park));
        return Reply.ok(obj);
    }

    /** A paid renewal: the card's PARK service and the month-card car run to the order's end date. */
    static void extendCard(Store store, String cardId, int months, JsonObject order) {
        for (JsonObject r : store.all("residents")) {
            for (JsonObject c : Json.objects(Json.arr(r, "cards"))) {
                JsonObject s = Json.str(c, "cardId").equals(cardId) ? parkService(c) : null;
                if (s == null) {
                    continue;
                }
                s.addProperty("endDate", Json.str(order, "effectiveEndTime") + " 23:59:59"); // a service's end, as the card screens read it
                for (JsonObject car : store.where("cars", "carNo", Json.str(s, "vehicleNo"))) {
                    car.addProperty("cardType", "month");
                    car.addProperty("endDate", Json.str(order, "effectiveEndTime"));
                }
                store.log("[card] " + cardId + " renewed " + months + " months to " + Json.str(order, "effectiveEndTime"));
            }
        }
    }

    // ------------------------------------------------------------------ visitors

    /** An invitation not yet ended (status 0 not visited, 1 visiting, 2 ended) gets a new period (timeDesc JSON text {sd, ed, st, et, w}). */
    private Reply extendInvite(BackendServer.Call call) {
        for (JsonObject v : store.where("visitors", "userId", call.userId())) {
            if (!Json.str(v, "recordId").equals(call.str("recordId"))) {
                continue;
            }
            if ("2".equals(Json.str(v, "status"))) {
                return Reply.error("3044", "邀请已失效");
            }
            if (call.str("timeDesc").isEmpty()) {
                return Reply.error("1001", "参数缺失");
            }
            v.addProperty("timeDesc", call.str("timeDesc"));
            v.addProperty("extendTime", Store.now());
            return Reply.ok();
        }
        return Reply.error("3044", "邀请记录不存在");
    }

    // ------------------------------------------------------------------ move car

    /** CarOwnerTelResponse obj {telephone}: null obj for a car nobody registered; 3140 after the daily limit. */
    private Reply carOwnerTel(BackendServer.Call call) {
        JsonObject community = store.find("communities", "areaId", call.str("areaId"));
        if (community == null || !"1".equals(Json.str(community, "isMoveCar"))) {
            return Reply.error("3139", "当前社区不支持挪车");
        }
        String carNo = ParkApi.plate(call.str("carNo"));
        if (carNo.isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        long since = System.currentTimeMillis() - 24 * 3600 * 1000L;
        int used = 0;
        for (JsonObject q : store.where("moveCarQueries", "userId", call.userId())) {
            if (Long.parseLong(Json.str(q, "at")) >= since) {
                used++;
            }
        }
        if (used >= Json.intOr(store.object("settings"), "moveCarDailyLimit", 3)) {
            return Reply.error("3140", "今日挪车次数已用完");
        }
        JsonObject car = store.find("cars", "carNo", carNo);
        JsonObject owner = car == null ? null : store.userById(Json.str(car, "userId"));
        if (owner == null) {
            return Reply.ok(com.google.gson.JsonNull.INSTANCE);
        }
        JsonObject q = new JsonObject();
        q.addProperty("userId", call.userId());
        q.addProperty("carNo", carNo);
        q.addProperty("at", String.valueOf(System.currentTimeMillis()));
        store.add("moveCarQueries", q);
        JsonObject obj = new JsonObject();
        obj.addProperty("telephone", Json.str(owner, "telephone"));
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ repairs

    private JsonObject repairOf(String userId, String recordId) {
        for (JsonObject r : store.where("repairs", "userId", userId)) {
            if (Json.str(r, "recordId").equals(recordId)) {
                return r;
            }
        }
        return null;
    }

    static String photoUrls(JsonArray photos) {
        List<String> urls = new ArrayList<>();
        for (JsonObject p : Json.objects(photos)) {
            if (Json.has(p, "ossUrlStr")) {
                urls.add(Json.str(p, "ossUrlStr"));
            }
        }
        return String.join("|", urls);
    }

    /** RepairDetailResponse fields at the top level (and as obj). */
    private Reply repairDetail(BackendServer.Call call) {
        JsonObject r = repairOf(call.userId(), call.str("recordId"));
        if (r == null) {
            return Reply.error("3044", "记录不存在");
        }
        JsonObject resident = HomeApi.resident(store, call.userId(), Json.str(r, "areaId"));
        JsonObject d = new JsonObject();
        d.addProperty("recordId", Json.str(r, "recordId"));
        d.addProperty("reportCode", Json.str(r, "reportCode"));
        d.addProperty("personId", Json.str(r, "personId"));
        d.addProperty("personName", resident == null ? "" : Json.str(resident, "personName"));
        d.addProperty("personTel", Json.str(call.user, "telephone"));
        d.addProperty("content", Json.str(r, "content"));
        d.addProperty("bookingTime", Json.str(r, "bookingTime"));
        d.addProperty("createTime", Json.str(r, "createTime"));
        d.addProperty("appraiseContent", Json.str(r, "appraiseContent"));
        d.addProperty("starLevel", Json.str(r, "starLevel"));
        d.addProperty("appraiseTime", Json.str(r, "appraiseTime"));
        d.addProperty("status", Json.str(r, "status"));
        d.addProperty("typeCode", Json.str(r, "typeCode"));
        d.addProperty("photoUrls", Json.has(r, "photoUrls") ? Json.str(r, "photoUrls") : photoUrls(Json.arr(r, "photoList")));
        d.add("billInfoList", Json.arr(r, "billInfoList").deepCopy());
        return Reply.ok(d).withTopLevel(d);
    }

    /** A finished repair ("2", waiting for rating) is rated and closed ("3"). */
    private Reply repairAppraise(BackendServer.Call call) {
        JsonObject r = repairOf(call.userId(), call.str("reportId"));
        if (r == null) {
            return Reply.error("3044", "记录不存在");
        }
        if (!"2".equals(Json.str(r, "status"))) {
            return Reply.error("3161", "当前状态不能评价");
        }
        int star = Json.intOr(call.body, "starLever", 0);
        if (star < 1 || star > 5) {
            return Reply.error("1001", "参数缺失");
        }
        r.addProperty("status", "3");
        r.addProperty("starLevel", String.valueOf(star));
        r.addProperty("appraiseContent", call.str("appraiseContent"));
        r.addProperty("appraiseTime", Store.now());
        return Reply.ok();
    }

    /**
     * The resident is not satisfied with the work of bill billId: the bill is rejected and the
     * repair goes back to unprocessed ("0"). AfreshAssignResponse: recordId, billId, localUrls.
     */
    private Reply repairAfreshAssign(BackendServer.Call call) {
        for (JsonObject r : store.where("repairs", "userId", call.userId())) {
            for (JsonObject bill : Json.objects(Json.arr(r, "billInfoList"))) {
                if (!Json.str(bill, "billId").equals(call.str("billId"))) {
                    continue;
                }
                if (!"2".equals(Json.str(r, "status"))) {
                    return Reply.error("3161", "当前状态不能重新派单");
                }
                JsonArray photos = Json.arr(call.body, "photoList");
                bill.addProperty("rejectContent", call.str("content"));
                bill.addProperty("rejectTime", Store.now());
                bill.addProperty("rejectPhotos", photos.size() > 0 ? "1" : "0");
                bill.addProperty("rejectPhotoUrls", photoUrls(photos));
                r.addProperty("status", "0");
                JsonObject top = new JsonObject();
                top.addProperty("recordId", Json.str(r, "recordId"));
                top.addProperty("billId", call.str("billId"));
                List<String> local = new ArrayList<>();
                for (JsonObject p : Json.objects(photos)) {
                    if (Json.has(p, "localUrl")) {
                        local.add(Json.str(p, "localUrl"));
                    }
                }
                top.addProperty("localUrls", String.join(",", local));
                return Reply.ok(top).withTopLevel(top);
            }
        }
        return Reply.error("3044", "派单记录不存在");
    }

    // ------------------------------------------------------------------ login on another device

    /**
     * The QR shown by another device carries qrcodeDeviceId and timestamp (ms); authType "1"
     * authorises that device to sign in as the user, "2" refuses. Kept in qrAuthorizations.
     */
    private Reply authQrcode(BackendServer.Call call) {
        String type = call.str("authType");
        if (call.str("qrcodeDeviceId").isEmpty() || (!"1".equals(type) && !"2".equals(type))) {
            return Reply.error("1001", "参数缺失");
        }
        long shown;
        try {
            shown = Long.parseLong(call.str("timestamp").trim());
        } catch (NumberFormatException e) {
            shown = -1;
        }
        long ttl = Json.intOr(store.object("settings"), "qrCodeTtlSeconds", 300) * 1000L;
        if (shown < 0 || System.currentTimeMillis() - shown > ttl) {
            return Reply.error("3162", "二维码已过期，请刷新后重试");
        }
        JsonObject a = new JsonObject();
        a.addProperty("qrcodeDeviceId", call.str("qrcodeDeviceId"));
        a.addProperty("userId", call.userId());
        a.addProperty("authType", type);
        a.addProperty("status", "1".equals(type) ? "authorised" : "refused");
        a.addProperty("time", Store.now());
        store.add("qrAuthorizations", a);
        store.log("[qr-login] device " + call.str("qrcodeDeviceId") + " " + Json.str(a, "status") + " by " + call.userId());
        return Reply.ok();
    }

    // ------------------------------------------------------------------ message centre

    /**
     * MsgListResponse: "msgList" at the top level, PushInfo records of the user of that mainType
     * (all when empty), pushed before searchTime when given, newest first. msg is JSON text with
     * content and the record key the app reads for the subType (reportId, voteNo, record_id).
     */
    private Reply msgList(BackendServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : store.where("messages", "userId", call.userId())) {
            if (!call.str("mainType").isEmpty() && !Json.str(m, "mainType").equals(call.str("mainType"))) {
                continue;
            }
            if (!call.str("searchTime").isEmpty() && Json.str(m, "pushTime").compareTo(call.str("searchTime")) >= 0) {
                continue;
            }
            List<String> areas = Json.strings(m, "areaIds");
            if (!areas.isEmpty() && !call.str("areaId").isEmpty() && !areas.contains(call.str("areaId"))) {
                continue;
            }
            JsonObject v = Json.without(m, "userId");
            if (!Json.has(m, "msg")) {
                JsonObject msg = new JsonObject();
                msg.addProperty("content", Json.str(m, "summary"));
                String sub = Json.str(m, "subType");
                String key = "NISSP_BILL_COMPLETE".equalsIgnoreCase(sub) ? "reportId"
                        : "VOTE_START_NOTIFY".equalsIgnoreCase(sub) ? "voteNo" : "record_id";
                msg.addProperty(key, Json.has(m, "refId") ? Json.str(m, "refId") : Json.str(m, "recordId"));
                v.addProperty("msg", msg.toString());
            }
            v.remove("refId");
            v.addProperty("userMsgId", Json.str(m, "msgId"));
            mine.add(v);
        }
        mine.sort((a, b) -> Json.str(b, "pushTime").compareTo(Json.str(a, "pushTime")));
        JsonArray page = ParkApi.page(mine, Json.intOr(call.body, "pageIndex", 1), Json.intOr(call.body, "pageSize", 20));
        return Reply.ok(page).with("msgList", page);
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the user's communities (user/area) and the
 * home page (loading_data, function menus, banners, notices, adverts, custom functions,
 * month-card reminder, visitor version).
 *
 * Store collections read: communities (CommunityInfo area fields), residents (userId, areaId,
 * personId, personName, subsystemCode, ... : one per user and community), notices (msgId,
 * areaId, mediaType, subject, imageUrl, pushTime, content, url), banners (bannerId, areaId,
 * picUrl, directUrl), advertisements (AdvertisingResp fields + type, areaId), messages
 * (PushInfo fields + userId, mainType), cars (userId, carNo, parkCode, cardType, endDate, ...),
 * userCustomFuncs (userId, areaId, funcNo, sortNumber); objects funcMenu (FuncMenuResp:
 * funcList[funcNo, childrenList, funcGroupList[id, name, childrenList]]) and homeFuncs
 * (FuncEntity list under "funcList").
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class HomeApi {

    private final Store store;

    private HomeApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        HomeApi api = new HomeApi(store);
        server.route("/user/area", true, api::userArea);
        server.route("/homepage/loading_data", true, api::loadingData);
        server.route("/homepage/loading_data_for_app", true, api::funcMenu);
        server.route("/homepage/loading_data_for_visit", true, api::visitVersion);
        server.route("/homepage/banner", true, api::banner);
        server.route("/homepage/queryCommunityNotices", true, api::communityNotices);
        server.route("/homepage/listUserCustomFunc", true, api::listCustomFunc);
        server.route("/homepage/saveUserCustomFunc", true, api::saveCustomFunc);
        server.route("/homepage/monthlyCardExpNotice", true, api::monthlyCardExpNotice);
        server.route("/app/advertisement_list", false, api::advertisements);
        server.routePrefix("/user/get_self_collect_cfg", false, api::selfCollectCfg);
        server.route("/community/bill/queryBillInfo", true, api::billInfo);
        server.route("/chargeOwingCall/queryIsOwingCall", true, api::owingCall);
        server.route("/billReminder/overdue/demotion/query", true, api::overdueDemotion);
        server.route("/building/queryHousekeeper", true, api::housekeeper);
        server.route("/eventtracking/report", true, api::eventReport);
    }

    // ------------------------------------------------------------------ communities

    /** The user's communities as CommunityInfo: the community's fields plus the resident's. */
    static List<JsonObject> userCommunities(Store store, JsonObject user, String lat, String lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject resident : store.where("residents", "userId", Json.str(user, "userId"))) {
            JsonObject community = store.find("communities", "areaId", Json.str(resident, "areaId"));
            if (community == null) {
                continue;
            }
            JsonObject info = community.deepCopy();
            for (String f : resident.keySet()) {
                if (!"houses".equals(f) && !"cards".equals(f) && !"dynamicKeyInfo".equals(f) && !"equipIds".equals(f)) {
                    info.add(f, resident.get(f).deepCopy());
                }
            }
            info.addProperty("userId", Json.str(user, "userId"));
            info.addProperty("distance", distance(lat, lng, Json.str(community, "latitude"), Json.str(community, "longitude")));
            list.add(info);
        }
        list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return list;
    }

    /** Metres between two points, 0 when either is unknown. */
    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(lat1));
            double a2 = Math.toRadians(Double.parseDouble(lat2));
            double dLat = a2 - a1;
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The resident record of the user in the area (null when the user does not live there). */
    static JsonObject resident(Store store, String userId, String areaId) {
        for (JsonObject r : store.where("residents", "userId", userId)) {
            if (Json.str(r, "areaId").equals(areaId)) {
                return r;
            }
        }
        return null;
    }

    private Reply userArea(BackendServer.Call call) {
        List<JsonObject> areas = userCommunities(store, call.user,
                call.str("currentLocationLatitude"), call.str("currentLocationLongitude"));
        JsonObject obj = modifyInfo(call.user);
        return Reply.ok(obj).with("userArea", Json.array(areas));
    }

    /** UserAreaResponseData / LoadingDataResp: whether the phone must be changed, per community. */
    private JsonObject modifyInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("isNeedModifyTelephone", Json.str(user, "isNeedModifyTelephone").isEmpty()
                ? "0" : Json.str(user, "isNeedModifyTelephone"));
        o.addProperty("modifyAreaNames", Json.str(user, "modifyAreaNames"));
        o.addProperty("notModifyAreaNames", Json.str(user, "notModifyAreaNames"));
        o.addProperty("recordIds", Json.str(user, "recordIds"));
        return o;
    }

    // ------------------------------------------------------------------ home bundle

    private Reply loadingData(BackendServer.Call call) {
        JsonObject user = call.user;
        String areaId = call.str("areaId");
        JsonObject obj = modifyInfo(user);
        if (realNameUnmatched(user)) {
            // errorCode.areaList 3046: the app asks for the real name before listing the communities
            JsonObject code = new JsonObject();
            code.addProperty("areaList", "3046");
            obj.add("errorCode", code);
        }
        List<JsonObject> areas = userCommunities(store, user,
                call.str("currentLocationLatitude"), call.str("currentLocationLongitude"));
        obj.add("userArea", Json.array(areas));
        obj.add("bannerAdvertisementList", Json.array(ads("CYLARIO-HOME-BANNER", areaId)));
        obj.add("businessNotifyList", Json.array(messages(user, "1")));
        obj.add("managerNotifyList", Json.array(messages(user, "2")));
        JsonArray noticeInfo = new JsonArray();
        for (JsonObject n : notices(areaId, "COM_NOTICE")) {
            JsonObject d = new JsonObject();
            d.addProperty("id", Json.str(n, "msgId"));
            d.addProperty("title", Json.str(n, "subject"));
            d.addProperty("link", Json.str(n, "url"));
            d.addProperty("remark", Json.str(n, "content"));
            d.addProperty("beginTime", Json.str(n, "pushTime"));
            noticeInfo.add(d);
        }
        obj.add("noticeInfoList", noticeInfo);
        obj.add("paymentCarList", LifeApi.parkedCars(store, call.userId()));
        JsonObject resident = resident(store, call.userId(), areaId);
        if (resident != null && Json.obj(resident, "dynamicKeyInfo") != null) {
            obj.add("dynamicKeyInfo", Json.obj(resident, "dynamicKeyInfo").deepCopy());
        }
        obj.addProperty("equipMacInfo", DoorApi.macInfo(store, areaId));
        JsonObject homeFuncs = store.object("homeFuncs");
        obj.add("funcList", Json.arr(homeFuncs, "funcList").deepCopy());
        return Reply.ok(obj);
    }

    /** The user has person records, but none under the account's real name (registered by the property office). */
    private boolean realNameUnmatched(JsonObject user) {
        List<JsonObject> persons = store.where("residents", "userId", Json.str(user, "userId"));
        for (JsonObject r : persons) {
            if (Json.str(r, "personName").equals(Json.str(user, "realName"))) {
                return false;
            }
        }
        return !persons.isEmpty();
    }

    /** PushInfo records of the user with the given mainType ("1" business, "2" manager). */
    private List<JsonObject> messages(JsonObject user, String mainType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.where("messages", "userId", Json.str(user, "userId"))) {
            if (Json.str(m, "mainType").equals(mainType)) {
                out.add(m.deepCopy());
            }
        }
        return out;
    }

    /** Notices of the area (or of every area when the notice has no areaId), newest first. */
    private List<JsonObject> notices(String areaId, String mediaType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.all("notices")) {
            boolean areaOk = !Json.has(n, "areaId") || Json.str(n, "areaId").equals(areaId);
            if (areaOk && Json.str(n, "mediaType").equals(mediaType)) {
                out.add(n);
            }
        }
        out.sort((a, b) -> Json.str(b, "pushTime").compareTo(Json.str(a, "pushTime")));
        return out;
    }

    private List<JsonObject> ads(String type, String areaId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.where("advertisements", "type", type)) {
            if (!Json.has(a, "areaId") || Json.str(a, "areaId").equals(areaId)) {
                out.add(Json.without(a, "areaId"));
            }
        }
        return out;
    }

    private Reply funcMenu(BackendServer.Call call) {
        return Reply.ok(store.object("funcMenu").deepCopy());
    }

    private Reply visitVersion(BackendServer.Call call) {
        JsonObject community = store.find("communities", "areaId", call.str("areaId"));
        JsonObject obj = new JsonObject();
        obj.addProperty("funcNo", "JSH0000014");
        obj.addProperty("version", community == null ? "" : Json.str(community, "visitVersion"));
        JsonArray list = new JsonArray(); // the app reads a list of QueryVisitVersionResp
        list.add(obj);
        return Reply.ok(list);
    }

    private Reply banner(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject b : store.all("banners")) {
            if (!Json.has(b, "areaId") || Json.str(b, "areaId").equals(call.str("areaId"))) {
                list.add(Json.pick(b, "bannerId", "picUrl", "directUrl"));
            }
        }
        return Reply.ok(list);
    }

    private Reply communityNotices(BackendServer.Call call) {
        int pageIndex = Math.max(1, Json.intOr(call.body, "pageIndex", 1));
        int pageSize = Math.max(1, Json.intOr(call.body, "pageSize", 10));
        List<JsonObject> all = notices(call.str("areaId"), call.str("mediaType"));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && i < pageIndex * pageSize; i++) {
            page.add(Json.pick(all.get(i), "msgId", "subject", "imageUrl", "pushTime"));
        }
        return Reply.ok(page);
    }

    private Reply listCustomFunc(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : store.where("userCustomFuncs", "userId", call.userId())) {
            if (Json.str(f, "areaId").equals(call.str("areaId"))) {
                mine.add(f);
            }
        }
        mine.sort(Comparator.comparingInt(f -> Json.intOr(f, "sortNumber", 0)));
        for (JsonObject f : mine) {
            list.add(Json.pick(f, "funcNo", "sortNumber"));
        }
        return Reply.ok(list);
    }

    private Reply saveCustomFunc(BackendServer.Call call) {
        JsonElement funcs = call.body.get("funcInfoList");
        if (funcs == null || !funcs.isJsonArray()) {
            return Reply.error("1001", "参数缺失");
        }
        for (JsonObject f : store.where("userCustomFuncs", "userId", call.userId())) {
            if (Json.str(f, "areaId").equals(call.str("areaId"))) {
                store.remove("userCustomFuncs", f);
            }
        }
        int i = 0;
        for (JsonObject f : Json.objects(funcs.getAsJsonArray())) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", call.userId());
            rec.addProperty("areaId", call.str("areaId"));
            rec.addProperty("funcNo", Json.str(f, "funcNo"));
            rec.addProperty("sortNumber", Json.has(f, "sortNumber") ? Json.str(f, "sortNumber") : String.valueOf(i));
            store.add("userCustomFuncs", rec);
            i++;
        }
        return Reply.ok();
    }

    /** MonthlyCardExpNoticeResp: exp when a month card of the user ends within 7 days or has ended. */
    private Reply monthlyCardExpNotice(BackendServer.Call call) {
        String earliest = null;
        for (JsonObject car : store.where("cars", "userId", call.userId())) {
            if ("month".equals(Json.str(car, "cardType")) && Json.has(car, "endDate")
                    && (earliest == null || Json.str(car, "endDate").compareTo(earliest) < 0)) {
                earliest = Json.str(car, "endDate");
            }
        }
        JsonObject obj = new JsonObject();
        boolean exp = false;
        if (earliest != null) {
            try {
                Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(earliest);
                exp = end.getTime() - System.currentTimeMillis() < 7L * 24 * 3600 * 1000;
            } catch (ParseException e) {
                exp = false;
            }
        }
        obj.addProperty("exp", exp);
        obj.addProperty("toDate", earliest == null ? "" : earliest);
        return Reply.ok(obj);
    }

    /** AdvertisingRequest {type, parkCode, ...} -> the adverts of that type. */
    private Reply advertisements(BackendServer.Call call) {
        JsonObject user = store.userForToken(call.str("token"));
        String areaId = "";
        if (user != null && Json.has(call.body, "parkCode")) {
            JsonObject c = store.find("communities", "parkCode", call.str("parkCode"));
            areaId = c == null ? "" : Json.str(c, "areaId");
        }
        return Reply.ok(Json.array(ads(call.str("type"), areaId)));
    }

    // ------------------------------------------------------------------ property services

    /**
     * SelfCfgResp of the community whose subsystemCode (or areaId) is in the path (the legacy home
     * sends a body of null); 3044 when there is none.
     */
    private Reply selfCollectCfg(BackendServer.Call call) {
        JsonObject r = store.find("residents", "subsystemCode", call.pathTail);
        JsonObject c = store.find("communities", "areaId", r == null ? call.pathTail : Json.str(r, "areaId"));
        if (c == null) {
            return Reply.error("3044", "小区不存在");
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("enableFaceSelfCollect", Json.str(c, "enableFaceSelfCollect").isEmpty() ? "0" : Json.str(c, "enableFaceSelfCollect"));
        obj.addProperty("enableFamilySelfCollect", Json.str(c, "enableFamilySelfCollect").isEmpty() ? "0" : Json.str(c, "enableFamilySelfCollect"));
        return Reply.ok(obj);
    }

    /** The resident record with that personId of the user (null when none). */
    private JsonObject residentByPerson(BackendServer.Call call, String personId) {
        for (JsonObject r : store.where("residents", "userId", call.userId())) {
            if (Json.str(r, "personId").equals(personId)) {
                return r;
            }
        }
        return null;
    }

    /** Unpaid bills of the user in the area up to the period ("yyyy-MM" or "yyyyMM", "" for all). */
    private List<JsonObject> unpaidBills(String userId, String areaId, String period) {
        String upTo = period.replace("-", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.where("bills", "userId", userId)) {
            if (!"0".equals(Json.str(b, "isPay")) || !Json.str(b, "areaId").equals(areaId)) {
                continue;
            }
            if (!upTo.isEmpty() && Json.str(b, "billPeriod").replace("-", "").compareTo(upTo) > 0) {
                continue;
            }
            out.add(b);
        }
        return out;
    }

    /** Bills due and unpaid whose payTimeTo has passed. */
    private List<JsonObject> overdueBills(String userId, String areaId) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : unpaidBills(userId, areaId, "")) {
            if (Json.has(b, "payTimeTo") && Json.str(b, "payTimeTo").compareTo(today) < 0) {
                out.add(b);
            }
        }
        return out;
    }

    /** Read as a whole by MainFragment: top-level "total" and "obj" = [{.., payTimeTo}]. */
    private Reply billInfo(BackendServer.Call call) {
        JsonObject resident = residentByPerson(call, call.str("personId"));
        List<JsonObject> bills = resident == null ? new ArrayList<JsonObject>()
                : unpaidBills(call.userId(), Json.str(resident, "areaId"), call.str("billPeriod"));
        JsonArray list = new JsonArray();
        for (JsonObject b : bills) {
            list.add(Json.without(b, "userId"));
        }
        return Reply.ok(list).with("total", new com.google.gson.JsonPrimitive(bills.size()));
    }

    /** The charge services answer with respCode / respData as well as the envelope. */
    private static Reply chargeReply(JsonElement data) {
        return Reply.ok(data).with("respCode", new com.google.gson.JsonPrimitive("0"))
                .with("success", new com.google.gson.JsonPrimitive("true"))
                .with("respData", data);
    }

    /** The functions a community stops while its resident owes (community "owingStopFunctions"). */
    private JsonArray stopFunctions(JsonObject community) {
        JsonArray list = new JsonArray();
        for (String code : Json.strings(community, "owingStopFunctions")) {
            JsonObject f = new JsonObject();
            f.addProperty("functionCode", code);
            list.add(f);
        }
        return list;
    }

    /** QueryIsOwingCallEntity: needCall when the user has overdue bills in that subsystem. */
    private Reply owingCall(BackendServer.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", call.userId());
        data.addProperty("needCall", "0");
        data.addProperty("isBillReceiver", "1");
        data.addProperty("noticeType", "");
        data.addProperty("time", System.currentTimeMillis()); // QueryIsOwingCallEntity.time is a long (ms)
        data.add("stopFunctions", new JsonArray());
        for (JsonObject c : userCommunities(store, call.user, "", "")) {
            if (Json.str(c, "subsystemCode").equals(call.str("subsystemCode"))
                    && !overdueBills(call.userId(), Json.str(c, "areaId")).isEmpty()) {
                data.addProperty("needCall", "1");
                data.addProperty("noticeType", "1"); // "1" remind once a day, "2" every time (IntentStartManager.handlePayCost)
                data.add("stopFunctions", stopFunctions(c));
            }
        }
        return chargeReply(data);
    }

    /** ArrearsEntity list: the functions stopped for the person's overdue bills. */
    private Reply overdueDemotion(BackendServer.Call call) {
        JsonObject resident = residentByPerson(call, call.str("personId"));
        JsonArray list = new JsonArray();
        if (resident != null && !overdueBills(call.userId(), Json.str(resident, "areaId")).isEmpty()) {
            list = stopFunctions(store.find("communities", "areaId", Json.str(resident, "areaId")));
        }
        return chargeReply(list);
    }

    /** QueryHousekeeperResp: the housekeepers of the community with that subsystemCode. */
    private Reply housekeeper(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject c : userCommunities(store, call.user, "", "")) {
            if (Json.str(c, "subsystemCode").equals(call.str("subsystemCode"))) {
                for (JsonObject h : store.where("housekeepers", "areaId", Json.str(c, "areaId"))) {
                    list.add(Json.pick(h, "housekeeperName", "housekeeperMobile", "housekeeperImg", "buildingNames"));
                }
            }
        }
        JsonObject obj = new JsonObject();
        obj.add("housekeeperRespVos", list);
        return Reply.ok(obj);
    }

    /** BuryingPointRequest: kept in the events collection. */
    private Reply eventReport(BackendServer.Call call) {
        JsonObject e = Json.pick(call.body, "eventType", "eventName", "eventStartTime", "projectNo", "functionNo",
                "productName", "productVersion");
        e.addProperty("userId", call.userId());
        store.add("events", e);
        return Reply.ok();
    }
}

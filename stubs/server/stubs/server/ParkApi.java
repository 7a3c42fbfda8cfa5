/*
 * Part of the backend stand-in (see BackendServer): car parks and paying for them. Nearby and
 * favourite parks (park/*), the park detail, fee orders by plate, by exit QR and for visitors
 * (charge/vnp/order_carnogenerate, charge/sp/scan_generate, charge/visitor/*), coupons
 * (charge/coupon/*), prepay, order detail and order list (charge/prepay, charge/order_detail,
 * charge/order_list), the pay types of a park (community/query_support_pay_type), car lock
 * (car/enter_park, car/lock_car, car/lock_query, car/lock_query_by_car_no) and seamless pay on
 * or off (car/signatory/open_withholding).
 *
 * No payment is ever completed here: prepay hands out pay parameters for the chosen channel and
 * the order stays unpaid ("-1") until a test calls Store.markPaid(orderNo), which plays the
 * payment platform's notice and settles the order (see settle).
 *
 * Store collections read and written: parks (CylaRioParking fields: parkId, parkCode, parkName,
 * address, longitude, latitude, totalSpace, canton, parkPhoto + the fee rule freeMinute,
 * pricePerHour, dayCap, leaveMinutes = minutes to leave after paying, payTypes = channels,
 * isOnlinePay, isSignatory, isSupportLockCar), cars (see LifeApi; exitLane = the exit lane the
 * car waits at, paidFee / paidAt after paying, arrearageOrderNo), parkCollects (collectId,
 * userId, parkId), orders (PayOrderInfo fields + userId, couponNo, couponsType, payAmount = what
 * is due, expiresAt ms, payChannel), coupons (CouponInfo fields + userId; couponsStatus "1"
 * usable, "2" used, "3" expired; fitParks = park codes, empty for all), carLocks (LockCarRecord
 * fields + userId).
 * Result codes: 3155 order expired or replaced (the app makes it again), 3158 already paid,
 * 3053 seamless pay asked for a car not signed, 3044 not found, 3156 coupon not usable, 3157 pay
 * channel not offered for the order, 1001 missing parameter.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class ParkApi {

    /** An order not paid within this time must be made again (prepay answers 3155). */
    static final long ORDER_TTL_MS = 5 * 60 * 1000L;

    /** For JSON text nested in a field: '=' and '&' stay as they are (the app strips backslashes). */
    private static final Gson NESTED = new GsonBuilder().disableHtmlEscaping().create();

    /** Lowest amount a channel takes (PayTypeInfo.payMinAmt). */
    static final String PAY_MIN_AMT = "0.01";

    private final Store store;

    private ParkApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        ParkApi api = new ParkApi(store);
        server.route("/park/periphery_park_query_list", true, api::peripheryParks);
        server.route("/park/periphery_and_collect", true, api::peripheryAndCollect);
        server.route("/park/collect_park_query_list", true, api::collectList);
        server.route("/park/collect_park", true, api::collect);
        server.route("/park/cancel_collect_park", true, api::cancelCollect);
        server.route("/park/get_park_info", true, api::parkInfo);
        server.route("/charge/vnp/order_carnogenerate", true, api::carNoGenerate);
        server.route("/charge/sp/scan_generate", true, api::scanGenerate);
        server.route("/charge/visitor/similar_vehicle", true, api::similarVehicle);
        server.route("/charge/visitor/replace_pay", true, api::visitorReplacePay);
        server.route("/charge/coupon/workableness", true, api::couponWorkable);
        server.route("/charge/coupon/list", true, api::couponList);
        server.route("/charge/coupon/getTempCardAndCoupTotal", true, api::couponTotal);
        server.route("/charge/prepay", true, api::prepay);
        server.route("/charge/order_detail", true, api::orderDetail);
        server.route("/charge/order_list", true, api::orderList);
        server.route("/community/query_support_pay_type", true, api::supportPayType);
        server.route("/car/enter_park", true, api::enterPark);
        server.route("/car/lock_car", true, api::lockCar);
        server.route("/car/lock_query", true, api::lockQuery);
        server.route("/car/lock_query_by_car_no", true, api::lockQueryByCarNo);
        server.route("/car/signatory/open_withholding", true, api::openWithholding);
    }

    // ------------------------------------------------------------------ helpers

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", Math.max(0, yuan));
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** Numbers o as a new unpaid order of that type: orderNo (= orderId) is the type, the time and 4 random digits. */
    static void newOrder(Store store, JsonObject o, String type, long now) {
        o.addProperty("orderNo", type + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(now)) + store.digits(4));
        o.addProperty("orderId", Json.str(o, "orderNo"));
        o.addProperty("orderType", type);
        o.addProperty("orderStatus", "-1");
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    /** A plate in the app's form (BaseCarNoInputActivityModify.takeCarNo): upper case, "-" after the province, "粤-B12345". */
    static String plate(String raw) {
        String p = raw == null ? "" : raw.replace(" ", "").replace("-", "").toUpperCase(Locale.ROOT);
        return p.matches("[\\u4e00-\\u9fa5][A-Z][A-Z_0-9]{4}[A-Z_0-9\\u4e00-\\u9fa5]{1,2}") ? p.charAt(0) + "-" + p.substring(1) : p;
    }

    /** The page (1-based) of the list. */
    static JsonArray page(List<JsonObject> all, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        int from = (Math.max(1, pageIndex) - 1) * Math.max(1, pageSize);
        for (int i = from; i < all.size() && i < from + Math.max(1, pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static double parseCoord(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    /** Metres between two points, -1 when either is unknown. */
    static long distance(String lat1, String lng1, String lat2, String lng2) {
        double a1 = parseCoord(lat1);
        double a2 = parseCoord(lat2);
        double o1 = parseCoord(lng1);
        double o2 = parseCoord(lng2);
        if (Double.isNaN(a1) || Double.isNaN(a2) || Double.isNaN(o1) || Double.isNaN(o2)) {
            return -1;
        }
        double r1 = Math.toRadians(a1);
        double r2 = Math.toRadians(a2);
        double dLng = Math.toRadians(o2 - o1);
        double h = Math.sin((r2 - r1) / 2) * Math.sin((r2 - r1) / 2)
                + Math.cos(r1) * Math.cos(r2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private JsonObject collectOf(String userId, String parkId) {
        for (JsonObject c : store.where("parkCollects", "userId", userId)) {
            if (Json.str(c, "parkId").equals(parkId)) {
                return c;
            }
        }
        return null;
    }

    /** Cars now inside the park (entered and not left). */
    private List<JsonObject> carsIn(String parkCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : store.where("cars", "parkCode", parkCode)) {
            if (Json.has(car, "enterTime")) {
                out.add(car);
            }
        }
        return out;
    }

    /** The park as CylaRioParking JSON, with free spaces, distance and the user's favourite. */
    private JsonObject parkView(JsonObject park, String userId, String lat, String lng) {
        JsonObject p = Json.pick(park, "parkCode", "parkName", "address", "longitude", "latitude", "canton",
                "parkPhoto", "areaId", "businesserCode", "remark");
        p.addProperty("id", Json.str(park, "parkId"));
        int total = Json.intOr(park, "totalSpace", 0);
        int inside = carsIn(Json.str(park, "parkCode")).size();
        p.addProperty("totalSpace", String.valueOf(total));
        p.addProperty("inSpace", String.valueOf(inside));
        p.addProperty("emptySpaces", String.valueOf(Math.max(0, total - inside)));
        p.addProperty("status", "1");
        p.addProperty("parkQh", amount(Json.str(park, "pricePerHour")));
        p.addProperty("parkFeeScale", feeScale(park));
        p.addProperty("isLock", "1".equals(Json.str(park, "isSupportLockCar")) ? "1" : "0");
        p.addProperty("isSignatory", "1".equals(Json.str(park, "isSignatory")) ? "1" : "0");
        p.addProperty("isMap", "1");
        long d = distance(lat, lng, Json.str(park, "latitude"), Json.str(park, "longitude"));
        p.addProperty("distance", d < 0 ? "" : String.valueOf(d));
        JsonArray functions = new JsonArray();
        if ("1".equals(Json.str(park, "isOnlinePay"))) {
            functions.add("ONLINEPAY");
        }
        if ("1".equals(Json.str(park, "isSignatory"))) {
            functions.add("SIGNATORY");
        }
        p.add("functionList", functions);
        JsonObject c = collectOf(userId, Json.str(park, "parkId"));
        p.addProperty("isCollect", c == null ? "0" : "1");
        p.addProperty("collectId", c == null ? "" : Json.str(c, "collectId"));
        return p;
    }

    /** The fee rule in words, from freeMinute, pricePerHour and dayCap. */
    static String feeScale(JsonObject park) {
        StringBuilder sb = new StringBuilder();
        if (Json.intOr(park, "freeMinute", 0) > 0) {
            sb.append("首").append(Json.str(park, "freeMinute")).append("分钟免费，");
        }
        sb.append("每小时").append(Json.str(park, "pricePerHour")).append("元");
        if (amount(Json.str(park, "dayCap")) > 0) {
            sb.append("，每日封顶").append(Json.str(park, "dayCap")).append("元");
        }
        return sb.toString();
    }

    /** Parks within distance metres of the point (every park when the point is unknown), nearest first. */
    private List<JsonObject> nearby(String userId, String lat, String lng, int distance) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject park : store.all("parks")) {
            long d = distance(lat, lng, Json.str(park, "latitude"), Json.str(park, "longitude"));
            if (distance <= 0 || d < 0 || d <= distance) {
                out.add(parkView(park, userId, lat, lng));
            }
        }
        out.sort((a, b) -> Long.compare(Json.intOr(a, "distance", Integer.MAX_VALUE),
                Json.intOr(b, "distance", Integer.MAX_VALUE)));
        return out;
    }

    // ------------------------------------------------------------------ parks

    /** PeripheryResponse: "parkList" at the top level; parkCode first when given. */
    private Reply peripheryParks(BackendServer.Call call) {
        List<JsonObject> parks = nearby(call.userId(), call.str("latitude"), call.str("longitude"),
                Json.intOr(call.body, "distance", 0));
        String first = call.str("parkCode");
        if (!first.isEmpty()) {
            parks.sort((a, b) -> Boolean.compare(!Json.str(a, "parkCode").equals(first),
                    !Json.str(b, "parkCode").equals(first)));
        }
        JsonArray page = page(parks, Json.intOr(call.body, "pageIndex", 1), Json.intOr(call.body, "pageSize", 10));
        return Reply.ok(page).with("parkList", page);
    }

    private List<JsonObject> collected(String userId, String lat, String lng) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.where("parkCollects", "userId", userId)) {
            JsonObject park = store.find("parks", "parkId", Json.str(c, "parkId"));
            if (park != null) {
                out.add(parkView(park, userId, lat, lng));
            }
        }
        return out;
    }

    /** PeripheryCollectResponse: obj {peripheryParkList, collectParkList}. */
    private Reply peripheryAndCollect(BackendServer.Call call) {
        JsonObject obj = new JsonObject();
        obj.add("peripheryParkList", Json.array(nearby(call.userId(), call.str("latitude"), call.str("longitude"),
                Json.intOr(call.body, "distance", 0))));
        obj.add("collectParkList", Json.array(collected(call.userId(), call.str("latitude"), call.str("longitude"))));
        return Reply.ok(obj);
    }

    /** CollectParkListResponse: "parkList" at the top level. */
    private Reply collectList(BackendServer.Call call) {
        JsonArray page = page(collected(call.userId(), call.str("latitude"), call.str("longitude")),
                Json.intOr(call.body, "pageIndex", 1), Json.intOr(call.body, "pageSize", 10));
        return Reply.ok(page).with("parkList", page);
    }

    /** CollectResponse: obj {collectId}. */
    private Reply collect(BackendServer.Call call) {
        JsonObject park = store.find("parks", "parkId", call.str("parkId"));
        if (park == null) {
            return Reply.error("3044", "停车场不存在");
        }
        JsonObject c = collectOf(call.userId(), call.str("parkId"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("collectId", store.newId("CL"));
            c.addProperty("userId", call.userId());
            c.addProperty("parkId", call.str("parkId"));
            c.addProperty("createTime", Store.now());
            store.add("parkCollects", c);
        }
        return Reply.ok(Json.pick(c, "collectId"));
    }

    private Reply cancelCollect(BackendServer.Call call) {
        for (JsonObject c : store.where("parkCollects", "userId", call.userId())) {
            if (Json.str(c, "collectId").equals(call.str("id"))) {
                store.remove("parkCollects", c);
                return Reply.ok();
            }
        }
        return Reply.error("3044", "收藏记录不存在");
    }

    /** ParkDetailResponse: obj = the park. */
    private Reply parkInfo(BackendServer.Call call) {
        JsonObject park = call.str("parkId").isEmpty() ? null : store.find("parks", "parkId", call.str("parkId"));
        if (park == null && !call.str("parkCode").isEmpty()) {
            park = store.find("parks", "parkCode", call.str("parkCode"));
        }
        if (park == null) {
            return Reply.error("3044", "未查询到该停车场");
        }
        return Reply.ok(parkView(park, call.userId(), call.str("currentLocationLatitude"),
                call.str("currentLocationLongitude")));
    }

    // ------------------------------------------------------------------ fee orders

    /** PayTypeInfo list of the park's channels (park "payTypes"). */
    static JsonArray payTypes(JsonObject park) {
        JsonArray list = new JsonArray();
        int i = 1;
        for (String t : Json.strings(park, "payTypes")) {
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(i));
            p.addProperty("payTypeId", String.valueOf(i));
            p.addProperty("payType", t);
            p.addProperty("payMinAmt", PAY_MIN_AMT);
            list.add(p);
            i++;
        }
        return list;
    }

    /** The user's coupon with that number if it can be used in the park now; null otherwise. */
    private JsonObject usableCoupon(String userId, String couponNo, String parkCode) {
        for (JsonObject c : store.where("coupons", "userId", userId)) {
            if (Json.str(c, "couponsNo").equals(couponNo) && usable(c, parkCode)) {
                return c;
            }
        }
        return null;
    }

    private static boolean usable(JsonObject coupon, String parkCode) {
        if (!"1".equals(Json.str(coupon, "couponsStatus"))) {
            return false;
        }
        String now = Store.now();
        if (Json.has(coupon, "effectiveEndTime") && Json.str(coupon, "effectiveEndTime").compareTo(now) < 0) {
            return false;
        }
        if (Json.has(coupon, "effectiveStartTime") && Json.str(coupon, "effectiveStartTime").compareTo(now) > 0) {
            return false;
        }
        List<String> parks = Json.strings(coupon, "fitParks");
        return parks.isEmpty() || parks.contains(parkCode);
    }

    /** The car with that plate now in the park; null when it has not entered. */
    private JsonObject carInPark(String carNo, String parkCode) {
        for (JsonObject car : carsIn(parkCode)) {
            if (plate(Json.str(car, "carNo")).equals(plate(carNo))) {
                return car;
            }
        }
        return null;
    }

    /** Unpaid orders for the same car and park are closed when a new one is made. */
    private void closeOpenOrders(String carNo, String parkCode) {
        for (JsonObject o : store.where("orders", "carNo", carNo)) {
            if (Json.str(o, "parkCode").equals(parkCode) && "-1".equals(Json.str(o, "orderStatus"))
                    && Json.has(o, "expiresAt")) {
                o.addProperty("orderStatus", "500");
            }
        }
    }

    /**
     * A PayOrderInfo for the car's stay: retcode "2" not entered, "5" month card, "30" no phone
     * pay, "9" paid and may still leave (surplusMinute), "10" within the free minutes, "0" an
     * unpaid order to pay (stored in orders).
     */
    private JsonObject parkingOrder(String userId, String carNo, String parkCode, String couponNo, String orderType,
                                    StringBuilder error) {
        JsonObject park = store.find("parks", "parkCode", parkCode);
        JsonObject o = new JsonObject();
        o.addProperty("carNo", plate(carNo));
        o.addProperty("parkCode", parkCode);
        o.addProperty("parkName", Json.str(park, "parkName"));
        o.addProperty("parkId", Json.str(park, "parkId"));
        o.addProperty("businesserCode", Json.str(park, "businesserCode"));
        o.addProperty("freeMinute", Json.has(park, "freeMinute") ? Json.str(park, "freeMinute") : "0");
        o.addProperty("surplusMinute", "0");
        JsonObject car = park == null ? null : carInPark(carNo, parkCode);
        if (car == null) {
            o.addProperty("retcode", "2");
            o.addProperty("retmsg", "车辆未入场");
            return o;
        }
        long now = System.currentTimeMillis();
        long enter = time(Json.str(car, "enterTime"));
        long minutes = Math.max(0, (now - enter) / 60000);
        o.addProperty("startTime", Json.str(car, "enterTime"));
        o.addProperty("endTime", format(now));
        o.addProperty("serviceTime", String.valueOf(minutes * 60));
        o.addProperty("validTimeLen", String.valueOf(minutes));
        o.addProperty("policyMinute", String.valueOf(minutes));
        if ("month".equals(Json.str(car, "cardType")) && Json.str(car, "endDate").compareTo(Store.now()) >= 0) {
            o.addProperty("retcode", "5");
            o.addProperty("retmsg", "月卡车辆无需缴费");
            return o;
        }
        if (!"1".equals(Json.str(park, "isOnlinePay"))) {
            o.addProperty("retcode", "30");
            o.addProperty("retmsg", "该车场暂不支持手机缴费");
            return o;
        }
        double due = LifeApi.fee(park, minutes) - amount(Json.str(car, "paidFee"));
        int leave = Json.intOr(park, "leaveMinutes", 15);
        if (Json.has(car, "paidAt")) {
            long left = leave - (now - Long.parseLong(Json.str(car, "paidAt"))) / 60000;
            if (left > 0 || due <= 0) {
                o.addProperty("retcode", "9");
                o.addProperty("retmsg", "已缴费，请在规定时间内出场");
                o.addProperty("surplusMinute", String.valueOf(Math.max(0, left)));
                return o;
            }
        }
        if (due <= 0) {
            o.addProperty("retcode", "10");
            o.addProperty("retmsg", "免费时段内");
            return o;
        }
        JsonObject coupon = null;
        if (!couponNo.isEmpty()) {
            coupon = usableCoupon(userId, couponNo, parkCode);
            if (coupon == null) {
                error.append("优惠券不可用");
                return null;
            }
        }
        double couponAmt = coupon == null ? 0 : amount(Json.str(coupon, "couponsAmt"));
        boolean platformCoupon = coupon != null && "GALSATIX".equals(Json.str(coupon, "couponsType"));
        o.addProperty("retcode", "0");
        o.addProperty("retmsg", "");
        newOrder(store, o, orderType, now);
        o.addProperty("createTime", format(now));
        o.addProperty("serviceFee", money(due));
        // platform coupons are taken off on screen and at prepay; a business coupon lowers the total
        o.addProperty("totalFee", money(platformCoupon ? due : due - couponAmt));
        o.addProperty("discountFee", money(Math.min(due, couponAmt)));
        o.addProperty("payAmount", money(Math.max(amount(PAY_MIN_AMT), due - couponAmt)));
        o.addProperty("couponNo", couponNo);
        // "1" offers to add the plate to the user's cars after paying
        o.addProperty("isNeedAdd", userId.equals(Json.str(car, "userId")) ? "0" : "1");
        o.add("payTypeList", payTypes(park));
        o.addProperty("userId", userId);
        o.addProperty("expiresAt", now + ORDER_TTL_MS);
        closeOpenOrders(plate(carNo), parkCode);
        store.add("orders", o);
        return o;
    }

    /** What the app sees of an order (no userId, expiresAt, payAmount). */
    static JsonObject orderView(JsonObject o) {
        return Json.without(o, "userId", "expiresAt", "payAmount", "couponNo", "payChannel", "prePayId", "cardId",
                "months", "carNos");
    }

    private Reply carNoGenerate(BackendServer.Call call) {
        if (call.str("carNo").isEmpty() || call.str("parkCode").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        StringBuilder error = new StringBuilder();
        JsonObject o = parkingOrder(call.userId(), call.str("carNo"), call.str("parkCode"), call.str("couponNo"),
                "VNP", error);
        if (o == null) {
            return Reply.error("3156", error.toString());
        }
        return Reply.ok(orderView(o));
    }

    /** The QR at an exit lane: key "x,parkCode,laneCode"; the order of the car waiting there. */
    private Reply scanGenerate(BackendServer.Call call) {
        String[] parts = call.str("qRKey").split(",");
        if (parts.length < 3) {
            return Reply.error("1001", "二维码无效");
        }
        String parkCode = parts[1].trim();
        String lane = parts[2].trim();
        JsonArray orders = new JsonArray();
        for (JsonObject car : carsIn(parkCode)) {
            if (lane.equals(Json.str(car, "exitLane"))) {
                StringBuilder error = new StringBuilder();
                JsonObject o = parkingOrder(call.userId(), Json.str(car, "carNo"), parkCode, call.str("couponNo"), "SP",
                        error);
                if (o == null) {
                    return Reply.error("3156", error.toString());
                }
                orders.add(orderView(o));
            }
        }
        JsonObject obj = new JsonObject();
        obj.add("orderList", orders);
        return Reply.ok(obj);
    }

    /** A plate looks like another when both have the same length and differ in at most one place. */
    private static boolean similar(String a, String b) {
        if (a.equals(b)) {
            return true;
        }
        if (a.length() != b.length()) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < a.length(); i++) {
            if (a.charAt(i) != b.charAt(i)) {
                diff++;
            }
        }
        return diff <= 1;
    }

    /** SimilarVehicleResponse: obj.carList = cars now parked in the community's park with a similar plate. */
    private Reply similarVehicle(BackendServer.Call call) {
        JsonObject community = store.find("communities", "areaId", call.str("areaId"));
        String wanted = plate(call.str("carNo"));
        JsonArray list = new JsonArray();
        if (community != null && !wanted.isEmpty()) {
            for (JsonObject car : carsIn(Json.str(community, "parkCode"))) {
                if (similar(plate(Json.str(car, "carNo")), wanted)) {
                    JsonObject v = Json.pick(car, "carNo", "parkCode", "enterTime", "enterPicUrl");
                    list.add(v);
                }
            }
        }
        JsonObject obj = new JsonObject();
        obj.add("carList", list);
        return Reply.ok(obj);
    }

    /** One order for the visitors' plates ("A|B") in the park: obj.orderList[0], empty when none owes. */
    private Reply visitorReplacePay(BackendServer.Call call) {
        String parkCode = call.str("parkCode");
        JsonObject park = store.find("parks", "parkCode", parkCode);
        if (park == null) {
            return Reply.error("3044", "停车场不存在");
        }
        double total = 0;
        long longest = 0;
        String earliest = "";
        List<String> plates = new ArrayList<>();
        for (String p : call.str("carNo").split("\\|")) {
            JsonObject car = carInPark(p, parkCode);
            if (car == null || "month".equals(Json.str(car, "cardType"))) {
                continue;
            }
            long minutes = Math.max(0, (System.currentTimeMillis() - time(Json.str(car, "enterTime"))) / 60000);
            double due = LifeApi.fee(park, minutes) - amount(Json.str(car, "paidFee"));
            if (due > 0) {
                total += due;
                plates.add(plate(p));
                longest = Math.max(longest, minutes);
                if (earliest.isEmpty() || Json.str(car, "enterTime").compareTo(earliest) < 0) {
                    earliest = Json.str(car, "enterTime");
                }
            }
        }
        JsonObject obj = new JsonObject();
        JsonArray orders = new JsonArray();
        if (!plates.isEmpty()) {
            long now = System.currentTimeMillis();
            JsonObject o = new JsonObject();
            newOrder(store, o, "VISITOR", now);
            o.addProperty("retcode", "0");
            o.addProperty("carNo", String.join("|", plates));
            o.addProperty("parkCode", parkCode);
            o.addProperty("parkId", Json.str(park, "parkId"));
            o.addProperty("parkName", Json.str(park, "parkName"));
            o.addProperty("businesserCode", Json.str(park, "businesserCode"));
            o.addProperty("startTime", earliest);
            o.addProperty("endTime", format(now));
            o.addProperty("serviceTime", String.valueOf(longest * 60));
            o.addProperty("serviceFee", money(total));
            o.addProperty("totalFee", money(total));
            o.addProperty("discountFee", "0.00");
            o.addProperty("payAmount", money(total));
            o.addProperty("createTime", format(now));
            o.add("payTypeList", payTypes(park));
            o.addProperty("userId", call.userId());
            o.addProperty("expiresAt", now + ORDER_TTL_MS);
            JsonArray carNos = new JsonArray();
            for (String p : plates) {
                carNos.add(p);
            }
            o.add("carNos", carNos);
            store.add("orders", o);
            orders.add(orderView(o));
        }
        obj.add("orderList", orders);
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ coupons

    private static JsonObject couponView(JsonObject c) {
        JsonObject v = Json.without(c, "userId");
        v.addProperty("fitParks", String.join(",", Json.strings(c, "fitParks")));
        return v;
    }

    private static JsonObject couponPage(List<JsonObject> all, BackendServer.Call call) {
        int pageIndex = Math.max(1, Json.intOr(call.body, "pageIndex", 1));
        int pageSize = Math.max(1, Json.intOr(call.body, "pageSize", 10));
        JsonObject obj = new JsonObject();
        obj.addProperty("pageIndex", String.valueOf(pageIndex));
        obj.addProperty("pageSize", String.valueOf(pageSize));
        obj.addProperty("pageTotal", String.valueOf((all.size() + pageSize - 1) / pageSize));
        obj.addProperty("totalCount", String.valueOf(all.size()));
        obj.add("data", page(all, pageIndex, pageSize));
        return obj;
    }

    /** Expired coupons are marked "3" when read. */
    private List<JsonObject> couponsOf(String userId) {
        String now = Store.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.where("coupons", "userId", userId)) {
            if ("1".equals(Json.str(c, "couponsStatus")) && Json.has(c, "effectiveEndTime")
                    && Json.str(c, "effectiveEndTime").compareTo(now) < 0) {
                c.addProperty("couponsStatus", "3");
            }
            out.add(c);
        }
        return out;
    }

    /** CouponWorkableResponse: obj {pageIndex, pageSize, pageTotal, totalCount, data[CouponInfo]} usable in the park. */
    private Reply couponWorkable(BackendServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : couponsOf(call.userId())) {
            if (usable(c, call.str("parkCode"))) {
                list.add(couponView(c));
            }
        }
        return Reply.ok(couponPage(list, call));
    }

    /** The user's coupons with that couponsStatus (all when empty), same page shape. */
    private Reply couponList(BackendServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : couponsOf(call.userId())) {
            if (call.str("couponsStatus").isEmpty() || Json.str(c, "couponsStatus").equals(call.str("couponsStatus"))) {
                list.add(couponView(c));
            }
        }
        return Reply.ok(couponPage(list, call));
    }

    /** CouponUnReadResponse: obj [{couponsStatus, recordCount}] per status. */
    private Reply couponTotal(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> coupons = couponsOf(call.userId());
        for (String status : new String[]{"1", "2", "3"}) {
            int n = 0;
            for (JsonObject c : coupons) {
                if (Json.str(c, "couponsStatus").equals(status)) {
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("couponsStatus", status);
            o.addProperty("recordCount", String.valueOf(n));
            list.add(o);
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ paying

    private JsonObject orderOf(String userId, String orderNo) {
        for (JsonObject o : store.where("orders", "orderNo", orderNo)) {
            if (Json.str(o, "userId").equals(userId)) {
                return o;
            }
        }
        return null;
    }

    /**
     * PrePayResponse obj {orderNo, channelId, payPara}. JSJK: payPara = {"payPara":{"code":"00",
     * "data":{"credential":{..},"payChannelId":"JYF"|"WeChat"|"Alipay"}}} as text (PayHelper switches on it); WX: {"payPara": app pay JSON text};
     * other channels: {"payPara": the cashier page address}. The order stays unpaid.
     */
    private Reply prepay(BackendServer.Call call) {
        JsonObject o = orderOf(call.userId(), call.str("orderNo"));
        if (o == null) {
            return Reply.error("3044", "订单不存在");
        }
        String status = Json.str(o, "orderStatus");
        if ("100".equals(status) || "0".equals(status)) {
            return Reply.error("3158", "订单已支付");
        }
        if (!"-1".equals(status) || (Json.has(o, "expiresAt")
                && Long.parseLong(Json.str(o, "expiresAt")) < System.currentTimeMillis())) {
            o.addProperty("orderStatus", "500");
            return Reply.error("3155", "订单已过期，请重新下单");
        }
        String channel = call.str("channelId");
        List<String> allowed = new ArrayList<>();
        for (JsonObject p : Json.objects(Json.arr(o, "payTypeList"))) {
            allowed.add(Json.str(p, "payType"));
        }
        if (channel.isEmpty() || (!allowed.isEmpty() && !allowed.contains(channel))) {
            return Reply.error("3157", "不支持的支付方式");
        }
        String amount = Json.has(o, "payAmount") ? Json.str(o, "payAmount") : Json.str(o, "totalFee");
        String prePayId = "PP" + store.hex(10);
        o.addProperty("payChannel", "JSJK".equals(channel) ? call.str("subChannelId") : channel);
        o.addProperty("prePayId", prePayId);
        o.addProperty("bankType", "JSJK".equals(channel) ? call.str("subChannelId") : channel);
        JsonObject payment = store.object("payment");
        String cashier = store.baseUrl() + "/cylario-service/cashier?prePayId=" + prePayId;
        JsonObject inner = new JsonObject();
        if ("JSJK".equals(channel)) {
            JsonObject credential = new JsonObject();
            String sub = call.str("subChannelId");
            String payChannelId;
            if ("WeChat".equals(sub)) {
                payChannelId = "WeChat";
                credential.addProperty("appId", Json.str(payment, "wxAppId"));
                credential.addProperty("mchId", Json.str(payment, "wxMchId"));
                credential.addProperty("prePayId", prePayId);
                credential.addProperty("nonceStr", store.hex(8));
                credential.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                credential.addProperty("nativePackage", "Sign=WXPay");
                credential.addProperty("sign", store.hex(16).toUpperCase(Locale.ROOT));
            } else if ("Alipay".equals(sub)) {
                payChannelId = "Alipay";
                credential.addProperty("sign", "app_id=" + Json.str(payment, "alipayAppId") + "&out_trade_no="
                        + Json.str(o, "orderNo") + "&total_amount=" + amount + "&prepay_id=" + prePayId);
            } else {
                payChannelId = "JYF";
                // the app adds "?prePayId=..." itself
                credential.addProperty("codeUrl", store.baseUrl() + "/cylario-service/cashier");
                credential.addProperty("prePayId", prePayId);
            }
            JsonObject data = new JsonObject();
            data.add("credential", credential);
            data.addProperty("payChannelId", payChannelId);
            JsonObject result = new JsonObject();
            result.addProperty("code", "00");
            result.add("data", data);
            inner.addProperty("payPara", NESTED.toJson(result));
        } else if ("WX".equals(channel)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", Json.str(payment, "wxAppId"));
            wx.addProperty("partnerid", Json.str(payment, "wxMchId"));
            wx.addProperty("prepayid", prePayId);
            wx.addProperty("noncestr", store.hex(8));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", store.hex(16).toUpperCase(Locale.ROOT));
            inner.addProperty("payPara", NESTED.toJson(wx));
        } else {
            inner.addProperty("payPara", cashier + "&channel=" + channel);
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("orderNo", Json.str(o, "orderNo"));
        obj.addProperty("channelId", channel);
        obj.addProperty("payPara", NESTED.toJson(inner));
        store.log("[prepay] " + Json.str(o, "orderNo") + " " + channel + " " + amount + " yuan, awaiting payment");
        return Reply.ok(obj);
    }

    /** OrderDetailResponse: obj {orderInfo}. */
    private Reply orderDetail(BackendServer.Call call) {
        JsonObject o = orderOf(call.userId(), call.str("orderNo"));
        if (o == null) {
            return Reply.error("3044", "订单不存在");
        }
        if ("-1".equals(Json.str(o, "orderStatus")) && Json.has(o, "expiresAt")
                && Long.parseLong(Json.str(o, "expiresAt")) < System.currentTimeMillis()) {
            o.addProperty("orderStatus", "500");
        }
        JsonObject obj = new JsonObject();
        obj.add("orderInfo", orderView(o));
        return Reply.ok(obj);
    }

    /**
     * OrderListResponse: obj {orderList}. orderType "" all, else VNP / SP / VISITOR / CDP / SDP /
     * DK / WY; queryType "0" all, "3" paid (100), "2" failed (1), "4" trade done (0). Orders
     * never offered for payment (unpaid and expired) are left out.
     */
    private Reply orderList(BackendServer.Call call) {
        String type = call.str("orderType");
        String q = call.str("queryType");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.where("orders", "userId", call.userId())) {
            String s = Json.str(o, "orderStatus");
            if (!type.isEmpty() && !Json.str(o, "orderType").equals(type)) {
                continue;
            }
            if ("3".equals(q) && !"100".equals(s) || "2".equals(q) && !"1".equals(s) || "4".equals(q) && !"0".equals(s)) {
                continue;
            }
            if (!Json.has(o, "prePayId") && !"100".equals(s) && !"0".equals(s) && !Json.has(o, "arrearage")) {
                continue;
            }
            mine.add(orderView(o));
        }
        mine.sort((a, b) -> Json.str(b, "createTime").compareTo(Json.str(a, "createTime")));
        JsonObject obj = new JsonObject();
        obj.add("orderList", page(mine, Json.intOr(call.body, "pageIndex", 1), Json.intOr(call.body, "pageSize", 10)));
        return Reply.ok(obj);
    }

    /** PayTypeResponse: "payTypeList" at the top level, of the park (or the community's park). */
    private Reply supportPayType(BackendServer.Call call) {
        String parkCode = call.str("parkCode");
        if (parkCode.isEmpty()) {
            JsonObject c = store.find("communities", "areaId", call.str("areaId"));
            parkCode = Json.str(c, "parkCode");
        }
        JsonObject park = store.find("parks", "parkCode", parkCode);
        if (park == null) {
            return Reply.error("3044", "停车场不存在");
        }
        JsonArray list = payTypes(park);
        return Reply.ok(list).with("payTypeList", list);
    }

    /**
     * The payment platform's notice that the order is paid (Store.markPaid): the order becomes
     * "100", its coupon is used, and what was bought takes effect (the car may leave, the card
     * is extended, the arrears are cleared).
     */
    static void settle(Store store, JsonObject o) {
        long now = System.currentTimeMillis();
        o.addProperty("orderStatus", "100");
        o.addProperty("timeEnd", format(now));
        o.addProperty("payTime", format(now));
        o.addProperty("transactionId", "T" + store.digits(16));
        if (!Json.has(o, "bankType")) {
            o.addProperty("bankType", "JYF");
        }
        String paid = Json.has(o, "payAmount") ? Json.str(o, "payAmount") : Json.str(o, "totalFee");
        o.addProperty("actualFee", paid);
        if (Json.has(o, "couponNo")) {
            for (JsonObject c : store.where("coupons", "couponsNo", Json.str(o, "couponNo"))) {
                c.addProperty("couponsStatus", "2");
            }
        }
        String type = Json.str(o, "orderType");
        if ("VNP".equals(type) || "SP".equals(type) || "VISITOR".equals(type)) {
            List<String> plates = Json.strings(o, "carNos");
            if (plates.isEmpty()) {
                plates.add(Json.str(o, "carNo"));
            }
            JsonObject park = store.find("parks", "parkCode", Json.str(o, "parkCode"));
            for (String p : plates) {
                for (JsonObject car : store.where("cars", "carNo", p)) {
                    if (Json.str(car, "parkCode").equals(Json.str(o, "parkCode")) && Json.has(car, "enterTime")) {
                        long minutes = Math.max(0, (now - time(Json.str(car, "enterTime"))) / 60000);
                        car.addProperty("paidFee", money(LifeApi.fee(park, minutes)));
                        car.addProperty("paidAt", String.valueOf(now));
                    }
                }
            }
        } else if ("CDP".equals(type)) {
            CommunityApi.extendCard(store, Json.str(o, "cardId"), Json.intOr(o, "months", 0), o);
        } else if ("SDP".equals(type)) {
            ServiceDelayApi.extendService(store, o);
        }
        if (Json.has(o, "arrearage")) {
            for (JsonObject car : store.where("cars", "arrearageOrderNo", Json.str(o, "orderNo"))) {
                car.remove("arrearageOrderNo");
                car.remove("arrearageOrderParkCode");
                car.remove("arrearageOrderNumber");
            }
        }
        store.log("[paid] " + Json.str(o, "orderNo") + " " + paid + " yuan");
    }

    // ------------------------------------------------------------------ car lock

    /** Raw reply read by String2BeanUtils: top-level "vehiclePark" = the user's cars now parked. */
    private Reply enterPark(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject car : store.where("cars", "userId", call.userId())) {
            if (!Json.has(car, "enterTime") || !Json.has(car, "parkCode")) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("carId", Json.str(car, "carId"));
            v.addProperty("carNo", Json.str(car, "carNo"));
            v.addProperty("parkCode", Json.str(car, "parkCode"));
            v.addProperty("inTime", Json.str(car, "enterTime"));
            v.addProperty("isMonthcardcar", "month".equals(Json.str(car, "cardType")) ? "1" : "0");
            v.addProperty("authenStatus", Json.str(car, "authenStatus"));
            list.add(v);
        }
        return Reply.ok(list).with("vehiclePark", list);
    }

    private JsonObject activeLock(String carNo, String parkId) {
        for (JsonObject l : store.where("carLocks", "carNo", plate(carNo))) {
            if (Json.str(l, "parkId").equals(parkId) && "1".equals(Json.str(l, "status"))) {
                return l;
            }
        }
        return null;
    }

    /** LockCarRequest: lockOrUp "0" locks, "1" releases; the car must be the user's and inside the park. */
    private Reply lockCar(BackendServer.Call call) {
        JsonObject park = store.find("parks", "parkId", call.str("parkId"));
        if (park == null) {
            return Reply.error("3044", "停车场不存在");
        }
        if (!"1".equals(Json.str(park, "isSupportLockCar"))) {
            return Reply.error("3044", "该车场不支持锁车");
        }
        JsonObject car = null;
        for (JsonObject c : store.where("cars", "userId", call.userId())) {
            if (plate(Json.str(c, "carNo")).equals(plate(call.str("carNo")))) {
                car = c;
            }
        }
        if (car == null) {
            return Reply.error("3044", "车辆不存在");
        }
        JsonObject lock = activeLock(call.str("carNo"), call.str("parkId"));
        if ("0".equals(call.str("lockOrUp"))) {
            if (lock != null) {
                return Reply.ok();
            }
            if (!Json.str(car, "parkCode").equals(Json.str(park, "parkCode")) || !Json.has(car, "enterTime")) {
                return Reply.error("3044", "车辆未在该车场");
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", store.newId("LK"));
            l.addProperty("userId", call.userId());
            l.addProperty("parkId", Json.str(park, "parkId"));
            l.addProperty("parkCode", Json.str(park, "parkCode"));
            l.addProperty("parkName", Json.str(park, "parkName"));
            l.addProperty("carNo", plate(call.str("carNo")));
            l.addProperty("carNoId", Json.str(car, "carId"));
            l.addProperty("propertyCode", call.str("propertyCode"));
            l.addProperty("lockTime", Store.now());
            l.addProperty("unlockTime", "");
            l.addProperty("status", "1");
            l.addProperty("remark", "");
            l.add("lockRecords", new JsonArray());
            store.add("carLocks", l);
            store.log("[lock] " + Json.str(l, "carNo") + " locked in " + Json.str(park, "parkName"));
        } else if ("1".equals(call.str("lockOrUp"))) {
            if (lock == null) {
                return Reply.ok();
            }
            lock.addProperty("unlockTime", Store.now());
            lock.addProperty("status", "2");
            store.log("[lock] " + Json.str(lock, "carNo") + " released");
        } else {
            return Reply.error("1001", "参数缺失");
        }
        return Reply.ok();
    }

    private Reply lockQuery(BackendServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : store.where("carLocks", "userId", call.userId())) {
            mine.add(Json.without(l, "userId"));
        }
        mine.sort((a, b) -> Json.str(b, "lockTime").compareTo(Json.str(a, "lockTime")));
        return Reply.ok(Json.array(mine));
    }

    /** LockQueryResponse: obj = the car's active lock in the park (empty when unlocked). */
    private Reply lockQueryByCarNo(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        JsonObject lock = activeLock(call.str("carNo"), call.str("parkId"));
        if (lock != null && Json.str(lock, "userId").equals(call.userId())) {
            list.add(Json.without(lock, "userId"));
        }
        return Reply.ok(list);
    }

    /** Seamless pay on ("1") or off ("0"); 3053 when the car is not signed with a pay channel. */
    private Reply openWithholding(BackendServer.Call call) {
        for (JsonObject car : store.where("cars", "userId", call.userId())) {
            if (Json.str(car, "carId").equals(call.str("userCarId"))) {
                String flag = call.str("openFlag");
                if (!"1".equals(flag) && !"0".equals(flag)) {
                    return Reply.error("1001", "参数缺失");
                }
                if ("1".equals(flag) && !"1".equals(Json.str(car, "isSignatory"))) {
                    return Reply.error("3053", "请先签约免密支付");
                }
                car.addProperty("isWithholding", flag);
                return Reply.ok();
            }
        }
        return Reply.error("3044", "车辆不存在");
    }
}

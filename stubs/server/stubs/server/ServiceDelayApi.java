/*
 * Part of the backend stand-in (see BackendServer): renewing a parking service by months, the
 * "by service" month card (delayedservice/query_by_person, query_service_indate, check_is_exists
 * and charge/order_delayservice). Pay types, the park online check and prepay are answered by
 * ParkApi and CommunityApi; the order stays unpaid until a test calls Store.markPaid.
 *
 * Store collection read and written: delayedServices (ServiceDelayResponseData fields: serviceId,
 * parkCode, carNo = plates joined by ",", carPlaceCount, endTime yyyy-MM-dd, chargeStandard
 * [DelayWay: id, monthPeriod, periodMoney = price of one place, cardTypeId] + areaId and roomId of
 * the house the service belongs to). Orders of type SDP (PayOrderInfo fields + userId, serviceId,
 * months).
 * Result codes: 3044 not found, 3159 price or months not offered, 1001 missing parameter.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ServiceDelayApi {

    private final Store store;

    private ServiceDelayApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        ServiceDelayApi api = new ServiceDelayApi(store);
        server.route("/delayedservice/query_by_person", true, api::queryByPerson);
        server.route("/delayedservice/query_service_indate", true, api::queryIndate);
        server.route("/delayedservice/check_is_exists", true, api::checkExists);
        server.route("/charge/order_delayservice", true, api::orderDelayService);
    }

    /** The services of the houses of the user's resident record(s) (of that person when given). */
    private List<JsonObject> servicesOf(String userId, String personId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.where("residents", "userId", userId)) {
            if (!personId.isEmpty() && !Json.str(r, "personId").equals(personId)) {
                continue;
            }
            for (JsonObject house : Json.objects(Json.arr(r, "houses"))) {
                for (JsonObject s : store.where("delayedServices", "roomId", Json.str(house, "roomId"))) {
                    if (Json.str(s, "areaId").equals(Json.str(r, "areaId")) && !out.contains(s)) {
                        out.add(s);
                    }
                }
            }
        }
        return out;
    }

    private JsonObject serviceOf(String userId, String serviceId) {
        for (JsonObject s : servicesOf(userId, "")) {
            if (Json.str(s, "serviceId").equals(serviceId)) {
                return s;
            }
        }
        return null;
    }

    /** ServiceDelayResponse obj: [ServiceDelayResponseData] of the person's houses. */
    private Reply queryByPerson(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject s : servicesOf(call.userId(), call.str("personId"))) {
            list.add(Json.without(s, "areaId", "roomId"));
        }
        return Reply.ok(list);
    }

    /** ServiceIndateResponse obj: the period monthNum months of renewal would cover. */
    private Reply queryIndate(BackendServer.Call call) {
        JsonObject s = serviceOf(call.userId(), call.str("serviceId"));
        if (s == null) {
            return Reply.error("3044", "服务不存在");
        }
        int months = Json.intOr(call.body, "monthNum", 0);
        if (months <= 0) {
            return Reply.error("1001", "参数缺失");
        }
        String begin = CommunityApi.renewalStart(Json.str(s, "endTime"));
        JsonObject community = store.find("communities", "areaId", Json.str(s, "areaId"));
        JsonObject obj = new JsonObject();
        obj.addProperty("serviceId", Json.str(s, "serviceId"));
        obj.addProperty("carPlaceCount", Json.str(s, "carPlaceCount"));
        obj.addProperty("delayType", "MONTH");
        obj.addProperty("delayMode", Json.str(community, "delayMode"));
        String inTime = "";
        for (String plate : Json.str(s, "carNo").split(",")) {
            for (JsonObject car : store.where("cars", "carNo", plate.trim())) {
                if (Json.str(car, "parkCode").equals(Json.str(s, "parkCode")) && Json.has(car, "enterTime")) {
                    inTime = Json.str(car, "enterTime");
                }
            }
        }
        obj.addProperty("inParkFlag", inTime.isEmpty() ? "0" : "1");
        obj.addProperty("inTime", inTime);
        obj.addProperty("beginDate", begin);
        obj.addProperty("endDate", CommunityApi.addMonths(begin, months, -1));
        return Reply.ok(obj);
    }

    /** ServiceDalayExistsResponse obj {flag}: "1" when a renewal order of the service is open (or has that payStatus). */
    private Reply checkExists(BackendServer.Call call) {
        String flag = "0";
        for (JsonObject o : store.where("orders", "serviceId", call.str("serviceId"))) {
            String status = Json.str(o, "orderStatus");
            boolean open = "-1".equals(status) && Long.parseLong(Json.str(o, "expiresAt")) >= System.currentTimeMillis();
            if (Json.str(o, "userId").equals(call.userId())
                    && (call.str("payStatus").isEmpty() ? open : call.str("payStatus").equals(status))) {
                flag = "1";
            }
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("flag", flag);
        return Reply.ok(obj);
    }

    /**
     * OrderDelayServiceResponse obj [{objectId, operateType, attributes {orderNo, totalFee, ...}}]:
     * an SDP order of month months at carPlaceCount times the package price.
     */
    private Reply orderDelayService(BackendServer.Call call) {
        JsonObject s = serviceOf(call.userId(), call.str("serviceId"));
        if (s == null) {
            return Reply.error("3044", "服务不存在");
        }
        JsonObject way = null;
        for (JsonObject w : Json.objects(Json.arr(s, "chargeStandard"))) {
            if (Json.str(w, "monthPeriod").equals(call.str("month")) && Json.str(w, "cardTypeId").equals(call.str("cardTypeId"))) {
                way = w;
            }
        }
        double total = way == null ? -1
                : ParkApi.amount(Json.str(s, "carPlaceCount")) * ParkApi.amount(Json.str(way, "periodMoney"));
        if (way == null || Math.abs(total - ParkApi.amount(call.str("money"))) > 0.001) {
            return Reply.error("3159", "续费套餐已变更，请刷新后重试");
        }
        // an earlier renewal of the service still waiting for payment is replaced by this one
        for (JsonObject o : store.where("orders", "serviceId", Json.str(s, "serviceId"))) {
            if ("-1".equals(Json.str(o, "orderStatus"))) {
                o.addProperty("orderStatus", "500");
            }
        }
        JsonObject park = store.find("parks", "parkCode", Json.str(s, "parkCode"));
        JsonObject community = store.find("communities", "areaId", Json.str(s, "areaId"));
        int months = Json.intOr(call.body, "month", 0);
        JsonObject o = CommunityApi.renewalOrder(store, "SDP", "车位服务续期" + months + "个月", park, community,
                CommunityApi.renewalStart(Json.str(s, "endTime")), months, total, call.userId());
        o.addProperty("carNo", Json.str(s, "carNo"));
        o.addProperty("serviceId", Json.str(s, "serviceId"));
        store.add("orders", o);
        store.log("[service-delay] " + Json.str(o, "orderNo") + " for " + Json.str(s, "serviceId") + ", " + months
                + " months, " + Json.str(o, "totalFee") + " yuan, awaiting payment");
        JsonObject item = new JsonObject();
        item.addProperty("objectId", Json.str(o, "orderNo"));
        item.addProperty("operateType", "ADD");
        item.add("attributes", Json.pick(o, "serviceFee", "discountFee", "orderNo", "parkName", "totalFee",
                "businesserCode", "parkCode"));
        item.add("subItems", new JsonArray());
        JsonArray obj = new JsonArray();
        obj.add(item);
        return Reply.ok(obj);
    }

    /** A paid renewal (Store.markPaid): the service runs to the order's end date. */
    static void extendService(Store store, JsonObject order) {
        for (JsonObject s : store.where("delayedServices", "serviceId", Json.str(order, "serviceId"))) {
            s.addProperty("endTime", Json.str(order, "effectiveEndTime"));
            store.log("[service-delay] " + Json.str(s, "serviceId") + " renewed to " + Json.str(order, "effectiveEndTime"));
        }
    }
}

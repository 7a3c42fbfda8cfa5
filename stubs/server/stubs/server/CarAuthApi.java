/*
 * Part of the backend stand-in (see BackendServer): car authentication and appeal by driving-licence
 * photo (car/authentication/*). get_sts_token hands out temporary OSS credentials whose endpoint is
 * this server (the OSS SDK then PUTs the photo here, see BackendServer.serve). orc_recognition stands
 * in for the licence OCR: it reads no picture, it only checks that the photo arrived, and answers
 * 3087 "fields incomplete" with what the server already knows of the car (plate, brand, owner) so that
 * the person fills in engine number and VIN on the confirm screen; 3089 when no photo arrived.
 * authenticate marks the user's car authenticated (authenStatus "2"); appeal records an appeal for a
 * plate bound by someone else (collection appeals: appealId, userId, vehicleNo, status, createTime)
 * and answers 3097 "manual review", as such appeals always go to a person.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class CarAuthApi {

    private final Store store;

    private CarAuthApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        CarAuthApi api = new CarAuthApi(store);
        server.route("/car/authentication/get_sts_token", true, api::stsToken);
        server.route("/car/authentication/orc_recognition", true, api::recognize);
        server.route("/car/authentication/authenticate", true, api::authenticate);
        server.route("/car/authentication/appeal", true, api::appeal);
    }

    /** StsTokenResponse: obj = OSSImgData. */
    private Reply stsToken(BackendServer.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("objectKey", "carauth/" + store.hex(12) + ".jpg");
        data.addProperty("accessKeyId", "LOCAL" + store.hex(4).toUpperCase(Locale.ROOT));
        data.addProperty("accessKeySecret", store.hex(12));
        data.addProperty("securityToken", store.hex(16));
        data.addProperty("bucket", "cylario");
        data.addProperty("endpoint", store.baseUrl());
        data.addProperty("expiration", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 3600 * 1000L)));
        return Reply.ok(data);
    }

    /** OrcRecognitionResponse: obj = OrcRecognitionResponseData. */
    private Reply recognize(BackendServer.Call call) {
        String key = call.str("ossId");
        if (key.isEmpty() || (store.upload("/cylario/" + key) == null && store.upload("/" + key) == null)) {
            return Reply.error("3089", "拍摄的照片不完整或照片尺寸过小");
        }
        String plate = ParkApi.plate(call.str("vehicleNo"));
        JsonObject car = store.find("cars", "carNo", plate);
        JsonObject data = new JsonObject();
        data.addProperty("recordId", store.newId("AR"));
        data.addProperty("vehicleNo", plate);
        data.addProperty("brand", Json.str(car, "carBrand"));
        data.addProperty("vehicleType", "小型轿车");
        data.addProperty("owner", Json.str(call.user, "realName"));
        data.addProperty("engineNo", "");
        data.addProperty("frameNo", "");
        return Reply.error("3087", "识别字段不完整，请核对补充", data);
    }

    private Reply authenticate(BackendServer.Call call) {
        if (call.str("engineNo").isEmpty() || call.str("frameNo").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        String plate = ParkApi.plate(call.str("vehicleNo"));
        for (JsonObject car : store.where("cars", "userId", call.userId())) {
            if (ParkApi.plate(Json.str(car, "carNo")).equals(plate)) {
                car.addProperty("authenStatus", "2");
                car.addProperty("engineNO", call.str("engineNo"));
                car.addProperty("structNO", call.str("frameNo"));
                return Reply.ok();
            }
        }
        return Reply.error("3044", "车辆不存在");
    }

    private Reply appeal(BackendServer.Call call) {
        if (call.str("engineNo").isEmpty() || call.str("frameNo").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        JsonObject a = new JsonObject();
        a.addProperty("appealId", call.str("appealId").isEmpty() ? store.newId("AP") : call.str("appealId"));
        a.addProperty("userId", call.userId());
        a.addProperty("vehicleNo", ParkApi.plate(call.str("vehicleNo")));
        a.addProperty("status", "pending");
        a.addProperty("createTime", Store.now());
        store.add("appeals", a);
        return Reply.error("3097", "申诉已提交，需人工审核");
    }
}

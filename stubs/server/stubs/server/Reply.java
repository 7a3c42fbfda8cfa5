/*
 * Part of the backend stand-in (see BackendServer): one reply in the app's envelope
 * {"resultCode","message","right","obj","seqId"} plus any top-level fields a legacy bean reads.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class Reply {

    final String resultCode;
    final String message;
    final JsonElement obj;
    final JsonObject top = new JsonObject();
    /** When set, sent as it is, without the envelope (e.g. the upload service's own format). */
    JsonObject raw;

    private Reply(String resultCode, String message, JsonElement obj) {
        this.resultCode = resultCode;
        this.message = message;
        this.obj = obj;
    }

    static Reply ok(JsonElement obj) {
        return new Reply("0", "成功", obj);
    }

    static Reply ok() {
        return new Reply("0", "成功", JsonNull.INSTANCE);
    }

    static Reply error(String code, String message) {
        return new Reply(code, message, JsonNull.INSTANCE);
    }

    static Reply error(String code, String message, JsonElement obj) {
        return new Reply(code, message, obj);
    }

    static Reply raw(JsonObject body) {
        Reply r = new Reply("0", "", JsonNull.INSTANCE);
        r.raw = body;
        return r;
    }

    /** Adds a top-level field next to obj. */
    Reply with(String field, JsonElement value) {
        top.add(field, value);
        return this;
    }

    /** Copies every field of o to the top level as well (beans that read them there). */
    Reply withTopLevel(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            top.add(e.getKey(), e.getValue());
        }
        return this;
    }

    JsonObject toJson(Store store) {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", resultCode);
        json.addProperty("message", message);
        json.addProperty("right", "0".equals(resultCode));
        for (Map.Entry<String, JsonElement> e : top.entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        json.add("obj", obj);
        json.addProperty("seqId", store.newId("seq"));
        return json;
    }
}

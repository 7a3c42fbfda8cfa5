/*
 * Part of the backend stand-in (see BackendServer): its store. It starts from the seed file
 * (collections of records whose field names are those of the app's response beans, see
 * stubs/server/seed.json) and keeps what the requests change: users and passwords, sessions
 * (tokens), SMS and captcha codes, the door open log, pass codes and every record added later.
 * Tests read issued codes and logs from here, as a phone or an operator would see them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    /**
     * Rules for SMS codes, from the seed's "settings" object when it has them: smsCodeTtlSeconds
     * (how long a code stays valid, 300), smsResendSeconds (shortest time between two codes to
     * one phone, 60), smsDailyLimit (codes a phone may get a day, 10), smsFreeBeforeCaptcha (codes
     * a day before an image captcha is asked for, 3).
     */
    long smsCodeTtlMs() {
        return setting("smsCodeTtlSeconds", 300) * 1000L;
    }

    long smsResendMs() {
        return setting("smsResendSeconds", 60) * 1000L;
    }

    int smsDailyLimit() {
        return setting("smsDailyLimit", 10);
    }

    int smsFreeBeforeCaptcha() {
        return setting("smsFreeBeforeCaptcha", 3);
    }

    private int setting(String name, int fallback) {
        return Json.intOr(object("settings"), name, fallback);
    }

    /** Changes one of those rules, as an operator would (tests set the SMS limits with it). */
    public synchronized void setSetting(String name, int value) {
        object("settings").addProperty(name, value);
    }

    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<SmsCode>> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> lastIds = new HashMap<>();
    private volatile boolean echoLog;
    private volatile String baseUrl = "";

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(InputStream seedJson) {
        JsonElement e = JsonParser.parseReader(new InputStreamReader(seedJson, StandardCharsets.UTF_8));
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("seed must be a JSON object of collections");
        }
        Store store = new Store(e.getAsJsonObject());
        // files the server serves (a picture, an app package): path -> base64 content
        JsonObject files = store.object("files");
        for (String path : files.keySet()) {
            store.uploads.put(path, Base64.getDecoder().decode(Json.str(files, path)));
        }
        store.data.remove("files");
        store.relative(store.data);
        return store;
    }

    private static final Pattern OFFSET = Pattern.compile("\\{(day|min)([+-]\\d+)\\}");

    /**
     * Dates that a job needs relative to now are written in the seed as {day+N} (the date N days
     * from now, yyyy-MM-dd) or {min-N} (the time N minutes from now, yyyy-MM-dd HH:mm:ss), also
     * inside longer text; they are filled in when the server starts. {base} (the server's own root,
     * for the files it serves) is filled in once the server listens.
     */
    private void relative(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isString()) {
                    f.setValue(new JsonPrimitive(fill(f.getValue().getAsString())));
                } else {
                    relative(f.getValue());
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                relative(x);
            }
        }
    }

    private String fill(String text) {
        Matcher m = OFFSET.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            boolean day = "day".equals(m.group(1));
            long at = System.currentTimeMillis() + Long.parseLong(m.group(2)) * (day ? 86400000L : 60000L);
            m.appendReplacement(sb, new SimpleDateFormat(day ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(at)));
        }
        return baseUrl.isEmpty() ? m.appendTail(sb).toString() : m.appendTail(sb).toString().replace("{base}", baseUrl);
    }

    // ---------------------------------------------------------------- records

    /** The named collection (created empty when the seed has none). */
    synchronized JsonArray list(String collection) {
        JsonElement e = data.get(collection);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(collection, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    synchronized List<JsonObject> all(String collection) {
        return Json.objects(list(collection));
    }

    /** Records whose field equals value. */
    synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            if (Json.str(o, field).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    synchronized JsonObject find(String collection, String field, String value) {
        List<JsonObject> l = where(collection, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    synchronized void add(String collection, JsonObject record) {
        list(collection).add(record);
    }

    synchronized boolean remove(String collection, JsonObject record) {
        return list(collection).remove(record);
    }

    /** A seed object that is not a collection (e.g. the function menu catalogue). */
    synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A new id: the prefix and a number above every one that follows the prefix in the store (seed ids included). */
    synchronized String newId(String prefix) {
        long last = lastIds.containsKey(prefix) ? lastIds.get(prefix) : 1000L;
        Matcher m = Pattern.compile("\"" + Pattern.quote(prefix) + "(\\d{1,15})\"").matcher(data.toString());
        while (m.find()) {
            last = Math.max(last, Long.parseLong(m.group(1)));
        }
        lastIds.put(prefix, ++last);
        return prefix + last;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- users and sessions

    /** Phone numbers are compared without spaces. */
    static String phone(String raw) {
        return raw == null ? "" : raw.replace(" ", "").trim();
    }

    public synchronized JsonObject userByPhone(String phone) {
        String p = phone(phone);
        if (p.isEmpty()) {
            return null;
        }
        return find("users", "telephone", p);
    }

    public synchronized JsonObject userById(String userId) {
        return userId == null || userId.isEmpty() ? null : find("users", "userId", userId);
    }

    /**
     * Sets one field of the record whose keyField is key (e.g. a community's operateMode, a bill's
     * payTimeTo, a car's card endDate), as an operator would; returns the old value (tests).
     */
    public synchronized String setField(String collection, String keyField, String key, String field, String value) {
        JsonObject r = find(collection, keyField, key);
        String old = Json.str(r, field);
        r.addProperty(field, value);
        return old;
    }

    /** Sets one field of the user with that phone, as an operator would (tests; Gson types stay on this side). */
    public synchronized void setUserField(String phone, String field, String value) {
        JsonObject user = userByPhone(phone);
        if (value == null) {
            user.remove(field);
        } else {
            user.addProperty(field, value);
        }
    }

    synchronized String openSession(JsonObject user) {
        String token = hex(16);
        sessions.put(token, Json.str(user, "userId"));
        return token;
    }

    synchronized JsonObject userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return userById(sessions.get(token));
    }

    synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Ends every session of the user (after a phone change). */
    synchronized void closeSessions(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    /** Whether the token belongs to a live session (tests use it to check logout). */
    public synchronized boolean isSessionOpen(String token) {
        return sessions.containsKey(token);
    }

    // ---------------------------------------------------------------- SMS and captcha codes

    static final class SmsCode {
        final String phone;
        final String type;
        final String code;
        final long issuedAt;
        boolean used;

        SmsCode(String phone, String type, String code, long issuedAt) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    synchronized List<SmsCode> smsCodes(String phone) {
        List<SmsCode> l = smsCodes.get(phone(phone));
        if (l == null) {
            l = new ArrayList<>();
            smsCodes.put(phone(phone), l);
        }
        return l;
    }

    /** Sends (records and logs) a new SMS code for the phone. */
    synchronized SmsCode issueSmsCode(String phone, String type) {
        SmsCode c = new SmsCode(phone(phone), type, digits(6), System.currentTimeMillis());
        smsCodes(phone).add(c);
        log("[sms] to " + c.phone + " (" + type + "): " + c.code);
        return c;
    }

    /** The last SMS code sent to the phone, as the phone would show it; null if none. */
    public synchronized String lastSmsCode(String phone) {
        List<SmsCode> l = smsCodes(phone);
        return l.isEmpty() ? null : l.get(l.size() - 1).code;
    }

    /** The newest SMS code sent to any phone (the one the phone in a run shows); null if none. */
    public synchronized String lastSmsCode() {
        SmsCode last = null;
        for (List<SmsCode> l : smsCodes.values()) {
            for (SmsCode c : l) {
                if (last == null || c.issuedAt >= last.issuedAt) {
                    last = c;
                }
            }
        }
        return last == null ? null : last.code;
    }

    /** SMS codes sent to the phone in the last 24 hours. */
    synchronized int smsCountToday(String phone) {
        long since = System.currentTimeMillis() - 24 * 3600 * 1000L;
        int n = 0;
        for (SmsCode c : smsCodes(phone)) {
            if (c.issuedAt >= since) {
                n++;
            }
        }
        return n;
    }

    /** Result of checking an SMS code: "0" good, "none"/"wrong", "expired". */
    synchronized String useSmsCode(String phone, String type, String code) {
        List<SmsCode> l = smsCodes(phone);
        for (int i = l.size() - 1; i >= 0; i--) {
            SmsCode c = l.get(i);
            if (!c.type.equals(type) || c.used) {
                continue;
            }
            if (!c.code.equals(code == null ? "" : code.trim())) {
                return "wrong";
            }
            if (System.currentTimeMillis() - c.issuedAt > smsCodeTtlMs()) {
                return "expired";
            }
            c.used = true;
            return "0";
        }
        return "none";
    }

    synchronized String newCaptcha(String uuid) {
        String code = digits(4);
        captchas.put(uuid, code);
        log("[captcha] " + uuid + ": " + code);
        return code;
    }

    /** The text shown in the captcha image of that uuid (null when unknown). */
    public synchronized String captchaCode(String uuid) {
        return captchas.get(uuid);
    }

    /** Checks and uses up a captcha. */
    synchronized boolean useCaptcha(String uuid, String code) {
        String expected = captchas.remove(uuid == null ? "" : uuid);
        return expected != null && expected.equalsIgnoreCase(code == null ? "" : code.trim());
    }

    // ---------------------------------------------------------------- doors

    /** Door opens so far (each: time, userId, personId, areaId, equipId, equipName, way, cardId). */
    public synchronized List<JsonObject> openLog() {
        return all("openLog");
    }

    /**
     * A visitor presses the call button of a door unit (speakId of a "monitors" record) and the
     * unit calls the user: a ringing call that getCalleeInfo hands to the app. Returns the eventId.
     */
    public synchronized String ring(String userId, String speakId) {
        JsonObject unit = find("monitors", "speakId", speakId);
        if (unit == null || userById(userId) == null) {
            throw new IllegalArgumentException("no such door unit or user: " + speakId + ", " + userId);
        }
        JsonObject c = new JsonObject();
        c.addProperty("eventId", newId("EV"));
        c.addProperty("direction", "IN");
        c.addProperty("userId", userId);
        c.addProperty("eventCode", "JSH_GATEKEEPER_VISITOR_CALL");
        c.addProperty("areaId", Json.str(unit, "areaId"));
        c.addProperty("equipId", Json.str(unit, "controlEquipId"));
        c.addProperty("equipmentId", Json.str(unit, "controlEquipId"));
        c.addProperty("equipName", Json.str(unit, "deviceName"));
        c.addProperty("speakId", speakId);
        c.addProperty("location", Json.str(unit, "installPosition"));
        c.addProperty("version", Json.str(unit, "speakVersion"));
        c.addProperty("mediaId", Json.str(unit, "deviceId"));
        c.addProperty("isVoip", "2");
        c.addProperty("subsystemName", Json.str(unit, "subsystemName"));
        c.addProperty("schedulingServiceIp", "127.0.0.1");
        c.addProperty("schedulingServicePort", "10988");
        c.addProperty("ip", Json.str(unit, "speakServerAddr"));
        c.addProperty("imgClassify", "0");
        c.addProperty("scenarios", "1");
        c.addProperty("isAuthByWY", "0");
        c.addProperty("status", "ringing");
        c.addProperty("createTime", now());
        add("calls", c);
        log("[call] " + speakId + " rings " + userId + " (" + Json.str(c, "eventId") + ")");
        return Json.str(c, "eventId");
    }

    /** The property desk calls the user (TalkService routes eventType SEAT_CALL_APP to the desk screen). */
    public synchronized String deskCall(String userId, String speakId) {
        String eventId = ring(userId, speakId);
        JsonObject c = find("calls", "eventId", eventId);
        c.addProperty("eventType", "SEAT_CALL_APP");
        c.addProperty("location", "物业服务中心");
        return eventId;
    }

    /** The fields of a call (eventId, status "ringing"/"answered"/"cancelled"/"ended", ...), or null. */
    public synchronized Map<String, String> call(String eventId) {
        JsonObject c = find("calls", "eventId", eventId);
        if (c == null) {
            return null;
        }
        Map<String, String> fields = new java.util.LinkedHashMap<>();
        for (String key : c.keySet()) {
            fields.put(key, Json.str(c, key));
        }
        return fields;
    }

    /** The fields of the user's newest call (see call), or null. */
    public synchronized Map<String, String> lastCall(String userId) {
        List<JsonObject> l = where("calls", "userId", userId);
        return l.isEmpty() ? null : call(Json.str(l.get(l.size() - 1), "eventId"));
    }

    /** The door unit ends a call (answered or not); the app sees talk status "2". */
    public synchronized void endCall(String eventId) {
        JsonObject c = find("calls", "eventId", eventId);
        if (c != null) {
            c.addProperty("status", "ended");
        }
    }

    /** The visitor hangs up before anyone answers. */
    public synchronized void cancelCall(String eventId) {
        JsonObject c = find("calls", "eventId", eventId);
        if (c != null && "ringing".equals(Json.str(c, "status"))) {
            c.addProperty("status", "cancelled");
        }
    }

    /**
     * The property desk takes the call handed to it: the call gets a seat media id, which
     * getSeatMediaId then gives to the app. Returns that id.
     */
    public synchronized String seatAnswers(String eventId) {
        JsonObject c = find("calls", "eventId", eventId);
        if (c == null) {
            throw new IllegalArgumentException("no such call: " + eventId);
        }
        if (!Json.has(c, "seatMediaId")) {
            c.addProperty("seatMediaId", "SEAT" + hex(6));
        }
        return Json.str(c, "seatMediaId");
    }

    // ---------------------------------------------------------------- payments

    /**
     * For tests only: the payment platform reports the order paid (the stand-in never completes a
     * payment on its own). The order becomes "100" and what it bought takes effect.
     */
    public synchronized void markPaid(String orderNo) {
        JsonObject o = find("orders", "orderNo", orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderNo);
        }
        ParkApi.settle(this, o);
    }

    /** For tests only: the unpaid order's pay time is over (prepay then answers 3155). */
    public synchronized void expireOrder(String orderNo) {
        find("orders", "orderNo", orderNo).addProperty("expiresAt", 0L);
    }

    /** The number of the newest order (for tests). */
    public synchronized String lastOrderNo() {
        List<JsonObject> orders = all("orders");
        return Json.str(orders.get(orders.size() - 1), "orderNo");
    }

    // ---------------------------------------------------------------- uploads

    synchronized void putUpload(String path, byte[] bytes) {
        uploads.put(path, bytes);
        log("[upload] " + path + " (" + bytes.length + " bytes)");
    }

    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        relative(data);
    }

    String baseUrl() {
        return baseUrl;
    }

    // ---------------------------------------------------------------- log

    void echoLog(boolean on) {
        echoLog = on;
    }

    void log(String line) {
        log.add(line);
        if (echoLog) {
            System.out.println(line);
            System.out.flush();
        }
    }

    /** Every request, reply and message (SMS, captcha, upload) so far. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Adds a record given as JSON to the named collection, as an operator would (tests). */
    public synchronized void addRecord(String collection, String json) {
        add(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    /** Empties the named collection (tests undo their additions with it). */
    public synchronized void clear(String collection) {
        data.add(collection, new JsonArray());
    }

    /** One field of the user with that phone as text ("" when absent), for tests. */
    public synchronized String userField(String phone, String field) {
        return Json.str(userByPhone(phone), field);
    }

    /** A snapshot of the named collection, for tests. */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) {
            out.add(o.deepCopy());
        }
        return out;
    }

}

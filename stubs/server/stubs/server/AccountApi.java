/*
 * Part of the backend stand-in (see BackendServer): account endpoints (SMS and image codes,
 * login in its loginType variants, token refresh, user info, password, phone, logout, push
 * client id, push switches, unbinding person records).
 *
 * Request fields read: LoginRequest (userCode, password, loginType, vertificationCode,
 * loginToken, deviceId), VerifyingCodeRequest (type, phoneNumber, uuid,
 * hasGraphicIdentifyingCode, code), ModUserInfoRequest, ModifyPwdRequest (password,
 * newPassword, type), ResetPwdRequest (userCode, telephone, verifyCode, newPassword),
 * ModifyTelephoneRequest (identifyCode, newTelephone, realName), UserBindCidRequest (clientId,
 * alias, sound, notificationChannel), SetPushSwitchedRequest (isOpen, isDisturb).
 * Result codes are those the app's screens handle: 2002 wrong password, 3141 no such account,
 * 2018/2019 bad or expired login code, 3217 new device (password check), 3214 captcha needed,
 * 3169 wrong captcha, 3138 too frequent, 3137 daily limit, 3037 user not registered,
 * 3132/3134 wrong/expired code, 3212 no password set at logout, 1001 missing parameter,
 * 3213 refresh with a dead token.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

final class AccountApi {

    private final Store store;

    private AccountApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer server, Store store) {
        AccountApi api = new AccountApi(store);
        server.route("/app/get_verifying_code", false, api::verifyingCode);
        server.route("/app/get_graphic_identifying_code", false, api::graphicCode);
        server.route("/user/login", false, api::login);
        server.route("/user/login_refresh_token", false, api::refreshToken);
        server.route("/user/reset_pwd", false, api::resetPwd);
        server.route("/user/get_user_info", true, api::userInfo);
        server.route("/user/mod_user_info", true, api::modUserInfo);
        server.route("/user/unbind_person", true, api::unbindPerson);
        server.route("/user/modify_pwd", true, api::modifyPwd);
        server.route("/user/modify_telephone", true, api::modifyTelephone);
        server.route("/user/logout", true, api::logout);
        server.route("/user/bind_cid", true, api::bindCid);
        server.route("/notice/query_push_switched", true, api::queryPushSwitched);
        server.route("/notice/set_push_switched", true, api::setPushSwitched);
    }

    // ------------------------------------------------------------------ codes

    private Reply verifyingCode(BackendServer.Call call) {
        String phone = Store.phone(call.str("phoneNumber"));
        String type = call.str("type");
        if (phone.isEmpty() || type.isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        List<Store.SmsCode> sent = store.smsCodes(phone);
        if (!sent.isEmpty()
                && System.currentTimeMillis() - sent.get(sent.size() - 1).issuedAt < store.smsResendMs()) {
            return Reply.error("3138", "获取验证码过于频繁");
        }
        int today = store.smsCountToday(phone);
        if (today >= store.smsDailyLimit()) {
            return Reply.error("3137", "获取验证码已达24小时内上限");
        }
        if (today >= store.smsFreeBeforeCaptcha()) {
            if (!"1".equals(call.str("hasGraphicIdentifyingCode"))) {
                return Reply.error("3214", "请输入图形验证码");
            }
            if (!store.useCaptcha(call.str("uuid"), call.str("code"))) {
                return Reply.error("3169", "图形验证码错误");
            }
        }
        if ("RESETPWD".equals(type) && store.userByPhone(phone) == null) {
            return Reply.error("3037", "手机号未注册");
        }
        if ("MOD_TELEPHONE".equals(type) && store.userByPhone(phone) != null) {
            return Reply.error("3036", "该手机号已被注册");
        }
        store.issueSmsCode(phone, type);
        return Reply.ok();
    }

    private Reply graphicCode(BackendServer.Call call) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String code = store.newCaptcha(uuid);
        JsonObject obj = new JsonObject();
        obj.addProperty("uuid", uuid);
        obj.addProperty("imgBase64", captchaPng(code));
        return Reply.ok(obj);
    }

    private static String captchaPng(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 44);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 16, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ------------------------------------------------------------------ login

    private Reply login(BackendServer.Call call) {
        String phone = Store.phone(call.str("userCode"));
        String loginType = call.str("loginType").isEmpty() ? "0" : call.str("loginType");
        String deviceId = call.str("deviceId");
        JsonObject failObj = new JsonObject();
        failObj.addProperty("telephone", phone);
        JsonObject user;
        switch (loginType) {
            case "0": // password
            case "3": // password check on a new device (account safety page)
                if (phone.isEmpty() || call.str("password").isEmpty()) {
                    return Reply.error("1001", "参数缺失", failObj);
                }
                user = store.userByPhone(phone);
                if (user == null) {
                    return Reply.error("3141", "账号不存在", failObj);
                }
                if (Json.str(user, "password").isEmpty() || !Json.str(user, "password").equals(call.str("password"))) {
                    return Reply.error("2002", "密码错误", failObj);
                }
                break;
            case "1": // SMS code; an unknown number is registered
                if (phone.isEmpty()) {
                    return Reply.error("1001", "参数缺失", failObj);
                }
                String check = store.useSmsCode(phone, "VERTIFICATION_CODE_LOGIN", call.str("vertificationCode"));
                if ("expired".equals(check)) {
                    return Reply.error("2019", "验证码已过期", failObj);
                }
                if (!"0".equals(check)) {
                    return Reply.error("2018", "验证码错误", failObj);
                }
                user = store.userByPhone(phone);
                if (user == null) {
                    user = register(phone);
                } else if ("true".equals(Json.str(user, "newDeviceCheck")) && Json.has(user, "password")
                        && !Json.strings(user, "devices").contains(deviceId)) {
                    // a known account on an unknown device must give its password (loginType "3")
                    return Reply.error("3217", "新设备登录，请验证密码", failObj);
                }
                break;
            case "4": // one-key login: needs the carrier gateway, which is not here
                return Reply.error("2019", "本机号码一键登录不可用，请使用验证码或密码登录", failObj);
            default:
                return Reply.error("1001", "不支持的登录方式", failObj);
        }
        if (!deviceId.isEmpty() && !Json.strings(user, "devices").contains(deviceId)) {
            JsonArray devices = Json.arr(user, "devices");
            devices.add(deviceId);
            user.add("devices", devices);
        }
        String token = store.openSession(user);
        JsonObject obj = loginView(user, token);
        return Reply.ok(obj).withTopLevel(obj);
    }

    private JsonObject register(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.newId("U"));
        user.addProperty("telephone", phone);
        user.addProperty("name", phone);
        user.addProperty("password", "");
        user.addProperty("nickName", phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
        user.addProperty("userType", "APP");
        user.addProperty("businessId", "");
        user.addProperty("status", "1");
        user.addProperty("isNeedValidateRealname", "0");
        user.addProperty("createTime", Store.now());
        store.add("users", user);
        store.log("[register] " + phone + " -> " + Json.str(user, "userId"));
        return user;
    }

    /** LoginResp: userId, token, telephone, nickName, userType, businessId, isNeedValidateRealname. */
    private static JsonObject loginView(JsonObject user, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", Json.str(user, "userId"));
        o.addProperty("token", token);
        o.addProperty("telephone", Json.str(user, "telephone"));
        o.addProperty("nickName", Json.str(user, "nickName"));
        o.addProperty("userType", Json.str(user, "userType").isEmpty() ? "APP" : Json.str(user, "userType"));
        o.addProperty("businessId", Json.str(user, "businessId"));
        o.addProperty("isNeedValidateRealname", Json.str(user, "isNeedValidateRealname").isEmpty()
                ? "0" : Json.str(user, "isNeedValidateRealname"));
        return o;
    }

    private Reply refreshToken(BackendServer.Call call) {
        JsonObject user = store.userForToken(call.str("token"));
        if (user == null || (!call.str("userId").isEmpty() && !call.str("userId").equals(Json.str(user, "userId")))) {
            return Reply.error("3213", "登录已失效");
        }
        store.closeSession(call.str("token"));
        JsonObject obj = new JsonObject();
        obj.addProperty("token", store.openSession(user));
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ password and phone

    private Reply resetPwd(BackendServer.Call call) {
        String phone = Store.phone(call.str("telephone").isEmpty() ? call.str("userCode") : call.str("telephone"));
        if (phone.isEmpty() || call.str("newPassword").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            return Reply.error("3037", "手机号未注册");
        }
        String check = store.useSmsCode(phone, "RESETPWD", call.str("verifyCode"));
        if ("expired".equals(check)) {
            return Reply.error("3134", "验证码已过期");
        }
        if (!"0".equals(check)) {
            return Reply.error("3132", "验证码不正确");
        }
        user.addProperty("password", call.str("newPassword"));
        return Reply.ok();
    }

    private Reply modifyPwd(BackendServer.Call call) {
        JsonObject user = call.user;
        String newPassword = call.str("newPassword");
        if (newPassword.isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        // type "1" sets a first password, "2" changes it and needs the old one
        if (Json.has(user, "password") && !Json.str(user, "password").equals(call.str("password"))) {
            return Reply.error("3141", "旧密码不正确");
        }
        user.addProperty("password", newPassword);
        return Reply.ok();
    }

    private Reply modifyTelephone(BackendServer.Call call) {
        JsonObject user = call.user;
        String phone = Store.phone(call.str("newTelephone"));
        if (phone.isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        JsonObject other = store.userByPhone(phone);
        if (other != null && other != user) {
            return Reply.error("3036", "该手机号已被注册");
        }
        String check = store.useSmsCode(phone, "MOD_TELEPHONE", call.str("identifyCode"));
        if ("expired".equals(check)) {
            return Reply.error("3134", "验证码已过期");
        }
        if (!"0".equals(check)) {
            return Reply.error("3132", "验证码不正确");
        }
        user.addProperty("telephone", phone);
        user.addProperty("name", phone); // the login name, which the app keeps as USER_NAME
        if (Json.has(call.body, "realName")) {
            user.addProperty("realName", call.str("realName"));
        }
        store.closeSessions(Json.str(user, "userId"));
        JsonObject obj = new JsonObject();
        obj.addProperty("isNeedValidateRealname", Json.has(user, "realName") ? "0" : "1");
        return Reply.ok(obj);
    }

    // ------------------------------------------------------------------ profile

    /** UserInfoResponse reads these at the top level. */
    private static final String[] PROFILE = {"userId", "userType", "name", "sex", "nation", "nationality",
            "birthdate", "photoUrl", "telephone", "personSign", "status", "nickName", "realName"};

    private Reply userInfo(BackendServer.Call call) {
        JsonObject user = call.user;
        JsonObject o = new JsonObject();
        for (String f : PROFILE) {
            o.addProperty(f, Json.str(user, f));
        }
        o.addProperty("passwordIsEmpty", Json.has(user, "password") ? "0" : "1");
        o.add("pshMsgConfig", pushConfig(user));
        return Reply.ok(o).withTopLevel(o);
    }

    private static JsonObject pushConfig(JsonObject user) {
        JsonObject c = Json.obj(user, "pshMsgConfig");
        if (c == null) {
            c = new JsonObject();
            c.addProperty("isPush", "1");
            c.addProperty("isPushLife", "1");
            c.addProperty("isPushDiscount", "1");
            c.addProperty("isUndisturbed", "0");
            user.add("pshMsgConfig", c);
        }
        c.addProperty("userId", Json.str(user, "userId"));
        return c;
    }

    private Reply modUserInfo(BackendServer.Call call) {
        JsonObject user = call.user;
        boolean any = false;
        for (String f : new String[]{"userType", "name", "sex", "nation", "nationality", "birthdate", "photoUrl",
                "nickName", "personSign", "realName"}) {
            JsonElement e = call.body.get(f);
            if (e != null && !e.isJsonNull()) {
                user.addProperty(f, e.getAsString());
                any = true;
            }
        }
        if (!any) {
            return Reply.error("1001", "参数缺失");
        }
        JsonObject obj = new JsonObject();
        if (Json.has(call.body, "realName")) {
            user.addProperty("isNeedValidateRealname", "0");
            // residents of the user's communities with that name are now bound to the account
            StringBuilder areas = new StringBuilder();
            for (JsonObject r : store.where("residents", "userId", call.userId())) {
                if (Json.str(r, "personName").equals(call.str("realName"))) {
                    JsonObject c = store.find("communities", "areaId", Json.str(r, "areaId"));
                    if (c != null) {
                        areas.append(areas.length() > 0 ? "," : "").append(Json.str(c, "areaName"));
                    }
                }
            }
            obj.addProperty("isNotBindAnyPerson", areas.length() == 0 ? "1" : "0");
            obj.addProperty("bindSuccessAreas", areas.toString());
        }
        return Reply.ok(obj);
    }

    /**
     * UnbindPersonRequest (recordIds: person ids, comma-separated): the user's person records in
     * those communities (residents, with their houses) are removed, and they leave the user's list
     * of records whose registered phone differs (isNeedModifyTelephone is "0" once none is left).
     */
    private Reply unbindPerson(BackendServer.Call call) {
        List<String> ids = java.util.Arrays.asList(call.str("recordIds").split(","));
        if (call.str("recordIds").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        for (JsonObject r : store.where("residents", "userId", call.userId())) {
            if (ids.contains(Json.str(r, "personId"))) {
                store.remove("residents", r);
            }
        }
        List<String> left = new java.util.ArrayList<>();
        for (String id : Json.str(call.user, "recordIds").split(",")) {
            if (!id.isEmpty() && !ids.contains(id)) {
                left.add(id);
            }
        }
        call.user.addProperty("recordIds", String.join(",", left));
        if (left.isEmpty()) {
            call.user.addProperty("isNeedModifyTelephone", "0");
            call.user.addProperty("modifyAreaNames", "");
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ session

    private Reply logout(BackendServer.Call call) {
        if (!Json.has(call.user, "password")) {
            return Reply.error("3212", "请先设置登录密码");
        }
        store.closeSession(call.str("token"));
        return Reply.ok();
    }

    private Reply bindCid(BackendServer.Call call) {
        JsonObject user = call.user;
        if (call.str("clientId").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        for (String f : new String[]{"clientId", "alias", "sound", "notificationChannel"}) {
            if (call.body.has(f)) {
                user.addProperty(f, call.str(f));
            }
        }
        return Reply.ok();
    }

    private Reply queryPushSwitched(BackendServer.Call call) {
        JsonObject user = call.user;
        JsonObject obj = new JsonObject();
        obj.addProperty("isOpen", Json.str(user, "isOpen").isEmpty() ? "0" : Json.str(user, "isOpen"));
        obj.addProperty("isDisturb", Json.str(user, "isDisturb").isEmpty() ? "0" : Json.str(user, "isDisturb"));
        return Reply.ok(obj);
    }

    private Reply setPushSwitched(BackendServer.Call call) {
        JsonObject user = call.user;
        if (call.str("isOpen").isEmpty() && call.str("isDisturb").isEmpty()) {
            return Reply.error("1001", "参数缺失");
        }
        if (!call.str("isOpen").isEmpty()) {
            user.addProperty("isOpen", call.str("isOpen"));
            // isOpen "0" means push on
            pushConfig(user).addProperty("isPush", "0".equals(call.str("isOpen")) ? "1" : "0");
        }
        if (!call.str("isDisturb").isEmpty()) {
            user.addProperty("isDisturb", call.str("isDisturb"));
            pushConfig(user).addProperty("isUndisturbed", call.str("isDisturb"));
        }
        return Reply.ok();
    }
}

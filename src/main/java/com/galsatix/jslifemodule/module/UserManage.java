/*
 * Builds the request parameters for the user operations: fetching and setting user info, several
 * kinds of registration, password reset, nickname and phone binding, person updates, verification
 * codes, phone change and account unfreezing. It also turns server result codes into user-facing
 * messages. Most pack methods follow one pattern: fill an ArrayMap of wire keys, wrap it with
 * JSCouldProtocol.dataObjectPack into a one-element list, then call dataRequestParamPack with a
 * function name. getErrorMsg takes that same function name back and sends the response's result
 * code to the matching check method. The one piece of state a response writes is the user field,
 * which receiveUserRegister replaces; the other fields are only read and written through their
 * getters and setters.
 */
package com.galsatix.jslifemodule.module;

import androidx.collection.ArrayMap;

import com.welsara.jsif.comm.ServiceRequestParam;
import com.welsara.jsif.comm.ServiceResponseData;
import com.welsara.jsif.comm.TXDataObject;
import com.galsatix.jslifemodule.entity.Person;
import com.galsatix.jslifemodule.entity.PushSetInfo;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jslifemodule.entity.VersionInfo;
import com.galsatix.jslifemodule.protocol.JSCouldProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.ListUtils;
import util.MapUtils;
import util.ObjectUtils;
import util.StringUtils;

/**
 * 用户管理的业务模块
 */

public class UserManage {

    /**
     * Replaced both by setUser and by receiveUserRegister, which installs a fresh User built from
     * the server response.
     */
    private User user;// 用户信息

    private Person person;// 人员信息

    private ArrayList<Person> personList;//个人列表

    private List<VersionInfo> versionInfoList;

    private List<PushSetInfo> pushSetInfoList;

    private String sort;

    /**
     * Default message for unrecognised codes in seven of the check methods. Changing it changes
     * all of their fallbacks together. The login, open-community, verification-code and
     * set-user-info checks use their own defaults.
     */
    private String unknownError = "";

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<PushSetInfo> getPushSetInfoList() {
        return pushSetInfoList;
    }

    public void setPushSetInfoList(List<PushSetInfo> pushSetInfoList) {
        this.pushSetInfoList = pushSetInfoList;
    }

    public List<VersionInfo> getVersionInfoList() {
        return versionInfoList;
    }

    public void setVersionInfoList(List<VersionInfo> versionInfoList) {
        this.versionInfoList = versionInfoList;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public ArrayList<Person> getPersonList() {
        return personList;
    }

    public void setPersonList(ArrayList<Person> personList) {
        this.personList = personList;
    }

    /**
     * 设置用户信息打包参数
     */
    public ServiceRequestParam packSetUserInfoRequestParam(User user) {
        // Keys are sent exactly as written, even where they differ from the getter feeding them
        // (for example "nationality" is filled from getNationlity). Renaming a key changes what
        // the server receives, not only local code.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("userId", user.getUserId());
        attributes.put("type", user.getUserType());
        attributes.put("name", user.getName());
        attributes.put("sex", user.getSex());
        attributes.put("cetNo", user.getCetNo());
        attributes.put("nation", user.getNation());
        attributes.put("nationality", user.getNationlity());
        attributes.put("brithdate", user.getBirthdate());
        attributes.put("photoUrl", user.getPhotoUrl());
        attributes.put("addr", user.getAddr());
        attributes.put("appellation", user.getAppellation());
        attributes.put("nickName", user.getNickName());
        attributes.put("personSign",user.getPersonSign());
        // Every pack method that builds a data object passes the same "objID" and two nulls, so
        // the only variable input is the attribute map.
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        // dataRequestParamPack takes a list of data objects, so the single object is wrapped even
        // though only one is ever sent.
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        // The function name picks the server operation, and getErrorMsg matches on it to choose
        // checkSetUserInfoRetCode when the response comes back.
        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_SETUSERINFO", null, dataObjectList);
        return payLoad;
    }

    /**
     * 获取用户信息打包参数
     */
    public ServiceRequestParam packGetUserInfoRequestParam(String userId) {
        // Only the id is sent; the response is not parsed in this class.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("userId", userId);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_GETUSERINFO", null, dataObjectList);
        return payLoad;
    }

    /**
     * 用户注册
     *
     * @param user
     * @param code
     * @return
     */
    public ServiceRequestParam packUserRegisterRequestParam(User user, String bizType, String code, String opfResource) {
        // The user name travels under "sign", and bizType under "registerType". The two-word
        // variants below reuse these keys so the server sees one registration shape.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("sign", user.getUserName());
        attributes.put("userType", user.getUserType());
        attributes.put("password", user.getUserPassword());
        attributes.put("vertificationCode", code);
        attributes.put("registerType", bizType);
         attributes.put("opfResource",opfResource);
        // User getters are called without null checks, so user must be non-null or this throws
        // NullPointerException before any packing.
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_REGUSERINFO", null, dataObjectList);
        return payLoad;
    }

    /**
     * 扫码注册
     *
     * @param password
     * @param sign
     * @param bizType
     * @param userType
     * @param vertificationCode
     * @param faceCode
     * @return
     */
    public ServiceRequestParam packUserRegisterByScanRequestParam(String password, String sign, String bizType, String userType, String vertificationCode, String faceCode, String opfResource) {
        // Shares the function name "JSCSP_USER_REGUSERINFO" with packUserRegisterRequestParam. Its
        // errors therefore come through checkUserRegisterRetCode as well.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("password", password);
        attributes.put("sign", sign);
        attributes.put("userType", userType);
        attributes.put("vertificationCode", vertificationCode);
        attributes.put("registerType", bizType);
        // The "featureCode" key is added only when StringUtils.isEmpty reports faceCode as
        // non-empty, so requests without a face code omit the key entirely instead of sending it
        // blank.
        if (!StringUtils.isEmpty(faceCode)) {
            attributes.put("featureCode", faceCode);
        }
        attributes.put("opfResource", opfResource);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_REGUSERINFO", null, dataObjectList);
        return payLoad;
    }


    /**
     * 按姓名和手机号注册
     *
     * @return
     */
    public ServiceRequestParam packUserRegisterByNameAndTelRequestParam(String password, String sign, String name, String bizType, String userType, String vertificationCode, String faceCode, String opfResource) {
        // Same layout as the scan variant, plus the name under "personName". Key order in the map
        // does not carry meaning here; only the key set does.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("password", password);
        attributes.put("sign", sign);
        attributes.put("personName", name);
        attributes.put("userType", userType);
        attributes.put("vertificationCode", vertificationCode);
        attributes.put("registerType", bizType);
        // Same optional rule as the scan variant: no face code, no "featureCode" key.
        if (!StringUtils.isEmpty(faceCode)) {
            attributes.put("featureCode", faceCode);
        }
        attributes.put("opfResource", opfResource);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_REGUSERINFO", null, dataObjectList);
        return payLoad;
    }

    /**
     * 接收用户注册
     *
     * @param dataList
     */
    public void receiveUserRegister(List<TXDataObject> dataList) {
        // A null or empty response list returns at once, leaving any earlier user object in place
        // rather than clearing it.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        // A new User is created before reading, so fields not set from the response keep whatever
        // defaults User gives.
        user = new User();

        // Each data object overwrites the same two fields, so with several objects the last one
        // wins. For example, ids "A" then "B" leave userId as "B".
        for (TXDataObject dataObject : dataList) {

            Map<String, Object> attributeList = dataObject.getAttributes();
            // nullStrToEmpty is applied to a missing attribute, so absent keys are read through it
            // rather than set raw.
            user.setUserId(ObjectUtils.nullStrToEmpty(attributeList.get("userId")));
            user.setUserType(ObjectUtils.nullStrToEmpty(attributeList.get("userType")));

        }

    }

    /**
     * 重置用户密码
     *
     * @param user
     * @param mobileCode
     * @param newPassword
     * @return
     */
    public ServiceRequestParam packResetUserPasswordRequestParam(User user, String mobileCode, String newPassword) {
        // Reset identifies the account by user name under "sign" plus type. The code and new
        // password are sent as separate keys with no old password.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("sign", user.getUserName());
        attributes.put("userType", user.getUserType());
        attributes.put("vertificationCode", mobileCode);
        attributes.put("newPwd", newPassword);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_RESETUSERPASS", null, dataObjectList);
        return payLoad;
    }


    /**
     * 更新用户昵称
     *
     * @param user
     * @return
     */
    public ServiceRequestParam packUpdateUserNickRequestParam(User user) {
        // The id goes under "userID", spelled differently from the "userId" key in
        // packGetUserInfoRequestParam. Each method's key is sent as written.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("userID", user.getUserId());
        attributes.put("nickName", user.getNickName());
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_UPDATEUSERNICK", null, dataObjectList);
        return payLoad;
    }

    /**
     * 绑定手机号请求打包
     *
     * @param user       用户信息
     * @param mobileCode 验证码
     * @return ServiceRequestParam 返回给服务器的参数
     */
    public ServiceRequestParam packUserBindCellRequestParam(User user, String mobileCode) {
        // Sends both the id and the user name plus type, together with the verification code and
        // the phone number being bound.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("userID", user.getUserId());
        attributes.put("sign", user.getUserName());
        attributes.put("userType", user.getUserType());
        attributes.put("vertificationCode", mobileCode);
        attributes.put("cellPhoneNo", user.getCellphoneNo());
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);


        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_BINDCELL", null, dataObjectList);
        return payLoad;
    }

    /**
     * 更新人员信息
     *
     * @param person           人员信息
     * @param areaId           小区ID
     * @param verificationCode 验证码
     * @return 返回给服务器数据
     */
    public ServiceRequestParam packUpdatePersonRequestParam(User person, String areaId, String verificationCode) {
        // Takes a User, not a Person. Its phone goes under "telephone" and the code under
        // "verificationCode", spelled unlike the "vertificationCode" key of the registration and
        // reset packers.
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("userId",person.getUserId());
        attributes.put("areaId", areaId);
        attributes.put("telephone", person.getCellphoneNo());
        attributes.put("verificationCode", verificationCode);
        attributes.put("personName",person.getName());

        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);

        // Errors for this name go through checkUpdatePersonCodeRetCode via getErrorMsg.
        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_USER_UPDATEPERSON", null, dataObjectList);
        return payLoad;
    }

    /**
     * 获取验证码打包参数
     *
     * @param code
     * @return
     */

    public ServiceRequestParam packGetVerifycodeRequestParam(String userId, String code, String bizType) {
        // userId is added only when non-empty, so the same request serves callers with and without
        // a logged-in user. The code parameter is what fills "sign".
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        if(!StringUtils.isEmpty(userId)){
            attributes.put("userId", userId);
        }
        attributes.put("sign", code);
        attributes.put("bizType", bizType);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);
        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_SYS_GETVERIFYCODE", null, dataObjectList);
        return payLoad;
    }

    /**
     * Uses the same function name as packGetVerifycodeRequestParam but never sends a userId. Its
     * errors are mapped by checkReceiveVertifyCodeRetCode too.
     */
    public ServiceRequestParam packModifyOrUnfreezePhoneParam(String searchStr, String bizType) {
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("sign", searchStr);
        attributes.put("bizType", bizType);
        TXDataObject dataObject = JSCouldProtocol.dataObjectPack("objID", null, attributes, null);
        List<TXDataObject> dataObjectList = new ArrayList<>();
        dataObjectList.add(dataObject);
        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("JSCSP_SYS_GETVERIFYCODE", null, dataObjectList);
        return payLoad;
    }

    /**
     * 接收获取验证码
     *
     * @param attributsList
     * @return
     */

    public String receiveGetVerifycode(Map<String, Object> attributsList) {
        // A null or empty map short-circuits before any lookup.
        if (MapUtils.isEmpty(attributsList)) {
            return "";
        }
        // Only "telephone" is read from the response attributes; a missing value passes through
        // nullStrToEmpty.
        return ObjectUtils.nullStrToEmpty(attributsList.get("telephone"));
    }

    public ServiceRequestParam modifyTelephone(String userCode, String mobileCode, String password) {
        // Unlike the packers above, the attributes go in as the second argument of
        // dataRequestParamPack with a null data list, and the keys are upper-case. mobileCode is
        // sent as "NEW_TELEPHONE" and password as "IDENTIFY_CODE".
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("USER_ID", userCode);
        attributes.put("NEW_TELEPHONE", mobileCode);
        attributes.put("IDENTIFY_CODE", password);
        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("ac.user.modifytelephone", attributes, null);
        return payLoad;
    }

    public ServiceRequestParam unfreeZeacCount(String userId, String mobileCode, String password) {
        // Same shape as modifyTelephone, but the id goes under "USER_CODE" and the function name
        // is "ac.user.unfreezeaccount".
        Map<String, Object> attributes = new ArrayMap<String, Object>();
        attributes.put("USER_CODE", userId);
        attributes.put("NEW_TELEPHONE", mobileCode);
        attributes.put("IDENTIFY_CODE", password);
        ServiceRequestParam payLoad =
                JSCouldProtocol.dataRequestParamPack("ac.user.unfreezeaccount", attributes, null);
        return payLoad;
    }


    public String getErrorMsg(String functionName, ServiceResponseData recvdata) {
        // The result code is read before the switch, so recvdata must be non-null for every
        // function name.
        int retCode = recvdata.getResultCode();
        String errMsg = "";

        // A switch on a String throws NullPointerException for a null functionName. Names not
        // listed, such as the two "ac.user." operations, leave errMsg at its initial value.
        switch (functionName) {
            case "JSCSP_USER_GETUSERINFO":
                errMsg = checkGetUserInfoRetCode(retCode);
                break;

            case "JSCSP_SYS_GETVERIFYCODE":
                errMsg = checkReceiveVertifyCodeRetCode(retCode);
                break;
            // Login is the only case given the whole response, because its default falls back to
            // the server's own message text.
            case "JSCSP_SYS_LOGIN":
                errMsg = checkUserLoginRetCode(recvdata);
                break;
            case "JSCSP_USER_REGUSERINFO":
                errMsg = checkUserRegisterRetCode(retCode);
                break;
            case "JSCSP_USER_UPDATEUSERPASS":
                errMsg = checkModifyUserPwdRetCode(retCode);
                break;
            case "JSCSP_USER_SETUSERINFO":
                errMsg = checkSetUserInfoRetCode(retCode);
                break;
            case "JSCSP_USER_RESETUSERPASS":
                errMsg = checkUserResetPwdRetCode(retCode);
                break;
            case "JSCSP_USER_UPDATEUSERNICK":
                errMsg = checkModifyUserNickNameRetCode(retCode);
                break;
            case "JSCSP_USER_BINDCELL":
                errMsg = checkBindUserPhoneRetCode(retCode);
                break;
            // This name is matched here although no pack method in this class builds it; the
            // handler is private and reached only through this dispatch.
            case "ac.community.openservicebyscan":
                errMsg = checkOpenCommunityByCodeRetCode(retCode);
                break;
            case "JSCSP_USER_UPDATEPERSON":
                errMsg = checkUpdatePersonCodeRetCode(retCode);
                break;
        }

        return errMsg;
    }

    /**
     * Maps codes to messages by their text: 2018 gives the expired-code message and 2019 the
     * wrong-code one. Any code not listed, for example 5000, falls to unknownError.
     */
    private String checkUpdatePersonCodeRetCode(int retCode){
        switch (retCode){
            case 1:
                return "登录失败";
            case 1001:
                return "缺少参数，更新失败";
            case 2018:
                return "验证码已过期";
            case 2019:
                return "验证码不正确";
            case 2042:
                return "该绑定小区已删除";
            case 2043:
                return "未开通社区服务，请开通！";
            case 2212:
                return "您未在小区登记";
            case 2240:
                return "您未绑定手机，请绑定！";
            default:
                return unknownError;
        }
    }

    public String checkUserLoginRetCode(ServiceResponseData recvdata) {
        int retCode = recvdata.getResultCode();
        String errmsg;

        // A code outside the five listed returns recvdata.getMessage(), so an unexpected code such
        // as 9999 shows the server's text instead of a local message.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，登录失败";
                break;
            case 2002:
                errmsg = "用户名或密码不正确";
                break;
            case 2001:
                errmsg = "用户不存在";
                break;
            // 2246 and 2247 both describe a locked account; 2246 also says five wrong passwords
            // caused the lock.
            case 2246:
                errmsg = "登录密码输入错误超过5次，账户已被锁定，请在三分钟后再尝试登录";
                break;
            case 2247:
                errmsg = "账户已被锁定，请在三分钟后再尝试登录";
                break;
            default:
                errmsg = recvdata.getMessage();
                break;
        }

        return errmsg;
    }

    public String checkGetUserInfoRetCode(int retCode) {
        String errmsg = "";
        // Only 1001 and 2004 get specific text; everything else is unknownError.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，查询失败";
                break;
            case 2004:
                errmsg = "个人信息为空";
                break;
            default:
                errmsg = unknownError;
                break;

        }

        return errmsg;
    }

    public String checkModifyUserPwdRetCode(int retCode) {
        String errmsg = "";
        // Reached from getErrorMsg under "JSCSP_USER_UPDATEUSERPASS". Codes 2001 and 2241 give the
        // same user-not-found text.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，修改失败";
                break;
            case 2001:
                errmsg = "用户不存在";
                break;
            case 2005:
                errmsg = "旧密码有误，请重新输入";
                break;
            case 2241:
                errmsg = "用户不存在";
                break;
            case 2242:
                errmsg = "修改失败";
                break;
            default:
                errmsg = unknownError;
                break;

        }
        return errmsg;
    }

    public String checkUserRegisterRetCode(int retCode) {
        String errmsg = "";
        // Shared by the three registration packers because they all use "JSCSP_USER_REGUSERINFO".
        // 3236 reports an already registered user, distinct from 2239 for an already used phone
        // number.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，注册失败";
                break;
            case 2238:
                errmsg = "无效的手机号码";
                break;
            case 2239:
                errmsg = "该手机号码已被注册";
                break;
            case 2018:
                errmsg = "验证码已过期，请重新获取";
                break;
            case 2019:
                errmsg = "验证码不正确";
                break;
            case 3236:
                errmsg = "用户已注册";
                break;
            default:
                errmsg = unknownError;
                break;
        }
        return errmsg;
    }

    public String checkUserResetPwdRetCode(int retCode) {
        String errmsg = "";
        // 2001 and 2241 map to the same message here, as in checkModifyUserPwdRetCode. 2240 covers
        // both a missing user and an unbound phone.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，重置失败";
                break;
            case 2018:
                errmsg = "手机验证码已过期，请重新获取";
                break;
            case 2019:
                errmsg = "验证码不正确";
                break;
            case 2001:
                errmsg = "用户不存在";
                break;
            case 2240:
                errmsg = "该用户不存在或用户没有绑定手机";
                break;
            case 2241:
                errmsg = "用户不存在";
                break;
            case 2242:
                errmsg = "修改失败";
                break;
            default:
                errmsg = unknownError;
                break;
        }

        return errmsg;
    }

    public String checkModifyUserNickNameRetCode(int retCode) {
        String errmsg = "";
        // Only 1001 has its own message; every other code, success included if it reaches here,
        // yields unknownError.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，修改失败";
                break;
            default:
                errmsg = unknownError;
                break;

        }
        return errmsg;
    }

    public String checkBindUserPhoneRetCode(int retCode) {
        String errmsg = "";

        // Only the missing-parameter and the two verification-code codes (2018, 2019) get specific
        // text.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，绑定失败";
                break;
            case 2018:
                errmsg = "手机验证码已过期，请重新获取";
                break;
            case 2019:
                errmsg = "验证码不正确";
                break;
            default:
                errmsg = unknownError;
                break;
        }

        return errmsg;
    }

    /**
     * 扫描开通社区错误处理
     * @param retCode
     * @return
     */
    private String checkOpenCommunityByCodeRetCode(int retCode){
        // Starts from a generic failure message that the empty default keeps. For example, code
        // 9999 returns that text rather than unknownError.
        String errmsg = "开通社区失败";
        switch (retCode) {
            case 101:
                errmsg = "未注册，请求重新注册";
                break;
            case 2018:
                errmsg = "验证码已过期，请重新获取";
                break;
            case 2019:
                errmsg = "验证码不正确";
                break;
            case 2001:
                errmsg = "用户不存在";
                break;
            case 2262:
                errmsg = "该人员已经绑定移动应用";
                break;
            case 2263:
                errmsg = "您已开通社区服务,不用重复开通";
                break;
            case 2264:
                errmsg = "暂无个人登记信息,请先到管理处登记";
                break;
            default:
                break;
        }
        return errmsg;
    }


    /**
     * 处理获取验证码返回码
     *
     * @param retCode
     * @return
     */
    public String checkReceiveVertifyCodeRetCode(int retCode) {
        String errmsg;
        // Unlike most check methods, the default here is a fixed verification-code failure
        // message, so every path returns non-empty text.
        switch (retCode) {
            case 1001:
                errmsg = "缺少参数，获取验证码失败";
                break;
            case 2238:
                errmsg = "不是有效的手机号码";
                break;
            case 2240:
                errmsg = "该用户不存在或用户没有绑定手机";
                break;
            // 3012 and 4651 fall through to one too-many-requests message, while 3013 has its own
            // too-fast message.
            case 3012:
            case 4651:
                errmsg = "获取验证码次数过多,请稍后重试";
                break;
            case 3013:
                errmsg = "获取验证码次数过快,请稍后重试";
                break;
            default:
                errmsg = "获取验证码失败";
                break;

        }

        return errmsg;
    }

    /**
     * 设置用户信息错误处理
     *
     * @param retCode 错误码
     * @return 错误信息
     */
    public String checkSetUserInfoRetCode(int retCode) {
        String errMsg;
        // Only two outcomes: 1001 gives the missing-parameter text and any other code the generic
        // set-info failure.
        switch (retCode) {
            case 1001:
                errMsg = "缺少参数，设置失败";
                break;
            default:
                errMsg = "设置个人信息失败";
                break;
        }
        return errMsg;
    }

}

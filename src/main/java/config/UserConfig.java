/*
 * Holds the signed-in user's session and settings as static getters and setters over a preferences
 * helper, using its putApp/getApp and putUser/getUser calls, plus a table of community records in
 * a local database. Many keys are built by prefixing the stored user id, so the token, selected
 * community and loaded data follow whichever id is current. The id therefore has to be written
 * before those values, as saveUserInfo does. The selected community name links the two stores:
 * getSelectCommunity finds the record by that name, and getSelectCommunitySubsystemCode falls back
 * to that record. A stored door-opening mode from "1" to "4" drives a group of permission checks,
 * and cleanUserCacheData resets session values, local records and the cached avatar.
 */
package config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.galsatix.jslifemodule.entity.CommunityInfoDao;
import com.galsatix.jslifemodule.entity.User;
import com.galsatix.jslifemodule.entity.carlife.JSCarLifeParking;

import connective.XMPPRequest;

import database.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import util.FileUtils;
import util.L;
import util.PreferencesUtils;
import util.StringUtils;
import util.SystemUtils;

public class UserConfig {
    /**
     * Preference key shared by saveUserLoginStatus and getUserLoginStatus; pwd_status below
     * likewise backs saveUserPwdStatus and isUserPwdEmpty.
     */
    public static final String login_status = "login_status";//登录状态
    public static final String pwd_status = "pwd_status";//密码状态
    // [ 开门方式 ]
    /**
     * 远程 + 蓝牙 + 扫码
     */
    public static final String openDoorWay_1 = "1";
    /**
     * 蓝牙 + 扫码
     */
    public static final String openDoorWay_2 = "2";
    /**
     * 远程 + 蓝牙
     */
    public static final String openDoorWay_3 = "3";
    /**
     * 远程
     */
    public static final String openDoorWay_4 = "4";

    /**
     *  [ 标记是否要上报个人资料 ]
     */
    private static boolean isNeedInputName;
    /**
     * Reads an in-memory flag only, never written to preferences, so it starts false in each new
     * process. It is separate from the persisted value behind saveNeedInputName and
     * getNeedInputName.
     */
    public static boolean isNeedInputName() {
        return isNeedInputName;
    }

    public static void setNeedInputName(boolean needInputName) {
        isNeedInputName = needInputName;
    }

    /**
     * 播报缴费信息
     */
    public static void savePayCostInfo(Context context, String payCostInfo) {
        // Goes to the app-wide store rather than the per-user one, under a fixed key;
        // cleanUserCacheData writes it back to an empty string.
        PreferencesUtils.putAppString(context, "PAY_COST_INFO", payCostInfo);
    }

    /**
     * 播报缴费信息
     */
    public static String getPayCostInfo(Context context) {
        return PreferencesUtils.getAppString(context, "PAY_COST_INFO");
    }

    /**
     * 保存用户登录状态
     */
    public static void saveUserLoginStatus(Context context, boolean loginStatus) {
        PreferencesUtils.putUserBoolean(context, login_status, loginStatus);
    }

    /**
     * 返回用户登录状态
     */
    public static boolean getUserLoginStatus(Context context) {
        return PreferencesUtils.getUserBoolean(context, login_status);
    }

    /**
     * 保存用户密码状态
     */
    public static void saveUserPwdStatus(Context context, String status) {
        PreferencesUtils.putUserString(context, pwd_status, status);
    }

    /**
     * 返回用户密码状态 [ true : 为空 ]
     */
    public static boolean isUserPwdEmpty(Context context) {
        // Only the exact stored string "1" yields true; any other stored status yields false.
        return StringUtils.isEquals(PreferencesUtils.getUserString(context, pwd_status), "1");
    }

    /**
     * 返回用户id
     */
    public static String getUserId(Context context) {
        // USER_ID is a fixed key, and many other keys in this class are this value plus a suffix,
        // so those reads and writes resolve to different entries whenever the id changes.
        return PreferencesUtils.getUserString(context, "USER_ID");
    }

    /**
     * 保存用户id
     */
    public static void setUserId(Context context, String userId) {
        // Writes the same key as saveUserId, so the two setters have the same effect.
        PreferencesUtils.putUserString(context, "USER_ID", userId);
    }

    /**
     * 返回用户名
     */
    public static String getUserName(Context context) {
        return PreferencesUtils.getUserString(context, "USER_NAME");
    }

    /**
     * 保存用户名
     */
    public static void saveUserName(Context context, String pUserName) {
        PreferencesUtils.putUserString(context, "USER_NAME", pUserName);
    }

    /**
     * 保存当前选择社区的子系统代码
     */
    public static void setSelectCommunitySubsystemCode(Context context, String pCommunityCode) {
        // The key is the current user id followed by a suffix, e.g. id "42" gives
        // "42SELECT_COMMUNITY_SUBSYSTEM_CODE", so each account keeps its own selection.
        PreferencesUtils.putUserString(context, getUserId(context) + "SELECT_COMMUNITY_SUBSYSTEM_CODE", pCommunityCode);
    }

    /**
     * 获取当前选择的社区的子系统代码
     */
    public static String getSelectCommunitySubsystemCode(Context context) {
        // Reads the code stored for this user and also looks up the selected community record,
        // which getSelectCommunity never returns as null, so getSubsystemCode below always has an
        // object.
        String selectCode = PreferencesUtils.getUserString(context, getUserId(context) + "SELECT_COMMUNITY_SUBSYSTEM_CODE");
        CommunityInfo selectCommunity = getSelectCommunity(context);
        // The record's code is used only when nothing was stored and the record has a code. For
        // example, stored "" with record code "S1" returns "S1", while a stored "S2" is returned
        // whatever the record holds. If both are empty, the empty stored value is returned.
        if (StringUtils.isEmpty(selectCode) && StringUtils.isNotEmpty(selectCommunity.getSubsystemCode())) {
            return selectCommunity.getSubsystemCode();
        } else {
            return selectCode;
        }
    }

    /**
     * 保存当前选择的社区id
     */
    public static void setSelectCommunityId(Context context, String pCommunityId) {
        PreferencesUtils.putUserString(context, getUserId(context) + "SELECT_COMMUNITY_ID", pCommunityId);
    }

    /**
     * 返回当前选择的社区id
     */
    public static String getSelectCommunityId(Context context) {
        return PreferencesUtils.getUserString(context, getUserId(context) + "SELECT_COMMUNITY_ID");
    }

    /**
     * 返回当前选择的社区name
     */
    public static String getSelectCommunityName(Context context) {
        // getSelectCommunity matches this name, not the id, against the database AreaName column,
        // so changing only the id does not change which record it returns.
        return PreferencesUtils.getUserString(context, getUserId(context) + "_SELECT_COMMUNITY_NAME");
    }

    /**
     * 保存当前选择的社区名字
     */
    public static void setSelectCommunityName(Context context, String communityName) {
        PreferencesUtils.putUserString(context, getUserId(context) + "_SELECT_COMMUNITY_NAME", communityName);
    }

    /**
     * 获取[身份信息数据]
     */
    public static String getSelectLoadingDataForApp(Context context) {
        return PreferencesUtils.getUserString(context, getUserId(context) + "_SELECT_LOADING_DATA_FOR_APP");
    }

    /**
     * 保存[身份信息数据]
     */
    public static void setSelectLoadingDataForApp(Context context, String loadingData) {
        PreferencesUtils.putUserString(context, getUserId(context) + "_SELECT_LOADING_DATA_FOR_APP", loadingData);
    }

    /**
     * Per-user key like the other loading and area values; cleanUserCacheData writes it back to an
     * empty string.
     */
    public static void setUserAreaData(Context context, String areaData) {
        PreferencesUtils.putUserString(context, getUserId(context) + "_USER_AREA_DATA", areaData);
    }

    public static String getUserAreaData(Context context) {
        return PreferencesUtils.getUserString(context, getUserId(context) + "_USER_AREA_DATA");
    }

    public static String getSelectLoadingData(Context context) {
        return PreferencesUtils.getUserString(context, getUserId(context) + "_SELECT_LOADING_DATA");
    }

    public static void setSelectLoadingData(Context context, String loadingData) {
        PreferencesUtils.putUserString(context, getUserId(context) + "_SELECT_LOADING_DATA", loadingData);
    }

    public static void setUsualFuncData(Context context, String usualFuncData) {
        PreferencesUtils.putUserString(context, getUserId(context) + "_USUAL_FUNC_DATA", usualFuncData);
    }

    public static String getUsualFuncData(Context context) {
        return PreferencesUtils.getUserString(context, getUserId(context) + "_USUAL_FUNC_DATA");
    }

    /**
     * 返回保存的用户密码（密码不存本地，为空）
     */
    public static String getUserPassWord(Context context) {
        // saveUserPassWord only ever writes an empty string to this key.
        return PreferencesUtils.getUserString(context, "USER_PWD");
    }

    /**
     * 密码不存本地：清除保存的用户密码
     */
    public static void saveUserPassWord(Context context, String pPwd) {
        // The pPwd argument is not stored; each call writes an empty string, so saveUserInfo
        // clears any stored password instead of keeping it.
        PreferencesUtils.putUserString(context, "USER_PWD", "");
    }

    /**
     * 保存当前选择的住户PersonID
     */
    public static void saveSelectPersonId(Context context, String personID) {
        // A fixed key, not prefixed by the user id, unlike the community selection keys.
        PreferencesUtils.putUserString(context, "SELECT_PERSONID", personID);
    }

    /**
     * 返回当前选择的住户PersonID
     */
    public static String getSelectPersonId(Context context) {
        return PreferencesUtils.getUserString(context, "SELECT_PERSONID");
    }

    /**
     * 返回用户头像
     */
    public static String getUserPhotoUrl(Context context) {
        return PreferencesUtils.getUserString(context, "PHOTO_URL");
    }

    /**
     * 保存用户头像
     */
    public static void saveUserPhotoUrl(Context context, String photoUrl) {
        PreferencesUtils.putUserString(context, "PHOTO_URL", photoUrl);
    }

    /**
     * 保存OSS的endPointUrl
     */
    public static void saveOssEndPointUrl(Context context, String ossEndPoint) {
        // Both branches below write the same value. The net effect is to store ossEndPoint when
        // nothing is saved or when it differs from the saved value, and to skip the write when
        // they are equal. For example, saved "a" and new "a" writes nothing.
        String endpoint = PreferencesUtils.getUserString(context, "OSS_ENDPOINT");
        if (StringUtils.isEmpty(endpoint)) {
            PreferencesUtils.putUserString(context, "OSS_ENDPOINT", ossEndPoint);
        } else if (!endpoint.equals(ossEndPoint)) {
            PreferencesUtils.putUserString(context, "OSS_ENDPOINT", ossEndPoint);
        }
    }

    /**
     * 返回OSS的endPointUrl
     */
    public static String getOssEndPointUrl(Context context) {
        String endPoint = PreferencesUtils.getUserString(context, "OSS_ENDPOINT");
        // An empty or unset value falls back to the fixed default URL below.
        if (StringUtils.isNotEmpty(endPoint)) {
            return endPoint;
        } else {
            return "https://oss-bucket.example/";
        }
    }

    /**
     * 保存是否需要提交个人资料
     */
    public static void saveNeedInputName(Context context, boolean needInputName) {
        // Persisted counterpart of the in-memory isNeedInputName flag; this class does not copy
        // one into the other.
        PreferencesUtils.putUserBoolean(context, "SELECT_NEED_INPUTNAME", needInputName);
    }

    /**
     * 获取是否需要提交个人资料
     */
    public static boolean getNeedInputName(Context context) {
        // Defaults to false when the flag was never saved.
        return PreferencesUtils.getUserBoolean(context, "SELECT_NEED_INPUTNAME", false);
    }

    /**
     * 保存当前选择的授权人PersonID
     */
    public static void saveSelectAuthPersonId(Context context, String personID) {
        // The authorised person id and authorised user id use separate fixed keys;
        // cleanUserCacheData empties only the user id one explicitly.
        PreferencesUtils.putUserString(context, "SELECT_AUTH_PERSONID", personID);
    }

    /**
     * 返回当前选择的授权人PersonID
     */
    public static String getSelectAuthPersonId(Context context) {
        return PreferencesUtils.getUserString(context, "SELECT_AUTH_PERSONID");
    }

    /**
     * 保存当前选择的授权人UserID
     */
    public static void saveSelectAuthUserId(Context context, String userId) {
        PreferencesUtils.putUserString(context, "SELECT_AUTH_USERID", userId);
    }

    /**
     * 返回当前选择的授权人UserID
     */
    public static String getSelectAuthUserId(Context context) {
        return PreferencesUtils.getUserString(context, "SELECT_AUTH_USERID");
    }

    /**
     * 保存当前选择的住户名字
     */
    public static void saveSelectPersonName(Context context, String personName) {
        PreferencesUtils.putUserString(context, "SELECT_PERSON_NAME", personName);
    }

    /**
     * 获取当前选择的住户名字
     */
    public static String getSelectPersonName(Context context) {
        return PreferencesUtils.getUserString(context, "SELECT_PERSON_NAME");
    }

    /**
     * 返回服务器端下发的操作方式设置
     */
    public static String getOperateMode(Context context) {
        return PreferencesUtils.getUserString(context, "FINAL_OPERATE_MODE");
    }

    /**
     * 返回操作方式是否为人工操作
     */
    public static boolean isOperateModeByHuman(Context context) {
        // Compares the stored mode case-insensitively with "1"; any other mode counts as not
        // manual.
        return PreferencesUtils.getUserString(context, "FINAL_OPERATE_MODE").equalsIgnoreCase("1");
    }

    /**
     * 设置服务器端下发的操作方式设置
     */
    public static void setOperateMode(Context context, String operateMode) {
        PreferencesUtils.putUserString(context, "FINAL_OPERATE_MODE", operateMode);
    }

    /**
     * 设置蓝牙的操作方式
     */
    public static void setBlueToothOperateMode(Context context, String operateMode) {
        // Writes OPERATE_MODE, a different key from FINAL_OPERATE_MODE, so it does not change what
        // getOperateMode or isOperateModeByHuman return.
        PreferencesUtils.putUserString(context, "OPERATE_MODE", operateMode);
    }

    /**
     * 获取是否已经授权
     */
    public static boolean isAuth(Context context) {
        // Reads the flag stored by setIsAuth; the IS_AuthFlag key behind getIsAuthFlag is
        // separate.
        return PreferencesUtils.getUserBoolean(context, "IS_AUTH");
    }

    /**
     * 清除蓝牙临时存储的Mac
     */
    public static void clearMacAddress(Context context) {
        // Same key that saveMacAddress and getDeviceMacAddress use; clearing writes an empty
        // string rather than removing the entry.
        PreferencesUtils.putUserString(context, "DoorDeviceBlueToothMAC", "");
    }

    /**
     * 获取当前选择的小区
     */
    public static CommunityInfo getSelectCommunity(Context context) {
        try {
            String name = getSelectCommunityName(context);
            // Matches the stored community name against AreaName and expects at most one row. Any
            // exception from the query is printed and turned into an empty CommunityInfo.
            CommunityInfo communityInfo = DataBaseManager.getInstance()
                    .getCommunityInfoDao()
                    .queryBuilder()
                    .where(CommunityInfoDao.Properties.AreaName.eq(name))
                    .unique();
            // A missing row also yields an empty CommunityInfo, so callers never get null and must
            // inspect its fields instead.
            if (communityInfo != null) {
                return communityInfo;
            } else {
                return new CommunityInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new CommunityInfo();
        }
    }

    /**
     * 保存当前所有的小区
     */
    public static void saveAllCommunity(String currentName, List<CommunityInfo> info) {
        try {
            // Replaces the whole table: existing rows are removed first, then the list is inserted
            // in one transaction. currentName is not used.
            DataBaseManager.getInstance().getCommunityInfoDao().deleteAll();
            DataBaseManager.getInstance().getCommunityInfoDao().insertInTx(info);
        } catch (Exception e) {
            // Failures are only printed; if the insert throws after deleteAll, the removed rows
            // are not put back.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前所有的小区
     */
    public static List<CommunityInfo> getAllCommunity() {
        try {
            return DataBaseManager.getInstance().getCommunityInfoDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            // Any database error gives an empty list instead of propagating.
            return new ArrayList<>();
        }
    }

    /**
     * 保存用户id
     */
    public static void saveUserId(Context context, String userId) {
        PreferencesUtils.putUserString(context, "USER_ID", userId);
    }

    /**
     * 获取用户token,key用户来区别
     */
    public static String getUserToken(Context context) {
        return PreferencesUtils.getUserString(context, getTakenKey(context));
    }

    /**
     * 用户token,key用户来区别
     */
    public static void saveUserToken(Context context, String token) {
        PreferencesUtils.putUserString(context, getTakenKey(context), token);
    }

    /**
     * 根据用户id来分别存储token
     */
    public static String getTakenKey(Context context) {
        // Used by every token read, write and clear; there is no separator, e.g. id "7" gives
        // "7TOKEN". The token follows whichever user id is stored at the time of the call.
        return getUserId(context) + "TOKEN";
    }

    /**
     * 清除当前保存的token
     */
    public static void clearUserToken(Context context) {
        PreferencesUtils.putUserString(context, getTakenKey(context), "");
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, User userInfo) {
        // The id is written first because the token key on the line after next is built from it.
        // Writing the token before the id would file it under the previous user's key.
        setUserId(context, userInfo.getUserId());
        saveUserId(context, userInfo.getUserId());
        PreferencesUtils.putUserString(context, getTakenKey(context), userInfo.getToken());
        saveUserName(context, userInfo.getUserName());
        // The password is passed in, but saveUserPassWord stores an empty string.
        saveUserPassWord(context, userInfo.getUserPassword());
        saveUserRealName(context, userInfo.getRealName());
        L.i("用户信息保存成功....");
    }

    /**
     * 清除用户数据
     */
    public static void cleanUserCacheData(Context context) {
        try {
            // The username and avatar path are read before cleanUserData runs, so they hold the
            // values from before that call.
            String userName = PreferencesUtils.getUserString(context, "USER_NAME");
            String avatarPath = AppConfig.getInstance().getPicUserAvatarPath() + getUserId(context) + ".jpg";
            PreferencesUtils.cleanUserData(context);
            // The avatar file is deleted only if it exists at the path built from the user id read
            // earlier.
            if (FileUtils.isFileExist(avatarPath)) {
                FileUtils.deleteFile(avatarPath);
            }
            // The username is written back so it is kept while the other user values are reset.
            PreferencesUtils.putUserString(context, "USER_NAME", userName);
            // App-scoped integer flags are set to 1 here, while user-scoped booleans with the same
            // names are set to false below; the two stores keep separate values.
            PreferencesUtils.putAppInt(context, "isMoveCar", 1);
            PreferencesUtils.putAppInt(context, "isOpenDoor", 1);
            PreferencesUtils.putAppInt(context, "isOpenPark", 1);
            // Removes every locally stored parking record and community row through LitePal.
            LitePal.deleteAll(JSCarLifeParking.class);
            LitePal.deleteAll(CommunityInfo.class);
            PreferencesUtils.putUserBoolean(context, "isMoveCar", false);
            PreferencesUtils.putUserBoolean(context, "isOpenDoor", false);
            // Runs before saveUserId empties the id, since clearUserToken builds its key from the
            // id held at the time of the call.
            clearUserToken(context);//清空Token
            saveUserId(context, "");//清空用户ID
            saveSelectAuthUserId(context, "");//清空UserID
            setSelectCommunitySubsystemCode(context, "");
            setSelectCommunityId(context, "");
            setUserAreaData(context, "");
            setSelectLoadingDataForApp(context, "");
            setUsualFuncData(context, "");
            setSelectLoadingData(context, "");
            PreferencesUtils.putAppString(context, getUserId(context), "");
            saveUserPhotoUrl(context, "");

            PreferencesUtils.putUserString(context, "USER_NICK_NAME", "");
            PreferencesUtils.putUserString(context, "USER_SIGN", "");
            PreferencesUtils.putUserString(context, "DYNAMIC_KEY", "");
            PreferencesUtils.putUserString(context, "PHYSICAL_NO", "");
            PreferencesUtils.putUserString(context, "TIME", "");
            XMPPRequest.clearAllRequest();
            UserConfig.savePayCostInfo(context, "");
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only printed, so a failure part-way
            // can leave some values reset and others not.
            e.printStackTrace();
        }
    }

    /**
     * 保存用户昵称
     */
    public static void saveUserNickName(Context context, String nickName) {
        PreferencesUtils.putUserString(context, "USER_NICK_NAME", nickName);
    }

    /**
     * 返回用户昵称
     */
    public static String getUserNickName(Context context) {
        return PreferencesUtils.getUserString(context, "USER_NICK_NAME");
    }

    /**
     * 保存用户realName
     */
    public static void saveUserRealName(Context context, String nickName) {
        PreferencesUtils.putUserString(context, "USER_REAL_NAME", nickName);
    }

    /**
     * 返回用户realName
     */
    public static String getUserRealName(Context context) {
        return PreferencesUtils.getUserString(context, "USER_REAL_NAME");
    }

    /**
     * 返回生成二维码的key(新的)
     */
    public static String getNewDynamicKey(Context context) {
        // The new and old QR keys are kept under different keys; cleanUserCacheData empties only
        // the old DYNAMIC_KEY.
        return PreferencesUtils.getUserString(context, "SECRTE_KEY");
    }

    /**
     * 保存生成二维码的key(新的)
     */
    public static void saveNewDynamicKey(Context context, String sign) {
        PreferencesUtils.putUserString(context, "SECRTE_KEY", sign);
    }

    /**
     * 保存蓝牙开门的用户id
     */
    public static void saveBlueUserId(Context context, String useId) {
        PreferencesUtils.putUserString(context, "BLUTOOTH_OPEN_USER_ID", useId);
    }

    /**
     * 返回蓝牙开门的用户id
     */
    public static String getBlueUserId(Context context) {
        return PreferencesUtils.getUserString(context, "BLUTOOTH_OPEN_USER_ID");
    }

    /**
     * 返回生成二维码的key(旧的)
     */
    public static String getOldDynamicKey(Context context) {
        return PreferencesUtils.getUserString(context, "DYNAMIC_KEY");
    }

    /**
     * 保存是否开启了引导
     */
    public static void saveOpenGuideStatus(Context context, boolean isCanGuide) {
        PreferencesUtils.putUserBoolean(context, "OPEN_GUIDE_DIALOG", isCanGuide);
    }

    /**
     * 获取是否开启了引导(true:开, false:关)
     */
    public static boolean isAlreadyOpenGuide(Context context) {
        // Defaults to false when never saved; isAlreadyBindCid below follows the same rule.
        return PreferencesUtils.getUserBoolean(context, "OPEN_GUIDE_DIALOG", false);
    }

    /**
     * 保存CID绑定状态
     */
    public static void saveBindCidStatus(Context context, boolean isBind) {
        PreferencesUtils.putUserBoolean(context, "BIND_CID_STATUS", isBind);
    }

    /**
     * 获取CID是否绑定成功(true:绑定, false:未绑定)
     */
    public static boolean isAlreadyBindCid(Context context) {
        return PreferencesUtils.getUserBoolean(context, "BIND_CID_STATUS", false);
    }

    /**
     * 保存生成二维码的key(旧的)
     */
    public static void saveOldDynamicKey(Context context, String sign) {
        PreferencesUtils.putUserString(context, "DYNAMIC_KEY", sign);
    }

    /**
     * 保存是否是无线梯控标志
     */
    public static void saveNoWiring(Context context, String noWiring) {
        // noWiring must be non-null because equalsIgnoreCase is called on it; "1" stores true and
        // anything else stores false.
        PreferencesUtils.putUserBoolean(context, "isNoWiring", noWiring.equalsIgnoreCase("1"));
    }

    /**
     * 获取是否是无线梯控标志
     */
    public static boolean getNoWiring(Context context) {
        return PreferencesUtils.getUserBoolean(context, "isNoWiring", false);
    }

    /**
     * 设置是否已经授权
     */
    public static void setIsAuth(Context context, String isTure) {
        // Only the string "1" stores true; any other value, such as "0" or "true", stores false.
        PreferencesUtils.putUserBoolean(context, "IS_AUTH", StringUtils.isEquals(isTure, "1"));
    }

    /**
     * 设置授权标志
     */
    public static void setIsAuthFlag(Context context, String isTure) {
        // Same conversion as setIsAuth, but into IS_AuthFlag, which isAuth does not read.
        PreferencesUtils.putUserBoolean(context, "IS_AuthFlag", StringUtils.isEquals(isTure, "1"));
    }

    /**
     * 获取授权标志
     */
    public static boolean getIsAuthFlag(Context context) {
        return PreferencesUtils.getUserBoolean(context, "IS_AuthFlag", false);
    }

    /**
     * 获取蓝牙Mac地址
     */
    public static String getDeviceMacAddress(Context context) {
        return PreferencesUtils.getUserString(context, "DoorDeviceBlueToothMAC");
    }

    /**
     * 保存蓝牙Mac地址
     */
    public static void saveMacAddress(Context context, String deviceMac) {
        PreferencesUtils.putUserString(context, "DoorDeviceBlueToothMAC", deviceMac);
    }

    /**
     * 保存定位获取的城市名字
     */
    public static void saveLocationCity(Context context, String locationCity) {
        PreferencesUtils.putUserString(context, "locationCity", locationCity);
    }

    /**
     * 定位获取的城市名字
     */
    public static String getLocationCity(Context context) {
        String locationCityName = PreferencesUtils.getUserString(context, "locationCity");
        if (StringUtils.isEmpty(locationCityName)) {
            // An empty or unset city name falls back to a fixed city.
            return "深圳市";
        } else {
            return locationCityName;
        }
    }

    /**
     * 保存定位获取的城市代码
     */
    public static void saveLocationCityCode(Context context, String locationCityCode) {
        PreferencesUtils.putUserString(context, "locationCityCode", locationCityCode);
    }

    /**
     * 定位获取的城市代码
     */
    public static String getLocationCityCode(Context context) {
        String locationCityCode = PreferencesUtils.getUserString(context, "locationCityCode");
        if (StringUtils.isEmpty(locationCityCode)) {
            // Falls back to the same fixed value as getLocationCity when no code was saved.
            return "深圳市";
        } else {
            return locationCityCode;
        }
    }

    /**
     * 保存定位获取的纬度
     */
    public static void saveLocationLatitude(Context context, String locationLatitude) {
        // Latitude uses "LocationLatitude" while longitude uses "locationLongitude"; keys are
        // case-sensitive, so getters and setters must use exactly these spellings.
        PreferencesUtils.putUserString(context, "LocationLatitude", locationLatitude);
    }

    /**
     * 定位获取的纬度
     */
    public static String getLocationLatitude(Context context) {
        return PreferencesUtils.getUserString(context, "LocationLatitude");
    }

    /**
     * 保存定位获取的经度
     */
    public static void saveLocationLongitude(Context context, String locationLongitude) {
        PreferencesUtils.putUserString(context, "locationLongitude", locationLongitude);
    }

    /**
     * 定位获取的经度
     */
    public static String getLocationLongitude(Context context) {
        return PreferencesUtils.getUserString(context, "locationLongitude");
    }

    /**
     * 保存定位获取的区
     */
    public static void saveLocationCantonDistrict(Context context, String locationCantonDistrict) {
        PreferencesUtils.putUserString(context, "locationCantonDistrict", locationCantonDistrict);
    }

    /**
     * 定位获取的区
     */
    public static String getLocationCantonDistrict(Context context) {
        return PreferencesUtils.getUserString(context, "locationCantonDistrict");
    }

    /**
     * 保存定位获取的地址
     */
    public static void saveLocationAddress(Context context, String locationAddress) {
        PreferencesUtils.putUserString(context, "locationAddress", locationAddress);
    }

    /**
     * 定位获取的地址
     */
    public static String getLocationAddress(Context context) {
        return PreferencesUtils.getUserString(context, "locationAddress");
    }

    /**
     * 延时模式
     */
    public static String getDelayMode(Context context) {
        return PreferencesUtils.getUserString(context, "delayMode");
    }

    /**
     * 延时模式
     */
    public static void setDelayMode(Context context, String delayMode) {
        PreferencesUtils.putUserString(context, "delayMode", delayMode);
    }

    /**
     * 设置开门的方式 [ "1","2","3","4" ]
     */
    public static void saveOpenDoorWay(Context context, String areaOpenDoorWay) {
        // An empty mode is passed to the describer as "" so its equalsIgnoreCase checks always run
        // on a non-null string.
        Log.i("http", getOpenDoorWayStr(StringUtils.isEmpty(areaOpenDoorWay) ? "" : areaOpenDoorWay));
        // An empty mode is stored as "1", so after any save the stored value is non-empty.
        PreferencesUtils.putUserString(context, "AREA_OPEN_DOOR_WAY", StringUtils.isEmpty(areaOpenDoorWay) ? "1" : areaOpenDoorWay);
    }

    /**
     * 返回开门方式的描述 [ "1","2","3","4" ]
     */
    private static String getOpenDoorWayStr(String areaOpenDoorWay) {
        // The description is only used for logging; any value other than 1 to 4, including empty,
        // gives the empty text at the end.
        if (areaOpenDoorWay.equalsIgnoreCase("1")) {
            /**
             * 远程 + 蓝牙 + 扫码
             */
            return "开门类型---> " + areaOpenDoorWay + " [ 远程 + 蓝牙 + 扫码 ]";
        } else if (areaOpenDoorWay.equalsIgnoreCase("2")) {
            /**
             * 蓝牙 + 扫码
             */
            return "开门类型---> " + areaOpenDoorWay + " [ 蓝牙 + 扫码 ]";
        } else if (areaOpenDoorWay.equalsIgnoreCase("3")) {
            /**
             * 远程 + 蓝牙
             */
            return "开门类型---> " + areaOpenDoorWay + " [ 远程 + 蓝牙 ]";
        } else if (areaOpenDoorWay.equalsIgnoreCase("4")) {
            /**
             * 远程
             */
            return "开门类型---> " + areaOpenDoorWay + " [ 远程 ]";
        }
        return "开门类型---> 空";
    }

    /**
     * 获取开门的方式
     */
    public static String getOpenDoorWay(Context context) {
        return PreferencesUtils.getUserString(context, "AREA_OPEN_DOOR_WAY");
    }

    /**
     * 是否显示key选择切换(扫码开门和蓝牙开门)
     */
    public static boolean isShowOpenDoorChangeView(Context context) {
        // Only mode "1" offers scan and Bluetooth together, so only that mode shows the switch
        // between them.
        if (getOpenDoorWay(context).equalsIgnoreCase("1")) {
            //远程 + 扫码 + 蓝牙
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否有远程开门权限
     */
    public static boolean isHaveOpenDoorByList(Context context) {
        // Remote opening is denied only for "2"; modes "1", "3", "4" and any other value allow it.
        if (getOpenDoorWay(context).equalsIgnoreCase("2")) {
            return false;
        }
        return true;
    }

    /**
     * 是否有蓝牙开门权限
     */
    public static boolean isHaveOpenDoorByBle(Context context) {
        // Bluetooth is denied only for "4"; for example "3" returns true here and in
        // isSupportBlueTooth.
        if (getOpenDoorWay(context).equalsIgnoreCase("4")) {
            return false;
        }
        return true;
    }

    /**
     * 是否有扫码开门权限
     */
    public static boolean isHaveOpenDoorByQCode(Context context) {
        // QR scanning is allowed only for "1" and "2"; for example "3" or "4" returns false.
        if (getOpenDoorWay(context).equalsIgnoreCase("1") || getOpenDoorWay(context).equalsIgnoreCase("2")) {
            return true;
        }
        return false;
    }

    /**
     * 是否支持-蓝牙开门
     */
    public static boolean isSupportBlueTooth(Context context) {
        // Agrees with isHaveOpenDoorByBle for modes 1 to 4, but any other value returns false here
        // while that method returns true.
        return (getOpenDoorWay(context).equalsIgnoreCase("1") ||
                getOpenDoorWay(context).equalsIgnoreCase("2") ||
                getOpenDoorWay(context).equalsIgnoreCase("3"));
    }


    /**
     * 获取当前对讲用户名
     */
    public static String getVoipUser(Context context) {
        // Concatenates the username with the device-derived resource, e.g. "user1" and "A117862"
        // give "user1A117862".
        String user = getUserName(context) + getResource(context);
        return user;
    }

    /**
     * 获取当前对讲资源
     */
    public static String getResource(Context context) {
        // The IMEI from SystemUtils is preferred; the Wi-Fi MAC address is read only when it is
        // empty.
        String resource = SystemUtils.getPhoneInfo(context.getApplicationContext()).getMobileImei();
        //平板电脑id为空串，利用wifi信息提取设备标识
        if (StringUtils.isEmpty(resource)) {
            L.d("http", "getMacAddress --->>>");
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            resource = info.getMacAddress();
        }
        // Hashes the identifier and prefixes "A1". For example, "abc" has hashCode 96354, which is
        // 17862 in hex, giving "A117862". A negative hash becomes eight hex digits.
        String res = "A1" + Integer.toHexString(resource.hashCode());
        return res;
    }

    /**
     * 保存调试信息
     */
    public static void saveDebugInfo(Context context, String debugInfo) {
        // Debug text is kept under a fixed user-store key and read back by getDebugInfo.
        PreferencesUtils.putUserString(context, "DEBUG_INFO", debugInfo);
    }

    /**
     * 返回调试信息
     */
    public static String getDebugInfo(Context context) {
        return PreferencesUtils.getUserString(context, "DEBUG_INFO");
    }

    /**
     * 保存是否正在通话中
     */
    public static void saveIsTalking(Context context, boolean isTalking) {
        // Stored in preferences rather than in a field, so the value stays until it is
        // overwritten.
        PreferencesUtils.putUserBoolean(context, "IS_TALK", isTalking);
    }

    /**
     * 获取是否正在通话中
     */
    public static boolean getIsTalking(Context context) {
        return PreferencesUtils.getUserBoolean(context, "IS_TALK");
    }

    /**
     * 保存是否需要发送经纬度
     */
    public static void saveIsIsSendPosition(Context context, boolean isSendPosition) {
        PreferencesUtils.putUserBoolean(context, "IS_SEND_POSITION", isSendPosition);
    }

    /**
     * 获取是否需要发送经纬度
     */
    public static boolean getIsSendPosition(Context context) {
        return PreferencesUtils.getUserBoolean(context, "IS_SEND_POSITION");
    }

}

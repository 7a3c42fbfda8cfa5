/*
 * Keeps the user's selected community in local config. handleUserAreaResponse stores the
 * response's obj through UserAreaDao and then reconciles the area list. If nothing is selected
 * yet, it writes the first community's fields to UserConfig, PreferencesUtils and
 * PermissionConfig. Otherwise it flags only the entry whose area id matches the stored selection,
 * and in both cases it saves the list for the current user. The two select methods write a chosen
 * community, clear the stored MAC address and post an AreaProjectChangeEventbusBean.
 */
package com.galsatix.cylario.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.dbConfig.UserAreaDao;
import com.galsatix.cylario.http.responseBean.UserAreaResponse;
import com.galsatix.jslifemodule.entity.CommunityInfo;
import com.cylario.opendoor.eventbus.AreaProjectChangeEventbusBean;

import config.PermissionConfig;
import config.UserConfig;

import java.math.BigInteger;
import java.util.List;

import net.mivetra.L;

import org.greenrobot.eventbus.EventBus;

import util.ListUtils;
import util.PreferencesUtils;
import util.StringUtils;

public class UserAreaDataConfigManager {

    public static void handleUserAreaResponse(Context context, UserAreaResponse response) {
        UserAreaDao.save(response.getObj());
        communityResponse(context, response.getUserArea());
    }

    /**
     * Only this method holds the class lock, so concurrent responses reconcile one at a time, but
     * the select methods can still run alongside it.
     */
    private static synchronized void communityResponse(Context context, List<CommunityInfo> userArea) {
        if (ListUtils.isEmpty(userArea)) {  // 没有区域项目信息 直接返回
            return;
        }

        if (StringUtils.isEmpty(UserConfig.getSelectCommunityId(context))) {
            // 尚未选中区域，选择默认区域
            selectDefaultCommunity(context, userArea);
        } else {
            // Every flag is cleared first, then set on matching ids, so if the stored id is absent
            // from the list, all entries end up not default.
            String selectCommunityId = UserConfig.getSelectCommunityId(context);
            for (int i = 0; i < userArea.size(); i++) {
                CommunityInfo communityInfo = userArea.get(i);
                communityInfo.setDefault(false);
                if (StringUtils.isEquals(communityInfo.getAreaId(), selectCommunityId)) {
                    userArea.get(i).setDefault(true);
                }
            }
        }
        // The list, with its default flags, is saved under the id returned by
        // UserConfig.getUserId.
        UserConfig.saveAllCommunity(UserConfig.getUserId(context), userArea);
    }

    private static void selectDefaultCommunity(Context context, List<CommunityInfo> communityList) {
        L.d("selectDefaultCommunity ---> ");
        // The caller has already checked for an empty list, so this guard only matters for other
        // callers.
        if (ListUtils.isEmpty(communityList)) {
            return;
        }

        // 目前沒有默认值，选择第一个
        CommunityInfo communityInfo = communityList.get(0);

        saveSelectAction(context, communityInfo);
    }

    /**
     * 切换社区时的操作
     */
    private static void saveSelectAction(Context context, CommunityInfo communityInfo) {
        L.d("saveSelectAction ---> " + communityInfo.getAreaName());
        communityInfo.setDefault(true);
        // 存到缓存设置值
        saveCacheData(context, communityInfo);
        saveSelectCommunityInfo(context, communityInfo);
    }

    private static void saveSelectCommunityInfo(Context context, CommunityInfo communityInfo) {
        L.d("saveSelectCommunityInfo ---> " + JSON.toJSONString(communityInfo));
        communityInfo.setDefault(true);
        // Both flags are true only when the field equals the string "1"; any other string stores
        // false.
        PreferencesUtils.putUserBoolean(context, "isMoveCar", StringUtils.isEquals(communityInfo.getIsMoveCar(), "1"));
        PreferencesUtils.putUserBoolean(context, "isOpenDoor", StringUtils.isEquals(communityInfo.getIsOpenDoor(), "1") ? true : false);
        UserConfig.setSelectCommunitySubsystemCode(context, communityInfo.getSubsystemCode());  // 缓存选中区域的系统编码
        UserConfig.setSelectCommunityId(context, communityInfo.getAreaId()); // 缓存选中的区域Id
        UserConfig.setSelectCommunityName(context, communityInfo.getAreaName());
        UserConfig.saveSelectPersonId(context, communityInfo.getPersonId());
        UserConfig.saveSelectAuthPersonId(context, communityInfo.getAuthPersonId());
        UserConfig.saveSelectAuthUserId(context, communityInfo.getAuthUserId());
        UserConfig.saveSelectPersonName(context, communityInfo.getPersonName());
        PermissionConfig.setIsSupportPayPropertyFees(context, communityInfo.getIsSupportPayPropertyFees());  // 是否支持缴纳物业费
        // Every selection resets the need-input-name setting to false.
        UserConfig.saveNeedInputName(context, false); // 初始化是否需要输入联系人为false
        UserConfig.saveOpenDoorWay(context, communityInfo.getOpenDoorWay());
    }

    private static void saveCacheData(Context context, CommunityInfo communityInfo) {
        L.d("saveCacheData ---> " + JSON.toJSONString(communityInfo));
        UserConfig.saveNoWiring(context, communityInfo.isNoWiring());
        UserConfig.saveNewDynamicKey(context, communityInfo.getSecretKey());
        //key值是十六进制数，转化为十进制
        UserConfig.saveBlueUserId(context, String.valueOf(decodeHEX(communityInfo.getSubPersonId())));
        UserConfig.setOperateMode(context, communityInfo.getOperateMode());
        // The same operateMode value is written to both the general and the Bluetooth operate
        // mode.
        UserConfig.setBlueToothOperateMode(context, communityInfo.getOperateMode());
        UserConfig.setIsAuth(context, communityInfo.getIsAuth());
        UserConfig.setIsAuthFlag(context, communityInfo.getIsAuthFlag());
        UserConfig.setDelayMode(context, communityInfo.getDelayMode());//缓存延时
    }

    /**
     * Returns -1 for empty input; otherwise parses base 16 and keeps the low 32 bits, so
     * "100000000" yields 0. Characters that are not hex make BigInteger throw
     * NumberFormatException.
     */
    private static int decodeHEX(String hexString) {
        int res = -1;
        if (!StringUtils.isEmpty(hexString)) {
            BigInteger bi = new BigInteger(hexString, 16);
            res = bi.intValue();
        }
        return res;
    }


    /**
     * 选择已有社区的操作
     */
    public static void selectCommunityAction(Context context, CommunityInfo communityInfo) {
        // A null community does nothing at all.
        if (communityInfo != null) {
            String currentAreaId = UserConfig.getSelectCommunityId(context); // 本地选中的区域缓存
            // The flag is set before the same-id check, so the object is marked default even on
            // the early return.
            communityInfo.setDefault(true);
            String selectAreaId = communityInfo.getAreaId();  // 该区域id
            // Reselecting the current community skips every write, the MAC clear and the event.
            if (StringUtils.isEquals(selectAreaId, currentAreaId)) { // 是同一个社区项目，返回
                return;
            }
            L.d("selectAreaId = " + selectAreaId + ",currentAreaId = " + currentAreaId);
            saveSelectAction(context, communityInfo);
            // The MAC address is cleared only after the new selection is written, and the change
            // event is posted last.
            UserConfig.clearMacAddress(context);
            EventBus.getDefault().post(new AreaProjectChangeEventbusBean("EVENT_BUS_AREA_CHANGE_KEY", communityInfo));
        }
    }

    /**
     * Same steps as selectCommunityAction without the same-id check, so it rewrites the config and
     * posts the event even when the community is unchanged.
     */
    public static void selectCommunityActionUpdate(Context context, CommunityInfo communityInfo) {
        if (communityInfo != null) {
            String currentAreaId = UserConfig.getSelectCommunityId(context); // 本地选中的区域缓存
            communityInfo.setDefault(true);
            String selectAreaId = communityInfo.getAreaId();  // 该区域id
            L.d("selectAreaId = " + selectAreaId + ",currentAreaId = " + currentAreaId);
            saveSelectAction(context, communityInfo);
            UserConfig.clearMacAddress(context);
            EventBus.getDefault().post(new AreaProjectChangeEventbusBean("EVENT_BUS_AREA_CHANGE_KEY", communityInfo));
        }
    }

    /**
     * Only id, name and subsystem code are blanked; person ids, flags and the open-door way stay
     * stored, and the empty id makes the next communityResponse pick a default.
     */
    public static void clearCommunity(Context context) { // 清除UserConfig中保存的区域数据
        UserConfig.setSelectCommunitySubsystemCode(context, "");
        UserConfig.setSelectCommunityId(context, "");
        UserConfig.setSelectCommunityName(context, "");
    }
}

/*
 * Saves and reloads areas together with their dynamic keys and devices through LitePal, linking
 * the three record kinds only by areaId. saveList writes the areas first, then stamps each key and
 * device with its area's areaId before saving it. getUserAreaAndEquipAll reverses this by querying
 * keys and devices per areaId and attaching them to each area. deleteAll clears all three record
 * kinds.
 */
package com.cylario.opendoor.dbDao;

import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.UserAreaAndEquip;
import com.cylario.opendoor.data.UserDynamicKey;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import util.ListUtils;

public class UserAreaAndEquipEDao {

    public static synchronized void save(UserAreaAndEquip userAreaAndEquip) {
    }

    public static void saveList(List<UserAreaAndEquip> userAreaAndEquipList) {
        // 小区
        if (ListUtils.isNotEmpty(userAreaAndEquipList)) {
            LitePal.saveAll(userAreaAndEquipList);
            for (int i = 0; i < userAreaAndEquipList.size(); i++) {
                UserAreaAndEquip userAreaAndEquip = userAreaAndEquipList.get(i);
                // 设备动态码
                UserDynamicKey userDynamicKey = userAreaAndEquip.getDynamicKeyInfo();
                if (userDynamicKey != null) {
                    // Stamping the area's areaId is what lets getUserAreaAndEquipAll find this key
                    // again.
                    userDynamicKey.setAreaId(userAreaAndEquip.getAreaId());
                    userDynamicKey.save();
                }
                // 门禁设备
                List<EquipDevice> equipDeviceList = userAreaAndEquip.getEquipList();
                if (ListUtils.isNotEmpty(equipDeviceList)) {
                    for (int j = 0; j < equipDeviceList.size(); j++) {
                        // Each device's own areaId is overwritten with the enclosing area's, so a
                        // device always reloads under the area it was listed in.
                        equipDeviceList.get(j).setAreaId(userAreaAndEquip.getAreaId());
                    }
                    LitePal.saveAll(equipDeviceList);
                }
            }
        }
    }

    public static void saveEquipDeviceList(List<EquipDevice> equipDeviceList) {
    }

    public static void deleteAll() {
        // 删除小区
        LitePal.deleteAll(UserAreaAndEquip.class);
        // 删除设备
        LitePal.deleteAll(EquipDevice.class);
        // 删除设备动态码
        LitePal.deleteAll(UserDynamicKey.class);
    }

    public static List<UserAreaAndEquip> getUserAreaAndEquipAll() {
        // 小区
        List<UserAreaAndEquip> userAreaAndEquipList = LitePal.findAll(UserAreaAndEquip.class);
        if (ListUtils.isNotEmpty(userAreaAndEquipList)) {
            for (int i = 0; i < userAreaAndEquipList.size(); i++) {
                UserAreaAndEquip userAreaAndEquip = userAreaAndEquipList.get(i);
                List<EquipDevice> equipDeviceList = LitePal.where("areaId = ?", userAreaAndEquip.getAreaId()).find(EquipDevice.class);
                List<UserDynamicKey> list = LitePal.where("areaId = ?", userAreaAndEquip.getAreaId()).find(UserDynamicKey.class);
                if (ListUtils.isNotEmpty(list)) {
                    // Only the first matching key is attached, so extra keys stored under the same
                    // areaId are ignored.
                    userAreaAndEquip.setDynamicKeyInfo(list.get(0));
                }
                userAreaAndEquip.setEquipList(equipDeviceList);
            }
        } else {
            // A null or empty result becomes a new empty list, so callers need no null check.
            userAreaAndEquipList = new ArrayList<>();
        }
        return userAreaAndEquipList;
    }
}

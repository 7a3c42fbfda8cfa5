/*
 * Mirrors a list of areas into three database tables through the DAOs that DataBaseManager hands
 * out: one row per area, one per attached dynamic key and one per device. saveAllAreaEquipList
 * first empties the area, device and dynamic-key tables, so each call replaces the whole stored
 * set instead of merging with it. deleteAll clears only the area table and leaves device and key
 * rows in place. queryAll and saveAllAreaEquipList print any exception and swallow it, so callers
 * get no signal of a failure.
 */
package com.cylario.opendoor.database;

import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.UserAreaAndEquip;
import com.cylario.opendoor.data.UserDynamicKey;

import database.DataBaseManager;
import database.entity.EquipDeviceDb;
import database.entity.UserAreaAndEquipDb;
import database.entity.UserDynamicKeyDb;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class UserAreaDataManager {

    public static void deleteAll() {
        DataBaseManager.getInstance().getUserAreaAndEquipDbDao().deleteAll();
    }

    /**
     * Any exception from the query is printed and turned into an empty list, so callers never
     * receive null.
     */
    public static List<UserAreaAndEquip> queryAll() {
        try {
            List<UserAreaAndEquip> list = new ArrayList<>();
            List<UserAreaAndEquipDb> userAreaDbList = DataBaseManager.getInstance().getUserAreaAndEquipDbDao().queryBuilder().list();
            for (int i = 0; i < userAreaDbList.size(); i++) {
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void saveAllAreaEquipList(List<UserAreaAndEquip> allAreaEquipList) {
        try {
            // The three deletes run before any insert. If an exception stops the method later, the
            // tables keep only the rows inserted up to that point. A null allAreaEquipList is one
            // such case, failing at the size() call.
            DataBaseManager.getInstance().getUserAreaAndEquipDbDao().deleteAll();
            DataBaseManager.getInstance().getEquipDeviceDbDao().deleteAll();
            DataBaseManager.getInstance().getDynamicKeyDbDao().deleteAll();
            // Device ids come from one counter shared by all areas and do not restart per area: an
            // area 0 with two devices gets ids 0 and 1, and an area 1 with three devices gets 2, 3
            // and 4.
            long deviceId = 0;
            for (int i = 0; i < allAreaEquipList.size(); i++) {
                UserAreaAndEquip userAreaAndEquip = allAreaEquipList.get(i);
                UserAreaAndEquipDb userAreaAndEquipDb = new UserAreaAndEquipDb();
                // Area rows use the list index as id, which stays unique because the table was
                // just emptied.
                userAreaAndEquipDb.setId(i);
                userAreaAndEquipDb.setAreaId(userAreaAndEquip.getAreaId());
                userAreaAndEquipDb.setAreaName(userAreaAndEquip.getAreaName());
                userAreaAndEquipDb.setPersonId(userAreaAndEquip.getPersonId());
                userAreaAndEquipDb.setOperateMode(userAreaAndEquip.getOperateMode());
                userAreaAndEquipDb.setOpenDoorWay(userAreaAndEquip.getOpenDoorWay());
                userAreaAndEquipDb.setSubsystemCode(userAreaAndEquip.getSubsystemCode());
                userAreaAndEquipDb.setSecretKey(userAreaAndEquip.getSecretKey());
                userAreaAndEquipDb.setEquipMacInfo(userAreaAndEquip.getEquipMacInfo());
                userAreaAndEquipDb.setSupportRemoteOpen(userAreaAndEquip.getSupportRemoteOpen());
                userAreaAndEquipDb.setSupportBluetoothOpen(userAreaAndEquip.getSupportBluetoothOpen());
                userAreaAndEquipDb.setSupportScanOpen(userAreaAndEquip.getSupportScanOpen());
                userAreaAndEquipDb.setIsSelect(userAreaAndEquip.isSelect());
                userAreaAndEquipDb.setIsDefault(userAreaAndEquip.isDefault());
                DataBaseManager.getInstance().getUserAreaAndEquipDbDao().insert(userAreaAndEquipDb);
                // 设备类
                List<EquipDevice> equipList = userAreaAndEquip.getEquipList();
                // 动态码表
                UserDynamicKey dynamicKeyInfo = userAreaAndEquip.getDynamicKeyInfo();
                if (dynamicKeyInfo != null) {
                    UserDynamicKeyDb userDynamicKeyDb = new UserDynamicKeyDb();
                    // The key row reuses the area's index as its id and the area row's areaId as
                    // the link back. Areas without a key leave a gap, so keys only on areas 0 and
                    // 2 give ids 0 and 2.
                    userDynamicKeyDb.setId(i);
                    userDynamicKeyDb.setDynamicKey(dynamicKeyInfo.getDynamicKey());
                    userDynamicKeyDb.setPhysicalNo(dynamicKeyInfo.getPhysicalNo());
                    userDynamicKeyDb.setFaceCardNo(dynamicKeyInfo.getFaceCardNo());
                    userDynamicKeyDb.setAreaId(userAreaAndEquipDb.getAreaId());
                    DataBaseManager.getInstance().getDynamicKeyDbDao().insert(userDynamicKeyDb);
                }
                if (ListUtils.isNotEmpty(equipList)) {
                    for (int j = 0; j < equipList.size(); j++) {
                        EquipDevice equipDevice = equipList.get(j);
                        EquipDeviceDb equipDeviceDb = new EquipDeviceDb();
                        equipDeviceDb.setId(deviceId++);
                        // The device keeps the areaId it already carries; it is not overwritten
                        // with the enclosing area's id.
                        equipDeviceDb.setAreaId(equipDevice.getAreaId());
                        equipDeviceDb.setEquipId(equipDevice.getEquipId());
                        equipDeviceDb.setEquipCode(equipDevice.getEquipCode());
                        equipDeviceDb.setEquipName(equipDevice.getEquipName());
                        equipDeviceDb.setEquipOnlyCode(equipDevice.getEquipOnlyCode());
                        equipDeviceDb.setEquipType(equipDevice.getEquipType());
                        equipDeviceDb.setEquipBlueToothMAC(equipDevice.getEquipBlueToothMAC());
                        equipDeviceDb.setEquipCategory(equipDevice.getEquipCategory());
                        equipDeviceDb.setEquipFlag(equipDevice.getEquipFlag());
                        equipDeviceDb.setSlotNo(equipDevice.getSlotNo());
                        equipDeviceDb.setOpenCount(equipDevice.getOpenCount());
                        equipDeviceDb.setEquipOnlineStatus(equipDevice.getEquipOnlineStatus());
                        DataBaseManager.getInstance().getEquipDeviceDbDao().insert(equipDeviceDb);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

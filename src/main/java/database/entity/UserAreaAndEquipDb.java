/*
 * Holds one area record for a person, with its open-door options and two lazily loaded relations:
 * the dynamic key record whose id is stored in ld, and the EquipDeviceDb rows whose parentId
 * equals this id. The relation loaders and the delete, refresh and update helpers all use the
 * session set by __setDaoSession, and they throw DaoException while none is set. Loaded relations
 * are cached on the instance: the key record is reloaded when ld changes, and the device list only
 * after resetEquipList.
 */
package database.entity;

import com.galsatix.jslifemodule.entity.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class UserAreaAndEquipDb {

    /**
     * Row key, which getEquipList passes to the device query as the parent id.
     */
    private long id;

    /**
     * 区域id
     */
    private String areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 人员id
     */
    private String personId;

    /**
     * 运营方式
     */
    private String operateMode;

    /**
     * 开门方式
     */
    private String openDoorWay;

    /**
     * 子系统代码
     */
    private String subsystemCode;

    /**
     * MAC秘钥
     */
    private String secretKey;

    /**
     * 设备mac信息
     */
    private String equipMacInfo;
    /**
     * 支持远程开
     */
    private int supportRemoteOpen;

    /**
     * 支持扫码开
     */
    private int supportScanOpen;

    /**
     * 支持蓝牙开
     */
    private int supportBluetoothOpen;

    private boolean isSelect;

    private boolean isDefault;

    /** Session and DAO this entity is attached to. */
    private transient DaoSession daoSession;

    /**
     * Derived from daoSession in __setDaoSession and used by delete, refresh and update; like the
     * session it is transient, so Java serialization drops it and a deserialized copy is detached.
     */
    private transient UserAreaAndEquipDbDao myDao;

    /**
     * 动态秘钥信息
     */
    private UserDynamicKeyDb dynamicKeyInfo;

    /** Key for which dynamicKeyInfo was last loaded. */
    private transient Long dynamicKeyInfo__resolvedKey;

    /**
     * Id of the linked dynamic key record; getDynamicKeyInfo compares it with the last loaded key,
     * so a change through setLd makes the next call reload.
     */
    private long ld;

    /**
     * 关联设备信息
     */
    private List<EquipDeviceDb> equipList;

    /**
     * ld is the second argument even though its field is declared later. The new object has no
     * session, so the relation getters and the persistence helpers throw until __setDaoSession
     * runs.
     */
    public UserAreaAndEquipDb(long id, long ld, String areaId, String areaName,
                              String personId, String operateMode, String openDoorWay,
                              String subsystemCode, String secretKey, String equipMacInfo,
                              int supportRemoteOpen, int supportScanOpen, int supportBluetoothOpen,
                              boolean isSelect, boolean isDefault) {
        this.id = id;
        this.ld = ld;
        this.areaId = areaId;
        this.areaName = areaName;
        this.personId = personId;
        this.operateMode = operateMode;
        this.openDoorWay = openDoorWay;
        this.subsystemCode = subsystemCode;
        this.secretKey = secretKey;
        this.equipMacInfo = equipMacInfo;
        this.supportRemoteOpen = supportRemoteOpen;
        this.supportScanOpen = supportScanOpen;
        this.supportBluetoothOpen = supportBluetoothOpen;
        this.isSelect = isSelect;
        this.isDefault = isDefault;
    }

    public UserAreaAndEquipDb() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getOperateMode() {
        return operateMode;
    }

    public void setOperateMode(String operateMode) {
        this.operateMode = operateMode;
    }

    public String getOpenDoorWay() {
        return openDoorWay;
    }

    public void setOpenDoorWay(String openDoorWay) {
        this.openDoorWay = openDoorWay;
    }

    public String getSubsystemCode() {
        return subsystemCode;
    }

    public void setSubsystemCode(String subsystemCode) {
        this.subsystemCode = subsystemCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getEquipMacInfo() {
        return equipMacInfo;
    }

    public void setEquipMacInfo(String equipMacInfo) {
        this.equipMacInfo = equipMacInfo;
    }

    public int getSupportRemoteOpen() {
        return supportRemoteOpen;
    }

    public void setSupportRemoteOpen(int supportRemoteOpen) {
        this.supportRemoteOpen = supportRemoteOpen;
    }

    public int getSupportScanOpen() {
        return supportScanOpen;
    }

    public void setSupportScanOpen(int supportScanOpen) {
        this.supportScanOpen = supportScanOpen;
    }

    public int getSupportBluetoothOpen() {
        return supportBluetoothOpen;
    }

    public void setSupportBluetoothOpen(int supportBluetoothOpen) {
        this.supportBluetoothOpen = supportBluetoothOpen;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** To-one relationship, resolved on first access. */
    public UserDynamicKeyDb getDynamicKeyInfo() {
        // Reads ld once, so the comparison, the load and the cached key all use the same value.
        long __key = this.ld;
        // Loads only when nothing has been loaded yet or ld differs. With a resolved key of 3 and
        // ld set to 7, the next call loads key 7; when both are 3, the cached object is returned
        // without a query.
        if (dynamicKeyInfo__resolvedKey == null
                || !dynamicKeyInfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDynamicKeyDbDao targetDao = daoSession.getUserDynamicKeyDbDao();
            // load returns null when no row has this key, and that null is cached together with
            // the key, so the lookup is not repeated until ld changes.
            UserDynamicKeyDb dynamicKeyInfoNew = targetDao.load(__key);
            // Object and key are set together under the lock, so other code synchronized on this
            // entity never sees one without the other.
            synchronized (this) {
                dynamicKeyInfo = dynamicKeyInfoNew;
                dynamicKeyInfo__resolvedKey = __key;
            }
        }
        return dynamicKeyInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDynamicKeyInfo(UserDynamicKeyDb dynamicKeyInfo) {
        // A null target is refused because ld is a primitive and has no way to record a missing
        // link.
        if (dynamicKeyInfo == null) {
            throw new DaoException(
                    "To-one property 'ld' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.dynamicKeyInfo = dynamicKeyInfo;
            // Taking ld from the target and marking it resolved lets the next getDynamicKeyInfo
            // return this object without a query.
            ld = dynamicKeyInfo.getId();
            dynamicKeyInfo__resolvedKey = ld;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EquipDeviceDb> getEquipList() {
        // The field starts as null, so this query runs on first access and again after
        // resetEquipList has set it to null.
        if (equipList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EquipDeviceDbDao targetDao = daoSession.getEquipDeviceDbDao();
            List<EquipDeviceDb> equipListNew = targetDao
                    ._queryUserAreaAndEquipDb_EquipList(id);
            synchronized (this) {
                // Checked again under the lock: if another thread filled the list during the
                // query, its list is kept and this result is discarded, so callers share one list.
                if (equipList == null) {
                    equipList = equipListNew;
                }
            }
        }
        return equipList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEquipList() {
        // Synchronized so it cannot interleave with the guarded assignment in getEquipList; list
        // references already handed out stay unchanged.
        equipList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Each of the three helpers needs the DAO set by __setDaoSession and throws DaoException
        // until that call has run.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public long getLd() {
        return this.ld;
    }

    public void setLd(long ld) {
        this.ld = ld;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO and so detaches the entity, but relations that were
        // already loaded stay cached.
        myDao = daoSession != null ? daoSession.getUserAreaAndEquipDbDao() : null;
    }
}

/*
 * Holds the four DAOs for one session. The constructor clones each shared DaoConfig from the
 * master's map and gives the clone its own identity scope. It then builds each DAO on its clone
 * and registers the DAO under its entity class so the inherited generic methods can route
 * entities. Because the configs are clones, sessions keep separate entity caches, and clear
 * empties only this session's caches.
 */
package com.galsatix.jslifemodule.entity;

import database.entity.EquipDeviceDb;
import database.entity.EquipDeviceDbDao;
import database.entity.UserAreaAndEquipDb;
import database.entity.UserAreaAndEquipDbDao;
import database.entity.UserDynamicKeyDb;
import database.entity.UserDynamicKeyDbDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig communityInfoDaoConfig;
    private final DaoConfig equipDeviceDbDaoConfig;
    private final DaoConfig userAreaAndEquipDbDaoConfig;
    private final DaoConfig userDynamicKeyDbDaoConfig;

    private final CommunityInfoDao communityInfoDao;
    private final EquipDeviceDbDao equipDeviceDbDao;
    private final UserAreaAndEquipDbDao userAreaAndEquipDbDao;
    private final UserDynamicKeyDbDao userDynamicKeyDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache out of the master's shared config. The
        // map must contain CommunityInfoDao, or get returns null and clone throws.
        communityInfoDaoConfig = daoConfigMap.get(CommunityInfoDao.class).clone();
        communityInfoDaoConfig.initIdentityScope(type);

        equipDeviceDbDaoConfig = daoConfigMap.get(EquipDeviceDbDao.class).clone();
        equipDeviceDbDaoConfig.initIdentityScope(type);

        userAreaAndEquipDbDaoConfig = daoConfigMap.get(UserAreaAndEquipDbDao.class).clone();
        userAreaAndEquipDbDaoConfig.initIdentityScope(type);

        userDynamicKeyDbDaoConfig = daoConfigMap.get(UserDynamicKeyDbDao.class).clone();
        userDynamicKeyDbDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has a scope, so it starts with the cache chosen
        // by type.
        communityInfoDao = new CommunityInfoDao(communityInfoDaoConfig, this);
        equipDeviceDbDao = new EquipDeviceDbDao(equipDeviceDbDaoConfig, this);
        userAreaAndEquipDbDao = new UserAreaAndEquipDbDao(userAreaAndEquipDbDaoConfig, this);
        userDynamicKeyDbDao = new UserDynamicKeyDbDao(userDynamicKeyDbDaoConfig, this);

        // registerDao maps each entity class to its DAO, and the inherited insert, update and
        // delete methods use that map to find the right DAO.
        registerDao(CommunityInfo.class, communityInfoDao);
        registerDao(EquipDeviceDb.class, equipDeviceDbDao);
        registerDao(UserAreaAndEquipDb.class, userAreaAndEquipDbDao);
        registerDao(UserDynamicKeyDb.class, userDynamicKeyDbDao);
    }

    /**
     * Drops cached entity instances without touching the database, so later loads build new
     * objects from the stored rows.
     */
    public void clear() {
        communityInfoDaoConfig.clearIdentityScope();
        equipDeviceDbDaoConfig.clearIdentityScope();
        userAreaAndEquipDbDaoConfig.clearIdentityScope();
        userDynamicKeyDbDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the single DAO made in the constructor, the same instance on every call.
     */
    public CommunityInfoDao getCommunityInfoDao() {
        return communityInfoDao;
    }

    public EquipDeviceDbDao getEquipDeviceDbDao() {
        return equipDeviceDbDao;
    }

    public UserAreaAndEquipDbDao getUserAreaAndEquipDbDao() {
        return userAreaAndEquipDbDao;
    }

    public UserDynamicKeyDbDao getUserDynamicKeyDbDao() {
        return userDynamicKeyDbDao;
    }

}

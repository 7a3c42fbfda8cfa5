/*
 * Sets up the greenDAO database for four entity tables. Static helpers create or drop every table,
 * the constructor registers each DAO class under SCHEMA_VERSION, and newSession builds a
 * DaoSession from the registered configurations. The open helpers create the tables on first open,
 * and DevOpenHelper rebuilds them when it finds an older schema version, discarding every stored
 * row.
 */
package com.galsatix.jslifemodule.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import database.entity.EquipDeviceDbDao;
import database.entity.UserAreaAndEquipDbDao;
import database.entity.UserDynamicKeyDbDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 12): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    //修改时版本+1
    public static final int SCHEMA_VERSION = 12;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created in the same order the DAOs are registered. With ifNotExists false, an
        // existing table makes its CREATE statement fail.
        CommunityInfoDao.createTable(db, ifNotExists);
        EquipDeviceDbDao.createTable(db, ifNotExists);
        UserAreaAndEquipDbDao.createTable(db, ifNotExists);
        UserDynamicKeyDbDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        CommunityInfoDao.dropTable(db, ifExists);
        EquipDeviceDbDao.dropTable(db, ifExists);
        UserAreaAndEquipDbDao.dropTable(db, ifExists);
        UserDynamicKeyDbDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database through DevOpenHelper, which wipes data on upgrade, wraps it in a
     * DaoMaster and returns a session with the default Session scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering a class puts its DaoConfig in daoConfigMap, and DaoSession looks up all four by
     * class. A DAO used in the session but not registered here gives a null lookup and a
     * NullPointerException on clone.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommunityInfoDao.class);
        registerDaoClass(EquipDeviceDbDao.class);
        registerDaoClass(UserAreaAndEquipDbDao.class);
        registerDaoClass(UserDynamicKeyDbDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities per session, so repeated loads of one key return the same
        // object. The overload below takes another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only when the database has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true stops a missing table from aborting the upgrade. All
            // four tables are then recreated empty, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

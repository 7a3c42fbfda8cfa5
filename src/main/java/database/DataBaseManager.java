/*
 * Keeps one process-wide holder of a greenDAO session and the four DAOs taken from it. getInstance
 * returns the single instance, and init(context) must run before the getters, which return null
 * until then. init opens the database file through ReleaseOpenHelper, creates a session and caches
 * its DAOs, so all callers share one session.
 */
package database;

import android.content.Context;

import com.galsatix.jslifemodule.entity.CommunityInfoDao;
import com.galsatix.jslifemodule.entity.DaoMaster;
import com.galsatix.jslifemodule.entity.DaoSession;

import database.entity.EquipDeviceDbDao;
import database.entity.UserAreaAndEquipDbDao;
import database.entity.UserDynamicKeyDbDao;

import org.greenrobot.greendao.database.Database;

public class DataBaseManager {

    private DaoSession mDaoSession;
    private CommunityInfoDao mCommunityInfoDao = null;
    private UserAreaAndEquipDbDao userAreaAndEquipDbDao = null;
    private EquipDeviceDbDao equipDeviceDbDao = null;
    private UserDynamicKeyDbDao dynamicKeyDbDao = null;

    private DataBaseManager() {
        mDaoSession = null;
        mCommunityInfoDao = null;
        userAreaAndEquipDbDao = null;
        equipDeviceDbDao = null;
        dynamicKeyDbDao = null;
    }

    /**
     * Returns this so calls can chain, as in getInstance().init(context).getDaoSession(). A second
     * call opens a new helper and replaces the session and all four DAOs.
     */
    public DataBaseManager init(Context context) {
        initDao(context);
        return this;
    }

    /**
     * The nested holder is initialised only on the first getInstance call, so the JVM's class
     * initialisation creates the instance lazily and exactly once.
     */
    private static final class Holder {
        private static final DataBaseManager INSTANCE = new DataBaseManager();
    }

    public static DataBaseManager getInstance() {
        return Holder.INSTANCE;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    private void initDao(Context context) {
        ReleaseOpenHelper helper = new ReleaseOpenHelper(context, "galsatix.db");
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
        // Every DAO comes from the same session, so entities loaded through any of them belong to
        // that one session.
        mCommunityInfoDao = mDaoSession.getCommunityInfoDao();
        userAreaAndEquipDbDao = mDaoSession.getUserAreaAndEquipDbDao();
        equipDeviceDbDao = mDaoSession.getEquipDeviceDbDao();
        dynamicKeyDbDao = mDaoSession.getUserDynamicKeyDbDao();

    }

    public final CommunityInfoDao getCommunityInfoDao() {
        return mCommunityInfoDao;
    }

    public EquipDeviceDbDao getEquipDeviceDbDao() {
        return equipDeviceDbDao;
    }

    public UserAreaAndEquipDbDao getUserAreaAndEquipDbDao() {
        return userAreaAndEquipDbDao;
    }

    public UserDynamicKeyDbDao getDynamicKeyDbDao() {
        return dynamicKeyDbDao;
    }

}

/*
 * Maps CommunityInfo objects to rows of the COMMUNITY_INFO SQLite table and back, as a greenDAO
 * AbstractDao subclass with no primary key (the key type is Void). The static createTable and
 * dropTable methods manage the schema. The bindValues overloads write an entity into an insert
 * statement, and the readEntity overloads turn a cursor row into a new entity or refill an
 * existing one. All of them rely on one shared column order of 36 columns, numbered 0 to 35, fixed
 * by the Properties ordinals and the CREATE TABLE text. SQL bind indexes are that ordinal plus
 * one, and cursor indexes are a caller-given offset plus the ordinal. Because the key methods
 * return null or false, the base class gets no entity identity from this DAO.
 */
package com.galsatix.jslifemodule.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMUNITY_INFO".
*/
public class CommunityInfoDao extends AbstractDao<CommunityInfo, Void> {

    /**
     * Table name as used in the DDL strings below; the CREATE and DROP statements spell it out
     * again literally, so a rename must touch all three places.
     */
    public static final String TABLENAME = "COMMUNITY_INFO";

    /**
     * Properties of entity CommunityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, which must equal its position in
         * createTable, its bind index minus one in bindValues, and its cursor offset in
         * readEntity. The fourth argument marks primary-key status, and it is false for every
         * property here, including Id. The last argument is the SQL column name that QueryBuilder
         * conditions will reference.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property AreaId = new Property(2, String.class, "areaId", false, "AREA_ID");
        public final static Property AreaName = new Property(3, String.class, "areaName", false, "AREA_NAME");
        public final static Property AreaAddress = new Property(4, String.class, "areaAddress", false, "AREA_ADDRESS");
        public final static Property ParkCode = new Property(5, String.class, "parkCode", false, "PARK_CODE");
        public final static Property BusinesserCode = new Property(6, String.class, "businesserCode", false, "BUSINESSER_CODE");
        public final static Property Telephone = new Property(7, String.class, "telephone", false, "TELEPHONE");
        public final static Property IsMoveCar = new Property(8, String.class, "isMoveCar", false, "IS_MOVE_CAR");
        public final static Property IsOpenDoor = new Property(9, String.class, "isOpenDoor", false, "IS_OPEN_DOOR");
        public final static Property IsOpenPark = new Property(10, String.class, "isOpenPark", false, "IS_OPEN_PARK");
        public final static Property OpenDoorWay = new Property(11, String.class, "openDoorWay", false, "OPEN_DOOR_WAY");
        public final static Property Longitude = new Property(12, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(13, String.class, "latitude", false, "LATITUDE");
        public final static Property IsAuthFlag = new Property(14, String.class, "isAuthFlag", false, "IS_AUTH_FLAG");
        /**
         * The Java field name and the column name differ in spelling and case, so queries must use
         * this Property rather than a hand-written column string.
         */
        public final static Property NeedWGApproal = new Property(15, String.class, "needWGApproal", false, "NEED_WGAPPROAL");
        public final static Property IsAuth = new Property(16, String.class, "isAuth", false, "IS_AUTH");
        public final static Property AuthUserId = new Property(17, String.class, "authUserId", false, "AUTH_USER_ID");
        public final static Property DelayMode = new Property(18, String.class, "delayMode", false, "DELAY_MODE");
        public final static Property OperateMode = new Property(19, String.class, "operateMode", false, "OPERATE_MODE");
        public final static Property SecretKey = new Property(20, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property IsNoWiring = new Property(21, String.class, "isNoWiring", false, "IS_NO_WIRING");
        public final static Property PersonId = new Property(22, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(23, String.class, "personName", false, "PERSON_NAME");
        public final static Property PersonCode = new Property(24, String.class, "personCode", false, "PERSON_CODE");
        public final static Property AuthPersonId = new Property(25, String.class, "authPersonId", false, "AUTH_PERSON_ID");
        /**
         * One of three primitive properties besides Id. Because a double can never be null, the
         * column is declared NOT NULL and the value is always bound, with no null check.
         */
        public final static Property Distance = new Property(26, double.class, "distance", false, "DISTANCE");
        public final static Property IsSupportPayPropertyFees = new Property(27, String.class, "isSupportPayPropertyFees", false, "IS_SUPPORT_PAY_PROPERTY_FEES");
        public final static Property IsSupportSelfHelpFace = new Property(28, String.class, "isSupportSelfHelpFace", false, "IS_SUPPORT_SELF_HELP_FACE");
        public final static Property IsSupportMobileVisit = new Property(29, String.class, "isSupportMobileVisit", false, "IS_SUPPORT_MOBILE_VISIT");
        /**
         * Booleans are stored as INTEGER 1 or 0; IsSelect at ordinal 35 uses the same encoding.
         */
        public final static Property IsDefault = new Property(30, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property SubPersonId = new Property(31, String.class, "subPersonId", false, "SUB_PERSON_ID");
        public final static Property EnableFaceSelfCollect = new Property(32, String.class, "enableFaceSelfCollect", false, "ENABLE_FACE_SELF_COLLECT");
        public final static Property EnableFamilySelfCollect = new Property(33, String.class, "enableFamilySelfCollect", false, "ENABLE_FAMILY_SELF_COLLECT");
        public final static Property SubsystemCode = new Property(34, String.class, "subsystemCode", false, "SUBSYSTEM_CODE");
        public final static Property IsSelect = new Property(35, boolean.class, "isSelect", false, "IS_SELECT");
    }


    /**
     * Builds the DAO from configuration alone, without a session; AbstractDao then works only with
     * what DaoConfig supplies.
     */
    public CommunityInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also hands the DaoSession to AbstractDao so the DAO is
     * tied to that session.
     */
    public CommunityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword separate from the quoted table name; with false the
        // string is empty and CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no PRIMARY KEY or UNIQUE constraint, so two rows with the same ID can both
        // be inserted. Only ID, DISTANCE, IS_DEFAULT and IS_SELECT are NOT NULL, matching the four
        // primitive fields that bindValues always binds. The columns must stay in ordinal order,
        // because readEntity reads them by position.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_INFO\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"AREA_ID\" TEXT," + // 2: areaId
                "\"AREA_NAME\" TEXT," + // 3: areaName
                "\"AREA_ADDRESS\" TEXT," + // 4: areaAddress
                "\"PARK_CODE\" TEXT," + // 5: parkCode
                "\"BUSINESSER_CODE\" TEXT," + // 6: businesserCode
                "\"TELEPHONE\" TEXT," + // 7: telephone
                "\"IS_MOVE_CAR\" TEXT," + // 8: isMoveCar
                "\"IS_OPEN_DOOR\" TEXT," + // 9: isOpenDoor
                "\"IS_OPEN_PARK\" TEXT," + // 10: isOpenPark
                "\"OPEN_DOOR_WAY\" TEXT," + // 11: openDoorWay
                "\"LONGITUDE\" TEXT," + // 12: longitude
                "\"LATITUDE\" TEXT," + // 13: latitude
                "\"IS_AUTH_FLAG\" TEXT," + // 14: isAuthFlag
                "\"NEED_WGAPPROAL\" TEXT," + // 15: needWGApproal
                "\"IS_AUTH\" TEXT," + // 16: isAuth
                "\"AUTH_USER_ID\" TEXT," + // 17: authUserId
                "\"DELAY_MODE\" TEXT," + // 18: delayMode
                "\"OPERATE_MODE\" TEXT," + // 19: operateMode
                "\"SECRET_KEY\" TEXT," + // 20: secretKey
                "\"IS_NO_WIRING\" TEXT," + // 21: isNoWiring
                "\"PERSON_ID\" TEXT," + // 22: personId
                "\"PERSON_NAME\" TEXT," + // 23: personName
                "\"PERSON_CODE\" TEXT," + // 24: personCode
                "\"AUTH_PERSON_ID\" TEXT," + // 25: authPersonId
                "\"DISTANCE\" REAL NOT NULL ," + // 26: distance
                "\"IS_SUPPORT_PAY_PROPERTY_FEES\" TEXT," + // 27: isSupportPayPropertyFees
                "\"IS_SUPPORT_SELF_HELP_FACE\" TEXT," + // 28: isSupportSelfHelpFace
                "\"IS_SUPPORT_MOBILE_VISIT\" TEXT," + // 29: isSupportMobileVisit
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // 30: isDefault
                "\"SUB_PERSON_ID\" TEXT," + // 31: subPersonId
                "\"ENABLE_FACE_SELF_COLLECT\" TEXT," + // 32: enableFaceSelfCollect
                "\"ENABLE_FAMILY_SELF_COLLECT\" TEXT," + // 33: enableFamilySelfCollect
                "\"SUBSYSTEM_CODE\" TEXT," + // 34: subsystemCode
                "\"IS_SELECT\" INTEGER NOT NULL );"); // 35: isSelect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement through greenDAO's Database abstraction. It must stay identical to the
     * SQLiteStatement overload below, or rows written through the two paths would differ.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityInfo entity) {
        // Bindings persist on a statement between executions. Without this clear, a null field
        // that is skipped below would keep the value bound for the previous entity instead of
        // becoming SQL NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, so the column with ordinal 0 goes to index 1. The int id is
        // widened to long.
        stmt.bindLong(1, entity.getId());
 
        // Each String field is bound only when it is non-null. A skipped index stays unbound after
        // clearBindings, so SQLite stores NULL, and readEntity later turns that NULL back into a
        // Java null.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(3, areaId);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
 
        String areaAddress = entity.getAreaAddress();
        if (areaAddress != null) {
            stmt.bindString(5, areaAddress);
        }
 
        String parkCode = entity.getParkCode();
        if (parkCode != null) {
            stmt.bindString(6, parkCode);
        }
 
        String businesserCode = entity.getBusinesserCode();
        if (businesserCode != null) {
            stmt.bindString(7, businesserCode);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(8, telephone);
        }
 
        String isMoveCar = entity.getIsMoveCar();
        if (isMoveCar != null) {
            stmt.bindString(9, isMoveCar);
        }
 
        String isOpenDoor = entity.getIsOpenDoor();
        if (isOpenDoor != null) {
            stmt.bindString(10, isOpenDoor);
        }
 
        String isOpenPark = entity.getIsOpenPark();
        if (isOpenPark != null) {
            stmt.bindString(11, isOpenPark);
        }
 
        String openDoorWay = entity.getOpenDoorWay();
        if (openDoorWay != null) {
            stmt.bindString(12, openDoorWay);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(13, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(14, latitude);
        }
 
        String isAuthFlag = entity.getIsAuthFlag();
        if (isAuthFlag != null) {
            stmt.bindString(15, isAuthFlag);
        }
 
        String needWGApproal = entity.getNeedWGApproal();
        if (needWGApproal != null) {
            stmt.bindString(16, needWGApproal);
        }
 
        String isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindString(17, isAuth);
        }
 
        String authUserId = entity.getAuthUserId();
        if (authUserId != null) {
            stmt.bindString(18, authUserId);
        }
 
        String delayMode = entity.getDelayMode();
        if (delayMode != null) {
            stmt.bindString(19, delayMode);
        }
 
        String operateMode = entity.getOperateMode();
        if (operateMode != null) {
            stmt.bindString(20, operateMode);
        }
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(21, secretKey);
        }
 
        String isNoWiring = entity.getIsNoWiring();
        if (isNoWiring != null) {
            stmt.bindString(22, isNoWiring);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(23, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(24, personName);
        }
 
        String personCode = entity.getPersonCode();
        if (personCode != null) {
            stmt.bindString(25, personCode);
        }
 
        String authPersonId = entity.getAuthPersonId();
        if (authPersonId != null) {
            stmt.bindString(26, authPersonId);
        }
        // Column ordinal 26 goes to bind index 27. This value is bound unconditionally because the
        // column is NOT NULL.
        stmt.bindDouble(27, entity.getDistance());
 
        String isSupportPayPropertyFees = entity.getIsSupportPayPropertyFees();
        if (isSupportPayPropertyFees != null) {
            stmt.bindString(28, isSupportPayPropertyFees);
        }
 
        String isSupportSelfHelpFace = entity.getIsSupportSelfHelpFace();
        if (isSupportSelfHelpFace != null) {
            stmt.bindString(29, isSupportSelfHelpFace);
        }
 
        String isSupportMobileVisit = entity.getIsSupportMobileVisit();
        if (isSupportMobileVisit != null) {
            stmt.bindString(30, isSupportMobileVisit);
        }
        // A boolean becomes 1 or 0, for example true goes to index 31 as 1L, matching the INTEGER
        // NOT NULL column IS_DEFAULT at ordinal 30.
        stmt.bindLong(31, entity.getIsDefault() ? 1L: 0L);
 
        String subPersonId = entity.getSubPersonId();
        if (subPersonId != null) {
            stmt.bindString(32, subPersonId);
        }
 
        String enableFaceSelfCollect = entity.getEnableFaceSelfCollect();
        if (enableFaceSelfCollect != null) {
            stmt.bindString(33, enableFaceSelfCollect);
        }
 
        String enableFamilySelfCollect = entity.getEnableFamilySelfCollect();
        if (enableFamilySelfCollect != null) {
            stmt.bindString(34, enableFamilySelfCollect);
        }
 
        String subsystemCode = entity.getSubsystemCode();
        if (subsystemCode != null) {
            stmt.bindString(35, subsystemCode);
        }
        // Last bind, at index 36 for ordinal 35. Each of the 36 columns gets a value or an
        // explicit NULL, so no column is left to a default.
        stmt.bindLong(36, entity.getIsSelect() ? 1L: 0L);
    }

    /**
     * Android SQLiteStatement variant of the method above, with the same index-for-index mapping.
     * Any column added or moved must change both methods in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityInfo entity) {
        // Clears values from a previous execution so that null String fields below produce SQL
        // NULL rather than stale data.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(3, areaId);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
 
        String areaAddress = entity.getAreaAddress();
        if (areaAddress != null) {
            stmt.bindString(5, areaAddress);
        }
 
        String parkCode = entity.getParkCode();
        if (parkCode != null) {
            stmt.bindString(6, parkCode);
        }
 
        String businesserCode = entity.getBusinesserCode();
        if (businesserCode != null) {
            stmt.bindString(7, businesserCode);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(8, telephone);
        }
 
        String isMoveCar = entity.getIsMoveCar();
        if (isMoveCar != null) {
            stmt.bindString(9, isMoveCar);
        }
 
        String isOpenDoor = entity.getIsOpenDoor();
        if (isOpenDoor != null) {
            stmt.bindString(10, isOpenDoor);
        }
 
        String isOpenPark = entity.getIsOpenPark();
        if (isOpenPark != null) {
            stmt.bindString(11, isOpenPark);
        }
 
        String openDoorWay = entity.getOpenDoorWay();
        if (openDoorWay != null) {
            stmt.bindString(12, openDoorWay);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(13, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(14, latitude);
        }
 
        String isAuthFlag = entity.getIsAuthFlag();
        if (isAuthFlag != null) {
            stmt.bindString(15, isAuthFlag);
        }
 
        String needWGApproal = entity.getNeedWGApproal();
        if (needWGApproal != null) {
            stmt.bindString(16, needWGApproal);
        }
 
        String isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindString(17, isAuth);
        }
 
        String authUserId = entity.getAuthUserId();
        if (authUserId != null) {
            stmt.bindString(18, authUserId);
        }
 
        String delayMode = entity.getDelayMode();
        if (delayMode != null) {
            stmt.bindString(19, delayMode);
        }
 
        String operateMode = entity.getOperateMode();
        if (operateMode != null) {
            stmt.bindString(20, operateMode);
        }
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(21, secretKey);
        }
 
        String isNoWiring = entity.getIsNoWiring();
        if (isNoWiring != null) {
            stmt.bindString(22, isNoWiring);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(23, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(24, personName);
        }
 
        String personCode = entity.getPersonCode();
        if (personCode != null) {
            stmt.bindString(25, personCode);
        }
 
        String authPersonId = entity.getAuthPersonId();
        if (authPersonId != null) {
            stmt.bindString(26, authPersonId);
        }
        stmt.bindDouble(27, entity.getDistance());
 
        String isSupportPayPropertyFees = entity.getIsSupportPayPropertyFees();
        if (isSupportPayPropertyFees != null) {
            stmt.bindString(28, isSupportPayPropertyFees);
        }
 
        String isSupportSelfHelpFace = entity.getIsSupportSelfHelpFace();
        if (isSupportSelfHelpFace != null) {
            stmt.bindString(29, isSupportSelfHelpFace);
        }
 
        String isSupportMobileVisit = entity.getIsSupportMobileVisit();
        if (isSupportMobileVisit != null) {
            stmt.bindString(30, isSupportMobileVisit);
        }
        stmt.bindLong(31, entity.getIsDefault() ? 1L: 0L);
 
        String subPersonId = entity.getSubPersonId();
        if (subPersonId != null) {
            stmt.bindString(32, subPersonId);
        }
 
        String enableFaceSelfCollect = entity.getEnableFaceSelfCollect();
        if (enableFaceSelfCollect != null) {
            stmt.bindString(33, enableFaceSelfCollect);
        }
 
        String enableFamilySelfCollect = entity.getEnableFamilySelfCollect();
        if (enableFamilySelfCollect != null) {
            stmt.bindString(34, enableFamilySelfCollect);
        }
 
        String subsystemCode = entity.getSubsystemCode();
        if (subsystemCode != null) {
            stmt.bindString(35, subsystemCode);
        }
        stmt.bindLong(36, entity.getIsSelect() ? 1L: 0L);
    }

    /**
     * No column acts as a key, so nothing is read and the base class always receives null for the
     * key of a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new entity by passing all 36 column values positionally to a CommunityInfo
     * constructor, so the argument order must match that constructor exactly.
     */
    @Override
    public CommunityInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0, IS_SELECT is
        // read from index 35; with offset 10, for example when other columns come first, it is
        // read from index 45.
        CommunityInfo entity = new CommunityInfo( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // areaId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // areaName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // areaAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parkCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // businesserCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // telephone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isMoveCar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // isOpenDoor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // isOpenPark
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // openDoorWay
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // longitude
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // latitude
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isAuthFlag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // needWGApproal
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isAuth
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // authUserId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // delayMode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // operateMode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // secretKey
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // isNoWiring
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // personId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // personName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // personCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // authPersonId
            cursor.getDouble(offset + 26), // distance
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // isSupportPayPropertyFees
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // isSupportSelfHelpFace
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // isSupportMobileVisit
            cursor.getShort(offset + 30) != 0, // isDefault
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // subPersonId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // enableFaceSelfCollect
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // enableFamilySelfCollect
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // subsystemCode
            cursor.getShort(offset + 35) != 0 // isSelect
        );
        // Returns a fresh instance on every call; no cache lookup is done here.
        return entity;
    }
     
    /**
     * Refills an existing entity in place through its setters, reading the same cursor positions
     * as the constructor-based overload above.
     */
    @Override
    public void readEntity(Cursor cursor, CommunityInfo entity, int offset) {
        // ID is NOT NULL, so no isNull check is needed. A NULL here could only come from rows
        // written outside this DAO, and getInt would then yield whatever the cursor returns for
        // NULL.
        entity.setId(cursor.getInt(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreaId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParkCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBusinesserCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTelephone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsMoveCar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsOpenDoor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsOpenPark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOpenDoorWay(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLongitude(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatitude(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsAuthFlag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNeedWGApproal(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsAuth(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAuthUserId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDelayMode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOperateMode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSecretKey(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsNoWiring(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPersonId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPersonName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPersonCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAuthPersonId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // DISTANCE is NOT NULL REAL, so it is read directly with getDouble and no null guard.
        entity.setDistance(cursor.getDouble(offset + 26));
        entity.setIsSupportPayPropertyFees(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIsSupportSelfHelpFace(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsSupportMobileVisit(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Any nonzero stored value reads as true, for example 1 or 2 both give true, while 0 gives
        // false.
        entity.setIsDefault(cursor.getShort(offset + 30) != 0);
        entity.setSubPersonId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setEnableFaceSelfCollect(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setEnableFamilySelfCollect(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSubsystemCode(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // Uses the same nonzero test as isDefault, applied to the last column at offset plus 35.
        entity.setIsSelect(cursor.getShort(offset + 35) != 0);
     }
    
    /**
     * The rowId that SQLite assigns on insert is ignored, and the entity's id field is not
     * changed, so id is always whatever the caller set before inserting.
     */
    @Override
    protected final Void updateKeyAfterInsert(CommunityInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always returns null, because the entity has no key property to report to the base class.
     */
    @Override
    public Void getKey(CommunityInfo entity) {
        return null;
    }

    /**
     * Always false, telling AbstractDao that no entity of this type carries a key, whatever its id
     * value.
     */
    @Override
    public boolean hasKey(CommunityInfo entity) {
        return false;
    }

    /**
     * Returns true, telling the base class that the entity can be updated in place. That fits the
     * setter-based readEntity overload, which rewrites every field of an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

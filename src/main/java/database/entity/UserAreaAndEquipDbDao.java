package database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galsatix.jslifemodule.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping for UserAreaAndEquipDb with a long key stored in "_id". LD holds the id of the
 * area's UserDynamicKeyDb row; the devices point back through EquipDeviceDb.PARENT_ID.
 */
public class UserAreaAndEquipDbDao extends AbstractDao<UserAreaAndEquipDb, Long> {

    public static final String TABLENAME = "USER_AREA_AND_EQUIP_DB";

    /**
     * Properties of entity UserAreaAndEquipDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Ld = new Property(1, long.class, "ld", false, "LD");
        public final static Property AreaId = new Property(2, String.class, "areaId", false, "AREA_ID");
        public final static Property AreaName = new Property(3, String.class, "areaName", false, "AREA_NAME");
        public final static Property PersonId = new Property(4, String.class, "personId", false, "PERSON_ID");
        public final static Property OperateMode = new Property(5, String.class, "operateMode", false, "OPERATE_MODE");
        public final static Property OpenDoorWay = new Property(6, String.class, "openDoorWay", false, "OPEN_DOOR_WAY");
        public final static Property SubsystemCode = new Property(7, String.class, "subsystemCode", false, "SUBSYSTEM_CODE");
        public final static Property SecretKey = new Property(8, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property EquipMacInfo = new Property(9, String.class, "equipMacInfo", false, "EQUIP_MAC_INFO");
        public final static Property SupportRemoteOpen = new Property(10, int.class, "supportRemoteOpen", false, "SUPPORT_REMOTE_OPEN");
        public final static Property SupportScanOpen = new Property(11, int.class, "supportScanOpen", false, "SUPPORT_SCAN_OPEN");
        public final static Property SupportBluetoothOpen = new Property(12, int.class, "supportBluetoothOpen", false, "SUPPORT_BLUETOOTH_OPEN");
        public final static Property IsSelect = new Property(13, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property IsDefault = new Property(14, boolean.class, "isDefault", false, "IS_DEFAULT");
    }

    private DaoSession daoSession;

    public UserAreaAndEquipDbDao(DaoConfig config) {
        super(config);
    }

    public UserAreaAndEquipDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_AREA_AND_EQUIP_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"LD\" INTEGER NOT NULL ," + // 1: ld
                "\"AREA_ID\" TEXT ," + // 2: areaId
                "\"AREA_NAME\" TEXT ," + // 3: areaName
                "\"PERSON_ID\" TEXT ," + // 4: personId
                "\"OPERATE_MODE\" TEXT ," + // 5: operateMode
                "\"OPEN_DOOR_WAY\" TEXT ," + // 6: openDoorWay
                "\"SUBSYSTEM_CODE\" TEXT ," + // 7: subsystemCode
                "\"SECRET_KEY\" TEXT ," + // 8: secretKey
                "\"EQUIP_MAC_INFO\" TEXT ," + // 9: equipMacInfo
                "\"SUPPORT_REMOTE_OPEN\" INTEGER NOT NULL ," + // 10: supportRemoteOpen
                "\"SUPPORT_SCAN_OPEN\" INTEGER NOT NULL ," + // 11: supportScanOpen
                "\"SUPPORT_BLUETOOTH_OPEN\" INTEGER NOT NULL ," + // 12: supportBluetoothOpen
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 13: isSelect
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 14: isDefault
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_AREA_AND_EQUIP_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAreaAndEquipDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLd());
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(3, areaId);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(5, personId);
        }
        String operateMode = entity.getOperateMode();
        if (operateMode != null) {
            stmt.bindString(6, operateMode);
        }
        String openDoorWay = entity.getOpenDoorWay();
        if (openDoorWay != null) {
            stmt.bindString(7, openDoorWay);
        }
        String subsystemCode = entity.getSubsystemCode();
        if (subsystemCode != null) {
            stmt.bindString(8, subsystemCode);
        }
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(9, secretKey);
        }
        String equipMacInfo = entity.getEquipMacInfo();
        if (equipMacInfo != null) {
            stmt.bindString(10, equipMacInfo);
        }
        stmt.bindLong(11, entity.getSupportRemoteOpen());
        stmt.bindLong(12, entity.getSupportScanOpen());
        stmt.bindLong(13, entity.getSupportBluetoothOpen());
        stmt.bindLong(14, entity.getIsSelect() ? 1L : 0L);
        stmt.bindLong(15, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAreaAndEquipDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLd());
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(3, areaId);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(4, areaName);
        }
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(5, personId);
        }
        String operateMode = entity.getOperateMode();
        if (operateMode != null) {
            stmt.bindString(6, operateMode);
        }
        String openDoorWay = entity.getOpenDoorWay();
        if (openDoorWay != null) {
            stmt.bindString(7, openDoorWay);
        }
        String subsystemCode = entity.getSubsystemCode();
        if (subsystemCode != null) {
            stmt.bindString(8, subsystemCode);
        }
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(9, secretKey);
        }
        String equipMacInfo = entity.getEquipMacInfo();
        if (equipMacInfo != null) {
            stmt.bindString(10, equipMacInfo);
        }
        stmt.bindLong(11, entity.getSupportRemoteOpen());
        stmt.bindLong(12, entity.getSupportScanOpen());
        stmt.bindLong(13, entity.getSupportBluetoothOpen());
        stmt.bindLong(14, entity.getIsSelect() ? 1L : 0L);
        stmt.bindLong(15, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    protected final void attachEntity(UserAreaAndEquipDb entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserAreaAndEquipDb readEntity(Cursor cursor, int offset) {
        UserAreaAndEquipDb entity = new UserAreaAndEquipDb( //
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // ld
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // areaId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // areaName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // personId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // operateMode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // openDoorWay
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subsystemCode
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // secretKey
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // equipMacInfo
                cursor.getInt(offset + 10), // supportRemoteOpen
                cursor.getInt(offset + 11), // supportScanOpen
                cursor.getInt(offset + 12), // supportBluetoothOpen
                cursor.getShort(offset + 13) != 0, // isSelect
                cursor.getShort(offset + 14) != 0 // isDefault
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAreaAndEquipDb entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setLd(cursor.getLong(offset + 1));
        entity.setAreaId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperateMode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpenDoorWay(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubsystemCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSecretKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEquipMacInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSupportRemoteOpen(cursor.getInt(offset + 10));
        entity.setSupportScanOpen(cursor.getInt(offset + 11));
        entity.setSupportBluetoothOpen(cursor.getInt(offset + 12));
        entity.setIsSelect(cursor.getShort(offset + 13) != 0);
        entity.setIsDefault(cursor.getShort(offset + 14) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserAreaAndEquipDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAreaAndEquipDb entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAreaAndEquipDb entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

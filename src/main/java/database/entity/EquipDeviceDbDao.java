/*
 * Maps EquipDeviceDb objects to rows of the EQUIP_DEVICE_DB table through the hooks that
 * greenDAO's AbstractDao calls for insert, update, load and query. Properties gives each field a
 * column position. createTable lays the columns out in that order, bindValues writes them at
 * position plus one, and readEntity reads them at the cursor offset plus position. After an insert
 * the new row id is written back into the entity. A cached per-thread query fetches the devices
 * whose parent id matches one UserAreaAndEquipDb, serving that entity's equip list.
 */
package database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galsatix.jslifemodule.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The Long key type is the boxed form of the entity's primitive long id.
 */
public class EquipDeviceDbDao extends AbstractDao<EquipDeviceDb, Long> {

    /**
     * Same name as the one quoted in createTable and dropTable, so all three must change together.
     */
    public static final String TABLENAME = "EQUIP_DEVICE_DB";

    /**
     * Properties of entity EquipDeviceDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the readEntity offsets and, plus one,
         * by bindValues; Id is the only property marked as primary key, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AreaId = new Property(1, String.class, "areaId", false, "AREA_ID");
        public final static Property EquipId = new Property(2, String.class, "equipId", false, "EQUIP_ID");
        public final static Property EquipCode = new Property(3, String.class, "equipCode", false, "EQUIP_CODE");
        public final static Property EquipName = new Property(4, String.class, "equipName", false, "EQUIP_NAME");
        public final static Property EquipOnlyCode = new Property(5, String.class, "equipOnlyCode", false, "EQUIP_ONLY_CODE");
        public final static Property EquipType = new Property(6, String.class, "equipType", false, "EQUIP_TYPE");
        public final static Property EquipBlueToothMAC = new Property(7, String.class, "equipBlueToothMAC", false, "EQUIP_BLUE_TOOTH_MAC");
        public final static Property EquipCategory = new Property(8, String.class, "equipCategory", false, "EQUIP_CATEGORY");
        public final static Property EquipFlag = new Property(9, String.class, "equipFlag", false, "EQUIP_FLAG");
        public final static Property SlotNo = new Property(10, String.class, "slotNo", false, "SLOT_NO");
        public final static Property OpenCount = new Property(11, String.class, "openCount", false, "OPEN_COUNT");
        public final static Property EquipOnlineStatus = new Property(12, String.class, "equipOnlineStatus", false, "EQUIP_ONLINE_STATUS");
        /**
         * ParentId is the column that the equip-list query filters on.
         */
        public final static Property ParentId = new Property(13, long.class, "parentId", false, "PARENT_ID");

    }

    /**
     * Built once on first use under the DAO lock and reused afterwards; each thread works on its
     * own copy obtained through forCurrentThread.
     */
    private Query<EquipDeviceDb> userAreaAndEquipDb_EquipListQuery;

    public EquipDeviceDbDao(DaoConfig config) {
        super(config);
    }

    public EquipDeviceDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties positions and the indexes in bindValues and
        // readEntity; only _id and PARENT_ID are NOT NULL, matching the two primitive long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"EQUIP_DEVICE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"AREA_ID\" TEXT," + // 1: areaId
                "\"EQUIP_ID\" TEXT," + // 2: equipId
                "\"EQUIP_CODE\" TEXT," + // 3: equipCode
                "\"EQUIP_NAME\" TEXT," + // 4: equipName
                "\"EQUIP_ONLY_CODE\" TEXT," + // 5: equipOnlyCode
                "\"EQUIP_TYPE\" TEXT," + // 6: equipType
                "\"EQUIP_BLUE_TOOTH_MAC\" TEXT," + // 7: equipBlueToothMAC
                "\"EQUIP_CATEGORY\" TEXT," + // 8: equipCategory
                "\"EQUIP_FLAG\" TEXT," + // 9: equipFlag
                "\"SLOT_NO\" TEXT," + // 10: slotNo
                "\"OPEN_COUNT\" TEXT," + // 11: openCount
                "\"EQUIP_ONLINE_STATUS\" TEXT," + // 12: equipOnlineStatus
                "\"PARENT_ID\" INTEGER NOT NULL );"); // 13: parentId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EQUIP_DEVICE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EquipDeviceDb entity) {
        // Clearing first resets every slot to NULL, so a null field skips its bind and is stored
        // as NULL instead of keeping a value left from the previous entity bound on this reused
        // statement.
        stmt.clearBindings();
        // Slots are one-based: a Property at position n binds at n+1, so id (position 0) goes to
        // slot 1 and parentId (position 13) to slot 14.
        stmt.bindLong(1, entity.getId());
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(2, areaId);
        }
        String equipId = entity.getEquipId();
        if (equipId != null) {
            stmt.bindString(3, equipId);
        }
        String equipCode = entity.getEquipCode();
        if (equipCode != null) {
            stmt.bindString(4, equipCode);
        }
        String equipName = entity.getEquipName();
        if (equipName != null) {
            stmt.bindString(5, equipName);
        }
        String equipOnlyCode = entity.getEquipOnlyCode();
        if (equipOnlyCode != null) {
            stmt.bindString(6, equipOnlyCode);
        }
        String equipType = entity.getEquipType();
        if (equipType != null) {
            stmt.bindString(7, equipType);
        }
        String equipBlueToothMAC = entity.getEquipBlueToothMAC();
        if (equipBlueToothMAC != null) {
            stmt.bindString(8, equipBlueToothMAC);
        }
        String equipCategory = entity.getEquipCategory();
        if (equipCategory != null) {
            stmt.bindString(9, equipCategory);
        }
        String equipFlag = entity.getEquipFlag();
        if (equipFlag != null) {
            stmt.bindString(10, equipFlag);
        }
        String slotNo = entity.getSlotNo();
        if (slotNo != null) {
            stmt.bindString(11, slotNo);
        }
        String openCount = entity.getOpenCount();
        if (openCount != null) {
            stmt.bindString(12, openCount);
        }
        String equipOnlineStatus = entity.getEquipOnlineStatus();
        if (equipOnlineStatus != null) {
            stmt.bindString(13, equipOnlineStatus);
        }
        stmt.bindLong(14, entity.getParentId());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on a raw Android statement; the
     * two must stay identical or rows written by the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EquipDeviceDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(2, areaId);
        }
        String equipId = entity.getEquipId();
        if (equipId != null) {
            stmt.bindString(3, equipId);
        }
        String equipCode = entity.getEquipCode();
        if (equipCode != null) {
            stmt.bindString(4, equipCode);
        }
        String equipName = entity.getEquipName();
        if (equipName != null) {
            stmt.bindString(5, equipName);
        }
        String equipOnlyCode = entity.getEquipOnlyCode();
        if (equipOnlyCode != null) {
            stmt.bindString(6, equipOnlyCode);
        }
        String equipType = entity.getEquipType();
        if (equipType != null) {
            stmt.bindString(7, equipType);
        }
        String equipBlueToothMAC = entity.getEquipBlueToothMAC();
        if (equipBlueToothMAC != null) {
            stmt.bindString(8, equipBlueToothMAC);
        }
        String equipCategory = entity.getEquipCategory();
        if (equipCategory != null) {
            stmt.bindString(9, equipCategory);
        }
        String equipFlag = entity.getEquipFlag();
        if (equipFlag != null) {
            stmt.bindString(10, equipFlag);
        }
        String slotNo = entity.getSlotNo();
        if (slotNo != null) {
            stmt.bindString(11, slotNo);
        }
        String openCount = entity.getOpenCount();
        if (openCount != null) {
            stmt.bindString(12, openCount);
        }
        String equipOnlineStatus = entity.getEquipOnlineStatus();
        if (equipOnlineStatus != null) {
            stmt.bindString(13, equipOnlineStatus);
        }
        stmt.bindLong(14, entity.getParentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start past position 0, for example after another
        // table's columns in the same row.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EquipDeviceDb readEntity(Cursor cursor, int offset) {
        // Each text column is checked with isNull so that SQL NULL becomes a Java null and not an
        // empty string; the two long columns are read directly because the table forbids NULL in
        // them. With offset 3, areaId comes from cursor column 4.
        EquipDeviceDb entity = new EquipDeviceDb( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // areaId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // equipId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // equipCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // equipName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // equipOnlyCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // equipType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // equipBlueToothMAC
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // equipCategory
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // equipFlag
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // slotNo
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // openCount
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // equipOnlineStatus
                cursor.getLong(offset + 13) // parentId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EquipDeviceDb entity, int offset) {
        // Fills an existing instance in place instead of creating one, reading the same columns as
        // the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAreaId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEquipId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEquipCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEquipName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEquipOnlyCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEquipType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEquipBlueToothMAC(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEquipCategory(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEquipFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSlotNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOpenCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEquipOnlineStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParentId(cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(EquipDeviceDb entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so later updates or deletes of
        // this object target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EquipDeviceDb entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EquipDeviceDb entity) {
        // Every call throws, because the id is a primitive long that always holds a number.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Internal query to resolve the "equipList" to-many relationship of UserAreaAndEquipDb.
     */
    public List<EquipDeviceDb> _queryUserAreaAndEquipDb_EquipList(long parentId) {
        // The lock guards only the lazy build, so two threads making the first call cannot both
        // assign the field; the query itself runs outside the lock.
        synchronized (this) {
            if (userAreaAndEquipDb_EquipListQuery == null) {
                QueryBuilder<EquipDeviceDb> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter slot in the WHERE clause, and setParameter below
                // fills it on each call, so the query is not rebuilt every time.
                queryBuilder.where(Properties.ParentId.eq(null));
                userAreaAndEquipDb_EquipListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter cannot
        // alter a query that another thread is running. For parentId 5 the result holds every row
        // with PARENT_ID 5, and it is empty if there are none.
        Query<EquipDeviceDb> query = userAreaAndEquipDb_EquipListQuery.forCurrentThread();
        query.setParameter(0, parentId);
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}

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
 * greenDAO mapping for UserDynamicKeyDb with a long key stored in "_id".
 */
public class UserDynamicKeyDbDao extends AbstractDao<UserDynamicKeyDb, Long> {

    public static final String TABLENAME = "USER_DYNAMIC_KEY_DB";

    /**
     * Properties of entity UserDynamicKeyDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DynamicKey = new Property(1, String.class, "dynamicKey", false, "DYNAMIC_KEY");
        public final static Property PhysicalNo = new Property(2, String.class, "physicalNo", false, "PHYSICAL_NO");
        public final static Property FaceCardNo = new Property(3, String.class, "faceCardNo", false, "FACE_CARD_NO");
        public final static Property AreaId = new Property(4, String.class, "areaId", false, "AREA_ID");
    }

    public UserDynamicKeyDbDao(DaoConfig config) {
        super(config);
    }

    public UserDynamicKeyDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DYNAMIC_KEY_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"DYNAMIC_KEY\" TEXT," + // 1: dynamicKey
                "\"PHYSICAL_NO\" TEXT," + // 2: physicalNo
                "\"FACE_CARD_NO\" TEXT," + // 3: faceCardNo
                "\"AREA_ID\" TEXT);"); // 4: areaId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DYNAMIC_KEY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDynamicKeyDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String dynamicKey = entity.getDynamicKey();
        if (dynamicKey != null) {
            stmt.bindString(2, dynamicKey);
        }
        String physicalNo = entity.getPhysicalNo();
        if (physicalNo != null) {
            stmt.bindString(3, physicalNo);
        }
        String faceCardNo = entity.getFaceCardNo();
        if (faceCardNo != null) {
            stmt.bindString(4, faceCardNo);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(5, areaId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDynamicKeyDb entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String dynamicKey = entity.getDynamicKey();
        if (dynamicKey != null) {
            stmt.bindString(2, dynamicKey);
        }
        String physicalNo = entity.getPhysicalNo();
        if (physicalNo != null) {
            stmt.bindString(3, physicalNo);
        }
        String faceCardNo = entity.getFaceCardNo();
        if (faceCardNo != null) {
            stmt.bindString(4, faceCardNo);
        }
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(5, areaId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public UserDynamicKeyDb readEntity(Cursor cursor, int offset) {
        UserDynamicKeyDb entity = new UserDynamicKeyDb( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dynamicKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // physicalNo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faceCardNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // areaId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDynamicKeyDb entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDynamicKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhysicalNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceCardNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDynamicKeyDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDynamicKeyDb entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDynamicKeyDb entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

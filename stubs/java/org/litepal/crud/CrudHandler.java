// Part of the LitePal stand-in (LitePal is not served by the registry): maps entity classes to
// SQLite tables by reflection and runs the create/read/update/delete statements.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Table per entity class (the class's simple name), column per field of a supported type
 * (numbers, boolean, char, String, Date, byte[]) declared in the class or its superclasses below
 * LitePalSupport; static and transient fields are not stored. The primary key column is "id";
 * an int/long entity field named "id" mirrors it.
 */
public class CrudHandler {

    private static final String ID = "id";

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<String> CHECKED_TABLES = new HashSet<>();

    private CrudHandler() {
    }

    public static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, where(conditions), args(conditions),
                null, null, ID);
        try {
            List<Field> fields = fieldsOf(modelClass);
            while (cursor.moveToNext()) {
                T entity = newInstance(modelClass);
                long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, readValue(cursor, index, field.getType()));
                    }
                }
                if (entity instanceof LitePalSupport) {
                    ((LitePalSupport) entity).baseObjId = rowId;
                }
                result.add(entity);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    public static synchronized int count(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        Cursor cursor = db.query(tableName(modelClass), new String[]{"count(1)"}, where(conditions),
                args(conditions), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        return db.delete(tableName(modelClass), where(conditions), args(conditions));
    }

    static synchronized void save(LitePalSupport entity) {
        Class<?> modelClass = entity.getClass();
        SQLiteDatabase db = tableFor(modelClass);
        ContentValues values = toValues(entity, false);
        if (entity.baseObjId > 0) {
            int changed = db.update(tableName(modelClass), values, ID + " = ?",
                    new String[]{String.valueOf(entity.baseObjId)});
            if (changed > 0) {
                return;
            }
        }
        long rowId = db.insertOrThrow(tableName(modelClass), null, values);
        entity.baseObjId = rowId;
        Field idField = idField(modelClass);
        if (idField != null) {
            try {
                if (idField.getType() == long.class || idField.getType() == Long.class) {
                    idField.set(entity, rowId);
                } else {
                    idField.set(entity, (int) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static synchronized int update(LitePalSupport entity, String[] conditions, boolean skipDefaults) {
        Class<?> modelClass = entity.getClass();
        SQLiteDatabase db = tableFor(modelClass);
        ContentValues values = toValues(entity, skipDefaults);
        if (values.size() == 0) {
            return 0;
        }
        return db.update(tableName(modelClass), values, where(conditions), args(conditions));
    }

    private static ContentValues toValues(Object entity, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fieldsOf(entity.getClass())) {
                if (isIdField(field)) {
                    continue;
                }
                Object value = field.get(entity);
                if (skipDefaults && isDefault(value)) {
                    continue;
                }
                putValue(values, quote(columnName(field)), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return !((Boolean) value);
        }
        if (value instanceof Character) {
            return (Character) value == 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        return false;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Character) {
            values.put(column, String.valueOf(value));
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else {
            return cursor.getBlob(index);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type == byte[].class) {
            return "blob";
        }
        return "integer";
    }

    private static boolean isSupported(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Float.class || type == Double.class
                || type == Boolean.class || type == Character.class || type == Date.class || type == byte[].class;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return ID.equalsIgnoreCase(field.getName())
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    private static Field idField(Class<?> modelClass) {
        for (Field field : fieldsOf(modelClass)) {
            if (isIdField(field)) {
                return field;
            }
        }
        return null;
    }

    private static String columnName(Field field) {
        return isIdField(field) ? ID : field.getName();
    }

    private static synchronized List<Field> fieldsOf(Class<?> modelClass) {
        List<Field> fields = FIELDS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            Set<String> names = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                 c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !isSupported(field.getType())
                            || (ID.equalsIgnoreCase(field.getName()) && !isIdField(field))
                            || !names.add(field.getName().toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(modelClass, fields);
        }
        return fields;
    }

    /**
     * The quoted table name (so that a class named like an SQL keyword still works).
     */
    private static String tableName(Class<?> modelClass) {
        return quote(modelClass.getSimpleName());
    }

    /**
     * Opens the database and makes sure the class's table exists with a column for each stored
     * field (columns added to the class later are added to the table).
     */
    private static SQLiteDatabase tableFor(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = modelClass.getSimpleName();
        String key = db.getPath() + '/' + table;
        if (CHECKED_TABLES.contains(key)) {
            return db;
        }
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        List<Field> fields = fieldsOf(modelClass);
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(table))
                    .append(" (").append(ID).append(" integer primary key autoincrement");
            for (Field field : fields) {
                if (!isIdField(field)) {
                    sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        } else {
            for (Field field : fields) {
                if (!isIdField(field) && !existing.contains(field.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("alter table " + quote(table) + " add column " + quote(field.getName())
                            + ' ' + sqlType(field.getType()));
                }
            }
        }
        CHECKED_TABLES.add(key);
        return db;
    }

    private static String quote(String identifier) {
        return '"' + identifier + '"';
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LitePal needs a no-argument constructor in " + modelClass.getName(), e);
        }
    }
}

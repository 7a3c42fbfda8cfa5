// Stand-in for LitePal's org.litepal.LitePal (LitePal is not served by the registry): a small ORM on
// android.database.sqlite. One table per entity class (named after the class), one column per stored
// field; the database name and version come from assets/litepal.xml when it exists.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.Collection;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.CrudHandler;
import org.litepal.crud.LitePalSupport;

/**
 * Entry point of LitePal: database access and the static query/delete helpers.
 */
public class LitePal {

    private static final String DEFAULT_DB_NAME = "litepal";

    private static SQLiteOpenHelper sOpenHelper;
    private static Context sHelperContext;

    /**
     * Sets the context LitePal opens its database with.
     */
    public static void initialize(Context context) {
        LitePalApplication.sContext = context;
    }

    /**
     * The writable database, opened on first use.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (sOpenHelper == null || sHelperContext != context) {
            // A new application context (a new process or test) opens its own database.
            sHelperContext = context;
            String dbName = DEFAULT_DB_NAME;
            int version = 1;
            String xml = readLitePalXml(context);
            if (xml != null) {
                String name = xmlValue(xml, "dbname");
                if (name != null && name.length() > 0) {
                    dbName = name;
                }
                String ver = xmlValue(xml, "version");
                if (ver != null) {
                    try {
                        version = Integer.parseInt(ver.trim());
                    } catch (NumberFormatException e) {
                        version = 1;
                    }
                }
            }
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            sOpenHelper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created when an entity class is first used.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Missing columns are added when an entity class is first used.
                }
            };
        }
        return sOpenHelper.getWritableDatabase();
    }

    /**
     * Starts a query; conditions[0] is the where clause, the rest its ? values.
     */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.mConditions = conditions;
        return query;
    }

    public static <T> java.util.List<T> findAll(Class<T> modelClass) {
        return CrudHandler.find(modelClass, null);
    }

    /**
     * Deletes the rows of the class's table matching the conditions (all rows without conditions).
     * Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return CrudHandler.deleteAll(modelClass, conditions);
    }

    /**
     * Saves every entity of the collection in one transaction.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (!entity.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Whether any row of the class's table matches the conditions (any row without conditions).
     */
    public static <T> boolean isExist(Class<T> modelClass, String... conditions) {
        return CrudHandler.count(modelClass, conditions) > 0;
    }

    private static String readLitePalXml(Context context) {
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String xmlValue(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + "\\s+value\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}

// Stand-in for LitePal's org.litepal.tablemanager.Connector (LitePal is not served by the registry).
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Opens (and creates on first use) the LitePal database.
 */
public class Connector {

    public static SQLiteDatabase getDatabase() {
        return LitePal.getDatabase();
    }
}

/*
 * Opens the named greenDAO database for DataBaseManager; both constructors and onCreate only pass
 * through to DaoMaster.OpenHelper, so table creation and upgrades follow the base class.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galsatix.jslifemodule.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {
    public ReleaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }


}

/*
 * Provides a SQLite handle to a bundled city database. On first open it copies the raw resource
 * into the app's data folder, then opens that file and keeps it in a field. Callers construct it
 * with a Context and call openDatabase() before getDatabase(), which returns null until then or if
 * the copy or open failed. They call closeDatabase() when done.
 */
package com.galsatix.cylario.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.galsatix.cylario.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDBManager {
    private final int BUFFER_SIZE = 1024;
    public static final String DB_NAME = "city.s3db"; //保存的数据库文件名
    public static final String PACKAGE_NAME = "com.galsatix.cylario.debug";
    /**
     * When the data directory is "/data", this gives "/data/data/" plus PACKAGE_NAME. The database
     * file sits at DB_PATH + "/" + DB_NAME.
     */
    public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME; //在手机里存放数据库的位置
    private SQLiteDatabase database;
    private Context context;
    private File file = null;

    public CityDBManager(Context context) {
        Log.e("cc","DBManager");
        this.context = context;
    }

    public void openDatabase() {
        Log.e("cc","openDatabase()");
        this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
    }

    public SQLiteDatabase getDatabase() {
        Log.e("cc","getDatabase()");
        return database;
    }

    private SQLiteDatabase openDatabase(String dbfile) {
        try {
            // The copy runs only when the file is absent, so a database already on the device is
            // reused and never replaced by the bundled one.
            if (!(new File(dbfile).exists())) {//判断数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
                InputStream is = this.context.getResources().openRawResource(
                        R.raw.city); //欲导入的数据库
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(dbfile);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // Setting fos to null after closing stops the catch block from closing it a
                    // second time.
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // A partial copy is deleted so the next open does not find it and treat half a
                    // database as complete. Rethrowing sends the error to the outer catches, which
                    // log it and return null. If the folder is missing, for example,
                    // FileNotFoundException lands in the first of them.
                    new File(dbfile).delete();
                    throw e;
                } finally {
                    is.close();
                }
            }
            return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }

        return null;

    }

    public void closeDatabase() {
        Log.e("cc","closeDatabase()");
        if (this.database != null) {
            this.database.close();
        }
    }
}

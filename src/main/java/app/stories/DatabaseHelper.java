package app.stories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * SQLite helper for the "StorySaverig.db" file, with fav and accounts tables; normally used
 * through getInstance.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance = null;
    public SQLiteDatabase database;
    public String dbPath;
    public final Context context;

    public DatabaseHelper(Context appContext) {
        super(appContext, "StorySaverig.db", null, 2);
        context = appContext;
        // The folder where this app's databases live, with a trailing separator.
        dbPath = context.getDatabasePath("StorySaverig.db").getParent() + "/";

    }

    /**
     * Lazily created singleton on the application context; this check is not synchronized.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Copies the bundled database from assets only when no file exists yet; existing data is never
     * overwritten.
     */
    public void copyDatabaseFromAssets() throws Exception {
        File file = new File(dbPath + "StorySaverig.db");
        if (!file.exists()) {
            // Opening first makes the framework create the databases folder so the output stream
            // can be opened; it is closed again so no connection stays on the replaced file.
            getReadableDatabase();
            close();
            InputStream input = context.getAssets().open("StorySaverig.db");
            FileOutputStream fileOutputStream = new FileOutputStream(dbPath + "StorySaverig.db");
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    input.close();
                    return;
                }
            }
        }
    }

    /**
     * Opens the file once and reuses it; SQL errors are only logged.
     */
    public void execSql(String sql) {
        String path = dbPath + "StorySaverig.db";
        if (database == null) {
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        }
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Empties both tables, as when the last account is removed.
     */
    public void clearDB() {
        execSql("delete from fav");
        execSql("delete from accounts");
    }

    public long insertFavorite(ContentValues contentValues) {
        database = getWritableDatabase();
        return database.insert("fav", null, contentValues);
    }

    /**
     * Opens the file once and reuses it, as execSql does; returns null on error, so callers must
     * check for null.
     */
    public Cursor query(String sql) {
        try {
            if (database == null) {
                database = SQLiteDatabase.openDatabase(dbPath + "StorySaverig.db", null, SQLiteDatabase.OPEN_READWRITE);
            }
            return database.rawQuery(sql, null);
        } catch (Exception e) {
            Log.e("Err", e.toString());
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS fav(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,uid TEXT,username TEXT, dp TEXT,status TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,uid TEXT,username TEXT, sessionid TEXT,dp TEXT,status TEXT)");
    }

    /**
     * Only reruns the IF NOT EXISTS creates; existing tables keep their old columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}

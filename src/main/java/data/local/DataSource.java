/*
 * An SQLite store that maps a ringtone name to a duration text in one table, reached through a
 * shared instance. getInstance keeps one helper per application context. getTime and saveTime open
 * the database lazily through SQLiteOpenHelper, which runs onCreate on first use.
 */
package data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 铃声时长存储：一张表 name -> time
 */
public class DataSource extends SQLiteOpenHelper {

    public static final String TABLE = "ringtone_duration";
    public static DataSource instance;
    public final Context context;

    public static synchronized DataSource getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context gets a fresh helper; otherwise the existing instance is
        // reused.
        if (instance == null || instance.context != appContext) {
            instance = new DataSource(appContext);
        }
        return instance;
    }

    public DataSource(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version would leave the old table
        // unchanged.
        super(context, "ringtones.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, which is what lets saveTime replace an existing row.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return 时长文本，没有时为 ""
     */
    public String getTime(String name) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"time"}, "name = ?", new String[]{name}, null, null, null)) {
            // Only the first row is read, and the primary key allows at most one. A stored null
            // time comes back as null, not as "".
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /**
     * 插入或替换
     */
    public void saveTime(String name, String time) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("time", time);
        // CONFLICT_REPLACE deletes any row with the same name and then inserts the new one.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

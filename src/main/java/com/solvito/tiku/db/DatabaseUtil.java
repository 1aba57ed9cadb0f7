/*
 * Wraps the SQLite database tiku.db, whose live_vod table is created on first open at version 1.
 * queryByVodId reads one row into a fresh LiveVod. UpdateVodId writes the status and local path
 * onto an existing row. Neither method inserts rows, so updating an id that has no row changes
 * nothing.
 */
package com.solvito.tiku.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvito.tiku.json.LiveVod;

/** The downloaded recordings, one row per vod id. */
public class DatabaseUtil {

    public static final String DATABASE = "tiku.db";
    /**
     * The primary key keeps one row per vod id. Status and path default to '' and may not be null.
     */
    public static final String SCHEMA = "CREATE TABLE live_vod (vod_id TEXT PRIMARY KEY, status TEXT NOT NULL DEFAULT '', local_path TEXT NOT NULL DEFAULT '')";

    private final SQLiteOpenHelper helper;

    public DatabaseUtil(Context context) {
        // Version 1 with an empty onUpgrade, so changing SCHEMA needs a version bump and upgrade
        // code here.
        helper = new SQLiteOpenHelper(context, DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(SCHEMA);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The row of that vod id, or a LiveVod with empty fields when there is none. */
    public LiveVod queryByVodId(String vodId) {
        LiveVod vod = new LiveVod();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT vod_id, status, local_path FROM live_vod WHERE vod_id = ?", new String[]{vodId});
        try {
            // When no row matches, the fields keep LiveVod's defaults.
            if (cursor.moveToFirst()) {
                vod.vodId = cursor.getString(0);
                vod.status = cursor.getString(1);
                vod.localPath = cursor.getString(2);
            }
        } finally {
            cursor.close();
        }
        return vod;
    }

    public void UpdateVodId(LiveVod vod, String vodId) {
        ContentValues values = new ContentValues();
        values.put("status", vod.status);
        values.put("local_path", vod.localPath);
        // update returns the number of changed rows, which is ignored here; it is zero when no row
        // has that vod id.
        helper.getWritableDatabase().update("live_vod", values, "vod_id = ?", new String[]{vodId});
    }
}

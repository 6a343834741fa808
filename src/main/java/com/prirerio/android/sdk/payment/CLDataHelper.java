package com.prirerio.android.sdk.payment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SDK's local database. Tables are created by their models when first needed.
 */
public class CLDataHelper extends SQLiteOpenHelper {

    public CLDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isTableExists(String tableName, boolean openDb) {
        SQLiteDatabase db = openDb ? getWritableDatabase() : getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public void executeQuery(SQLiteDatabase db, String query) {
        db.execSQL(query);
    }

    public long insertData(SQLiteDatabase db, String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public int deleteData(SQLiteDatabase db, String table, int id) {
        return db.delete(table, "id = ?", new String[]{String.valueOf(id)});
    }
}

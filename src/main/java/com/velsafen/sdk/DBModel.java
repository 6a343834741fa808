/*
 * Keeps one shared instance that opens an encrypted SQLCipher database through a nested open
 * helper. The helper creates the database on first open and upgrades older versions step by step
 * to version 204. Callers first take the instance from getInstance. They then get a readable or
 * writable handle from getDatabase, or stored history rows from getHistory. Each open passes a
 * decrypted key string to the helper.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBModel {

    /**
     * Builds the instance on the first call only; later calls ignore their context argument and
     * return the same object.
     */
    public static DBModel getInstance(Context context) {
        if(instance == null) {
            instance = new DBModel(context);
        }
        return instance;
    }

    private static DBModel instance;
    private Context context;
    private DBModel(Context context) {
        this.context = context;

        // The helper gets the application context rather than the caller's context.
        helper = new DatabaseHelper(context.getApplicationContext());
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // 204 is the current version; SQLiteOpenHelper calls onUpgrade when the stored
            // database has a lower version.
            super(context,  Decryptor.decrypt(""), null, 204);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(Decryptor.decrypt(""));
            } catch (Exception e) {
            }

        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            new StringBuilder().append(oldVersion);
            new StringBuilder().append(newVersion);

            // Cases fall through so every step after the old version is applied.
            switch (oldVersion+1) {
                // Example: a database at version 202 enters at case 203, runs its three
                // statements, then falls into case 204 and runs one more.
                case 201:
                    db.execSQL(Decryptor.decrypt(""));
                    db.execSQL(Decryptor.decrypt(""));
                case 202:
                    db.execSQL(Decryptor.decrypt(""));
                    db.execSQL(Decryptor.decrypt(""));
                    db.execSQL(Decryptor.decrypt(""));
                case 203:
                    db.execSQL(Decryptor.decrypt(""));
                    db.execSQL(Decryptor.decrypt(""));
                    db.execSQL(Decryptor.decrypt(""));
                case 204:
                    db.execSQL(Decryptor.decrypt(""));
                default:
            }

        }

    }

    public SQLiteDatabase getDatabase(boolean writable) {
        if (writable)
            return helper.getWritableDatabase(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        else
            return helper.getReadableDatabase(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
    }

    /**
     * The returned cursor stays open; the caller must close it when done.
     */
    public Cursor getHistory(){
        SQLiteDatabase db = helper.getReadableDatabase(Decryptor.decrypt(""));

        String query = Decryptor.decrypt("");
        return db.rawQuery(query,null);
    }

    private DatabaseHelper helper;
}

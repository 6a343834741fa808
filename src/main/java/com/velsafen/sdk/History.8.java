package com.velsafen.sdk;

import android.database.Cursor;
import android.os.Parcelable;
import android.util.Log;
import java.util.HashMap;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class History implements Parcelable {

	public History getHistoryByReference(String transacNumber, String transacRef,
			SQLiteDatabase db) {

		Log.e(MakeTransactionTask.StringDecoder.decode(""),
				MakeTransactionTask.StringDecoder.decode("") + transacRef);
		HashMap<String, String> history = null;

		try {

			String selectQuery = MakeTransactionTask.StringDecoder.decode("") + transacNumber
					+ MakeTransactionTask.StringDecoder.decode("") + transacRef
					+ MakeTransactionTask.StringDecoder.decode("");

			Log.e(MakeTransactionTask.StringDecoder.decode(""),
					MakeTransactionTask.StringDecoder.decode("") + selectQuery);
			
			Cursor cursor = db.rawQuery(selectQuery, null);
			Log.e(MakeTransactionTask.StringDecoder.decode(""),
					MakeTransactionTask.StringDecoder.decode("") + cursor.getCount());
			// Move to first row
			if (cursor.moveToFirst()) {
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();

					history = new HashMap<String, String>();
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));

					Log.e(MakeTransactionTask.StringDecoder.decode(""),
							MakeTransactionTask.StringDecoder.decode("")
							+ cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));
					history.put(MakeTransactionTask.StringDecoder.decode(""), cursor.getString(cursor.getColumnIndex(MakeTransactionTask.StringDecoder.decode(""))));

					cursor.close();
				} else {
					cursor.close();
					return null;
				}
			} else {
				cursor.close();
				return null;
			}

		} catch (SQLException e) {
			Log.e(MakeTransactionTask.StringDecoder.decode(""),
					MakeTransactionTask.StringDecoder.decode(""));
		}
		Log.e(MakeTransactionTask.StringDecoder.decode(""),
				MakeTransactionTask.StringDecoder.decode(""));
		return new History(history);
	}
	
}

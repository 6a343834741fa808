package com.velsafen.sdk;

import android.database.Cursor;
import android.os.Parcelable;
import android.util.Log;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class History implements Parcelable{

	public static boolean deleteHistory(SQLiteDatabase mdb, String order_info, String trans_status)
	{
		boolean success = false;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			StringBuilder sql2 = new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")); 
					
			sql2.append( order_info);
			sql2.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));		
			sql.append(sql2.toString());
			
			if(!trans_status.isEmpty()){
				
				StringBuilder sql3 = new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				
				sql3.append(trans_status);
				sql3.append(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
				sql.append(sql3.toString());
				
			}
			
			Log.i(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), new StringBuilder(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).append(sql.toString()).toString());
			mdb.execSQL(sql.toString());       
			success = true;
		} catch(SQLException e) {
			Log.e(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), e.getMessage());
			success = false;
		}
		return success;
	}
	
	public static double totalAmountForSale(SQLiteDatabase mdb){
		
		double total_amount = 0;
		
		String amt = StringDecryptor.decrypt("");
		
		try{
			StringBuilder query = new StringBuilder(StringDecryptor.decrypt(""));

			Cursor c = mdb.rawQuery(query.toString(), null);
			
			if( c.moveToFirst() && (c.getCount() != 0) ){
				
				//Move Cursor to the fetched record
				c.moveToFirst();
				
				//Retrieve the column value
				int amountCol = c.getColumnIndex(StringDecryptor.decrypt(""));
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(String.valueOf(amountCol)).toString() );
				
				if (c.moveToFirst())
				{
					total_amount = 0;
					do{
						amt = c.getString(amountCol);
						total_amount += Double.parseDouble(amt);
					} while (c.moveToNext());
				}
				
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(amt).toString());
				
				//Close the cursor
				c.close();
			}
		} catch(SQLException e) {
			Log.e(StringDecryptor.decrypt(""), e.getMessage());
		}
		return total_amount;
	}
	
	public static double totalAmountVoided(SQLiteDatabase mdb){
		
		double total_amount = 0;
		String amt = StringDecryptor.decrypt("");
		try{
			StringBuilder query = new StringBuilder(StringDecryptor.decrypt(""));
			
			Cursor c = mdb.rawQuery(query.toString(), null);
			
			if( c.moveToFirst() && (c.getCount() != 0) ){
				
				//Move Cursor to the fetched record
				c.moveToFirst();
				
				//Retrieve the column value
				int amountCol = c.getColumnIndex(StringDecryptor.decrypt(""));
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(String.valueOf(amountCol)).toString() );
				
				if (c.moveToFirst())
				{
					total_amount = 0;
					do{
						amt = c.getString(amountCol);
						total_amount += Double.parseDouble(amt);
					} while (c.moveToNext());
				}
				
				Log.i(StringDecryptor.decrypt(""),new StringBuilder(StringDecryptor.decrypt("")).append(amt).toString());
				
				//Close the cursor
				c.close();
			}
			
		} catch(SQLException e) {
			Log.e(StringDecryptor.decrypt(""), e.getMessage());
		}
		
		return total_amount;
	}
	
	public static double totalAmountRefunded(SQLiteDatabase mdb){
		
		double total_amount = 0;
		String amt = Decryptor.decrypt("");
		
		try{
			StringBuilder query = new StringBuilder( Decryptor.decrypt("")); 
			
			Cursor c = mdb.rawQuery(query.toString(), null);
			
			if( c.moveToFirst() && (c.getCount() != 0) ){
				
				//Move Cursor to the fetched record
				c.moveToFirst();
				
				//Retrieve the column value
				int amountCol = c.getColumnIndex(Decryptor.decrypt(""));
				Log.i(Decryptor.decrypt(""),new StringBuilder(Decryptor.decrypt("")).append(String.valueOf(amountCol)).toString() );
				
				if (c.moveToFirst())
				{
					total_amount = 0;
					do{
						amt = c.getString(amountCol);
						total_amount += Double.parseDouble(amt);
					} while (c.moveToNext());
				}
				
				Log.i(Decryptor.decrypt(""),new StringBuilder(Decryptor.decrypt("")).append(amt).toString());
				
				//Close the cursor
				c.close();
			}
		} catch(SQLException e) {
			Log.e(Decryptor.decrypt(""), e.getMessage());
		}
		
		return total_amount;
	}
	
	public static boolean unsettledTransactionExist(SQLiteDatabase mdb)
	{
		boolean success = false;

		try {
			StringBuilder query = new StringBuilder( StringCipher.decrypt(""));
			Cursor c = mdb.rawQuery(query.toString(),null);
			c.moveToFirst();
			int count = c.getInt(0);
			c.close();
			if ( count > 0 ) {
				success = true;
			}
		} catch(SQLException e) {
			Log.e(StringCipher.decrypt(""), e.getMessage());
		}
		return success;
	}
	
	public static boolean settledAutoTransaction(SQLiteDatabase mdb, String settledDateandTime) {
		boolean success = false;

		try {
			StringBuilder query = new StringBuilder(StringCipher.decrypt(""));
			query.append(SdkUtils.normalizeDate(settledDateandTime));
			query.append(StringCipher.decrypt(""));
			mdb.execSQL(query.toString());
			success = true;	
		} catch(SQLException e) {
			Log.e(StringCipher.decrypt(""), e.getMessage());
			success = false;
		}
		return success;
	}

	
}

package com.velsafen.sdk;
import android.os.Parcelable;
import android.util.Log;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class History implements Parcelable {

	public static boolean settledAllTransaction ( SQLiteDatabase db )
	{
		boolean flag = true;
		try
		{
			
			db.execSQL( MyApplication$VelsafenReaderInterfaceListener.decryptString("")
						);
			
		}
		catch(SQLException e)
		{
			Log.e( MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}
	
	public static boolean updateChargeSlipStatus ( SQLiteDatabase db, String query_transaction_ref, String requireChargeSlip )
	{
		boolean flag = true;
		String sql = null;
		
		try
		{
			sql = MakeTransactionTask$StringCipher.decrypt( "" )
							+ requireChargeSlip
							+ MakeTransactionTask$StringCipher.decrypt( "" )
							+ query_transaction_ref
							+ MakeTransactionTask$StringCipher.decrypt( "" );
			
			Log.i( MakeTransactionTask$StringCipher.decrypt( "" ), MakeTransactionTask$StringCipher.decrypt( "" ) + sql );
			
			db.execSQL( sql );
		}
		catch(SQLException e)
		{
			Log.e( MakeTransactionTask$StringCipher.decrypt( "" ),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}
	
	public static boolean voidTransaction ( SQLiteDatabase db, String query_transaction_ref, String new_query_transaction_ref )
	{
		boolean done = true;
		String sql = null;
		
		try
		{
			sql =  GetReaderFiles$StringDecryptor.decrypt( "" )
							+ query_transaction_ref
							+ GetReaderFiles$StringDecryptor.decrypt( "" );
			
			Log.i( GetReaderFiles$StringDecryptor.decrypt( "" ), GetReaderFiles$StringDecryptor.decrypt( "" ) + sql );
			
			db.execSQL( sql );

		    sql = GetReaderFiles$StringDecryptor.decrypt( "" ) + new_query_transaction_ref
		    									+ GetReaderFiles$StringDecryptor.decrypt( "" )
		    									+ query_transaction_ref
		    									+ GetReaderFiles$StringDecryptor.decrypt( "" );
		    
		    Log.i(GetReaderFiles$StringDecryptor.decrypt( "" ), GetReaderFiles$StringDecryptor.decrypt( "" ) + sql);

			db.execSQL(sql);
		}
		catch(SQLException e)
		{
			Log.e( GetReaderFiles$StringDecryptor.decrypt( "" ),
					e.getMessage() );
			done = false;
		}
		return done;
	}
	
	public static boolean saveReqSignature ( SQLiteDatabase db, String query_transaction_ref, boolean reqSignature )
	{
		boolean flag = true;
		try
		{
			db.execSQL( MakeTransactionTask$StringCipher.decrypt( "" )
							+ reqSignature
							+ MakeTransactionTask$StringCipher.decrypt( "" )
							+ query_transaction_ref
							+ MakeTransactionTask$StringCipher.decrypt( "" )
						);
		}
		catch(SQLException e)
		{
			Log.e( MakeTransactionTask$StringCipher.decrypt( "" ),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}
	
	public static boolean saveSignature ( SQLiteDatabase db, String query_transaction_ref, String signature )
	{
		boolean flag = true;
		
		try
		{
			db.execSQL( MyApplication$VelsafenReaderInterfaceListener.decryptString("")
							+ signature
							+ MyApplication$VelsafenReaderInterfaceListener.decryptString("")
							+ query_transaction_ref
							+ MyApplication$VelsafenReaderInterfaceListener.decryptString("")
						);
		}
		catch(SQLException e)
		{
			e.getMessage();
			flag = false;
		}
		return flag;
	}
	
	public static boolean cashRefundTransaction(SQLiteDatabase db, String date, String amount) {
		boolean flag = false;

		String sql = null;

		try {

			sql = MakeTransactionTask$StringCipher.decrypt( "" )
					+ date
							+ MakeTransactionTask$StringCipher.decrypt( "" )
					+ amount
							+ MakeTransactionTask$StringCipher.decrypt( "" );

			Log.i( MakeTransactionTask$StringCipher.decrypt( "" ), MakeTransactionTask$StringCipher.decrypt( "" ) + sql );

			db.execSQL( sql );

			flag = true;

		} catch (SQLException e) {
		}

		return flag;
	}
	
	public static boolean capturePreAuth ( SQLiteDatabase db, String query_transaction_ref, String new_query_transaction_ref )
	{
		boolean flag = true;
		String sql = null;
		
		try
		{

			sql =  MakeTransactionTask$StringCipher.decrypt( "" )
							+ query_transaction_ref
							+ MakeTransactionTask$StringCipher.decrypt( "" );
			
			Log.i( MakeTransactionTask$StringCipher.decrypt( "" ), MakeTransactionTask$StringCipher.decrypt( "" ) + sql );
			
			db.execSQL( sql );

		    sql = MakeTransactionTask$StringCipher.decrypt( "" ) + new_query_transaction_ref
		    									+ MakeTransactionTask$StringCipher.decrypt( "" )
		    									+ query_transaction_ref
		    									+ MakeTransactionTask$StringCipher.decrypt( "" );
		    
		    Log.i(MakeTransactionTask$StringCipher.decrypt( "" ), MakeTransactionTask$StringCipher.decrypt( "" ) + sql);

			db.execSQL(sql);
			
		}
		catch(SQLException e)
		{
			Log.e( MakeTransactionTask$StringCipher.decrypt( "" ),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}

	public static boolean refundTransaction ( SQLiteDatabase db, String query_transaction_ref )
	{
		boolean flag = true;
		String sql = null;
		
		try
		{
			sql =  MyApplication$VelsafenReaderInterfaceListener.decryptString("")
							+ query_transaction_ref
							+ MyApplication$VelsafenReaderInterfaceListener.decryptString("");
			
			Log.i( MyApplication$VelsafenReaderInterfaceListener.decryptString(""), 
					MyApplication$VelsafenReaderInterfaceListener.decryptString("") + sql );
			
			db.execSQL( sql );
		}
		catch(SQLException e)
		{
			Log.e( MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					e.getMessage() );
			flag = false;
		}
		return flag;
	}

}

/*
 * Runs a payment request on an AsyncTask background thread, gated by a location check.
 * doInBackground asks SdkUtils for a location status and passes the stored payment data and
 * transaction listener to VelsafenController only when that status is 0. It returns the status
 * either way, so onPostExecute, which AsyncTask runs on the UI thread, can pass any non-zero
 * status to the geolocation listener.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

public class MakeTransactionTask extends AsyncTask<String, Void, Integer> {
	
    TransactionInterfaceListener transactionListener;
    
    GeoLocationInterfaceListener	geoLocationListener;
    
    Context context; 
    HashMap<String, String> paymentData;
	
	public MakeTransactionTask(Context _context, TransactionInterfaceListener _callback, GeoLocationInterfaceListener _GeoFencingCallback,
			HashMap<String, String> _paymentData)		
	{
		this.context = _context;
		//Sets callback listener
		this.transactionListener = _callback;
		this.geoLocationListener = _GeoFencingCallback;
		paymentData = _paymentData;		
	}
	
	@Override
	protected void onPreExecute(){	
	}
	
	
	@Override
	protected Integer doInBackground(String... params) {
		
		// A status of 0 lets the payment go ahead; any other value is skipped here and reported to
		// geoLocationListener once the task ends.
		int locationStatus = SdkUtils.checkLocationStatus(context);
		
		
		if(locationStatus == 0){
			VelsafenController.getInstance();
			VelsafenController.makeTransaction(context, this.transactionListener, paymentData);	
		}
		return locationStatus;
		
	}

    @Override
    protected void onPostExecute(Integer message) {//after running the async task, reports a non-zero status as an error
    	if(message.intValue() != 0){
    		
			this.geoLocationListener.onReceiveErrorMsg(message); 		
    	}
    }
}

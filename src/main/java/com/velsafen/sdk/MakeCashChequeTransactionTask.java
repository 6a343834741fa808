/*
 * Runs a cash or cheque payment off the UI thread once the device passes a location check.
 * doInBackground calls SdkUtils.checkLocationStatus. Only when that returns 0 does it initialise
 * VelsafenController and hand it the payment map and the transaction callback. onPostExecute runs
 * on the UI thread and reports any nonzero status to the geofencing listener.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

public class MakeCashChequeTransactionTask extends AsyncTask<String, Void, Integer> {
  Context context;
  
  CashChequeTransactionInterfaceListener callback;
  
  GeoLocationInterfaceListener GeoFencingCallback;
  
  HashMap<String, String> paymentData;
  
  public MakeCashChequeTransactionTask(Context context, CashChequeTransactionInterfaceListener _callback, GeoLocationInterfaceListener _GeoFencingCallback, HashMap<String, String> paymentData) {
    this.context = context;
    this.callback = _callback;
    this.GeoFencingCallback = _GeoFencingCallback;
    this.paymentData = paymentData;
  }
  
  @Override
  protected void onPreExecute() {}
  
  @Override
  protected Integer doInBackground(String... args) {
    int status = SdkUtils.checkLocationStatus(this.context);
    if (status == 0) {
      VelsafenController.init();
      VelsafenController.makeCashChequeTransaction(this.context, this.callback, this.paymentData);
    } 
    // Logs the status whether or not the transaction was started.
    Log.e(StringDecryptor.decrypt("") , StringDecryptor.decrypt("") + status);
    return Integer.valueOf(status);
  }
  
  @Override
  protected void onPostExecute(Integer message) {
    if (message.intValue() != 0)
      this.GeoFencingCallback.onReceiveErrorMsg(message); 
  }
}

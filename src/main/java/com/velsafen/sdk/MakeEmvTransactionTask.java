/*
 * Runs an EMV payment off the UI thread behind the same location check as the cash and cheque
 * task. It passes a payment string and a PIN to VelsafenController.makeEmvTransaction instead of a
 * map.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

public class MakeEmvTransactionTask extends AsyncTask<String, Void, Integer> {
  Context context;
  
  NetworkTaskInterfaceListener callback;
  
  GeoLocationInterfaceListener GeoFencingCallback;
  
  String paymentData;
  
  String pin;
  
  public MakeEmvTransactionTask(Context context, NetworkTaskInterfaceListener _callback, GeoLocationInterfaceListener _GeoFencingCallback, String paymentData, String pin) {
    this.context = context;
    this.callback = _callback;
    this.GeoFencingCallback = _GeoFencingCallback;
    this.paymentData = paymentData;
    this.pin = pin;
  }
  
  @Override
  protected void onPreExecute() {}
  
  @Override
  protected Integer doInBackground(String... args) {
    int status = SdkUtils.checkLocationStatus(this.context);
    if (status == 0) {
      VelsafenController.init();
      VelsafenController.makeEmvTransaction(this.context, this.callback, this.paymentData, this.pin);
    } 
    return Integer.valueOf(status);
  }
  
  @Override
  protected void onPostExecute(Integer message) {
    // Status 0 means the transaction was handed to VelsafenController with callback. Any other
    // status is passed to the geofencing listener.
    if (message.intValue() != 0)
      this.GeoFencingCallback.onReceiveErrorMsg(message); 
  }
}

/*
 * Reads the shared last-known location off the UI thread, records its coordinates, and then hands
 * control to whichever follow-up the constructor supplied. Each constructor takes a context and at
 * most one follow-up: a transaction, a socket task with a message, or a send-transaction task.
 * onPostExecute checks the follow-ups in a fixed order and acts only on the first non-null one.
 * Coordinates are kept as one string in the ServerResponse singleton's yearCode field, which the
 * socket branch appends to its outgoing message.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

final class CountryLookupTask extends AsyncTask {

  CashChequeTransaction transaction;

  private final int maxRetries = 7;
  private final int intervalMs = 1000;

  private Context context;


  private VerifyFgsPinTask2 callback;
  



  private String message;

  private Location location;
  private boolean hasLocation;

  private SocketTask listener;

  private boolean cancelled = false;

  private boolean retryPending = false;

private SendTransactionTask responseCallback;


public CountryLookupTask(Context callback) {
	this.context = callback;
	location = null;
	// hasLocation is a snapshot taken at construction; it is not refreshed when doInBackground
	// later reads the location.
	hasLocation = hasLastLocation();
	 
  }
  
public CountryLookupTask(Context context2, CashChequeTransaction cashChequeTransaction) {
	this.context = context2;
	location = null;
	hasLocation = hasLastLocation();
	    
	this.transaction = cashChequeTransaction;
}

  public CountryLookupTask(Context activity2, SocketTask socketTask,
		String message) {
	
	this.context = activity2;
	this.location = null;
	hasLocation = hasLastLocation();
	this.listener = socketTask;
	this.message = message;
  }
  


public CountryLookupTask(Context callback, SendTransactionTask cb) {
	this.context = callback;
	location = null;
	hasLocation = hasLastLocation();
	 
	this.responseCallback = cb;
	  }


private static boolean hasLastLocation() {
	return Constants.lastLocation != null;
  }

  @Override
  protected final void onPreExecute() 
  {  
	  
  }

  /**
   * Returns the last stored location.
   */
  protected final Object doInBackground(final Object... unused) {
    return Constants.lastLocation;
  }

  @Override
  protected final void onPostExecute(Object object) {
	
	// The stored location may be null if no fix exists yet; each branch then skips storing
	// coordinates but still runs its follow-up, so the previously stored yearCode stays in place.
	location = (Location) object;
	  
	if(responseCallback != null) {
		
		if (location != null) {
		      StringBuilder warn = new StringBuilder(
		          Decryptor.decrypt(""));
		      warn.append(location.getLongitude()).append(Decryptor.decrypt(""))
		          .append(location.getLatitude());
		      storeCoordinates(location.getLatitude(), location.getLongitude());
		    }
		    SdkUtils.executeTask(this.responseCallback);
		
	}else if(callback != null){

	    if (location != null) {
	      
	      storeCoordinates(location.getLatitude(), location.getLongitude());
	    
	    }

	    SdkUtils.executeTask(this.callback);
	} else if(listener != null) {
		
	      if (location != null) {
	          
	          storeCoordinates(location.getLatitude(), location.getLongitude());

	        }
	      
	      // storeCoordinates runs just above, so this appends the fresh coordinates; with a null
	      // location it appends whatever yearCode already held.
	      message = message + Decryptor.decrypt("") + ServerResponse.getInstance().yearCode;
	
	      StringBuilder buffer;
	      
	      // The wallet id is added only for devices activated with FGS, after the coordinates.
	      if(VelsafenInterface.getInstance().isActivatedWithFGS(context)){
	    	  
	    	  buffer = new StringBuilder(Decryptor.decrypt("")).append(ServerResponse.getInstance().walletId);
	    	  message = message + buffer;
	      }
	      
	      listener.sendRequest(message);
		
	}else if(transaction != null) {
	
	    if (location != null) {
	        StringBuilder warn = new StringBuilder(
	            Decryptor.decrypt(""));
	        warn.append(location.getLongitude()).append(Decryptor.decrypt(""))
	            .append(location.getLatitude());
	        storeCoordinates(location.getLatitude(), location.getLongitude());
	
	      }
	      
	    	  SdkUtils.executeTask(transaction);
    
	}
  }

  private static void storeCoordinates(double latitude, double longitude) {
	// Latitude comes first, then the separator string, then longitude; for example 51.5 and -0.12
	// give "51.5", the separator, then "-0.12".
	ServerResponse.getInstance().yearCode = new StringBuilder().append(latitude).append(StringDecryptor.decrypt("")).append(longitude).toString();
  }

}

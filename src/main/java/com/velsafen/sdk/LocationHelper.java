/*
 * Obtains the device location from the platform LocationManager and resolves a country code for a
 * coordinate pair. requestLocation registers this helper for periodic updates under two provider
 * names. It keeps only one helper registered at a time through the static registeredHelper, and
 * seeds the shared Constants.lastLocation from the last known fix. onLocationChanged then keeps
 * that field current. getCountryCode2 asks the platform Geocoder first, falls back to an HTTPS
 * JSON lookup, and stores the result in ServerResponse.zipCode; isLocationEnabled depends on the
 * static manager that requestLocation sets.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationHelper implements LocationListener {
  private final Context context;
  private double latitude;
  private double longitude;
  private boolean gpsEnabled = false;
  private boolean networkEnabled = false;
  private boolean updatesRequested = false;
  private static LocationManager locationManager;
  private static LocationHelper registeredHelper;
  
  public LocationHelper(Context context) {
	super();
    this.context = context;
  }

  public final Location requestLocation() {
	try {
		// Any exception here, including a SecurityException from the update requests or a null
		// last-known fix reaching getLatitude, is caught below and only printed; the method
		// returns null in every case, so callers read Constants.lastLocation instead.
		locationManager = (LocationManager) context.getSystemService(StringDecryptor.decrypt(""));
		gpsEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(""));
		networkEnabled = locationManager.isProviderEnabled(StringDecryptor.decrypt(""));
		if (gpsEnabled || networkEnabled) {
			updatesRequested = true;
			// the helper that listened before this one is released, so one stays registered
			if (registeredHelper != null) {
				locationManager.removeUpdates(registeredHelper);
			}
			registeredHelper = this;
			// Updates arrive no more often than every 600000 ms (ten minutes) and only after a
			// move of 200 metres, per the minTime and minDistance arguments.
			locationManager.requestLocationUpdates(StringDecryptor.decrypt(""), 600000, 200, this);
			locationManager.requestLocationUpdates(StringDecryptor.decrypt(""), 600000, 200, this);
			// The last known fix is read from one provider name when the network flag is set and
			// from another otherwise.
			if (networkEnabled) {
				Constants.lastLocation = locationManager.getLastKnownLocation(StringDecryptor.decrypt(""));
				latitude = Constants.lastLocation.getLatitude();
				longitude = Constants.lastLocation.getLongitude();
			} else {
				Constants.lastLocation = locationManager.getLastKnownLocation(StringDecryptor.decrypt(""));
				latitude = Constants.lastLocation.getLatitude();
				longitude = Constants.lastLocation.getLongitude();
			}
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	return null;
  }

  public static boolean hasLocation() {
	return Constants.lastLocation != null;
  }

  public final boolean isLocationEnabled() {
    // True only when a fix is stored, requestLocation has already set the static manager, and at
    // least one of the two queried providers is enabled.
    return hasLocation() && locationManager != null
        && (locationManager.isProviderEnabled(MyApplication$VelsafenReaderInterfaceListener.decryptString(""))
            || locationManager.isProviderEnabled(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
  }

  public final String getCountryCode2(double lat, double lng) {
	String ret;
	// The cache check reads Constants.savedCountryCode, but the value written and returned is
	// ServerResponse.zipCode; when savedCountryCode is non-empty the geocoder is not consulted at
	// all.
	if (TextUtils.isEmpty(Constants.savedCountryCode)) {
		Geocoder gcd = new Geocoder(context,
                Locale.getDefault());
		List <Address> addresses;
		String country = "";
		try {
		    // 1 is the maximum number of results to return
		    addresses = gcd.getFromLocation(lat,lng, 1);
		    if (addresses != null && !addresses.isEmpty()) {
				Address addr = addresses.get(0);
			    country = addr.getCountryCode();
		    }
		} catch (IOException e) {
		    e.printStackTrace();
		}
		// An IOException, a null or empty address list, or an address with no country code all
		// leave country empty and trigger the HTTPS fallback; if that also fails, the empty string
		// is stored and returned.
		if(TextUtils.isEmpty(country)){
			country = lookupCountryCode(lat, lng);
		}
		ServerResponse.getInstance().zipCode = country;
		ret = country;
	} else {
		final String zipCode = ServerResponse.getInstance().zipCode;
		ret = zipCode;
	}

	return ret;
  }
  
  /**
   * Builds the URL by placing latitude and longitude between fixed string pieces and reads the
   * whole body, joining lines with '\r'. Network or parse failures are printed and leave an empty
   * JSONObject, whose getString then throws a JSONException caught at the end, so the result is an
   * empty string.
   */
  private static String lookupCountryCode(double lat, double lng) {
	 
	 String countryLongName = "";
	 
	 String url = new StringBuilder(StringDecryptor.decrypt("")).append(lat).append(StringDecryptor.decrypt("")).append(lng).append(StringDecryptor.decrypt("")).toString();
		
	 StringBuilder result = new StringBuilder();
	  
	 HttpsURLConnection urlConnection = null;
	 
	 try {
	   
		 URL requstedUrl = new URL(url);
		 
		 urlConnection = (HttpsURLConnection) requstedUrl.openConnection();
		 
		 urlConnection.setRequestMethod(StringDecryptor.decrypt(""));
		 
		 urlConnection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		 urlConnection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		 
		 urlConnection.setConnectTimeout(5000);
		 urlConnection.setReadTimeout(5000);
		 urlConnection.setUseCaches(false);
		 urlConnection.setDoInput(true);
		 urlConnection.setDoOutput(true);
		 
		 InputStream in = urlConnection.getInputStream();

		 BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		 
		 String line = "";
		 
		 while ( (line = reader.readLine()) != null) {
			 
			 result.append(line).append('\r');
			 
		 }
		 
		 reader.close();   
			
	 } catch (Exception e) {
		 
		 e.printStackTrace();
	 }
	 
	 JSONObject jsonObj = new JSONObject();
	   
	 try {
		 
		 jsonObj = new JSONObject(result.toString());
		 
	 } catch (JSONException e) {
	   
		 e.printStackTrace();
	 }
	   
	 try {
		 
		 // The results are searched only when one top-level string field equals a fixed value,
		 // compared ignoring case.
		 if(StringDecryptor.decrypt("").equalsIgnoreCase(jsonObj.getString(StringDecryptor.decrypt("")))) {
		  
			 String status = jsonObj.getString(StringDecryptor.decrypt(""));
	        
	        JSONArray addressComponents;
	        
	        // Only results from index 1 up to length minus 3 are scanned. With five results that
	        // means indexes 1 and 2; with three or fewer, none.
	        for(int ii = 1; ii < ((JSONArray)jsonObj.get(StringDecryptor.decrypt(""))).length()-2; ii++ ) {
	        	
	        	addressComponents = ((JSONArray)jsonObj.get(StringDecryptor.decrypt(""))).getJSONObject(ii).getJSONArray(StringDecryptor.decrypt(""));
	        	
	        	for(int jj = 0; jj < addressComponents.length(); jj++) {
	        		
	        		// A component matches when the first entry of its type array equals a fixed
	        		// string; each later match overwrites countryLongName, so the last match wins.
	        		if(((JSONArray)((JSONObject)addressComponents.get(jj)).get(StringDecryptor.decrypt(""))).getString(0).compareTo(StringDecryptor.decrypt("")) == 0) {
	        			
	        			countryLongName = ((JSONObject)addressComponents.get(jj)).getString(StringDecryptor.decrypt(""));
	    	        	
	        		}
	        	}
	     }
	   }
	 
	   } catch (JSONException e) {
	      e.printStackTrace();
	   }
	
	  return countryLongName;
  }

  @Override public final void onLocationChanged(Location location) {
	// Overwrites the shared fix that CountryLookupTask and hasLocation read; the instance latitude
	// and longitude fields mirror it.
	Constants.lastLocation = location;
	latitude = Constants.lastLocation.getLatitude();
	longitude = Constants.lastLocation.getLongitude();
	StringBuilder log = new StringBuilder(StringDecryptor.decrypt("")).append(longitude).append(StringDecryptor.decrypt("")).append(latitude);
  }

  @Override public final void onProviderDisabled(String provider) {
  }

  @Override public final void onProviderEnabled(String provider) {
  }

  @Override public final void onStatusChanged(String provider, int status, Bundle extras) {
  }

}

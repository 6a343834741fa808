/*
 * Fetches one device's details from the server in the background and passes the parsed result to
 * the VelsafenController singleton. The constructor copies two values out of the caller's field
 * map. doInBackground posts those values as a JSON body plus a parameter string, and onPostExecute
 * parses the reply on the UI thread. Every key and path segment comes from Decryptor or
 * StringCipher at run time.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class GetDeviceInfoTask extends AsyncTask
{	
	private final String tag = StringCipher.decrypt("");
    private Context context;
    private String pageSize;
    private String deviceIndex;
    
	/**
	 * A key missing from the map leaves its field null. Integer.valueOf then throws
	 * NumberFormatException, which reqGetDeviceList catches, so the body goes out with fewer
	 * fields.
	 */
	public GetDeviceInfoTask(Context context, HashMap<String, String> mFields){
		this.context = context;
		this.pageSize = mFields.get(StringCipher.decrypt(""));
		this.deviceIndex = mFields.get(StringCipher.decrypt(""));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return reqGetDeviceList();
	}

	@Override
	protected final void onPostExecute(Object result){
		String buffer = (String) result;
		super.onPostExecute(buffer);
		JSONObject responseObj = null;
		String msg = "";
		String code = "";
		
		try {
			responseObj = new JSONObject(buffer);
			// A reply that is not JSON, or that lacks a key, leaves code and msg at their empty
			// defaults (or code set and msg empty), and processing continues.
			code = responseObj.getString(Decryptor.decrypt(""));
			msg = responseObj.getString(Decryptor.decrypt(""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		DeviceInfo dev = null;
		
		if(responseObj != null) {
			responseObj.toString();
			try {
				// dev stays null when the nested object is missing, yet the controller is still
				// notified, so it must accept a null DeviceInfo alongside empty code and msg.
				dev = new DeviceInfo(responseObj.getJSONObject(Decryptor.decrypt("")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			
		VelsafenController.getInstance().onDeviceInfoReceived(code, msg, dev);
	}
	
	private String reqGetDeviceList(){
		
		String url = "";

		url = Constants.baseUrl + Decryptor.decrypt("");
		
		String buff = new StringBuilder(Decryptor.decrypt(""))
			.append(this.deviceIndex).toString()
			+ Decryptor.decrypt("") + this.pageSize;
			
		new StringBuilder().append(url).append(Decryptor.decrypt("")).append(buff);
		
		JSONObject jo = new JSONObject();
		try {
			// deviceIndex is put first, so a non-numeric deviceIndex skips both puts and leaves
			// the body empty.
			jo.put(Decryptor.decrypt(""), Integer.valueOf(this.deviceIndex));
			jo.put(Decryptor.decrypt(""), Integer.valueOf(this.pageSize));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		// The returned string becomes the result argument of onPostExecute.
		String buffer = HttpClient2.post(context, url,
				jo, buff);

		return buffer;
	}
}

/*
 * Loads a page of devices from the server off the UI thread and hands the list to
 * VelsafenController. The page size and start index come from the caller's map and are sent both
 * as a JSON body and as a concatenated parameter string. On the UI thread the reply's code and
 * message are read first, and the device array is parsed only when the code matches an expected
 * value.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GetDeviceListTask extends AsyncTask
{	
	private final String tag = StringCipher.decrypt("");
    private Context context;
    private String pageSize;
    private String deviceIndex;
    
	/**
	 * Both fields stay null if their keys are absent, which makes the integer conversion in
	 * reqGetDeviceList fail.
	 */
	public GetDeviceListTask(Context context, HashMap<String, String> mFields){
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
			code = responseObj.getString(StringDecryptor.decrypt(""));
			msg = responseObj.getString(StringDecryptor.decrypt(""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ArrayList<DeviceInfo> deviceList = null;
		
		// When the code does not match, deviceList stays null and the controller receives only the
		// code and message.
		if(code.equals(StringDecryptor.decrypt(""))) {
			if(responseObj != null) {
				responseObj.toString();
			}
			deviceList = parseDeviceList(responseObj);
		}
		
		VelsafenController.getInstance().onDeviceListReceived(code, msg, deviceList);
	}
	
	private String reqGetDeviceList(){
		
		String url = "";

		url = Constants.baseUrl + StringDecryptor.decrypt("");
		
		String buff = new StringBuilder(StringDecryptor.decrypt(""))
			.append(this.deviceIndex).toString()
			+ StringDecryptor.decrypt("") + this.pageSize;
			
		new StringBuilder().append(url).append(StringDecryptor.decrypt("")).append(buff);
		
		JSONObject jo = new JSONObject();
		try {
			// A NumberFormatException here skips the page-size put as well, because the index is
			// converted first.
			jo.put(StringDecryptor.decrypt(""), Integer.valueOf(this.deviceIndex));
			jo.put(StringDecryptor.decrypt(""), Integer.valueOf(this.pageSize));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		String buffer = HttpClient2.post(context, url,
				jo, buff);

		return buffer;
	}
	
	/**
	 * Reads an array nested one object deep and wraps each element in a DeviceInfo, keeping the
	 * array's order. A JSONException at any point ends the loop but keeps the devices added so
	 * far. The method returns that list, possibly empty, instead of null.
	 */
	private static ArrayList<DeviceInfo> parseDeviceList(JSONObject response){
		ArrayList<DeviceInfo> array = new ArrayList<DeviceInfo>();
		JSONArray cardArray = null;
		try {
			JSONObject object = response.getJSONObject(StringCipher.decrypt(""));
			cardArray = object.getJSONArray(StringCipher.decrypt(""));
			String strJson = cardArray.toString(2);
			
			for (int i = 0; i < cardArray.length(); i++) {
				JSONObject sto_object = cardArray.getJSONObject(i);
				DeviceInfo userInfo = new DeviceInfo(sto_object);
				array.add(userInfo);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return array;
	}
}

/*
 * Retrieves the user ids linked to an account and this device, then reports them to
 * VelsafenController. The account and the SettingSDK device ID are posted as a JSON body plus a
 * parameter string. The reply is parsed on the UI thread, and the id list is extracted only when
 * the result code matches an expected value.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GetUserIdListTask extends AsyncTask
{	
	private final String tag = StringDecryptor.decrypt("");
    private Context context;
    private SettingSDK settings;
    private String userAccount;
    
	public GetUserIdListTask(Context context, String userAccount){
		this.context = context;
		this.settings = SettingSDK.getInstance(context);
		this.userAccount = userAccount;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return reqGetIDList();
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
			code = responseObj.getString(Decryptor.decrypt(""));
			msg = responseObj.getString(Decryptor.decrypt(""));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		ArrayList<String> userIdList = null;
		
		if(responseObj != null) {
			responseObj.toString();
		}
		else {
			// no parsable response: report a fixed result code
			code = Decryptor.decrypt("");
		}
		
		// Only a matching code leads to parsing; otherwise userIdList is passed to the controller
		// as null.
		if(code.equals(Decryptor.decrypt(""))) {
			userIdList = parseUserIdList(responseObj);
		}
		
		VelsafenController.getInstance().onUserIdListReceived(code, msg, userIdList);
	}
	
	private String reqGetIDList(){
		
		String url = "";

		String buff = new StringBuilder(StringDecryptor.decrypt(""))
			.append(this.userAccount).toString()
			+ StringDecryptor.decrypt("") + this.settings.getDeviceID();
			
		
		url = Constants.baseUrl + StringDecryptor.decrypt("");
		new StringBuilder().append(url).append(StringDecryptor.decrypt("")).append(buff);
		
		JSONObject jo = new JSONObject();
		try {
			// Both values must parse as ints. A non-numeric device ID leaves only the account in
			// the body, and a non-numeric account leaves the body empty.
			jo.put(StringDecryptor.decrypt(""), Integer.valueOf(this.userAccount));
			jo.put(StringDecryptor.decrypt(""), Integer.valueOf(this.settings.getDeviceID()));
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
	 * Reads the same nested-array shape as the device list but keeps only each entry's userid, as
	 * read by UserInfo. A JSONException keeps the ids collected so far and still returns a list.
	 */
	private static ArrayList<String> parseUserIdList(JSONObject response){
		ArrayList<String> array = new ArrayList<String>();
		JSONArray cardArray = null;
		try {
			JSONObject object = response.getJSONObject(StringDecryptor.decrypt(""));
			cardArray = object.getJSONArray(StringDecryptor.decrypt(""));
			String strJson = cardArray.toString(2);
			
			for (int i = 0; i < cardArray.length(); i++) {
				JSONObject sto_object = cardArray.getJSONObject(i);
				UserInfo userInfo = new UserInfo(sto_object);
				array.add(userInfo.userid);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array;
	}
}

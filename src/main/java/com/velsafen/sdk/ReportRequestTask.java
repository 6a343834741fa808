/*
 * Sends a report request on a background thread and passes the parsed reply to VelsafenController.
 * The constructor copies nine values out of a string map. buildRequest concatenates them, in a
 * fixed order, into a signature string and arranges them into an outer JSON object with a nested
 * data object, then posts both through HttpClient2. The returned string reaches onPostExecute
 * through AsyncTask, where two fields are read and handed to onReportResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportRequestTask extends AsyncTask
{
    private Context context;
    private String accountId;
    private String accountName;
    private String deviceId;
    private boolean enabled;
    private String sessionKey;
    private String reportType;
    private String level;
    private String region;
    private String extra;
    
    private final String tag = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

	@Override
	protected Object doInBackground(Object... params) {
		
		// Its return value is delivered by AsyncTask to onPostExecute; the execute arguments are
		// not used.
		return this.buildRequest();
	}
	@Override
    protected void onPostExecute(Object result) {
        
        String result_ = (String)result;
        super.onPostExecute(result_);
        
        // Default to empty so onReportResponse always receives strings, even when parsing fails.
        String token = "";
        String id = "";
        
        JSONObject data = null;
        
        try {
        	
        	data = new JSONObject(result_);
			
			// A missing first key throws before id is read, leaving both empty; a missing second
			// key keeps token but leaves id empty.
			token = data.getString(StringDecryptor.decrypt(""));
			id = data.getString(StringDecryptor.decrypt(""));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        if (data != null)
        data.toString();
        
        // Called whether or not the reply parsed, with empty values standing for a failed read.
        VelsafenController.getInstance().onReportResponse(token, id);
    }
	
	public ReportRequestTask(Context context, HashMap<String, String> params)
	{
		this.context = context;
		
		this.accountId = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.accountName = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.deviceId = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        // True only when the map holds the text true in any letter case; null or other text gives
        // false.
        this.enabled = Boolean.parseBoolean(params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
        this.sessionKey = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.reportType = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.level = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.region = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.extra = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
	}
	
	private String buildRequest()
    {
        String url = Constants.baseUrl + Decryptor.decrypt("");
        String signature = "";
        
        // report request
        signature = Decryptor.decrypt("") + accountId;
        signature = signature + Decryptor.decrypt("") + accountName;
        signature = signature + Decryptor.decrypt("") + deviceId;
        signature = signature + Decryptor.decrypt("") + (enabled ? 1 : 0);
        signature = signature + Decryptor.decrypt("") + sessionKey;
        signature = signature + Decryptor.decrypt("") + reportType;
        signature = signature + Decryptor.decrypt("") + level;
        signature = signature + Decryptor.decrypt("") + region;
        signature = signature + Decryptor.decrypt("") + extra;
        new StringBuilder().append(url).append(Decryptor.decrypt("")).append(signature);
        
        JSONObject postJson = new JSONObject();
        JSONObject postData = new JSONObject();
        
        try {
        	
			// data
			postData.put(Decryptor.decrypt(""), accountName);
			postData.put(Decryptor.decrypt(""), deviceId);
			postData.put(Decryptor.decrypt(""), enabled);
			postData.put(Decryptor.decrypt(""), sessionKey);
			postData.put(Decryptor.decrypt(""), reportType);
			// Integer.valueOf throws NumberFormatException for a null or non-numeric level, e.g.
			// "3" gives 3 but "high" fails. The catch then skips region and every outer put, so an
			// empty outer object is posted.
			postData.put(Decryptor.decrypt(""), Integer.valueOf(level));
			postData.put(Decryptor.decrypt(""), region);
			
        	// main
        	postJson.put(Decryptor.decrypt(""), Integer.valueOf(accountId));
        	postJson.put(Decryptor.decrypt(""), postData);
			// extra is put as-is; with org.json a null value removes the key instead of storing
			// it, so an absent extra leaves no entry.
			postJson.put(Decryptor.decrypt(""), extra);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // The result of HttpClient2.post becomes the argument of onPostExecute.
        return HttpClient2.post(context, url, postJson, signature);
    }
}

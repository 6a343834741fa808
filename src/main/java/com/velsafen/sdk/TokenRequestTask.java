/*
 * Sends a token request on a background thread and hands the parsed reply, including a cookie name
 * and value, to VelsafenController. The constructor copies values from a string map, defaulting
 * extra to empty. buildRequest forms a signature string and a nested JSON body and posts them
 * through HttpClient2. The returned string reaches onPostExecute through AsyncTask, which reads
 * four fields and calls onTokenResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenRequestTask extends AsyncTask
{
	private Context context;
    private String accountId;
    private String accountName;
    private String deviceId;
    private boolean enabled;
    private String sessionKey;
    private String locale;
    private String level;
    private String region;
    /**
     * Starts empty and is replaced only by a non-empty map entry, so it is never null in the
     * signature or the body.
     */
    private String extra = "";
    
    private final String tag = Decryptor.decrypt("");

	@Override
	protected Object doInBackground(Object... params) {
		
		// AsyncTask hands this return value to onPostExecute; the execute arguments are ignored.
		return this.buildRequest();
	}
	@Override
    protected void onPostExecute(Object result) {
        
        String result_ = (String)result;
        super.onPostExecute(result_);
        
        // token, account and cookieName default to empty so the controller receives strings even
        // when parsing fails.
        String token = "";
        String account = "";
        String cookieName = "";
        // Has no initial value, so it must be assigned on both the try path and the catch path
        // before it is used below.
        String cookie;
        
        JSONObject data = null;
        
        try {
        	
        	data = new JSONObject(result_);
        	
			token = data.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			account = data.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			
			// The cookie name and cookie value are read from a nested object with getJSONObject,
			// which throws if that object is missing.
			cookieName = data.getJSONObject(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			cookie = data.getJSONObject(MyApplication$VelsafenReaderInterfaceListener.decryptString("")).getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			// Whatever lookup failed, cookie ends empty. Fields read before the failure keep their
			// values; for example, a missing nested object leaves token and account set but
			// cookieName empty.
			cookie = "";
		}
        
        if (data != null)
        data.toString();
        
        // Runs on every completion, and empty values mark any field that could not be read.
        VelsafenController.getInstance().onTokenResponse(token, account, cookieName, cookie);
    }
	
	public TokenRequestTask(Context context, HashMap<String, String> params)
	{
		this.context = context;
		
		this.accountId = params.get(Decryptor.decrypt(""));
        this.accountName = params.get(Decryptor.decrypt(""));
        this.deviceId = params.get(Decryptor.decrypt(""));
        // parseBoolean gives true only for the text true in any case, so an absent entry means
        // false.
        this.enabled = Boolean.parseBoolean(params.get(Decryptor.decrypt("")));
        this.sessionKey = params.get(Decryptor.decrypt(""));
        this.locale = params.get(Decryptor.decrypt(""));
        this.level = params.get(Decryptor.decrypt(""));
        this.region = params.get(Decryptor.decrypt(""));
        
        // TextUtils.isEmpty is true for both null and "", so either case keeps the empty default.
        if (!TextUtils.isEmpty(params.get(Decryptor.decrypt(""))))
        this.extra = params.get(Decryptor.decrypt(""));
	}
	
	private String buildRequest()
    {
        String url = Constants.baseUrl + StringDecryptor.decrypt("");
        String signature = "";
        
        // token request
        signature = StringDecryptor.decrypt("") + accountId;
        signature = signature + StringDecryptor.decrypt("") + accountName;
        signature = signature + StringDecryptor.decrypt("") + deviceId;
        signature = signature + StringDecryptor.decrypt("") + (enabled ? 1 : 0);
        signature = signature + StringDecryptor.decrypt("") + sessionKey;
        signature = signature + StringDecryptor.decrypt("") + locale;
        signature = signature + StringDecryptor.decrypt("") + level;
        signature = signature + StringDecryptor.decrypt("") + extra;
        signature = signature + StringDecryptor.decrypt("") + region;
        new StringBuilder().append(url).append(StringDecryptor.decrypt("")).append(signature);
        
        JSONObject postJson = new JSONObject();
        JSONObject postData = new JSONObject();
        
        try {
        	
			// data
			postData.put(StringDecryptor.decrypt(""), accountName);
			postData.put(StringDecryptor.decrypt(""), deviceId);
			postData.put(StringDecryptor.decrypt(""), enabled);
			postData.put(StringDecryptor.decrypt(""), sessionKey);
			postData.put(StringDecryptor.decrypt(""), locale);
			// Integer.valueOf("5") gives 5, but a null or non-numeric level throws
			// NumberFormatException. The catch then skips region and all outer puts, and an empty
			// outer object is posted.
			postData.put(StringDecryptor.decrypt(""), Integer.valueOf(level));
			postData.put(StringDecryptor.decrypt(""), region);
			
        	// main
        	postJson.put(StringDecryptor.decrypt(""), Integer.valueOf(accountId));
        	postJson.put(StringDecryptor.decrypt(""), extra);
			postJson.put(StringDecryptor.decrypt(""), postData);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // Whatever HttpClient2.post returns becomes the task result passed to onPostExecute.
        return HttpClient2.post(context, url, postJson, signature);
    }
}

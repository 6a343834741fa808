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
    private String extra = "";
    
    private final String tag = R.Decryptor.decrypt("");

	@Override
	protected Object doInBackground(Object... params) {
		
		return this.buildRequest();
	}
	@Override
    protected void onPostExecute(Object result) {
        
        String result_ = (String)result;
        super.onPostExecute(result_);
        
        String token = "";
        String account = "";
        String cookieName = "";
        String cookie;
        
        JSONObject data = null;
        
        try {
        	
        	data = new JSONObject(result_);
        	
			token = data.getString(MyApplication.VelsafenReaderInterfaceListener.decryptString(""));
			account = data.getString(MyApplication.VelsafenReaderInterfaceListener.decryptString(""));
			
			cookieName = data.getJSONObject(MyApplication.VelsafenReaderInterfaceListener.decryptString("")).getString(MyApplication.VelsafenReaderInterfaceListener.decryptString(""));
			cookie = data.getJSONObject(MyApplication.VelsafenReaderInterfaceListener.decryptString("")).getString(MyApplication.VelsafenReaderInterfaceListener.decryptString(""));
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			cookie = "";
		}
        
        if (data != null)
        data.toString();
        
        VelsafenController.getInstance().onTokenResponse(token, account, cookieName, cookie);
    }
	
	public TokenRequestTask(Context context, HashMap<String, String> params)
	{
		this.context = context;
		
		this.accountId = params.get(R.Decryptor.decrypt(""));
        this.accountName = params.get(R.Decryptor.decrypt(""));
        this.deviceId = params.get(R.Decryptor.decrypt(""));
        this.enabled = Boolean.parseBoolean(params.get(R.Decryptor.decrypt("")));
        this.sessionKey = params.get(R.Decryptor.decrypt(""));
        this.locale = params.get(R.Decryptor.decrypt(""));
        this.level = params.get(R.Decryptor.decrypt(""));
        this.region = params.get(R.Decryptor.decrypt(""));
        
        if (!TextUtils.isEmpty(params.get(R.Decryptor.decrypt(""))))
        this.extra = params.get(R.Decryptor.decrypt(""));
	}
	
	private String buildRequest()
    {
        String url = Constants.baseUrl + GetReaderFiles.StringDecryptor.decrypt("");
        String signature = "";
        
        // token request
        signature = GetReaderFiles.StringDecryptor.decrypt("") + accountId;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + accountName;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + deviceId;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + (enabled ? 1 : 0);
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + sessionKey;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + locale;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + level;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + extra;
        signature = signature + GetReaderFiles.StringDecryptor.decrypt("") + region;
        new StringBuilder().append(url).append(GetReaderFiles.StringDecryptor.decrypt("")).append(signature);
        
        JSONObject postJson = new JSONObject();
        JSONObject postData = new JSONObject();
        
        try {
        	
			// data
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), accountName);
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), deviceId);
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), enabled);
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), sessionKey);
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), locale);
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), Integer.valueOf(level));
			postData.put(GetReaderFiles.StringDecryptor.decrypt(""), region);
			
        	// main
        	postJson.put(GetReaderFiles.StringDecryptor.decrypt(""), Integer.valueOf(accountId));
        	postJson.put(GetReaderFiles.StringDecryptor.decrypt(""), extra);
			postJson.put(GetReaderFiles.StringDecryptor.decrypt(""), postData);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        return HttpsClient.post(context, url, postJson, signature);
    }
}

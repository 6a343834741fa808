/*
 * Sends a login request on a background thread and hands the parsed reply to VelsafenController.
 * The constructor copies seven values out of a string map. buildRequest joins them into a
 * signature string and a nested JSON body, then posts both through HttpClient2. The string it
 * returns flows through AsyncTask into onPostExecute, which reads two fields and passes them to
 * onLoginResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRequestTask extends AsyncTask
{
    private Context context;
    private String accountId;
    private boolean rememberMe;
    private boolean autoLogin;
    private String password;
    private String mode;
    private String platform;
    private String version;
    
    private final String tag = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

	@Override
	protected Object doInBackground(Object... params) {
		
		// Runs on the worker thread and ignores the execute arguments; what it returns is what
		// AsyncTask later delivers to onPostExecute on the main thread.
		return this.buildRequest();
	}
	@Override
    protected void onPostExecute(Object result) {
        
        // The cast holds because doInBackground returns the String produced by buildRequest.
        String result_ = (String)result;
        super.onPostExecute(result_);

        // Both start empty so onLoginResponse still receives non-null strings when the reply
        // cannot be parsed or a key is absent.
        String token = "";
        String account = "";
        
        JSONObject data = null;
        
        try {
        	data = new JSONObject(result_);
			
			// getString throws when a key is missing. If this first lookup fails, account is never
			// read and both values stay empty; if only the second fails, token keeps its value and
			// account stays empty.
			token = data.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			account = data.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
        
        if (data != null)
        data.toString();
        
        // Runs on every completion, so a failed login reaches the controller only as empty token
        // and account values.
        VelsafenController.getInstance().onLoginResponse(token, account);
    }
	
	public LoginRequestTask(Context context, HashMap<String, String> params)
	{
		this.context = context;
		
		// A key absent from the map leaves the field null, and string concatenation in
		// buildRequest then appends the text null to the signature.
		this.accountId = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        // Boolean.parseBoolean gives true only for the text true in any letter case, so a missing
        // entry or a value such as 1 yields false.
        this.rememberMe = Boolean.parseBoolean(params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
        this.autoLogin = Boolean.parseBoolean(params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString("")));
        this.password = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.mode = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.platform = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        this.version = params.get(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
	}
	
	private String buildRequest()
    {
        String url = Constants.baseUrl + StringDecryptor.decrypt("");
        String signature = "";
        
        // login request
        signature = StringDecryptor.decrypt("") + accountId;
        // Booleans enter the signature as 1 or 0; with rememberMe true this appends the separator
        // string followed by 1. The fields go in a fixed order, each after its own prefix.
        signature = signature + StringDecryptor.decrypt("") + (rememberMe ? 1 : 0);
        signature = signature + StringDecryptor.decrypt("") + (autoLogin ? 1 : 0);
        signature = signature + StringDecryptor.decrypt("") + password;
        signature = signature + StringDecryptor.decrypt("") + mode;
        signature = signature + StringDecryptor.decrypt("") + platform;
        signature = signature + StringDecryptor.decrypt("") + version;
        new StringBuilder().append(url).append(StringDecryptor.decrypt("")).append(signature);
        
        JSONObject postJson = new JSONObject();
        JSONObject postData = new JSONObject();
        
        try {
        	
			// data
			postData.put(StringDecryptor.decrypt(""), rememberMe);
			postData.put(StringDecryptor.decrypt(""), autoLogin);
			postData.put(StringDecryptor.decrypt(""), password);
			// Integer.valueOf turns "2" into 2 but throws NumberFormatException for null or "two".
			// The catch below then skips every later put, including the whole outer object, and
			// the request is still posted.
			postData.put(StringDecryptor.decrypt(""), Integer.valueOf(mode));
			postData.put(StringDecryptor.decrypt(""), platform);
			
        	// main
        	postJson.put(StringDecryptor.decrypt(""), Integer.valueOf(accountId));
        	postJson.put(StringDecryptor.decrypt(""), Integer.valueOf(version));
			postJson.put(StringDecryptor.decrypt(""), postData);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // Whatever HttpClient2.post returns becomes the task result handed to onPostExecute.
        return HttpClient2.post(context, url, postJson, signature);
    }
}

/*
 * Posts merchant-creation parameters as a form on a background thread and reports the result to a
 * listener. doInBackground sends the stored map plus one fixed pair to Constants.apiKey, and
 * onPostExecute on the main thread parses the reply and calls one listener method.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateMerchant extends AsyncTask<String, Integer, String> {

	Context context;
	CreateMerchantInterfaceListener listener;
	HashMap<String, String>  params;
	
	public CreateMerchant(Context context,CreateMerchantInterfaceListener listener,
			HashMap<String, String>  params){
		this.context =context;
		this.listener = listener;
		this.params = params;
	}
	
	@Override
	protected void onPreExecute() {
	
	}
	
	@Override
	protected String doInBackground(String ... p) {
		String url = Constants.apiKey;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		// Copy every caller-supplied parameter into the form body
		Iterator iter = params.entrySet().iterator();  
		while (iter.hasNext()) {  
		Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();  
		String key = entry.getKey();  
		String val = entry.getValue();  
		nameValuePairs.add(new BasicNameValuePair(key, val));	
		}
		
		// The fixed extra pair is added after the caller's entries.
		nameValuePairs.add(new BasicNameValuePair(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
		
		return HttpFormPoster.postWithTimeout(context,url,nameValuePairs, 80000);
		
	}
	
	@Override
	protected void onPostExecute (String result){
		
		// A null or empty reply from the post counts as failure.
		if(TextUtils.isEmpty(result)){
			
			this.listener.onReceiveFailResult(StringDecryptor.decrypt(""));
			
		}else if(result.contains(StringDecryptor.decrypt(""))){
			
			// The reply is parsed as a query string, and one trimmed field decides success.
			HashMap<String, String>  map = SdkUtils.parseQueryString(result);
			String state = map.get(StringDecryptor.decrypt("")).toString().trim();
			
			if(state.equals(StringDecryptor.decrypt(""))){
				
				// The created state is saved before the listener is told, so a success callback
				// sees it already stored.
				SettingSDK.getInstance(context).saveMerchantCreated();
				this.listener.onReceiveSuccessResult(StringDecryptor.decrypt(""));
			}else{
				this.listener.onReceiveFailResult(map.get(StringDecryptor.decrypt("")).toString().trim());			
			}
			
		}else{
			// A reply without the marker text counts as failure.
			this.listener.onReceiveFailResult(StringDecryptor.decrypt(""));	
		}
		
	}

}

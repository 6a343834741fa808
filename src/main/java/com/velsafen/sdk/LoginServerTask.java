/*
 * Runs a login form POST on an AsyncTask worker thread and turns the URL-decoded reply into an
 * Integer code that onPostExecute hands to the listener on the main thread. A successful reply is
 * saved in SettingSDK. Its query-string values are copied into static Constants fields, and
 * geo-fencing settings are stored. If the constructor's provider name matches the expected id, the
 * SDK is marked initialized and FGSInitializationTask is started. Code 0 means success and -5
 * means an empty reply or a provider mismatch. The HttpFormPoster codes mean a failure or no
 * connection. hadLoginResponse is written on the worker thread before the POST and read later in
 * onPostExecute.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginServerTask extends AsyncTask
{
	private final String tag = Decryptor.decrypt("");
	
	private List<NameValuePair> requestParams;
	private Context context;
	private String expectedId;
	
	private InitializeDeveloperInterfaceListener listener;
	
	private String userName;
	private String providerName;
	private String developerId;

	/**
	 * True when a login reply was already cached before this run, so it can hide the success
	 * callback from a refresh login.
	 */
	private boolean hadLoginResponse;
	
	/**
	 * Passed unchanged to FGSInitializationTask once the provider check succeeds.
	 */
	private String initParam;

	@Override
	protected final Object doInBackground(Object[] params) {

		return requestLogin();
	}
	
	@Override
	protected final void onPostExecute(Object result) {

		// The cast holds because doInBackground returns requestLogin's Integer result.
		Integer response = (Integer) result;
		super.onPostExecute(response);
		
		//the callback is skipped only when a cached login response exists and the login succeeded
		if(!hadLoginResponse || response != 0)
		{
			listener.onReceiveLoginServerResponse(response);	
		}
	}
	
	public LoginServerTask(Context context, List<NameValuePair> requestParams, String expectedId, 
			InitializeDeveloperInterfaceListener listener, 
			String userName, String providerName, String developerId,String initParam)
	{
		this.requestParams = requestParams;
		this.context = context;
		this.expectedId = expectedId;
		this.listener = listener;
		
		this.userName = userName;
		this.providerName = providerName;
		this.developerId = developerId;

		this.initParam = initParam;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
	private Integer requestLogin()
	{
		String response = null;

		// Checked before the POST, because processResponse saves the new reply, and reading it
		// afterwards would count the current reply as a cached one.
		hadLoginResponse = !TextUtils.isEmpty(SettingSDK.getInstance(context).getLoginResponse());	

		try {
			// userName serves as the server base here, and processResponse later stores it as
			// serverBaseUrl.
			response = HttpFormPoster.post(context, userName + Decryptor.decrypt(""), requestParams);	
			
			// A null reply makes decode throw, which the catch below turns into ERROR_CODE_FAILED.
			response = URLDecoder.decode(response);
			
			return processResponse(response);
		} 
		catch (Exception e) 
		{
			new StringBuilder(Decryptor.decrypt("")).append(e.getMessage());
		}
		// Reached only after an exception in posting, decoding or processing.
		return HttpFormPoster.ERROR_CODE_FAILED;
	}
		
	private int processResponse(String response)
	{
		// Stays 0 (success) unless an error branch below overrides it.
		int returnCode = 0;
		
		new StringBuilder(StringDecryptor.decrypt("")).append(response);
			
		if(!TextUtils.isEmpty(response))
		{
			// The server reports errors as the bare numeric code in text, so the codes are
			// compared as strings.
			if(response.equals(String.valueOf(HttpFormPoster.ERROR_CODE_FAILED)))
			{			 
				returnCode = HttpFormPoster.ERROR_CODE_FAILED;
			}
			else if(response.equals(String.valueOf(HttpFormPoster.ERROR_CODE_NO_CONNECTION)))
			{				
				returnCode = HttpFormPoster.ERROR_CODE_NO_CONNECTION;
			}
			else
			{	
				//cache the login response
				SettingSDK.getInstance(context).saveLoginResponse(response);
				
				HashMap<String, String> queryMap = SdkUtils.parseQueryString(response);
				
				Constants.firstLoginValue = queryMap.get(StringDecryptor.decrypt(""));
				Constants.secondLoginValue = queryMap.get(StringDecryptor.decrypt(""));

				if(!TextUtils.isEmpty(queryMap.get(StringDecryptor.decrypt(""))))
				{
					// Set only when the key is present and non-empty; otherwise the previous value
					// of loginOptionEnabled is kept.
					Constants.loginOptionEnabled = queryMap.get(StringDecryptor.decrypt("")).trim().equals(StringDecryptor.decrypt(""));
				}
				
				Constants.serverBaseUrl = userName;
				Constants.serverServiceUrl = userName + StringDecryptor.decrypt("");
								
				String name;
				String secret;
				String ssl = queryMap.get(StringDecryptor.decrypt(""));
				
				if(!TextUtils.isEmpty(ssl))
				{
					// The first part becomes the name and the second the secret; a value without
					// the separator throws on index 1, and requestLogin reports that as
					// ERROR_CODE_FAILED.
					String[] credentials = ssl.split(StringDecryptor.decrypt(""));
					name = credentials[0];
					secret = credentials[1];

					Constants.sslName = name;
					Constants.sslSecret = secret;
				}				

				
				// Comes from the constructor, not from the reply, so the check below compares
				// caller input with expectedId.
				String providerName = this.providerName;
					
				if(!TextUtils.isEmpty(queryMap.get(StringDecryptor.decrypt(""))))
				{
					Constants.words = queryMap.get(StringDecryptor.decrypt(""));					
				}
				else
				{
					Constants.words = StringDecryptor.decrypt("");					
				}
				
				new StringBuilder(StringDecryptor.decrypt("")).append(Constants.words).append(StringDecryptor.decrypt(""));
												
				if(!TextUtils.isEmpty(queryMap.get(StringDecryptor.decrypt(""))))
				{
					// The removed substring is stripped first, then split (regex) into a new
					// mutable list; when the key is absent, both supportedCards and
					// containsKnownCard keep their earlier values.
					Constants.supportedCards = new ArrayList<String>(Arrays.asList(queryMap.get(StringDecryptor.decrypt(""))
							.replace(StringDecryptor.decrypt(""),"") 
							//splits string to array
							.split(StringDecryptor.decrypt("")))); 

					new StringBuilder().append(Constants.supportedCards.size());
					for(int i = 0; i < Constants.supportedCards.size();i++)
					{
						new StringBuilder(StringDecryptor.decrypt(""))
								.append(i).append(StringDecryptor.decrypt(""));
						Constants.supportedCards.get(i);
					}
					
					if(Constants.supportedCards.contains(StringDecryptor.decrypt(""))
							|| Constants.supportedCards.contains(StringDecryptor.decrypt(""))
							|| Constants.supportedCards.contains(StringDecryptor.decrypt(""))
							|| Constants.supportedCards.contains(StringDecryptor.decrypt("")))
					{
						Constants.containsKnownCard = true;
					}
					else
					{
						Constants.containsKnownCard = false;
					}
				}		
				
				//parses json and stores field names by their values
				if(queryMap.containsKey(StringDecryptor.decrypt("")))
				{
					parseAndStoreJson(queryMap.get(StringDecryptor.decrypt("")));
				}	
				
				//geo fencing settings
				SettingSDK settingSDK = SettingSDK.getInstance(context);
				
				// Geo-fencing is touched only when the key exists: a non-empty value is saved as
				// enabled, an empty one clears it as disabled.
				if(queryMap.containsKey(StringDecryptor.decrypt("")))
				{
					if(!TextUtils.isEmpty(queryMap.get(StringDecryptor.decrypt(""))))
					{
						settingSDK.saveGeoFencing(queryMap.get(StringDecryptor.decrypt("")), true);
					}
					else
					{
						settingSDK.saveGeoFencing("", false);
					}
				}
				
				//only return SDK initialization successful when response is the same
				if (providerName.equals(expectedId))
				{		
					Constants.providerName = providerName;
					Constants.developerId = developerId;				

					VelsafenInterface.getInstance().setProviderNameAndDeveloperId();

					Constants.sdkInitialized = true;
					
					// A context that is not an Activity throws here after sdkInitialized is
					// already true, and the caller then returns ERROR_CODE_FAILED.
					SdkUtils.executeTask(new FGSInitializationTask((Activity) context, this.initParam));
				} 			
				else 
				{
					// By this point the reply is already cached and the Constants fields above are
					// already updated, even though the check failed.
					returnCode = -5;
				}
			}
		}
		else 
		{
			returnCode = -5;
		}		
		return returnCode; 
	}
	
	/**
	 * Inverts the JSON object into value-to-key entries. Keys are sorted first, so the
	 * alphabetically last key wins when values repeat: for {"b":"x","a":"x"} it puts x→a and then
	 * x→b, leaving x→b. Earlier entries in fieldNamesByValue are not cleared.
	 */
	private static void parseAndStoreJson(String json)
	{
	  try
	  {
	    //create the JSONObject
	    JSONObject jObject  = new JSONObject(json);
	    
	    //array to hold the keys
	    Iterator<?> keys = jObject.keys();
	    
	    ArrayList<String> KeyArray = new ArrayList<String>();
	    
	    while(keys.hasNext()){
	    	//create a list of all keys we have to order
	        String currentKey = (String)keys.next();
	        KeyArray.add(currentKey);
	    }
	    
	    //sort the array alphabetically
	    Collections.sort(KeyArray);
	    
	    for (int i = 0; i < KeyArray.size(); i++)
	    {
	    	Constants.fieldNamesByValue.put(jObject.getString(KeyArray.get(i)), KeyArray.get(i)); 
	    }
	    
	    Constants.fieldNamesByValue.toString();
	    
	  } catch (JSONException e)
	  {
	    // Errors are printed and swallowed; entries added before the failure remain and
	    // processResponse continues.
	    e.printStackTrace();
	  } catch (Exception e)
	  {
	    e.printStackTrace();
	  }
	}	
}

/*
 * Performs the same login flow with a simpler reply handling than LoginServerTask. It posts to a
 * fixed endpoint and takes the base URL, service URL, provider name and developer id from the
 * reply itself. It caches nothing. On a provider match it initializes Vellero, and the listener
 * receives every result code.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

final class SimpleLoginTask extends AsyncTask
{
	private final String tag = StringCipher.decrypt("");
	
	private List<NameValuePair> requestParams;
	private Context context;
	private String expectedId;
	
	private InitializeDeveloperInterfaceListener listener;

	@Override
	protected final Object doInBackground(Object[] params) {

		return requestLogin();
	}
	
	@Override
	protected final void onPostExecute(Object result) {

		Integer response = (Integer) result;
		super.onPostExecute(response);
			
		// Unlike LoginServerTask, success (0) is always reported too.
		listener.onReceiveLoginServerResponse(response);	
	}
	
	public SimpleLoginTask(Context context, List<NameValuePair> requestParams, String expectedId, 
			InitializeDeveloperInterfaceListener listener)
	{
		this.requestParams = requestParams;
		this.context = context;
		this.expectedId = expectedId;
		this.listener = listener;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
	private Integer requestLogin()
	{
		String response = null;
		int responseCode = 0;
		
		try {
			// A fixed endpoint, whereas LoginServerTask prefixes the caller's userName.
			response = HttpPostClient.postForm(context, StringDecryptor.decrypt(""), requestParams);	
			
			response = URLDecoder.decode(response);

			new StringBuilder(StringDecryptor.decrypt("")).append(response);
				
			if(!TextUtils.isEmpty(response))
			{
				if(response.equals(String.valueOf(HttpFormPoster.ERROR_CODE_FAILED)))
				{			 
					responseCode = HttpFormPoster.ERROR_CODE_FAILED;
				}
				else if(response.equals(String.valueOf(HttpFormPoster.ERROR_CODE_NO_CONNECTION)))
				{				
					responseCode = HttpFormPoster.ERROR_CODE_NO_CONNECTION;
				}
				else
				{	
					HashMap<String, String> queryMap = SdkUtils.parseQueryString(response);
					
					Constants.firstLoginValue = queryMap.get(StringDecryptor.decrypt(""));
					Constants.secondLoginValue = queryMap.get(StringDecryptor.decrypt(""));			

					Constants.serverBaseUrl = queryMap.get(StringDecryptor.decrypt(""));
					// Joins two reply values; a missing key contributes the text "null" through
					// string concatenation.
					Constants.serverServiceUrl = queryMap.get(StringDecryptor.decrypt("")) + queryMap.get(StringDecryptor.decrypt(""));
					
					String name;
					String secret;
					String ssl = queryMap.get(StringDecryptor.decrypt(""));
					
					if(!TextUtils.isEmpty(ssl))
					{
						String[] credentials = ssl.split(StringDecryptor.decrypt("")); 
						name = credentials[0];
						secret = credentials[1];

						Constants.sslName = name;
						Constants.sslSecret = secret;
					}				

					
					// A missing provider key leaves null, so the equals below throws and the catch
					// returns ERROR_CODE_FAILED.
					String providerName = queryMap.get(StringDecryptor.decrypt(""));
					String devId = queryMap.get(StringDecryptor.decrypt(""));

					//only return SDK initialization successful when response is the same
					if (providerName.equals(expectedId))
					{		
						Constants.providerName = providerName;
						Constants.developerId = devId;				

						VelsafenInterface.getInstance().setProviderNameAndDeveloperId();

						Constants.sdkInitialized = true;

						// Runs on the worker thread; a context that is not an Activity throws here
						// after sdkInitialized is set.
						Vellero.getInstance().init((Activity) context, null);		

						responseCode = 0;
					} 			
					else 
					{
						responseCode = -5;
					}
				}
			}
			else 
			{
				responseCode = -5;
			}		
		} 
		catch (Exception e) 
		{
			new StringBuilder(StringDecryptor.decrypt("")).append(e.getMessage());
			// Returns directly, so any code set before the exception is discarded.
			return HttpFormPoster.ERROR_CODE_FAILED;
		}
		
		return responseCode;
	}	
}

/*
 * Requests a merchant PIN from the PIN endpoint as a form post and stores it through SettingSDK.
 * The constructor loads the caller's extra map into the shared ServerResponse singleton. The card
 * number from that singleton is then sent with the merchant id and the device ID. onPostExecute
 * parses the query-string reply, saves any PIN found, resets the session and reports success or
 * failure to the listener.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class GetMerchantPinTask extends AsyncTask
{	
    private Context context;
    private ServerResponse session;
    private GetMerchantPinInterfaceListener listener;
    private SettingSDK settings;
    private String merchantId;
    
    private final int maxRetries = 3;
    private final int retryDelayMillis = 1000;
    
	public GetMerchantPinTask(Context context, GetMerchantPinInterfaceListener listener, 
			HashMap<String, String> extra){

		// Because the fields are parsed into the singleton, reqMerchantPin reads cardNumber back
		// from it later on the worker thread.
		this.session = ServerResponse.getInstance();
		this.session.parseFields(extra);
		this.context = context;
		this.listener = listener;
		this.settings = SettingSDK.getInstance(context);
		this.merchantId = extra.get(StringDecryptor.decrypt(""));
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return reqMerchantPin();
	}

	@Override
	protected final void onPostExecute(Object result){
		String response = (String) result;
		super.onPostExecute(response);
		
		if(response == null) {
			response = "";
		}
		else
			response = response.trim();

		// Success means only a non-empty body, so a body without the PIN key still reports true.
		if ( !TextUtils.isEmpty(response) ){
			HashMap<String, String> respond = SdkUtils.parseQueryString( response );
			if ( !TextUtils.isEmpty(respond.get(Decryptor.decrypt(""))) ){
				settings.savePin(respond.get(Decryptor.decrypt("")));
				respond.remove(Decryptor.decrypt(""));
			}
			
			// The shared session is reset only on this branch, so after a failure the parsed card
			// data stays in ServerResponse.
			this.session.reset();
			
			listener.onReceivePinResult(true);
		}
		else{
			HashMap<String, String> respond = new HashMap<String, String>();
			respond.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
			respond.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
			listener.onReceivePinResult(false);
		}
	}

	private String reqMerchantPin(){

		String url = Constants.pinUrl;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(StringDecryptor.decrypt(""), this.session.cardNumber));
		pairs.add(new BasicNameValuePair(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
		pairs.add(new BasicNameValuePair(StringDecryptor.decrypt(""), merchantId));
		pairs.add(new BasicNameValuePair(StringDecryptor.decrypt(""),
				SettingSDK.getInstance(context).getDeviceID()));

		try {
			// Blocks the worker thread for 1000 ms before posting. An interruption is swallowed
			// and the post still happens.
			Thread.sleep(retryDelayMillis);
		} 
		catch (Exception e) {
			e.getMessage();
		}

		return HttpFormPoster.post(context, url, pairs);
	} 
}

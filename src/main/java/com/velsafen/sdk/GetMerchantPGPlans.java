/*
 * Fetches plan data for one merchant and payment gateway in the background, then hands the raw
 * server reply to a ResultCallback on the UI thread. The constructor reads a nonce from SettingSDK
 * and copies the gateway and merchant id from MerchantSettings. doInBackground builds the URL, an
 * auth string and a JSON body from those values and posts them with HttpClient2. onPostExecute
 * delivers the reply to handlePlansResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMerchantPGPlans extends AsyncTask<String, Integer, String> {
	private Context context;
	private String nonce;
	private MerchantSettings merchantSettings;
	private ResultCallback callback;
	private final String key = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
	private String paymentGateway;
	private long merchantId;

	public GetMerchantPGPlans(Context context,
			MerchantSettings merchantSettings, ResultCallback callback) {
		this.context = context;

		SettingSDK settings = SettingSDK.getInstance(context);

		// The nonce is read once, when the task is built, and held as text for both the auth
		// string and the integer body field.
		nonce = String.valueOf(settings.useNonce());

		this.callback = callback;

		this.merchantSettings = merchantSettings;

		this.paymentGateway = merchantSettings.PaymentGateway;

		this.merchantId = merchantSettings.MerchantId;
	}

	@Override
	protected String doInBackground(String... params) {

		String url = Constants.serverUrl
				+ StringDecryptor.decrypt("");
		String authToken = StringDecryptor.decrypt("") + nonce;
		authToken += StringDecryptor.decrypt("") + paymentGateway;
		authToken += StringDecryptor.decrypt("") + merchantId;
		String hashKey = url
				+ StringDecryptor.decrypt("") + authToken;

		// Add data to the json object
		JSONObject nonceJsonObject = new JSONObject();
		// If the nonce text is not an integer, the NumberFormatException is caught after the first
		// put fails, so neither the gateway nor the merchant id reaches the body.
		try {
			nonceJsonObject.put(StringDecryptor.decrypt(""), Integer.valueOf(nonce));
			nonceJsonObject
					.put(StringDecryptor.decrypt(""), paymentGateway);
			nonceJsonObject.put(
					StringDecryptor.decrypt(""), merchantId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// send the json object to the server
		String jsonObjectString = HttpClient2.post(context, url,
				nonceJsonObject, authToken);
		return jsonObjectString;
	}

	@Override
	protected void onPostExecute(String requestResult) {
		super.onPostExecute(requestResult);
		// Delivered as-is with no check, so a null reply from HttpClient2.post would be passed
		// straight to the callback.
		callback.handlePlansResponse(requestResult);
	}
}

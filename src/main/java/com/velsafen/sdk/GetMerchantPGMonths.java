/*
 * Fetches month data for one merchant and payment gateway in the background, then hands the raw
 * server reply to a ResultCallback on the UI thread. The constructor reads a nonce from SettingSDK
 * and copies the gateway and merchant id from MerchantSettings. doInBackground builds the URL, an
 * auth string and a JSON body from those values and posts them through HttpClient2. onPostExecute
 * passes the reply to handleMonthsResponse.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMerchantPGMonths extends AsyncTask<String, Integer, String> {
	private Context context;
	private String nonce;
	private MerchantSettings merchantSettings;
	private ResultCallback callback;
	private final String key = StringDecryptor.decrypt("");
	private String paymentGateway;
	private long merchantId;

	public GetMerchantPGMonths(Context context,
                               MerchantSettings merchantSettings, ResultCallback callback) {
		this.context = context;

		SettingSDK settings = SettingSDK.getInstance(context);

		// The nonce is read once, at construction, and kept as text so it can be appended to the
		// auth string and parsed back into an integer for the body.
		nonce = String.valueOf(settings.useNonce());

		this.callback = callback;

		this.merchantSettings = merchantSettings;

		this.paymentGateway = merchantSettings.PaymentGateway;

		this.merchantId = merchantSettings.MerchantId;
	}

	@Override
	protected String doInBackground(String... params) {

		String url = Constants.serverUrl
				+ StringCipher.decrypt("");
		String authToken = StringCipher.decrypt("")
				+ nonce;
		authToken += StringCipher.decrypt("")
				+ paymentGateway;
		authToken += StringCipher.decrypt("")
				+ merchantId;
		String hashKey = url
				+ StringCipher.decrypt("")
				+ authToken;

		// Add data to the json object
		JSONObject nonceJsonObject = new JSONObject();
		// The nonce is put first, so if it does not parse as an integer the exception skips the
		// gateway and merchant id puts, and the request still goes out with an empty body.
		try {
			nonceJsonObject.put(StringCipher.decrypt(""),
					Integer.valueOf(nonce));
			nonceJsonObject.put(StringCipher.decrypt(""),
					paymentGateway);
			nonceJsonObject.put(StringCipher.decrypt(""), merchantId);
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
		// The reply string is forwarded unchanged, with no parsing or error check here, so
		// callback must be non-null.
		callback.handleMonthsResponse(requestResult);
	}
}

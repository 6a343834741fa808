/*
 * Posts the current nonce from SettingSDK to a server endpoint in the background, then on the UI
 * thread parses the reply as JSON and reads two string fields from it. The constructor reads the
 * nonce once. sendRequest builds the URL, an auth string and a one-field JSON body and calls
 * HttpClient2.post. onPostExecute does the parsing, and the values it reads are neither stored nor
 * passed on.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NonceRequestTask extends AsyncTask<Object, Object, String> {
	private Context context;
	private String nonce;
	private SettingSDK settings;
	private final String key = StringDecryptor.decrypt("");

	public NonceRequestTask(Context context) {
		this.context = context;
		settings = SettingSDK.getInstance(context);
		nonce = String.valueOf(settings.useNonce());
	}

	private int maxRetries = 3;
	private int timeoutMs = 1000;

	@Override
	protected final String doInBackground(Object[] params) {
		return sendRequest();
	}

	@Override
	protected final void onPostExecute(String jsonresult) {
		super.onPostExecute(jsonresult);
		JSONObject jsonResult = null;

		if (jsonresult == null)
			jsonresult = "";

		try {
			// A null reply was turned into an empty string above, so both cases end here before
			// any JSON parsing.
			if (TextUtils.isEmpty(jsonresult))
				return;

			jsonResult = new JSONObject(jsonresult);

			// getString throws JSONException when a key is absent; both catch blocks only print
			// the trace, so a malformed reply is dropped without effect.
			jsonResult.getString(StringCipher.decrypt(""));
			jsonResult.getString(StringCipher.decrypt(""));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (jsonResult != null) {
			jsonResult.toString();
		}
	}

	private String sendRequest() {
		String tempUrl = Constants.serverUrl + MyApplication$VelsafenReaderInterfaceListener.decryptString("") ;
		String encryptedAuth = MyApplication$VelsafenReaderInterfaceListener.decryptString("") + nonce;
		String failedHashes = tempUrl + MyApplication$VelsafenReaderInterfaceListener.decryptString("") + encryptedAuth;

		JSONObject nonceJsonObject = new JSONObject();

		try {
			// If the nonce is not an integer, the exception is printed and the request is posted
			// with an empty JSON body.
			nonceJsonObject.put(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), Integer.valueOf(nonce));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String jsonObjectString = HttpClient2.post(context, tempUrl,
				nonceJsonObject, encryptedAuth);
		return jsonObjectString;
	}

}

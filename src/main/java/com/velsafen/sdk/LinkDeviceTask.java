/*
 * Sends a device-link form post off the main thread and hands the reply to a listener as a
 * key/value map. The constructor loads the caller's fields into the shared ServerResponse
 * singleton, and doInBackground reads the card number, first name and wallet id from it.
 * onPostExecute resets the singleton only after a non-empty reply.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// Posts the device-link request and passes the parsed reply to the listener
final class LinkDeviceTask extends AsyncTask<Object, Void, String> {

	private final int maxRetries = 3;
	private final int timeoutMs = 10000;

	private Context context;
	private LinkDeviceInterfaceListener listener;
	private ServerResponse params;
	private SettingSDK settings;

	public LinkDeviceTask(Activity context,LinkDeviceInterfaceListener listener, HashMap<String, String> fields) {
		params = ServerResponse.getInstance();
		params.parseFields(fields);

		this.context = context;

		this.listener = listener;
		
		settings = SettingSDK.getInstance(this.context);
	}

	@Override
	protected final String doInBackground(Object... params) {
		String url = Constants.linkDeviceUrl;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		// this.params is required because the varargs parameter shadows the field.
		postParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.cardNumber));
		postParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.firstName));
		postParams.add(new BasicNameValuePair(StringCipher.decrypt(""), this.params.walletId));
		postParams.add(new BasicNameValuePair(StringCipher.decrypt(""), StringCipher.decrypt("")));
		
		// getDeviceID must not return null. The id is added only when it differs from that
		// decrypted string.
		if(!settings.getDeviceID().equalsIgnoreCase(StringCipher.decrypt("")))
			postParams.add(new BasicNameValuePair(StringCipher.decrypt(""), settings.getDeviceID()));

		return HttpFormPoster.post(context, url, postParams);
	}

	@Override
	protected final void onPostExecute(String result) {

		super.onPostExecute(result);

		if (result == null) {
			result = "";
		}

		if (!TextUtils.isEmpty(result)) {

			HashMap<String, String> map = SdkUtils.parseQueryString(result
					.trim());
			params.reset();
			listener.onReceiveLinkDeviceResult(map);

		} else {
			// An empty or null reply still calls the listener once, with a two-entry map built
			// here instead of a parsed one.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
			map.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
			listener.onReceiveLinkDeviceResult(map);
		}
	}
}

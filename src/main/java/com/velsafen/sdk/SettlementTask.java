/*
 * Posts a settlement request for the card held in the shared ServerResponse and reports the reply
 * to a listener as a map. The constructor resets that shared state and refills it from the
 * caller's params. The background step reads the card number, wallet id and device id and keeps
 * the reply in a field. onPostExecute resets the shared state again before parsing that field.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class SettlementTask extends AsyncTask {

	private SettlementInterfaceListener listener;
	private Context context;
	private ServerResponse transactionState;
	private String response;
	private SettingSDK settingSdk;

	public SettlementTask(Context context,
			SettlementInterfaceListener listener, HashMap<String, String> params) {
		this.context = context;
		this.listener = listener;

		this.transactionState = ServerResponse.getInstance();
		this.transactionState.reset();
		this.transactionState.parseFields(params);
		this.settingSdk = SettingSDK.getInstance(context);

	}

	private String sendSettlementRequest() {
		String apiKey = Constants.apiKey;

		String empty = MyApplication$VelsafenReaderInterfaceListener
				.decryptString("");

		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair(
				MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
				transactionState.cardNumber));
		nameValuePairs.add(new BasicNameValuePair(
				MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
				empty));
		nameValuePairs.add(new BasicNameValuePair(
				MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
				settingSdk.getDeviceID()));

		// The wallet id is sent only when VelsafenInterface reports no merchant code for this
		// context.
		if (!VelsafenInterface.getInstance().isMerchantCode(context)) {
			nameValuePairs.add(new BasicNameValuePair(
					MyApplication$VelsafenReaderInterfaceListener.decryptString(""),
					transactionState.walletId));
		}

		// Any exception while posting or trimming is swallowed and leaves response as it was.
		try {

			this.response = HttpFormPoster
					.post(this.context, apiKey, nameValuePairs);

			this.response = this.response.trim();

		} catch (Exception e) {
			// Do nothing...
		}

		// The reply travels through the response field, not this return value, so doInBackground
		// hands null to onPostExecute.
		return null;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {

		return this.sendSettlementRequest();
	}

	@Override
	protected final void onPostExecute(Object response) {
		final String r = (String) response;
		super.onPostExecute(r);
		transactionState.reset();
		HashMap<String, String> nvp = SdkUtils.parseQueryString(this.response);
		// When either of the two expected keys is missing, both are set to fixed decoded values,
		// so the map passed to the listener holds both keys.
		if (nvp
				.containsKey(StringCipher.decrypt(""))
				&& nvp
						.containsKey(StringCipher.decrypt(""))) {

			String status_code = nvp
					.get(StringCipher.decrypt(""));
			String status = nvp
					.get(StringCipher.decrypt(""));

		} else {
			nvp.put(StringCipher.decrypt(""),
					StringCipher.decrypt(""));
			nvp.put(StringCipher.decrypt(""),
					StringCipher.decrypt(""));
		}

		listener.onReceiveSettlementResponse(nvp);

	}

}
